/*
 * Stand-in for the MobTech push SDK's local notification: the values it is given.
 */
package com.mob.pushsdk;

public class MobPushLocalNotification {
    public String title;
    public String content;
    public boolean voice;
    public int notificationId;
    public long timestamp;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setVoice(boolean voice) {
        this.voice = voice;
    }

    public void setNotificationId(int notificationId) {
        this.notificationId = notificationId;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
