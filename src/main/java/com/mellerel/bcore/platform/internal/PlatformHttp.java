/*
 * Builds the platform's HTTP requests for login verification, order creation, order checks and the
 * user-agreement lookup, and builds the encrypted token used at login. Each request method fills a
 * string map and passes it to BCoreHttp, with either a URL list from BCoreUrls or a fixed address.
 * The asynchronous calls parse the JSON reply in a listener and pass a status code and text to a
 * callback; getOrderList and consumeOrder instead return the raw reply directly. Inputs are read
 * from the ConfigHandler, PlatformData, PlatformHandler and PlatformModule singletons, so these
 * must be set up before any call. A reply status of 1 is treated as success throughout.
 */
package com.mellerel.bcore.platform.internal;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.mellerel.bcore.platform.PlatformCallback;
import com.mellerel.bcore.platform.PlatformHandler;
import com.mellerel.bcore.platform.PlatformModule;
import com.mellerel.bcore.platform.internal.callback.IOrderCallback;
import com.mellerel.bcore.platform.internal.callback.IVerifyCallback;
import com.mellerel.bcore.platform.internal.data.GameParams;
import com.mellerel.framework.constant.PreferenceTools;
import com.mellerel.framework.queue.QueueUtil;
import com.elvano.android.framework.CryptUtils;
import com.elvano.bcore.base.BCoreHttp;
import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.base.BCoreModuleManager;
import com.elvano.bcore.base.BCoreUrls;
import com.elvano.bcore.module.config.ConfigHandler;
import com.elvano.bcore.module.stat.StatsInternal;
import com.elvano.bcore.utils.AppUtils;
import com.elvano.bcore.utils.EncryptUtils;
import com.elvano.bcore.utils.ProgressBarUtil;
import com.elvano.bcore.utils.UesBase64;
import com.elvano.bcore.utils.UesUtils;

import java.io.ByteArrayOutputStream;
import java.security.PublicKey;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has only static methods and keeps no state of its own.
 */
public class PlatformHttp {

	/**
	 * Returns "" if any step of the RSA encryption throws. Otherwise it returns the Base64 of
	 * "encrypted&confId&channelId&unixSeconds".
	 */
	public static String generateToken(String token) {
		BCoreLog.d("generateToken");
		String encryptedKey = "";
		PublicKey key = UesUtils.getPublicKeyFromBase64String(PlatformConst.PUBLIC_KEY);
		try {
			byte[] plainByte = token.getBytes();
			int plainLength = plainByte.length;
			int offSet = 0;
			byte[] resultBytes = null;
			byte[] cache = null;
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			int step = 0;
			// Encrypts the token in slices of at most 245 bytes. For example, a 500-byte token is
			// encrypted at offsets 0 (245 bytes), 245 (245 bytes) and 490 (10 bytes), and the
			// three cipher blocks are written to out in that order.
			while (plainLength - offSet > 0) {
				if (plainLength - offSet > 245) {
					cache = UesUtils.encryptRSAEx(token.getBytes("UTF-8"), offSet, 245, key);
				} else {
					cache = UesUtils.encryptRSAEx(token.getBytes("UTF-8"), offSet, plainLength - offSet, key);
				}
				out.write(cache, 0, cache.length);
				step += 1;
				// The next offset is computed from the step count, not from cache.length, because
				// cache holds ciphertext, whose length is not the plaintext slice length.
				offSet = step * 245;
			}
			resultBytes = out.toByteArray();
			out.close();
			encryptedKey = UesBase64.encode(resultBytes);

			BCoreLog.d("encryptedKey=" + encryptedKey);

		} catch (Exception e) {
			BCoreLog.w(Log.getStackTraceString(e));
			return "";
		}

		// The time field is in whole seconds, and the conf id falls back to "" when it is not
		// configured.
		String finalToken = encryptedKey + "&"
				+ ConfigHandler.getInstance().getConfigInfo("osdk_conf_id", "") + "&"
				+ AppUtils.getChannelId(PlatformModule.getInstance().getActivity()) + "&"
				+ (System.currentTimeMillis() / 1000L);
		// The whole joined string is Base64-encoded again, so the encrypted part ends up encoded
		// twice.
		finalToken = EncryptUtils.toBase64fromString(finalToken);
		BCoreLog.d("token=" + finalToken);
		return finalToken;

	}

	/**
	 * Shows a progress bar and posts the user id, token and Base64 device data. On reply it hides
	 * the bar and calls callBack.onFinish with the status and a text: the raw reply on success, or
	 * the server message or stack trace on failure.
	 */
	public static void loginVerify(String userId, String token, final IVerifyCallback callBack) {
		BCoreLog.d("loginVerify");
		StatsInternal.getInstance().report("LoginVerify", "调用登录验证接口",
				userId, PlatformData.getInstance().getStatsData());
		BCoreLog.d("loginVerify: 打开progressBar");
		ProgressBarUtil.showProgressBar(PlatformModule.getInstance().getActivity());
		BCoreLog.d("loginVerify: 开始拼接http参数");
		Map<String, String> loginParam = new HashMap<String, String>();
		loginParam.put("user_id", userId);
		loginParam.put("token", token);
		loginParam.put("data", CryptUtils.base64Encode(AppUtils.getDeviceData().getBytes()));
		BCoreLog.d("loginParam=" + loginParam.toString());
		String loginUrl[] = BCoreUrls.getInstance().getLoginVerifyUrls();
		BCoreLog.d("loginVerify: 拼接完毕，开始http请求");
		final Map<String, String> headers = new HashMap<>();
		// 添加游戏id
		headers.put("X-Game-Id", (String) PlatformData.getInstance().getStatsData().get("game_id"));
		new BCoreHttp().send(BCoreHttp.BCoreHttpMethod.POST, loginUrl, headers, loginParam, new BCoreHttp.BCoreHttpListener() {

			@Override
			public void onResult(String res) {
				BCoreLog.d("loginVerify: http回调");
				String msg = "";
				int reCode = 0;
				try {
					JSONObject json = new JSONObject(res);
					BCoreLog.d("loginVerify: 开始解析static msg");
					// If "status" or "msg" is missing, or the reply is not JSON, control goes to
					// the catch block.
					reCode = json.getInt("status");
					msg = json.getString("msg");

				} catch (Exception e) {
					// -123 marks an unreadable reply, and in that case the stack trace is passed
					// on as the text.
					reCode = -123;
					msg = Log.getStackTraceString(e);
					BCoreLog.d("loginVerify: 登录验证失败");
				}
				// Hidden on every path before the callback runs, so a failed request does not
				// leave the bar on screen.
				ProgressBarUtil.hideProgressBar(PlatformModule.getInstance().getActivity());
				if (reCode != 1) {
					// 请求过多时显示排队弹窗
					if (reCode == 429) {
						Activity activity = PlatformModule.getInstance().getActivity();
						activity.runOnUiThread(new Runnable() {

							@Override
							public void run() {
								// Reads the activity from BCoreModuleManager rather than
								// PlatformModule, and shows the dialog only when that activity
								// exists and is not finishing.
								Activity activity = BCoreModuleManager.getInstance().getActivity();
								QueueUtil queueUtil = new QueueUtil(activity);
								queueUtil.setCancelable(false);
								queueUtil.setCanceledOnTouchOutside(false);
								if (activity != null && !activity.isFinishing()) {
									queueUtil.shows();
								}
							}
						});

					}
					// On failure the caller gets only the message, not the full JSON.
					res = msg;

				} else {
					BCoreLog.d("loginVerify: 登录验证成功");
				}
				if (callBack != null) {
					BCoreLog.d("loginVerify: 开始调用httpcallback");
					callBack.onFinish(reCode, res);
				}
				BCoreLog.d("loginVerify: 关闭progressBar");
			}
		});
	}

	/**
	 * Creates an order on the server and reports callBack.onFinish(status, text, orderId). The
	 * orderId stays "" unless the status is 1.
	 */
	public static void getOrderId(float price, String userId, String paymentSdkId, String serverId, int channelId,
			String deviceId, String productId, String productName, String roleId, String time,
			String customData, final IOrderCallback callBack) {
		BCoreLog.d("getOrderId");
		Map<String, String> orderParam = new HashMap<String, String>();
		orderParam.put("user_id", userId);
		orderParam.put("osdk_conf_id", ConfigHandler.getInstance().getConfigInfo("osdk_conf_id", ""));
		orderParam.put("payment_sdk_id", paymentSdkId);
		orderParam.put("server_id", serverId);

		// A channelId of 0 means the app's own channel id is used. For example, 0 gives the
		// AppUtils value and 7 gives "7".
		String realChannelId = channelId == 0 ? AppUtils.getChannelId(PlatformModule.getInstance().getActivity()) : String.valueOf(channelId);
		orderParam.put("channel_id", realChannelId);
		// The float is sent as Java prints it, so 6f is sent as "6.0".
		orderParam.put("amount", String.valueOf(price));
		orderParam.put("device_id", deviceId);
		orderParam.put("version", "1.0");
		orderParam.put("product_id", productId);
		orderParam.put("product_name", productName);
		orderParam.put("game_role_id", roleId);
		orderParam.put("time", time);
		orderParam.put("custom_data", customData);
		orderParam.put("data", CryptUtils.base64Encode(AppUtils.getDeviceData().getBytes()));

		// scheme_id is added only when it is configured with a non-empty value.
		if (!ConfigHandler.getInstance().getConfigInfo("scheme_id", "").equals("")) {
			orderParam.put("scheme_id", ConfigHandler.getInstance().getConfigInfo("scheme_id", ""));
		}

		BCoreLog.d("payParam=" + orderParam.toString());

		String httpAddr[] = BCoreUrls.getInstance().getOrderIDUrls();
		BCoreLog.d("getOrderId: 拼接http参数结束，开始http请求");
		new BCoreHttp().send(BCoreHttp.BCoreHttpMethod.POST, httpAddr, orderParam, new BCoreHttp.BCoreHttpListener() {

			@Override
			public void onResult(String result) {
				BCoreLog.d("getOrderId: http回调");
				String msg = "";
				String orderid = "";
				int reCode = 0;
				try {
					JSONObject json = new JSONObject(result);
					BCoreLog.d("getOrderId: 开始解析static msg orderid");
					reCode = json.getInt("status");
					if (reCode != 1) {
						BCoreLog.d("getOrderId: 获取订单号失败");
						msg = json.getString("msg");
					} else {
						orderid = json.getString("orderId");
					}

				} catch (JSONException e) {
					BCoreLog.d("getOrderId: 解析崩溃获取订单号失败");
					// -140 marks a reply that was not valid JSON or lacked the expected fields.
					reCode = -140;
					msg = e.getMessage();
				}
				BCoreLog.d("json result :" + result + ",status=" + reCode + ", msg=" + msg);
				if (callBack != null) {
					BCoreLog.d("getOrderId: http回调");
					// The caller receives the raw reply whenever it is non-empty, even on failure,
					// and falls back to msg only when the reply is empty.
					callBack.onFinish(reCode, TextUtils.isEmpty(result) ? msg : result, orderid);
				}
			}
		});
	}

	/**
	 * Sends a GET with the order and user ids. PlatformCallback.orderFinishCheckResult then
	 * receives the reply's "json" field and status.
	 */
	public static void orderFinishCheck(final String orderId, String userId) {
		BCoreLog.d("orderFinishCheck");
		Map<String, String> checkParam = new HashMap<String, String>();
		checkParam.put("order_id", orderId);
		checkParam.put("user_id", userId);
		BCoreLog.d("Param=" + checkParam.toString());

		String httpAddr = "https://test-api.example/Api/Pays/Finish";
		new BCoreHttp().send(BCoreHttp.BCoreHttpMethod.GET, httpAddr, checkParam, new BCoreHttp.BCoreHttpListener() {

			@Override
			public void onResult(String result) {
				final String json;
				int reCode = 0;
				try {
					JSONObject jsonBase = new JSONObject(result);
					BCoreLog.d("getOrderId: 开始解析static msg orderid");
					reCode = jsonBase.getInt("status");
					json = jsonBase.getString("json");
					// The callback runs inside the try block, so anything it throws is also caught
					// below.
					PlatformCallback.getInstance().orderFinishCheckResult(json, reCode);
				} catch (Throwable e) {
					// Any failure reports a fixed message with status 0, and 0 is also what a
					// parse failure looks like to the receiver.
					PlatformCallback.getInstance().orderFinishCheckResult("JSON数据解析失败", 0);
				}
			}
		});
	}

	/**
	 * Works like orderFinishCheck, but also requires a "receipts" array, which is passed on as its
	 * JSON text. If the array is missing, the failure path is taken with an empty receipts string.
	 */
	public static void orderListCheck(String configId, String userId) {
		BCoreLog.d("orderFinishCheck");
		Map<String, String> checkParam = new HashMap<String, String>();
		checkParam.put("osdk_config_id", configId);
		checkParam.put("user_id", userId);
		BCoreLog.d("Param=" + checkParam.toString());

		String httpAddr = "https://test-api.example/Api/Pays/List";
		new BCoreHttp().send(BCoreHttp.BCoreHttpMethod.GET, httpAddr, checkParam, new BCoreHttp.BCoreHttpListener() {

			@Override
			public void onResult(String result) {
				final String json;
				int reCode = 0;
				try {
					JSONObject jsonBase = new JSONObject(result);
					BCoreLog.d("getOrderId: 开始解析static msg orderid");
					reCode = jsonBase.getInt("status");
					json = jsonBase.getString("json");
					JSONArray array = jsonBase.getJSONArray("receipts");
					PlatformCallback.getInstance().orderListCheckResult(json, reCode, array.toString());
				} catch (Throwable e) {
					PlatformCallback.getInstance().orderListCheckResult("JSON数据解析失败", 0, "");
				}
			}
		});
	}

	/**
	 * Returns null when no HTTPS base URLs exist. Otherwise only the first base URL is used, with
	 * the enquiry path appended, and the method returns whatever sendSync returns.
	 */
	public static String getOrderList(String gameId, String configId) {
		BCoreLog.d("getOrderList");
		String addrs[] = BCoreUrls.getInstance().getHttpsUrls();
		if (addrs == null || addrs.length <= 0) {
			return null;
		}

		StringBuffer url = new StringBuffer();
		url.append(addrs[0]);
		url.append("/Api/Enquiry/getOrderList_C");

		Map<String, String> params = new HashMap<String, String>();
		// Account, server and role ids come from the stored game data, so that data must be
		// present before this call.
		GameParams gameParams = PlatformData.getInstance().getGameData();
		params.put("gameId", gameId);
		params.put("sdkId", PlatformHandler.getInstance().getLoginSdkId());
		params.put("configId", configId);
		params.put("userId", gameParams.getAccountId());
		params.put("serverId", gameParams.getServerId());
		params.put("roleId", gameParams.getRoleId());
		// The time is Unix seconds written as a decimal string.
		params.put("time", System.currentTimeMillis() / 1000L + "");

		return new BCoreHttp().sendSync(BCoreHttp.BCoreHttpMethod.POST, url.toString(), params);

	}

	/**
	 * Same request shape as getOrderList, plus orderId, sent to the finish-order path instead.
	 */
	public static String consumeOrder(String gameId, String configId, String orderId) {
		BCoreLog.d("consumeOrder");
		String addrs[] = BCoreUrls.getInstance().getHttpsUrls();
		if (addrs == null || addrs.length <= 0) {
			return null;
		}

		StringBuffer url = new StringBuffer();
		url.append(addrs[0]);
		url.append("/Api/Enquiry/finishOrder_C");

		Map<String, String> params = new HashMap<String, String>();
		GameParams gameParams = PlatformData.getInstance().getGameData();
		params.put("gameId", gameId);
		params.put("sdkId", PlatformHandler.getInstance().getLoginSdkId());
		params.put("configId", configId);
		params.put("userId", gameParams.getAccountId());
		params.put("serverId", gameParams.getServerId());
		params.put("roleId", gameParams.getRoleId());
		params.put("orderId", orderId);
		params.put("time", System.currentTimeMillis() / 1000L + "");

		return new BCoreHttp().sendSync(BCoreHttp.BCoreHttpMethod.POST, url.toString(), params);
	}

	/**
	 * 获取用户协议以及隐私政策的URL Address
	 */
	public static void getUserAgreementUrl(final Activity activity) {
		BCoreLog.d("getUserAgreementUrl");
		// Seeds "privacyVersion" with "v1.0.0" on first use, so the later version comparison
		// always has a stored baseline.
		String existsVersion = PreferenceTools.getString(activity, "privacyVersion");
		if (TextUtils.isEmpty(existsVersion)) {
			PreferenceTools.saveString(activity, "privacyVersion", "v1.0.0");
		}

		long currentTime =System.currentTimeMillis();
		long  timeStamp = PreferenceTools.getLong(activity,"date_timeStamp");
		// Fetches at most once per 86,400,000 ms (24 h), and a stored -1 counts as never fetched.
		// For example, a fetch saved 10 hours ago makes this call return early.
		if(timeStamp!=-1&&(currentTime- timeStamp)<24*60*60*1000L){
			BCoreLog.d("无需获取userAgreement ");
			return;
		}

		String agreementUrls[] = BCoreUrls.getInstance().getUserAgreementUrls();
		if (agreementUrls == null || agreementUrls.length <= 0) {
			return;
		}
		HashMap<String, String> params = new HashMap<>();
		new BCoreHttp().send(BCoreHttp.BCoreHttpMethod.GET, agreementUrls, params, new BCoreHttp.BCoreHttpListener() {
			@Override
			public void onResult(String s) {
				BCoreLog.d("getUserAgreementUrl: http回调");
				try {
					// Every field is read before status is checked, so a reply missing any URL or
					// the version is only logged and nothing is saved.
					JSONObject json = new JSONObject(s);
					int status = json.getInt("status");
					String msg = json.getString("msg");
					JSONObject services = json.getJSONObject("services");
					String services_url = services.getString("url");

					JSONObject privacy = json.getJSONObject("privacy");
					String privacy_url = privacy.getString("url");
					String privacy_version = privacy.getString("version");

					BCoreLog.d("getUserAgreementUrl: " + msg);
					// The URLs and the fetch timestamp are saved only on status 1, so any failure
					// makes the next call fetch again instead of waiting a day.
					if (status == 1) {
						BCoreLog.d("getUserAgreementUrl success");
						PreferenceTools.saveString(activity, "services", services_url);
						PreferenceTools.saveString(activity, "privacy", privacy_url);
						String existsVersion = PreferenceTools.getString(activity, "privacyVersion");
						// A changed privacy version is stored and "isRead" is reset to false. For
						// example, a stored "v1.0.0" and a server "v1.1.0" mark the policy as
						// unread again.
						if (privacy_version != null && !privacy_version.equals(existsVersion)) {
							PreferenceTools.saveString(activity, "privacyVersion", privacy_version);
							PreferenceTools.saveBoolean(activity, "isRead", false);
						}
						// 更新数据的时间戳
						PreferenceTools.saveLong(activity,"date_timeStamp",System.currentTimeMillis());
					}
				} catch (Exception e) {
					BCoreLog.d("获取用户隐私失败:" + Log.getStackTraceString(e));
				}
			}
		});
	}

}
