/*
 * Bridges Lua script code and the MelleRel SDK on Android. onCreate must run first: it stores the
 * activity and registers a listener that passes each SDK reply to defaultCallback. defaultCallback
 * packs the module, function and result into JSON and calls the retained Lua handler on the GL
 * thread. Lua calls invoke and its typed variants with parameters as a JSON object string, which
 * paramsToHashMap turns into a string map for the SDK. The remaining helpers change orientation,
 * open URLs, query connectivity, switch logging and adjust window brightness through the stored
 * activity.
 */
package com.elvano.platform;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;
import android.net.Uri;
import android.provider.Settings;
import android.view.WindowManager;

import com.mellerel.openapi.OnMelleRelListener;
import com.mellerel.openapi.MelleRel;

import java.util.HashMap;
import java.util.Iterator;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class Platform {
	/**
	 * Activity stored by onCreate and used to reach the UI and GL threads, the window and system
	 * services, so onCreate must run before those calls.
	 */
	private static Cocos2dxActivity mContext;
	/**
	 * Id of the Lua function that receives callbacks; 0 means none is registered.
	 */
	private static int luaFunctionId;
	/**
	 * Codes returned by getNetworkState.
	 */
	static int NETWORK_NONE = 0;
	static int NETWORK_WIFI = 1;
	static int NETWORK_4G = 2;

	/**
	 * Written only inside defaultCallback's GL-thread task and never reset, so later init replies
	 * do not replace the cached result.
	 */
	private static boolean _sdkInit = false;
	private static String _sdkInitResult = "";

	public static void onCreate(final Cocos2dxActivity context) {
		mContext = context;

		MelleRel.init(mContext, new OnMelleRelListener() {

			@Override
			public void onMelleRel(String moduleName, String funcName,
					String result) {

				L.v("moduleName：" + moduleName + "\nfuncName："
						+ funcName + "\nresult：" + result);
				Platform.defaultCallback(moduleName, funcName, result);

			}
		});

	}

	/**
	 * Retains the Lua function under its id so it stays callable until unregisterScriptHandler
	 * releases it; an id of 0 is stored but not retained.
	 */
	public static void registerScriptHandler(int handler) {
		L.v("jv-NativeProxy:  registerScriptHandler");
		luaFunctionId = handler;
		if (luaFunctionId != 0) {
			Cocos2dxLuaJavaBridge.retainLuaFunction(luaFunctionId);
		}
	}

	public static void unregisterScriptHandler() {
		L.v("jv-NativeProxy:  unregisterScriptHandler");
		if (luaFunctionId != 0) {
			Cocos2dxLuaJavaBridge.releaseLuaFunction(luaFunctionId);
		}
		// With the id at 0, defaultCallback logs instead of calling a released function.
		luaFunctionId = 0;
	}

	/**
	 * Before the first platform/init reply has arrived this does nothing.
	 */
	public static void melleRelInit() {
		if (_sdkInit) {
			defaultCallback("platform", "init",
					_sdkInitResult);
		}
	}

	public static void initNoticeSdk(String gameId, String groupId, String gametoken, String rollListURL)
	{

	}
	public static void showImageNotice()
	{
	}
	public static void showPreByUser()
	{
	}
	public static void showPreAuto()
	{
	}

	public static void setAutoOrientation() {
		mContext.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
	}

	public static void setLandOrientation() {
		mContext.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
	}

	/**
	 * Posts the work to the GL thread, so Lua is called there rather than on the SDK's calling
	 * thread. The payload is one JSON string with the keys moduleName, funcName and result. If
	 * mContext is still null the reply is dropped, and an init reply is then not cached either.
	 */
	public static void defaultCallback(final String moduleName,
									   final String funcName, final String result) {
		if (mContext != null) {
			mContext.runOnGLThread(new Runnable() {

				@Override
				public void run() {
					L.v("callback running..");
					try {
						JSONObject jsonObject = new JSONObject();
						jsonObject.put("moduleName", moduleName);
						jsonObject.put("funcName", funcName);
						jsonObject.put("result", result);

						L.v(jsonObject.toString());
						// The first platform/init result is cached so a Lua handler registered
						// later can still receive it through melleRelInit.
						if (!_sdkInit && moduleName.equals("platform")
								&& funcName.equals("init")) {
							_sdkInitResult = result;
							_sdkInit = true;
						}

						if (luaFunctionId != 0) {
							Cocos2dxLuaJavaBridge
									.callLuaFunctionWithString(luaFunctionId,
											jsonObject.toString());
						} else {
							L.v("no lua callback found");
						}
					} catch (Exception e) {
						// A failure while building the JSON or calling Lua only prints the trace,
						// and that reply is lost.
						e.printStackTrace();
					}
				}
			});
		}

	}

	/**
	 * Reads only the top level of a JSON object, and getString turns each value into text. For
	 * example, {"a":1,"b":"x"} gives a="1" and b="x". Returns null for null input, for invalid
	 * JSON, and for {}, because the map is created only when the first key is read.
	 */
	public static HashMap<String, String> paramsToHashMap(String params) {
		if (params == null) {
			return null;
		}

		HashMap<String, String> result = null;
		try {
			JSONObject jsonObject = new JSONObject(params);
			Iterator<String> it = jsonObject.keys();
			while (it.hasNext()) {
				String key = it.next();
				String value = jsonObject.getString(key);
				if (result == null) {
					result = new HashMap<String, String>();
				}
				result.put(key, value);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}


	/**
	 * Calls for the "social" module go to the UI thread and all others to the GL thread. Either
	 * way invoke returns before the SDK sees the call, and any reply reaches Lua through the
	 * listener set in onCreate.
	 */
	public static void invoke(final String moduleName, final String funcName,
							  final String params) {

		if (moduleName.equals("social")) {
			mContext.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					MelleRel.invoke(moduleName, funcName, paramsToHashMap(params));

				}
			});
		} else {
			mContext.runOnGLThread(new Runnable() {

				@Override
				public void run() {
					MelleRel.invoke(moduleName, funcName, paramsToHashMap(params));

				}
			});

		}

	}

	/**
	 * Unlike invoke, the typed variants call the SDK on the caller's thread and return its value
	 * directly.
	 */
	public static boolean invokeBool(String moduleName, String funcName,
									 String params) {
		return MelleRel.invokeBool(moduleName, funcName, paramsToHashMap(params));

	}

	public static float invokeFloat(String moduleName, String funcName,
									String params) {
		return MelleRel.invokeFloat(moduleName, funcName, paramsToHashMap(params));
	}

	public static int invokeInt(String moduleName, String funcName,
								String params) {
		return MelleRel.invokeInt(moduleName, funcName, paramsToHashMap(params));
	}

	public static String invokeString(String moduleName, String funcName,
									  String params) {
		return MelleRel.invokeString(moduleName, funcName, paramsToHashMap(params));
	}

	public static Object invokeObject(String moduleName, String funcName,
									  String params) {
		return MelleRel.invokeObject(moduleName, funcName, paramsToHashMap(params));
	}

	/**
	 * Starts a view intent from the GL thread; a bad URL or a missing app to open it only prints a
	 * stack trace.
	 */
	public static void openURL(final String url) {
		mContext.runOnGLThread(new Runnable() {

			@Override
			public void run() {
				try {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse(url));
					mContext.startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});
	}

	/**
	 * Changes L output for the whole process, including this class's own verbose traces.
	 */
	public static void setLog(boolean isOpen) {
		L.isOpen = isOpen;
	}

	/**
	 * True only when an active network exists and reports itself available; false before onCreate.
	 */
	public static boolean hasNetwork() {
		if (mContext != null) {
			ConnectivityManager manager = (ConnectivityManager) mContext
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (manager == null) {
				return false;
			}

			NetworkInfo networkInfo = manager.getActiveNetworkInfo();
			if (networkInfo != null) {
				return networkInfo.isAvailable();
			}
		}

		return false;
	}

	/**
	 * Wifi is checked before mobile, so a device with both reports NETWORK_WIFI, and CONNECTING
	 * counts as connected. Any mobile network maps to NETWORK_4G. The numbered NETWORK_NONE logs
	 * tell which check failed: 1 no service, 2 no available active network, 3 an active network
	 * that is neither wifi nor mobile.
	 */
	public static int getNetworkState() {
		ConnectivityManager manager = (ConnectivityManager) mContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (manager == null) {
			L.d("NETWORK_NONE 1");
			return NETWORK_NONE;
		}
		NetworkInfo networkInfo = manager.getActiveNetworkInfo();
		if (networkInfo == null || !networkInfo.isAvailable()) {
			L.d("NETWORK_NONE 2");
			return NETWORK_NONE;
		}

		NetworkInfo wifiNetworkInfo = manager
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		if (wifiNetworkInfo != null) {
			State state = wifiNetworkInfo.getState();
			if (state != null
					&& (state == State.CONNECTED || state == State.CONNECTING)) {
				L.d("NETWORK_WIFI");
				return NETWORK_WIFI;
			}
		}

		NetworkInfo mobileNetworkInfo = manager
				.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		if (mobileNetworkInfo != null) {
			State state = mobileNetworkInfo.getState();
			if (state != null
					&& (state == State.CONNECTED || state == State.CONNECTING)) {
				L.d("NETWORK_4G");
				return NETWORK_4G;
			}
		}

		L.d("NETWORK_NONE 3");
		return NETWORK_NONE;
	}

	/**
	 * Writes script messages at error level, still subject to setLog.
	 */
	public static void log(String msg) {
		L.e(msg);
	}

	/**
	 * Halves the window brightness when iBrightness is 0 and doubles it for any other value.
	 */
	public static void setActivityBrightness(final int iBrightness) {
		mContext.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					WindowManager.LayoutParams lp = mContext.getWindow()
							.getAttributes();
					float f = lp.screenBrightness;
					// -1 means the window follows the system setting, so that value (0–255,
					// default 125 if it can't be read) is first scaled to 0–1. For example, 102
					// gives 0.4, which then becomes 0.2 or 0.8.
					if (f == -1) {
						float curBrightnessValue = Settings.System.getInt(
								mContext.getContentResolver(),
								Settings.System.SCREEN_BRIGHTNESS, 125);
						f = curBrightnessValue / 255.0f;
					}
					lp.screenBrightness = iBrightness == 0 ? f / 2.0f : f * 2.0f;
					mContext.getWindow().setAttributes(lp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
}
