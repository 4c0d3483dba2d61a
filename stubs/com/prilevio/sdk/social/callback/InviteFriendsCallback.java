/*
 * Stand-in for the login/pay SDK (not available here): the outcome of an invitation.
 */
package com.prilevio.sdk.social.callback;

import java.util.List;

public interface InviteFriendsCallback {
    void failure();

    void success(String title, List<String> ids);
}
