/*
 * Stand-in for the login/pay SDK (not available here): the answer to a profile request.
 */
package com.prilevio.sdk.social.callback;

import com.prilevio.sdk.social.bean.UserInfo;

public interface UserProfileCallback {
    void onCancel();

    void onError(String message);

    void onSuccess(UserInfo userInfo);
}
