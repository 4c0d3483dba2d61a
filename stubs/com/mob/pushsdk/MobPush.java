/*
 * Stand-in for the MobTech push service (plain stand-in, no server): keeps the registered
 * receivers, the alias, the tags, the local notifications and the settings it is given, and
 * answers alias, tag and registration id calls through the receivers and callbacks at once. A
 * notification arrives, or is opened, only by a test's own call (deliverNotification,
 * openNotification).
 */
package com.mob.pushsdk;

import com.mob.MobSDK;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class MobPush {
    private static final List<MobPushReceiver> receivers = new ArrayList<MobPushReceiver>();
    private static final Set<String> tags = new LinkedHashSet<String>();
    private static String registrationId;
    private static String alias;
    private static boolean stopped;
    private static int messages;

    /** What the service was last told, and the local notifications it holds, by id. */
    public static int[] silenceTime;
    public static Boolean clickNotificationToLaunchMainActivity;
    public static Boolean appForegroundHiddenNotification;
    public static Boolean showBadge;
    public static int notifyIcon;
    public static final Map<Integer, MobPushLocalNotification> localNotifications = new LinkedHashMap<Integer, MobPushLocalNotification>();

    public static synchronized void addPushReceiver(MobPushReceiver receiver) {
        receivers.add(receiver);
    }

    public static synchronized void removePushReceiver(MobPushReceiver receiver) {
        receivers.remove(receiver);
    }

    public static synchronized void getRegistrationId(MobPushCallback<String> callback) {
        if (registrationId == null) {
            // Made here from a random UUID, unlike the real service, whose server gives the id.
            registrationId = UUID.randomUUID().toString().replace("-", "");
        }
        callback.onCallback(registrationId);
    }

    public static synchronized void setAlias(String alias) {
        MobPush.alias = alias;
        // Receivers hear at once, always with error code 0, unlike the real service, which answers
        // after its server does.
        aliasCallback(alias, 1);
    }

    public static synchronized void getAlias() {
        aliasCallback(alias, 0);
    }

    public static synchronized void deleteAlias() {
        String old = alias;
        alias = null;
        aliasCallback(old, 2);
    }

    public static synchronized void addTags(String[] added) {
        for (String tag : added) {
            tags.add(tag);
        }
        tagsCallback(added, 1);
    }

    public static synchronized void deleteTags(String[] deleted) {
        for (String tag : deleted) {
            tags.remove(tag);
        }
        tagsCallback(deleted, 2);
    }

    public static synchronized void getTags() {
        tagsCallback(tags.toArray(new String[0]), 0);
    }

    /** Deletes every tag; the answer is that of a delete of all of them. */
    public static synchronized void cleanTags() {
        deleteTags(tags.toArray(new String[0]));
    }

    public static synchronized void setSilenceTime(int startHour, int startMinute, int endHour, int endMinute) {
        silenceTime = new int[]{startHour, startMinute, endHour, endMinute};
    }

    public static synchronized boolean isPushStopped() {
        return stopped;
    }

    public static synchronized void stopPush() {
        stopped = true;
    }

    public static synchronized void restartPush() {
        stopped = false;
    }

    public static synchronized void setClickNotificationToLaunchMainActivity(boolean launch) {
        clickNotificationToLaunchMainActivity = launch;
    }

    public static synchronized void setAppForegroundHiddenNotification(boolean hidden) {
        appForegroundHiddenNotification = hidden;
    }

    public static synchronized void setShowBadge(boolean show) {
        showBadge = show;
    }

    public static synchronized void setNotifyIcon(int icon) {
        notifyIcon = icon;
    }

    public static synchronized void addLocalNotification(MobPushLocalNotification notification) {
        // Only kept, never shown; the real service posts it at its timestamp.
        localNotifications.put(notification.notificationId, notification);
    }

    public static synchronized void removeLocalNotification(int notificationId) {
        localNotifications.remove(notificationId);
    }

    public static synchronized void clearLocalNotifications() {
        localNotifications.clear();
    }

    /** A test's own call: the service delivers a notification to every receiver. */
    public static synchronized MobPushNotifyMessage deliverNotification(String title, String content, HashMap<String, String> extras) {
        // Delivered even after stopPush; the real service stops delivering then.
        MobPushNotifyMessage message = new MobPushNotifyMessage(title, content, "msg" + (++messages), System.currentTimeMillis(), extras);
        for (MobPushReceiver receiver : new ArrayList<MobPushReceiver>(receivers)) {
            receiver.onNotifyMessageReceive(MobSDK.getContext(), message);
        }
        return message;
    }

    /** A test's own call: the user opens a delivered notification. */
    public static synchronized void openNotification(MobPushNotifyMessage message) {
        for (MobPushReceiver receiver : new ArrayList<MobPushReceiver>(receivers)) {
            receiver.onNotifyMessageOpenedReceive(MobSDK.getContext(), message);
        }
    }

    private static void aliasCallback(String alias, int operation) {
        for (MobPushReceiver receiver : new ArrayList<MobPushReceiver>(receivers)) {
            receiver.onAliasCallback(MobSDK.getContext(), alias, operation, 0);
        }
    }

    private static void tagsCallback(String[] tags, int operation) {
        for (MobPushReceiver receiver : new ArrayList<MobPushReceiver>(receivers)) {
            receiver.onTagsCallback(MobSDK.getContext(), tags, operation, 0);
        }
    }
}
