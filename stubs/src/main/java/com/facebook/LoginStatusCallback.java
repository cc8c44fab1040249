// Stand-in for Facebook's SDK login status callback (a sign-in service that can't be reached here).
package com.facebook;

public interface LoginStatusCallback {

    void onCompleted(AccessToken accessToken);

    void onFailure();

    void onError(Exception exception);
}
