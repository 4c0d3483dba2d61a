/*
 * Stand-in for the login/pay SDK (not available here): the logged-in player's profile.
 */
package com.prilevio.sdk.social.bean;

public class UserInfo {
    private final String userId;
    private final String name;
    private final String gender;
    private final String birthday;
    private final String iconUri;

    public UserInfo(String userId, String name, String gender, String birthday, String iconUri) {
        this.userId = userId;
        this.name = name;
        this.gender = gender;
        this.birthday = birthday;
        this.iconUri = iconUri;
    }
}
