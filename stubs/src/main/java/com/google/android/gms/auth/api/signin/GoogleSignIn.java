// Stand-in for Google sign-in (a sign-in service that can't be reached here). The sign-in screen
// answers with a copy of its intent holding the chosen account ("id", "name", "photo"), or a
// "status" code when it failed; no account means the player cancelled.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public final class GoogleSignIn {

    /** GoogleSignInStatusCodes.SIGN_IN_CANCELLED */
    public static final int SIGN_IN_CANCELLED = 12501;

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(options);
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (data == null || !data.hasExtra("id")) {
            int status = data == null ? SIGN_IN_CANCELLED : data.getIntExtra("status", SIGN_IN_CANCELLED);
            return new Task<>(null, new ApiException(status));
        }
        String id = data.getStringExtra("id");
        String photo = data.getStringExtra("photo");
        String serverClientId = data.getStringExtra(GoogleSignInClient.EXTRA_SERVER_CLIENT_ID);
        // The ID token is issued for the server client id, and only when one was requested.
        String idToken = serverClientId == null ? null : serverClientId + "." + id;
        return new Task<>(new GoogleSignInAccount(id, data.getStringExtra("name"),
                photo == null ? null : Uri.parse(photo), idToken), null);
    }
}
