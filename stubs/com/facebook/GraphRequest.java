/*
 * Stand-in for the Facebook SDK (not available here): a Graph request is only made, never sent;
 * no Graph server runs here.
 */
package com.facebook;

import org.json.JSONArray;

public class GraphRequest {

    public interface GraphJSONArrayCallback {
        void onCompleted(JSONArray objects, GraphResponse response);
    }

    /**
     * The token and callback are ignored, so the callback is never called.
     */
    public static GraphRequest newMyFriendsRequest(AccessToken accessToken, GraphJSONArrayCallback callback) {
        return new GraphRequest();
    }
}
