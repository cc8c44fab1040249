// Stand-in for Facebook's Graph API (a sign-in service that can't be reached here): the "me"
// request answers the token's user with only the fields asked for, the picture as
// picture.data.url; an absent or expired token gets no object.
package com.facebook;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {

    public interface GraphJSONObjectCallback {

        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    public void executeAsync() {
        JSONObject me = null;
        if (accessToken != null && !accessToken.isExpired()) {
            me = new JSONObject();
            try {
                for (String field : parameters.getString("fields", "id").split(",")) {
                    String value = accessToken.profile.getString(field);
                    if (value != null) {
                        me.put(field, field.equals("picture")
                                ? new JSONObject().put("data", new JSONObject().put("url", value)) : value);
                    }
                }
            } catch (JSONException e) {
                throw new FacebookException(e.getMessage());
            }
        }
        // Runs on the caller's thread, and a null object carries no error; Facebook's is
        // asynchronous.
        callback.onCompleted(me, new GraphResponse());
    }
}
