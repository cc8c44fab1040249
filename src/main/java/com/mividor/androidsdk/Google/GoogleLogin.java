/*
 * Runs Google sign-in and passes the signed-in account to Unity. init keeps the activity and
 * context and builds a sign-in client that asks for email and an ID token for the server client id
 * from PositionId. googleLogin starts the sign-in screen with request code 1000. The host activity
 * must forward onActivityResult: for that code, the account is read from the intent and handled by
 * handleSignInResult. On success it sends id, name, photo URL and ID token as JSON to Unity as
 * GoogleLoginInfoReturn; on failure it shows the status code.
 */
package com.mividor.androidsdk.Google;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.mividor.androidsdk.PositionId;
import com.mividor.androidsdk.UAMain;
import com.mividor.androidsdk.androidsdk.R;

import org.json.JSONException;
import org.json.JSONObject;

public class GoogleLogin {

    private Context mContext = null;
    private static Activity mActivity = null;
    /**
     * Static so googleLogin and GoogleLoginOut can use it; null until InitLogin runs.
     */
    private static GoogleSignInClient mGoogleSignInClient;
    private static boolean isGoogleLogin=false;

    public void init(Activity activity, Context context) {
        mActivity = activity;
        mContext = context;
        mActivity.getResources().getString(R.string.facebook_app_id);
        InitLogin();
    }

    /**
     * 初始化登录参数
     */
    public void InitLogin() {
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestIdToken(PositionId.SERVER_CLIENT_ID)
                .build();
        mGoogleSignInClient = GoogleSignIn.getClient(mActivity, gso);


    }

    /**
     * 用户登录
     */
    public static void googleLogin() {

        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        // The code 1000 must match the check in onActivityResult.
        mActivity.startActivityForResult(signInIntent, 1000); //用于回调 返回结果
        // The flag stays true from here until handleSignInResult has dealt with the result,
        // whether it succeeded or failed.
        isGoogleLogin=true;
    }
    /**
     * 登录结果回调
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with other request codes are ignored here.
        if(requestCode==1000){
            //从登陆结果的意图中取出已登陆的帐号。
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleSignInResult(task);
        }
    }

    //获取用户信息
    private void handleSignInResult(GoogleSignInResult result) {
        UAMain.showMessage("handleSignInResult方法调用----" + result.isSuccess());
        if (result.isSuccess()) {
            // The signed in account is stored in the result.
            GoogleSignInAccount signInAccount = result.getSignInAccount();
            String displayName = signInAccount.getDisplayName();
            String id = signInAccount.getId();
            //个人头像地址
            Uri photoUrl = signInAccount.getPhotoUrl();
            UAMain.showMessage("id--------" + id + "----name----" + displayName + "---photo--" + photoUrl);
        }
    }

    /**
     * 处理Google登录结果
     */
    public void handleSignInResult(Task<GoogleSignInAccount> completedTask) {

        try {
            // getResult throws ApiException when sign-in failed, which skips straight to the catch
            // with its status code.
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            String id = account.getId();
            String displayName = account.getDisplayName();
            //个人头像地址
            Uri photoUrl = account.getPhotoUrl();
            UAMain.showMessage("id--------" + id + "----name----" + displayName + "---photo--" + photoUrl);
            /**
             * 这里获取用户token，验签的时候需要使用
             */
            String idToken = account.getIdToken();
            //Token转JSON格式
            try {
                JSONObject jsonUser = new JSONObject();
                jsonUser.put("id", account.getId());
                jsonUser.put("name", account.getDisplayName());
                // getPhotoUrl can return null for an account without a photo.
                jsonUser.put("photo", account.getPhotoUrl());
                jsonUser.put("token", idToken);
                //这里调用unity方法，将用户信息传给主项目
                UAMain.callUnity("GoogleLoginInfoReturn",jsonUser.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } catch (ApiException e) {
            // The ApiException status code indicates the detailed failure reason.
            // Please refer to the GoogleSignInStatusCodes class reference for more information.
            UAMain.showMessage("signInResult:failed code=" + e.getStatusCode());
            UAMain.showMessage("错误信息为" + e.toString());
        }
        // Runs after both success and failure, ending the in-progress state set by googleLogin.
        isGoogleLogin=false;

    }

    public static boolean getIsGoogleLogin() {
        return isGoogleLogin;
    }

    public static void GoogleLoginOut(){
        // The client is null if init never ran, so logging out before init does nothing.
        if(mGoogleSignInClient!=null){
            mGoogleSignInClient.signOut();
        }

    }

}
