// Stand-in for Google sign-in's older result type (a sign-in service that can't be reached here),
// only as far as GoogleLogin needs it to compile: nothing in this project creates one.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInResult {

    private final GoogleSignInAccount account;

    public GoogleSignInResult(GoogleSignInAccount account) {
        this.account = account;
    }

    public boolean isSuccess() {
        return account != null;
    }

    public GoogleSignInAccount getSignInAccount() {
        return account;
    }
}
