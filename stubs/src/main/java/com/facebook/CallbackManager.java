// Stand-in for Facebook's callback manager (a sign-in service that can't be reached here): takes
// the login screen's answer. OK with a user ("id", "name", "gender", "picture") makes the current
// access token and succeeds; OK with an "error" fails; anything else is a cancel.
package com.facebook;

import android.app.Activity;
import android.content.Intent;

import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.UUID;

public class CallbackManager {

    private FacebookCallback<LoginResult> loginCallback;

    public static class Factory {

        public static CallbackManager create() {
            return new CallbackManager();
        }
    }

    /** Called by LoginManager.registerCallback. */
    public void registerLoginCallback(FacebookCallback<LoginResult> callback) {
        loginCallback = callback;
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != LoginManager.LOGIN_REQUEST_CODE || loginCallback == null) {
            return false;
        }
        boolean ok = resultCode == Activity.RESULT_OK && data != null;
        if (ok && data.hasExtra("error")) {
            loginCallback.onError(new FacebookException(data.getStringExtra("error")));
        } else if (ok && data.hasExtra("id")) {
            // Token value is random here; Facebook issues it from its servers.
            AccessToken token = new AccessToken(UUID.randomUUID().toString(), data.getStringExtra("id"), data.getExtras());
            AccessToken.setCurrentAccessToken(token);
            loginCallback.onSuccess(new LoginResult(token));
        } else {
            loginCallback.onCancel();
        }
        return true;
    }
}
