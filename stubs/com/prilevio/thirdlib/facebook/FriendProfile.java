/*
 * Stand-in for the login/pay SDK (not available here): a friend on the social platform.
 */
package com.prilevio.thirdlib.facebook;

public class FriendProfile {
    private String thirdId;

    public String getThirdId() {
        return thirdId;
    }

    public void setThirdId(String thirdId) {
        this.thirdId = thirdId;
    }
}
