// Stand-in for Facebook's access token (a sign-in service that can't be reached here): made when the
// login screen answers with a user, valid for 60 days, and holding that user's profile for the Graph
// API stand-in.
package com.facebook;

import android.os.Bundle;

public class AccessToken {

    private static final long LIFETIME_MS = 60L * 24 * 60 * 60 * 1000;
    /**
     * Memory only here; Facebook's SDK caches the token across restarts.
     */
    private static AccessToken currentAccessToken;
    private final String token;
    private final String userId;
    private final long expires;
    final Bundle profile;

    AccessToken(String token, String userId, Bundle profile) {
        this.token = token;
        this.userId = userId;
        this.profile = profile;
        expires = System.currentTimeMillis() + LIFETIME_MS;
    }

    public static AccessToken getCurrentAccessToken() {
        return currentAccessToken;
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        currentAccessToken = accessToken;
    }

    public boolean isExpired() {
        return System.currentTimeMillis() >= expires;
    }

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }
}
