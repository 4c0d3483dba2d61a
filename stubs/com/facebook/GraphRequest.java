/*
 * Stand-in for the Facebook SDK (not available here): a Graph request keeps its token and
 * callback; it is not sent until executed, and no Graph server runs here.
 */
package com.facebook;

import org.json.JSONArray;

public class GraphRequest {
    private final AccessToken accessToken;
    private final GraphJSONArrayCallback callback;

    public interface GraphJSONArrayCallback {
        void onCompleted(JSONArray objects, GraphResponse response);
    }

    private GraphRequest(AccessToken accessToken, GraphJSONArrayCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMyFriendsRequest(AccessToken accessToken, GraphJSONArrayCallback callback) {
        return new GraphRequest(accessToken, callback);
    }
}
