/*
 * Runs Facebook login and hands the logged-in user's profile to Unity. init keeps the activity and
 * context in static fields and registers a callback manager with LoginManager. The host activity
 * must forward onActivityResult so that manager can deliver the login result. A successful clicked
 * login through facebookleLogin, or a status found by facebookFastLogin, sets the static login
 * flag and calls getUserInfo. getUserInfo asks the Graph API for the user's profile and sends it
 * to Unity as FacebookLoginInfoReturn. FacebookLoginOut logs out and clears the flag.
 */
package com.mividor.androidsdk.Facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.LoginStatusCallback;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.mividor.androidsdk.UAMain;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class FacebookLogin {

    /**
     * Static so the static login methods can reach them; both stay null until init runs.
     */
    private static Context mContext = null;
    private static Activity mActivity = null;
    private CallbackManager callbackManager;
    /**
     * Set true by a successful or found login and cleared only by FacebookLoginOut; isLoginIn
     * instead checks the current token, so the two can disagree, for example after the token
     * expires.
     */
    private static boolean isFacebookLogin=false;


    public void  init(Activity activity, Context context){
        mActivity = activity;
        mContext = context;
        initFacebookLogin();
    }
    /**
     * 初始化facebook登录
     */
    private void initFacebookLogin() {
        // 回调
        callbackManager = CallbackManager.Factory.create();
        // Success sets the flag and fetches the profile; cancel and error only show a message and
        // leave the flag as it was.
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                isFacebookLogin=true;

                UAMain.showMessage("登录成功");
                getUserInfo(loginResult.getAccessToken());
            }

            @Override
            public void onCancel() {
                UAMain.showMessage("登录取消");
            }

            @Override
            public void onError(FacebookException exception) {
                UAMain.showMessage("登录错误");
            }
        });
    }
    /**
     * facebookleLogin 发起登录请求
     */
    public static void facebookleLogin() {
        // Asks only for the public_profile read permission; the outcome reaches the callback from
        // initFacebookLogin once onActivityResult is forwarded.
        LoginManager.getInstance().logInWithReadPermissions(mActivity, Arrays.asList("public_profile"));

    }
    /**
     * facebookFastLogin 验证已登录用户不需要单击操作
     */
    public static void facebookFastLogin() {
        // A logged-in user's token goes on to the same user-info request as a clicked login;
        // failure and error send nothing.
        LoginManager.getInstance().retrieveLoginStatus(mContext, new LoginStatusCallback() {
            @Override
            public void onCompleted(AccessToken accessToken) {
                isFacebookLogin=true;
                getUserInfo(accessToken);
            }

            @Override
            public void onFailure() {

            }

            @Override
            public void onError(Exception exception) {

            }
        });


    }
    /**
     * 通过token获取用户信息
     */
    private static void getUserInfo(final AccessToken accessToken){
        Bundle parameters = new Bundle();
        // Limits the me request to these four fields; the picture comes back nested as
        // picture.data.url, which the callback unwraps.
        parameters.putString("fields", "id,name,gender,picture");

        GraphRequest request =    GraphRequest.newMeRequest( accessToken,
                new GraphRequest.GraphJSONObjectCallback() {
                    public void onCompleted(JSONObject object, GraphResponse response) {
                        String name;//用户昵称
                        String sex;//用户性别
                        // photo starts empty, so a missing picture or url leaves an empty string
                        // in the JSON; optString likewise gives empty strings for a missing name
                        // or gender.
                        String photo="";//用户头像地址
                        // A null object, such as after a failed request, sends nothing to Unity.
                        if (object != null) {
                            try {
                                name = object.optString("name");
                                sex = object.optString("gender");
                                JSONObject picture = object.optJSONObject("picture");
                                if (picture != null) {
                                    JSONObject data = picture.optJSONObject("data");
                                    if (data != null) {
                                        photo = data.optString("url");
                                    }
                                }
                                try {
                                    JSONObject jsonUser = new JSONObject();
                                    // id and token come from the access token rather than from the
                                    // Graph response.
                                    jsonUser.put("id", accessToken.getUserId());
                                    jsonUser.put("name", name);
                                    jsonUser.put("photo", photo);
                                    jsonUser.put("sex", sex);
                                    jsonUser.put("token", accessToken.getToken());
                                    //这里调用unity方法，将用户信息传给主项目
                                    UAMain.callUnity("FacebookLoginInfoReturn",jsonUser.toString());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    }
                });
        request.setParameters(parameters);
        // The request runs asynchronously, so the profile reaches Unity later, from the callback
        // above.
        request.executeAsync();
    }
    /**
     * isLoginIn 是否已登录
     */
    public boolean isLoginIn(){
        AccessToken token = AccessToken.getCurrentAccessToken();
        // True only when a token is present and not expired.
        return  (token!=null && !token.isExpired());
    }

    /**
     * FacebookLoginOut 用户立即注销
     */
    public static void FacebookLoginOut() {
        LoginManager.getInstance().logOut();
        isFacebookLogin=false;
    }

    /**
     * onActivityResult 返回值
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // callbackManager is null until init runs.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    public static boolean getFacebookLogin() {
        return isFacebookLogin;
    }


}
