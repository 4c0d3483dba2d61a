package com.mellerel.formobpush;

/**
 * Result of addLocalNotification: data is the notification as the game gave it.
 */
public class LocPushBean extends ResultBean<LocBean> {
}
