/*
 * Stand-in for the login/pay SDK (not available here): one page of the player's friends.
 */
package com.prilevio.sdk.social.callback;

import com.prilevio.thirdlib.facebook.FriendProfile;

import org.json.JSONObject;

import java.util.List;

public interface FetchFriendsCallback {
    void onError();

    void onSuccess(JSONObject graphObject, List<FriendProfile> friends, String next, String previous, int total);
}
