/*
 * Acts as a front for several social sub-modules, built from the "sdk_list" array in the config
 * string given to attachBaseContext. Each entry's "jar_name" becomes a SocialBase instance, which
 * is stored under the prefix that instance reports and given its own "extr" string. Later
 * lifecycle and activity callbacks go to every stored sub-module. callFunction sends each call to
 * the sub-module whose prefix starts the function name. attachBaseContext must therefore run
 * first, because nothing is forwarded until it has filled the map.
 */
package com.elvano.bcore.module.social;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import com.elvano.android.framework.JsonUtils;
import com.elvano.android.framework.json.JSONArray;
import com.elvano.android.framework.json.JSONObject;
import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.base.BCoreModule;
import com.elvano.bcore.base.OnModuleListener;
import com.elvano.bcore.utils.ClassUtils;
import com.elvano.bcore.utils.StringUtil;

import java.util.HashMap;
import java.util.Map;

public class SocialModule extends BCoreModule {
	private OnModuleListener mListener;
	/**
	 * The map is keyed by getFuncPrefix(). HashMap order is not fixed, so sub-modules receive
	 * forwarded callbacks in no set order.
	 */
	private Map<String, SocialBase> mSubModules = new HashMap<String, SocialBase>();

	private SocialModule() {
	}

	public final static SocialModule getInstance() {
		return InstanceImpl.mInstance;
	}

	private static class InstanceImpl {
		private final static SocialModule mInstance = new SocialModule();
	}

	@Override
	public void attachBaseContext(Application app, Context base, String extr) {
		BCoreLog.d("attachBaseContext");
		JSONObject json = JsonUtils.parseObject(extr);
		// A missing or empty sdk_list leaves the map empty and only logs an error.
		JSONArray sdks = json.getJSONArray("sdk_list");
		if (sdks != null && sdks.size() > 0) {
			JSONObject sdk;
			for (Object object : sdks) {
				sdk = JsonUtils.parseObject(StringUtil.toString(object));
				BCoreLog.d("sdkid=" + sdk.getString("sdk_id"));
				// An entry whose lookup returns null is skipped without a log.
				SocialBase subModule = ClassUtils.getInstance(sdk.getString("jar_name"), SocialBase.class);
				if (subModule != null) {
					// A later entry that reports the same prefix replaces the earlier one in the
					// map. The earlier one was already attached, but it then gets no further
					// callbacks or calls.
					mSubModules.put(subModule.getFuncPrefix(), subModule);
					String extro = "";
					// If extr is missing or unreadable, the exception is swallowed and the empty
					// default is passed on.
					try {
						extro = sdk.getString("extr");
					} catch (Exception e) {
					}
					subModule.attachBaseContext(app, base, extro);
				}
			}
		} else {
			BCoreLog.e("social module init failed, please check config file");
		}
	}

	@Override
	public void appOnCreate(Context context) {
		BCoreLog.d("appOnCreate");
		// This size guard and the same guard in the other forwarders only return early; an empty
		// map would skip the loop anyway.
		if (mSubModules.size() < 1) {
			return;
		}
		for (SocialBase subModule : mSubModules.values()) {
			subModule.appOnCreate(context);
		}
	}

	@Override
	public void appOnConfigurationChanged(Configuration newConfig) {
		BCoreLog.d("appOnConfigurationChanged");
		if (mSubModules.size() < 1) {
			return;
		}
		for (SocialBase subModule : mSubModules.values()) {
			subModule.appOnConfigurationChanged(newConfig);
		}
	}

	@Override
	public void appOnLowMemory() {
		BCoreLog.d("appOnLowMemory");
		if (mSubModules.size() < 1) {
			return;
		}
		for (SocialBase subModule : mSubModules.values()) {
			subModule.appOnLowMemory();
		}
	}

	@Override
	public void resetActivity(Activity activity) {
		super.resetActivity(activity);
		if (mSubModules.size() < 1) {
			return;
		}
		for (SocialBase subModule : mSubModules.values()) {
			subModule.resetActivity(activity);
		}
	}

	@Override
	public void init(Activity activity, Map<String, String> nativeParams, OnModuleListener listener) {
		super.init(activity, nativeParams, listener);
		// The listener is stored here. Each sub-module gets the activity and native params but not
		// the listener.
		mListener = listener;
		if (mSubModules.size() < 1) {
			return;
		}
		for (SocialBase subModule : mSubModules.values()) {
			subModule.init(activity, nativeParams);
		}
	}

	@Override
	public Object callFunction(String func, Map<String, Object> params) {
		if (mSubModules.size() > 0) {
			// dispatch to the sub-module whose prefix matches the function name
			for (String key : mSubModules.keySet()) {
				// A null or empty func returns null before any match or miss report. The check is
				// reached only when the map is not empty.
				if (TextUtils.isEmpty(func)) {
					return null;
				}
				// Example: with prefixes "wx" and "qq", "wxLogin" goes to the "wx" sub-module. If
				// one prefix starts another, map order decides which one wins.
				if (func.startsWith(key)) {
					return ClassUtils.invoke(mSubModules.get(key), getModuleName(), func, params);
				}
			}
			BCoreLog.w("there is no contains instance of this method: " + func);
			// The miss is reported back through SocialCallback with code -7 and the function name,
			// and null is returned.
			SocialCallback.normal(func, -7, "no such this method-" + func);
		} else {
			BCoreLog.w("social module init failed, please check config file");
		}
		return null;
	}

	@Override
	public String getModuleName() {
		return "social";
	}

	@Override
	public String getModuleVersion() {
		return "1.0.1";
	}

	@Override
	public void onStart() {
		BCoreLog.d("onStart");
		if (mSubModules.size() < 1) {
			return;
		}
		for (SocialBase subModule : mSubModules.values()) {
			subModule.onStart();
		}
	}

	@Override
	public void onResume() {
		BCoreLog.d("onResume");
		if (mSubModules.size() < 1) {
			return;
		}
		for (SocialBase subModule : mSubModules.values()) {
			subModule.onResume();
		}
	}

	@Override
	public void onPause() {
		BCoreLog.d("onPause");
		if (mSubModules.size() < 1) {
			return;
		}
		for (SocialBase subModule : mSubModules.values()) {
			subModule.onPause();
		}
	}

	@Override
	public void onStop() {
		BCoreLog.d("onStop");
		if (mSubModules.size() < 1) {
			return;
		}
		for (SocialBase subModule : mSubModules.values()) {
			subModule.onStop();
		}
	}

	@Override
	public void onRestart() {
		BCoreLog.d("onRestart");
		if (mSubModules.size() < 1) {
			return;
		}
		for (SocialBase subModule : mSubModules.values()) {
			subModule.onRestart();
		}
	}

	@Override
	public void onNewIntent(Intent i) {
		BCoreLog.d("onNewIntent");
		if (mSubModules.size() < 1) {
			return;
		}
		for (SocialBase subModule : mSubModules.values()) {
			subModule.onNewIntent(i);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent i) {
		BCoreLog.d("onActivityResult");
		if (mSubModules.size() < 1) {
			return;
		}
		for (SocialBase subModule : mSubModules.values()) {
			subModule.onActivityResult(requestCode, resultCode, i);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle b) {
		BCoreLog.d("onSaveInstanceState");
		if (mSubModules.size() < 1) {
			return;
		}
		for (SocialBase subModule : mSubModules.values()) {
			subModule.onSaveInstanceState(b);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		BCoreLog.d("onConfigurationChanged");
		if (mSubModules.size() < 1) {
			return;
		}
		for (SocialBase subModule : mSubModules.values()) {
			subModule.onConfigurationChanged(newConfig);
		}
	}

	@Override
	public void onDestroy() {
		// Sub-modules stay in the map after this call, because nothing here clears it.
		BCoreLog.d("onDestroy");
		if (mSubModules.size() < 1) {
			return;
		}
		for (SocialBase subModule : mSubModules.values()) {
			subModule.onDestroy();
		}
	}
}
