/*
 * Declares the push-notification facade that callers use: newInstance returns the shared
 * implementation. The abstract methods cover app and activity lifecycle hooks, starting and
 * stopping push, alias and tag binding, local notifications and silence periods. Most methods
 * return nothing; in the implementation, their results go to the PushListener passed to init.
 */
package com.elvano.sdk.mobpush;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.Map;

public abstract class MobPushManager {
	/**
	 * Returns the shared singleton rather than a new object, so all callers share one listener and
	 * receiver.
	 */
	public static synchronized MobPushManager newInstance() {
		return MobPushManagerImpl.getInstance();
	}

	public abstract void onApplicationOnCreate(Context context);

	public abstract void attachBaseContext(Application application,
			Context base);

	public abstract void attachBaseContext(Application application,
			Context base, String pushregisterclazz);

	/**
	 * In the implementation, this must run before registerPush and the query methods, because
	 * their results go to the listener it stores.
	 */
	public abstract void init(Activity activity, PushListener pushListener);

	public abstract void setNotifyIcon();

	public abstract void setClickNotificationToLaunchMainActivity(Boolean flag);

	public abstract void setBadge(Boolean flag);

	public abstract void bindPhoneNum(Boolean flag);

	public abstract void setAppForegroundHiddenNotification(Boolean flag);

	public abstract void setSilenceTime(Map<String, Object> params);

	public abstract Boolean isPushStopped();

	public abstract void restartPush();

	public abstract void stopPush();

	public abstract void addLocalNotification(Map<String, String> params);

	public abstract void removeLocalNotification(Map<String, String> params);

	public abstract void clearLocalNotifications();

	public abstract void onStart();

	public abstract void onResume();

	public abstract void onRestart();

	public abstract void onPause();

	public abstract void onStop();

	public abstract void onDestroy();

	public abstract void onNewIntent(Intent intent);

	public abstract void onActivityResult(int requestCode, int resultCode,
			Intent data);

	public abstract void onSaveInstanceState(Bundle outState);

	public abstract void registerPush();

	public abstract void removePushReceiver(Map<String, Object> params);

	public abstract void getRegistrationId();

	public abstract void bindUser(String userId);

	public abstract void UnBind();

	public abstract void getBindUserId();

	public abstract void addTags(Map<String, Object> params);

	public abstract void deleteTags(Map<String, Object> params);

	public abstract void getTags();

	public abstract void cleanTags();

}
