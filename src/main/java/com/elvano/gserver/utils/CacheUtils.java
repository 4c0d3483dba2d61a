/*
 * Second-level cache for server-list responses, stored through GSDBUtil. saveGSRespServerResult
 * serialises a response to JSON, Base64-encodes it and stores it with the current time. It is
 * tagged with an MD5 of the query parameters (gameId, opId, opGameId, pageSize, pageNo, backJson).
 * isCallBackData rebuilds that same tag, loads the row, and, if it is fresh or forced, decodes it
 * and delivers it to the callback. Both methods must build the tag JSON with identical keys and
 * values, or a save and a later lookup will never match.
 */
package com.elvano.gserver.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.elvano.android.framework.JsonUtils;
import com.elvano.android.framework.crypt.Md5;
import com.elvano.android.framework.util.LogUtils;
import com.elvano.gserver.GServerCallBack;
import com.elvano.gserver.entity.GSDBServerResult;
import com.elvano.gserver.entity.GSRespServerResult;

import java.util.List;

import org.json.JSONObject;

/**
 * 缓存帮助类
 */
public class CacheUtils {

	/**
	 * 保存数据到数据库
	 */
	public static void saveGSRespServerResult(Context ctx, String gameId,
			String opId, String opGameId, int pageSize, int pageNo,
			String backJson, GSRespServerResult rsr) {
		// The response is first turned into JSON text; Base64 is then applied so the stored value
		// is plain ASCII.
		String json = JsonUtils.toJSONString(rsr);
		String base64Json = Base64.encodeToString(json.getBytes(), Base64.DEFAULT);
		if (TextUtils.isEmpty(base64Json)) {
			LogUtils.w("saveGSRespServerResult,保存数据的时候转化出错，获取的为空");
			return;
		}

		// The tag uses the same fields as isCallBackData; if either side changes one key, cached
		// rows can no longer be found.
		String md5 = "";

		try {
			JSONObject md5Json = new JSONObject();
			md5Json.put(Constant.GAME_ID, gameId);
			md5Json.put(Constant.OP_ID, opId);
			md5Json.put("opGameId", opGameId);
			md5Json.put(Constant.PAGE_SIZE, pageSize);
			md5Json.put(Constant.PAGE_NO, pageNo);
			md5Json.put("backJson", backJson);

			md5 = Md5.getMD5(md5Json.toString());

			if (TextUtils.isEmpty(md5)) {
				LogUtils.w("saveGSRespServerResult,获取md5的为空");
				return;
			}
		} catch (Exception e) {
			LogUtils.w("saveGSRespServerResult,获取MD5值出错\n"
					+ Log.getStackTraceString(e));
			return;
		}

		// setTag keys the row; saveOrUpdateServerResult is given it together with the timestamp
		// used later for the 10-second freshness test.
		GSDBServerResult dbResult = new GSDBServerResult();
		dbResult.setResult(base64Json);
		dbResult.setResultTime(System.currentTimeMillis());
		dbResult.setTag(md5);
		GSDBUtil.getInstance(ctx).saveOrUpdateServerResult(dbResult, ctx);
	}

	/**
	 * 从缓存数据获取当前查询条件是否有效
	 * 
	 * @return true 获取最后一次成功的数据做为返回 false 没有获取到二级缓存
	 */
	public static boolean isCallBackData(Context ctx, String gameId,
			String opId, String opGameId, int pageSize, int pageNo,
			String backJson, GServerCallBack result, boolean forceCallBack) {
		// Any failure to build the key returns false, so the caller treats the cache as missing.
		String md5 = "";
		try {
			JSONObject md5Json = new JSONObject();
			md5Json.put(Constant.GAME_ID, gameId);
			md5Json.put(Constant.OP_ID, opId);
			md5Json.put("opGameId", opGameId);
			md5Json.put(Constant.PAGE_SIZE, pageSize);
			md5Json.put(Constant.PAGE_NO, pageNo);
			md5Json.put("backJson", backJson);

			md5 = Md5.getMD5(md5Json.toString());

			if (TextUtils.isEmpty(md5)) {
				LogUtils.w("isCallBackData,获取md5的为空");
				return false;
			}
		} catch (Exception e) {
			LogUtils.w("isCallBackData,获取MD5值出错\n" + Log.getStackTraceString(e));
			return false;
		}

		// A null row means nothing was saved under this exact parameter set.
		GSDBServerResult dbResult = GSDBUtil.getInstance(ctx).queryServerResult(md5);

		if (null == dbResult) {
			LogUtils.w("isCallBackData,查询数据库获取的对象为空");
			return false;
		}

		// Rows 10 s old or older count only when forceCallBack is true. A row saved at time t and
		// read at t+9999 ms is used; at t+10000 ms it is rejected unless forced.
		long currentTime = System.currentTimeMillis();
		if (currentTime - dbResult.getResultTime() >= 10 * 1000
				&& !forceCallBack) {
			LogUtils.w("isCallBackData,查询数据库获取的对象缓存对象大于10s");
			return false;
		}

		// Undoes the save path in reverse order: Base64 decode, then the JSON is parsed back into
		// the response type.
		GSRespServerResult callbackCache = string2GSRespServerResult(new String(
				Base64.decode(dbResult.getResult(), Base64.DEFAULT)));

		if (callbackCache == null) {
			LogUtils.w("isCallBackData,数据库对象转化为请求返回对象异常，返回为空");
			return false;
		}
		// On a hit the callback fires here, before this method returns true, so callers must not
		// also report the network result for the same request.
		List<String> data = callbackCache.getData().getList();
		int total = callbackCache.getData().getTotalCount();
		result.onSuccess(total, data);
		return true;
	}

	/**
	 * 字符串转GSRespServerResult
	 */
	public static GSRespServerResult string2GSRespServerResult(String str) {

		// Parse errors and a null parse result both give null, which isCallBackData treats as a
		// cache miss.
		GSRespServerResult resp = null;
		try {
			resp = JsonUtils.parseObject(str, GSRespServerResult.class);
		} catch (Exception e) {
			LogUtils.w("string2GSRespServerResult,转换出错\n"
					+ Log.getStackTraceString(e));
			return null;
		}
		if (null != resp) {
			return resp;
		}

		return null;
	}
}
