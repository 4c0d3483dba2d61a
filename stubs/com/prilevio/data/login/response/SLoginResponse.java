/*
 * Stand-in for the login/pay SDK (not available here): a logged-in account.
 */
package com.prilevio.data.login.response;

import android.net.Uri;

public class SLoginResponse {
    private final String userId;
    private final String accessToken;
    private final String timestamp;
    private final String loginType;
    private final String thirdId;
    private final String nickName;
    private final String gender;
    private final String birthday;
    private final Uri iconUri;

    public SLoginResponse(String userId, String accessToken, String timestamp, String loginType, String thirdId,
                          String nickName, String gender, String birthday, Uri iconUri) {
        this.userId = userId;
        this.accessToken = accessToken;
        this.timestamp = timestamp;
        this.loginType = loginType;
        this.thirdId = thirdId;
        this.nickName = nickName;
        this.gender = gender;
        this.birthday = birthday;
        this.iconUri = iconUri;
    }

    public String getUserId() {
        return userId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getLoginType() {
        return loginType;
    }

    public String getThirdId() {
        return thirdId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getGender() {
        return gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public Uri getIconUri() {
        return iconUri;
    }
}
