// Stand-in for Google sign-in's client (a sign-in service that can't be reached here): the sign-in
// screen's intent carries the requested server client id; sign-out is reported to the Android log.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;
import android.util.Log;

public class GoogleSignInClient {

    private static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
    static final String EXTRA_SERVER_CLIENT_ID = "server_client_id";
    private final GoogleSignInOptions options;

    GoogleSignInClient(GoogleSignInOptions options) {
        this.options = options;
    }

    public Intent getSignInIntent() {
        return new Intent(ACTION_SIGN_IN).putExtra(EXTRA_SERVER_CLIENT_ID, options.serverClientId);
    }

    public void signOut() {
        // Only logs; Google's clears the cached account.
        Log.i("GoogleSignIn", "signOut");
    }
}
