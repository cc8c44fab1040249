/*
 * Checks Google sign-in: googleLogin sets a static in-progress flag and starts a screen with
 * request code 1000. The answer's extras reach GoogleLoginInfoReturn as JSON whose token is
 * SERVER_CLIENT_ID, a dot and the id. A cancel toasts code 12501 and sends nothing, and sign-out
 * is seen as a "signOut" log under GoogleSignIn.
 */
package com.mividor.androidsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.mividor.androidsdk.Google.GoogleLogin;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class GoogleLoginTest extends UAMainTestBase {

    private ShadowActivity.IntentForResult startSignIn() {
        GoogleLogin.googleLogin();
        // The flag is set as soon as sign-in starts, and a success or a cancel clears it.
        assertTrue(GoogleLogin.getIsGoogleLogin());
        return shadowOf(main).getNextStartedActivityForResult();
    }

    @Test
    public void signInSendsTheAccountToTheGame() throws Exception {
        ShadowActivity.IntentForResult screen = startSignIn();
        assertEquals(1000, screen.requestCode);
        // The answer copies the started intent, so its extras return together with the account
        // data.
        Intent answer = new Intent(screen.intent).putExtra("id", "10442").putExtra("name", "Li Lei")
                .putExtra("photo", "https://example.com/li.png");
        shadowOf(main).receiveResult(screen.intent, Activity.RESULT_OK, answer);

        JSONObject info = new JSONObject(unity("GoogleLoginInfoReturn").get(0));
        assertEquals("10442", info.getString("id"));
        assertEquals("Li Lei", info.getString("name"));
        assertEquals("https://example.com/li.png", info.getString("photo"));
        // With id 10442 the expected token is SERVER_CLIENT_ID followed by ".10442".
        assertEquals(PositionId.SERVER_CLIENT_ID + ".10442", info.getString("token"));
        assertFalse(GoogleLogin.getIsGoogleLogin());
    }

    @Test
    public void cancelledSignInShowsItsCodeAndSendsNothing() {
        ShadowActivity.IntentForResult screen = startSignIn();
        shadowOf(main).receiveResult(screen.intent, Activity.RESULT_CANCELED, null);
        assertTrue(ShadowToast.showedToast("signInResult:failed code=12501"));
        assertTrue(unity("GoogleLoginInfoReturn").isEmpty());
        assertFalse(GoogleLogin.getIsGoogleLogin());
    }

    @Test
    public void resultOfAnotherRequestIsIgnored() {
        Intent answer = new Intent(startSignIn().intent).putExtra("id", "10442");
        // A result with 1001 instead of 1000 is ignored, so nothing is sent and the flag stays
        // set.
        main.googleLogin.onActivityResult(1001, Activity.RESULT_OK, answer);
        assertTrue(unity("GoogleLoginInfoReturn").isEmpty());
        assertTrue(GoogleLogin.getIsGoogleLogin());
    }

    @Test
    public void signOutReachesTheClient() {
        GoogleLogin.GoogleLoginOut();
        assertEquals("signOut", ShadowLog.getLogsForTag("GoogleSignIn").get(0).msg);
    }
}
