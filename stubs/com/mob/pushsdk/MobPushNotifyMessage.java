/*
 * Stand-in for the MobTech push SDK's notification message; MobPush.deliverNotification makes one.
 */
package com.mob.pushsdk;

import java.util.HashMap;

public class MobPushNotifyMessage {
    private final String title;
    private final String content;
    private final String messageId;
    private final long timestamp;
    private final HashMap<String, String> extrasMap;

    MobPushNotifyMessage(String title, String content, String messageId, long timestamp, HashMap<String, String> extrasMap) {
        this.title = title;
        this.content = content;
        this.messageId = messageId;
        this.timestamp = timestamp;
        this.extrasMap = extrasMap;
    }

    public String getContent() {
        return content;
    }

    public String getMessageId() {
        return messageId;
    }

    /** A plain notification has no style content. */
    public String getStyleContent() {
        return null;
    }

    public String getTitle() {
        return title;
    }

    /** The notification's style: 0, plain. */
    public int getStyle() {
        // Fixed here; the real message carries the style it was sent with.
        return 0;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public HashMap<String, String> getExtrasMap() {
        return extrasMap;
    }
}
