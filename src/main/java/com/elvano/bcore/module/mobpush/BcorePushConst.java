/*
 * Holds the module name, version and the function names that MobPushModule.callFunction compares
 * with the name it is called with; MODULE_NAME also tags every push event sent to the listener and
 * is the name forbidden when the config is rejected.
 */
package com.elvano.bcore.module.mobpush;

public final class BcorePushConst {

	public static String pushModelName = "mobpushsdk";
	/**
	 * Same value as pushModelName; getModuleName returns pushModelName, while this one is used for
	 * forbidding the module and for callbacks.
	 */
	public static String MODULE_NAME="mobpushsdk";
	public static String pushModelVersion = "1.0.0";

	//功能
	public static String REGISTERPUSH="registerPush";

	public static String BINDUSER="bindUser";
	public static String UNBINDUSER="unBindUser";
	public static String GETBINDUSER="getBindUserId";

	public static String GETREGISTRATIONID="getRegistrationId";
	/**
	 * From here through STOPPUSH no name has its own branch in callFunction; each is passed by
	 * name to ClassUtils.invoke, whose return value becomes the call's result.
	 */
	public static String SETHIDDENNOTIFICATION="setAppForegroundHiddenNotification";
	public static String SETNOTIFYICON="setNotifyIcon";
	public static String SETSHOWBADGE="setShowBadge";
	public static String ADDTAGS="addTags";
	public static String DELETETAGS="deleteTags";
	public static String GETTAGS="getTags";
	public static String CLEANTAGS="cleanTags";

	public static String SETSILENCETIME="setSilenceTime";
	public static String ISPUSHSTOPPED="isPushStopped";
	public static String RESTARTPUSH="restartPush";
	public static String STOPPUSH="stopPush";

	public static String ADDLOCALNOTIFICATION="addLocalNotification";
	public static String REMOVELOCALNOTIFICATION="removeLocalNotification";
	public static String CLEARLOCALNOTIFICATIONS="clearLocalNotifications";

	public static String DELETEALLLOCALNOTIFICATIONS="deleteAllLocalNotifications";//删除所有通知
	public static String DELETELOCALNOTIFICATION="deleteLocalNotification";//删除一条通知
    /**
     * Dispatched in callFunction exactly like UNBINDUSER.
     */
    public static String DELETEUSER="deleteUser"; //删除用户

}
