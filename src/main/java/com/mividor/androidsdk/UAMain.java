/*
 * Unity's main activity builds four SDK wrappers as public fields and initialises each in
 * onCreate, passing the activity as both arguments. Every activity result is forwarded to both
 * Google and Facebook login, so each can pick out the results of its own screens. Static helpers
 * give all wrappers one way to log under the tag UAMain, toast on the UI thread of
 * UnityPlayer.currentActivity, and send a string to a method of the Unity object named AndroidSDK.
 */
package com.mividor.androidsdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.mividor.androidsdk.AppsFlyer.AppsFlyer;
import com.mividor.androidsdk.Facebook.FacebookLogin;
import com.mividor.androidsdk.Google.GoogleLogin;
import com.mividor.androidsdk.Google.GooglePlay;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

/**
 * Unity 启动的主 Activity：初始化各个 SDK，游戏通过 currentActivity 上的公开字段调用它们。
 */
public class UAMain extends UnityPlayerActivity {

    private static final String TAG = "UAMain";
    /** Unity 中接收回调消息的 GameObject 名 */
    private static final String UNITY_GAME_OBJECT = "AndroidSDK";

    /**
     * The wrappers exist as soon as the activity is constructed, but each one is usable only after
     * onCreate has run its init.
     */
    public AppsFlyer appsFlyer = new AppsFlyer();
    public GoogleLogin googleLogin = new GoogleLogin();
    public FacebookLogin facebookLogin = new FacebookLogin();
    public GooglePlay googlePlay = new GooglePlay();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The activity's own setup runs before any wrapper's init.
        super.onCreate(savedInstanceState);
        appsFlyer.init(this, this);
        googleLogin.init(this, this);
        facebookLogin.init(this, this);
        googlePlay.init(this, this);
    }

    /**
     * Google 和 Facebook 的登录结果都从这里返回
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both handlers get every result whatever its request code; GoogleLoginTest shows Google
        // login ignoring a code other than its own.
        googleLogin.onActivityResult(requestCode, resultCode, data);
        facebookLogin.onActivityResult(requestCode, resultCode, data);
    }

    /** 输出日志 */
    public static void unityLog(String message) {
        Log.d(TAG, message);
    }

    /** 以 Toast 提示玩家，同时写入日志 */
    public static void showMessage(final String message) {
        unityLog(message);
        // Reading the activity Unity currently shows lets this static method run without any
        // activity being passed in.
        final Activity activity = UnityPlayer.currentActivity;
        // Toasts are posted to the UI thread, so callers on another thread, such as Unity's, can
        // call this.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** 调用 Unity 方法 */
    public static void callUnity(String method, String message) {
        // Unity looks the method up by name on that GameObject and passes the message as its
        // single string argument.
        UnityPlayer.UnitySendMessage(UNITY_GAME_OBJECT, method, message);
    }
}
