/*
 * Checks the Facebook login bridge by starting a login, answering the screen the activity started,
 * and reading the messages that reached the Unity method FacebookLoginInfoReturn. A successful
 * answer's id, name, gender and picture come back as the JSON fields id, name, sex and photo, with
 * token taken from the current AccessToken. Fast login resends the same JSON only while the user
 * is still logged in. Cancel and error answers only toast and send no profile.
 */
package com.mividor.androidsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.mividor.androidsdk.Facebook.FacebookLogin;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class FacebookLoginTest extends UAMainTestBase {

    /** Starts a login and answers the login screen with this result. */
    private void login(int resultCode, Intent answer) {
        // The login must start an activity for result; receiveResult then delivers the answer
        // through UAMain.onActivityResult.
        FacebookLogin.facebookleLogin();
        ShadowActivity.IntentForResult screen = shadowOf(main).getNextStartedActivityForResult();
        shadowOf(main).receiveResult(screen.intent, resultCode, answer);
    }

    private void loginAsHanMeimei() {
        login(Activity.RESULT_OK, new Intent().putExtra("id", "2001").putExtra("name", "Han Meimei")
                .putExtra("gender", "female").putExtra("picture", "https://example.com/han.png"));
    }

    @Test
    public void loginSendsTheProfileToTheGame() throws Exception {
        loginAsHanMeimei();
        assertTrue(ShadowToast.showedToast("登录成功"));
        assertTrue(FacebookLogin.getFacebookLogin());
        JSONObject info = new JSONObject(unity("FacebookLoginInfoReturn").get(0));
        assertEquals("2001", info.getString("id"));
        assertEquals("Han Meimei", info.getString("name"));
        assertEquals("https://example.com/han.png", info.getString("photo"));
        assertEquals("female", info.getString("sex"));
        // The token is compared with the current AccessToken, so a successful login must have set
        // one.
        assertEquals(AccessToken.getCurrentAccessToken().getToken(), info.getString("token"));
    }

    @Test
    public void fastLoginRecognisesTheLoggedInUser() {
        loginAsHanMeimei();
        FacebookLogin.facebookFastLogin();
        // Fast login opens no screen and sends a second message identical to the first.
        assertEquals(2, unity("FacebookLoginInfoReturn").size());
        assertEquals(unity("FacebookLoginInfoReturn").get(0), unity("FacebookLoginInfoReturn").get(1));
    }

    @Test
    public void logOutEndsTheLoginAndFastLoginThenSendsNothing() {
        loginAsHanMeimei();
        assertTrue(main.facebookLogin.isLoginIn());
        // Logging out must clear both the instance check isLoginIn and the static getFacebookLogin
        // flag.
        FacebookLogin.FacebookLoginOut();
        assertFalse(main.facebookLogin.isLoginIn());
        assertFalse(FacebookLogin.getFacebookLogin());
        FacebookLogin.facebookFastLogin();
        assertEquals(1, unity("FacebookLoginInfoReturn").size());
    }

    @Test
    public void cancelAndErrorShowTheirMessages() {
        login(Activity.RESULT_CANCELED, null);
        assertEquals("登录取消", ShadowToast.getTextOfLatestToast());
        // RESULT_OK alone is not enough: an error extra turns the answer into an error, and no
        // profile is sent.
        login(Activity.RESULT_OK, new Intent().putExtra("error", "network"));
        assertEquals("登录错误", ShadowToast.getTextOfLatestToast());
        assertTrue(unity("FacebookLoginInfoReturn").isEmpty());
    }
}
