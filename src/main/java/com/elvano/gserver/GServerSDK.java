/*
 * Public entry point for a role and server service: it checks its arguments, then hands each
 * request to the GSController singleton. The credentials stored by init are stored in GSConfig,
 * and most calls need GSConfig.checkConfig() to pass first. Calls that take a callback report bad
 * input through it, using -615 for uninitialized and -604 for a bad argument. createRole,
 * updateRole and enterGame take no callback, so on bad input they only log and return. Role
 * queries also build an MD5 over their query parameters and pass it along with the request.
 */
package com.elvano.gserver;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.elvano.android.framework.crypt.Md5;
import com.elvano.android.framework.util.LogUtils;
import com.elvano.gserver.entity.GSGameRole;
import com.elvano.gserver.utils.Constant;

import org.json.JSONArray;
import org.json.JSONObject;

public class GServerSDK {

	/**
	 * Lazily created shared instance, guarded by the synchronized getInstance.
	 */
	private static GServerSDK mInstance;

	/**
	 * Always true; every public call passes it to GSController, and the role queries add it to the
	 * hashed parameters.
	 */
	private final boolean isMix = true;

	private GServerSDK() {
	}

	public static synchronized GServerSDK getInstance() {
		if (mInstance == null) {
			mInstance = new GServerSDK();
		}
		return mInstance;
	}

	/**
	 * 初始化SDK
	 * 
	 * @param appId
	 *            分配的AppId
	 * @param appKey
	 *            分配的AppKey
	 * @return true 初始化成功
	 */
	public boolean init(String appId, String appKey) {
		// Both values are checked before either is stored, so a failed call leaves GSConfig
		// unchanged; a null or empty string returns false.
		if (TextUtils.isEmpty(appId)) {
			return false;
		}
		if (TextUtils.isEmpty(appKey)) {
			return false;
		}
		GSConfig.getInstance().setAppId(appId);
		GSConfig.getInstance().setAppKey(appKey);
		return true;
	}

	/**
	 * 设置上下线查询时间
	 */
	public void setUpdateInterval(int second) {
		GSController.getInstance().setUpdateInterval(second);
	}

	/**
	 * 查询角色
	 */
	public void queryGameRoles(Context ctx, String gameId, String opId,
			String opGameId, String userId, GSRolesCallBack back) {

		// An empty array has length 0, so the overload below sends a null backJson, the same as
		// passing null columns.
		JSONArray dataColumns = new JSONArray();

		queryGameRoles(ctx, gameId, opId, opGameId, userId, dataColumns, back);
	}

	/**
	 * 查询角色
	 */
	public void queryGameRoles(Context ctx, String gameId, String opId,
			String opGameId, String userId, JSONArray dataColumns,
			GSRolesCallBack back) {
		// With no callback there is nothing to report to, so this case only logs; every later
		// failure is reported through back.onFailure.
		if (back == null) {
			LogUtils.e("callback is null");
			return;
		}
		if (!GSConfig.getInstance().checkConfig()) {
			LogUtils.e("uninitialized");
			back.onFailure(-615, "uninitialized");
			return;
		}
		if (ctx == null) {
			LogUtils.e("context is null");
			back.onFailure(-604, "context is null");
			return;
		}

		if (TextUtils.isEmpty(gameId)) {
			LogUtils.e("gameId is empty");
			back.onFailure(-604, "gameId is empty");
			return;
		}

		if (TextUtils.isEmpty(opId)) {
			LogUtils.e("opId is empty");
			back.onFailure(-604, "opId is empty");
			return;
		}

		if (TextUtils.isEmpty(userId)) {
			LogUtils.e("userId is empty");
			back.onFailure(-604, "userId is empty");
			return;
		}

		// A null opGameId is only logged and the request still goes ahead; an empty string is not
		// treated as missing here.
		if (null == opGameId) {
			LogUtils.e("opGameId is empty");
		}

		// Stays null unless columns were given, so "no columns" reaches the controller as null and
		// never as "[]".
		String backJson = null;
		if (dataColumns != null && dataColumns.length() > 0) {
			backJson = dataColumns.toString();
			LogUtils.d("backJson:" + backJson);
		}

		String md5 = null;
		try {
			// JSONObject.put with a null value removes the key, so a null opGameId or backJson
			// leaves its field out of the hashed JSON; the same inputs always give the same md5.
			JSONObject obj = new JSONObject();
			obj.put(Constant.GAME_ID, gameId);
			obj.put(Constant.OP_ID, opId);
			obj.put("opGameId", opGameId);
			obj.put(Constant.USER_ID, userId);
			obj.put(Constant.IS_MIX, isMix);
			obj.put("backColumns", backJson);
			md5 = Md5.getMD5(obj.toString());
			LogUtils.d("md5:" + md5);
		} catch (Exception e) {
			LogUtils.e("queryGameRoles,md5 is empty");
		}
		// If building the hash threw, md5 is still null here and the request is sent anyway.
		GSController.getInstance().queryGameRoles(ctx, gameId, opId, userId,
				opGameId, isMix, md5, backJson, back);
	}

	/**
	 * 创建角色
	 */
	public void createRole(Context ctx, long createTime, GSGameRole gsGameRole) {
		// The public overload always supplies the class-wide isMix flag.
		createRole(ctx, createTime, isMix, gsGameRole);
	}

	/**
	 * checkParams has no callback, so invalid input is dropped after logging.
	 */
	private void createRole(Context ctx, long createTime, boolean isMix,
			GSGameRole gsGameRole) {

		if (!checkParams(ctx, gsGameRole)) {
			return;
		}

		// Zero or a negative value means "now", in epoch seconds.
		if (createTime <= 0) {
			createTime = System.currentTimeMillis() / 1000;
		}

		// Only values with exactly 13 digits are treated as milliseconds: 1000000000000 becomes
		// 1000000000. Values of any other length are passed on unchanged.
		String createTimeStrig = "" + createTime;
		Log.e("result", "createTime=" + createTimeStrig.length());
		// 毫秒时间戳转为秒
		if (createTimeStrig.length() == 13) {
			createTime = createTime / 1000;
		}
		GSController.getInstance().createRole(ctx, gsGameRole, createTime,
				isMix);
	}

	/**
	 * 修改角色
	 */
	public void updateRole(Context ctx, GSGameRole gsGameRole) {
		updateRole(ctx, gsGameRole, isMix);
	}

	/**
	 * Same checks as createRole, then the controller is called with the role as given.
	 */
	private void updateRole(Context ctx, GSGameRole gsGameRole, boolean isMix) {

		if (!checkParams(ctx, gsGameRole)) {
			return;
		}

		if (TextUtils.isEmpty(gsGameRole.getRoleId())) {
			LogUtils.e("roleId is empty");
			return;
		}

		GSController.getInstance().updateRole(ctx, gsGameRole, isMix);

	}

	/**
	 * 删除角色
	 */
	public void deleteRole(Context ctx, GSGameRole gsGameRole,
			GSDeleteCallBack back) {
		deleteRole(ctx, gsGameRole, isMix, back);
	}

	/**
	 * Uses the same field checks as checkParams, but reports each failure through
	 * back.onComplete(false, code, message) instead of dropping it silently.
	 */
	private void deleteRole(Context ctx, GSGameRole gsGameRole, boolean isMix,
			GSDeleteCallBack back) {
		if (back == null) {
			LogUtils.e("callback is null");
			return;
		}
		if (!GSConfig.getInstance().checkConfig()) {
			LogUtils.e("uninitialized");
			back.onComplete(false, -615, "uninitialized");
			return;
		}
		if (ctx == null) {
			LogUtils.e("context is null");
			back.onComplete(false, -604, "context is null");
			return;
		}
		if (TextUtils.isEmpty(gsGameRole.getGameId())) {
			LogUtils.e("gameId is empty");
			back.onComplete(false, -604, "gameId is empty");
			return;
		}
		if (TextUtils.isEmpty(gsGameRole.getOpId())) {
			LogUtils.e("opId is empty");
			back.onComplete(false, -604, "opId is empty");
			return;
		}
		if (TextUtils.isEmpty(gsGameRole.getUserId())) {
			LogUtils.e("userId is empty");
			back.onComplete(false, -604, "userId is empty");
			return;
		}
		if (TextUtils.isEmpty(gsGameRole.getServerId())) {
			LogUtils.e("serverId is empty");
			back.onComplete(false, -604, "serverId is empty");
			return;
		}
		if (TextUtils.isEmpty(gsGameRole.getRoleId())) {
			LogUtils.e("roleId is empty");
			back.onComplete(false, -604, "roleId is empty");
			return;
		}
		GSController.getInstance().deleteRole(ctx, gsGameRole, isMix, back);
	}

	/**
	 * 上报用户进入
	 */
	public void enterGame(Context ctx, GSGameRole gsGameRole) {
		enterGame(ctx, gsGameRole, isMix);
	};

	/**
	 * Only validates; the controller handles the actual report of the role entering the game.
	 */
	private void enterGame(Context ctx, GSGameRole gsGameRole, boolean isMix) {
		if (!checkParams(ctx, gsGameRole)) {
			return;
		}
		GSController.getInstance().enterGame(ctx, gsGameRole, isMix);
	}

	/**
	 * 获取游戏全部服列表
	 */
	public void queryGameServers(Context context, String gameId, String opId,
			String opGameId, GServerCallBack resultMapCallBack) {
		// Both shorter overloads pass 0 for pageNo and pageSize; this layer gives 0 no special
		// meaning and passes it straight to the controller.
		queryGameServers(context, gameId, opId, opGameId, 0, 0,
				resultMapCallBack, null);
	}

	/**
	 * 获取游戏全部服列表
	 */
	public void queryGameServers(Context ctx, String gameId, String opId,
			String opGameId, GServerCallBack back, JSONArray columnArray) {
		queryGameServers(ctx, gameId, opId, opGameId, 0, 0, back, columnArray);
	}

	/**
	 * 获取游戏全部服列表
	 */
	public void queryGameServers(Context ctx, String gameId, String opId,
			String opGameId, int pageNo, int pageSize, GServerCallBack back,
			JSONArray dataColumns) {
		// This path skips the GSConfig check and the opGameId check; it only requires a callback,
		// a context, gameId and opId.
		if (back == null) {
			LogUtils.e("callback is null, unable callback");
			return;
		}
		if (ctx == null) {
			back.onFailure(-604, "context is null");
			return;
		}
		if (TextUtils.isEmpty(gameId)) {
			back.onFailure(-604, "gameId is empty");
			return;
		}
		if (TextUtils.isEmpty(opId)) {
			back.onFailure(-604, "opId is empty");
			return;
		}
		// As with the role queries, an empty or null column array becomes a null columns string.
		String columns = null;
		if (dataColumns != null && dataColumns.length() > 0) {
			columns = dataColumns.toString();
		}
		GSController.getInstance().queryGameServers(ctx, gameId, opId, opGameId,
				pageNo, pageSize, back, columns);
	}

	/**
	 * 查询上次登录角色
	 */
	public void queryLastLogin(Context ctx, String gameId, String opId,
			String opGameId, String userId, JSONArray dataColumns,
			GSRolesCallBack back) {
		// Follows the same checks and error codes as queryGameRoles, but is sent to
		// GSController.queryLastLogin.
		if (back == null) {
			LogUtils.e("queryLastLogin：callback is null");
			return;
		}
		if (!GSConfig.getInstance().checkConfig()) {
			LogUtils.e("uninitialized");
			back.onFailure(-615, "uninitialized");
			return;
		}
		if (ctx == null) {
			LogUtils.e("context is null");
			back.onFailure(-604, "context is null");
			return;
		}

		if (TextUtils.isEmpty(gameId)) {
			LogUtils.e("gameId is empty");
			back.onFailure(-604, "gameId is empty");
			return;
		}

		if (TextUtils.isEmpty(opId)) {
			LogUtils.e("opId is empty");
			back.onFailure(-604, "opId is empty");
			return;
		}

		if (TextUtils.isEmpty(userId)) {
			LogUtils.e("userId is empty");
			back.onFailure(-604, "userId is empty");
			return;
		}

		// As in queryGameRoles, a missing opGameId is only logged.
		if (null == opGameId) {
			LogUtils.e("opGameId is empty");
		}

		String backJson = null;
		if (dataColumns != null && dataColumns.length() > 0) {
			backJson = dataColumns.toString();
		}

		// Built with the same keys and values as in queryGameRoles, so the same inputs give the
		// same md5 for both queries.
		String md5 = null;
		try {
			JSONObject obj = new JSONObject();
			obj.put(Constant.GAME_ID, gameId);
			obj.put(Constant.OP_ID, opId);
			obj.put("opGameId", opGameId);
			obj.put(Constant.USER_ID, userId);
			obj.put(Constant.IS_MIX, isMix);
			obj.put("backColumns", backJson);
			md5 = Md5.getMD5(obj.toString());
		} catch (Exception e) {
			LogUtils.e("queryGameRoles,md5 is empty");
		}
		GSController.getInstance().queryLastLogin(ctx, gameId, opId, userId,
				opGameId, isMix, md5, backJson, back);
	}

	/**
	 * 检查参数
	 */
	private boolean checkParams(Context ctx, GSGameRole gsGameRole) {

		// Checks run in a fixed order, and the first failure decides which message is logged; all
		// five role fields must be non-empty.
		if (!GSConfig.getInstance().checkConfig()) {
			LogUtils.e("uninitialized");
			return false;
		}
		if (ctx == null) {
			LogUtils.e("context is null");
			return false;
		}
		if (TextUtils.isEmpty(gsGameRole.getGameId())) {
			LogUtils.e("gameId is empty");
			return false;
		}
		if (TextUtils.isEmpty(gsGameRole.getOpId())) {
			LogUtils.e("opId is empty");
			return false;
		}
		if (TextUtils.isEmpty(gsGameRole.getUserId())) {
			LogUtils.e("userId is empty");
			return false;
		}
		if (TextUtils.isEmpty(gsGameRole.getServerId())) {
			LogUtils.e("serverId is empty");
			return false;
		}
		if (TextUtils.isEmpty(gsGameRole.getRoleId())) {
			LogUtils.e("roleId is empty");
			return false;
		}
		return true;
	}

	/**
	 * 获取版本号
	 */
	public String getVersion() {
		// Hard-coded SDK version string, not read from configuration.
		return "2.3.1";
	}

}
