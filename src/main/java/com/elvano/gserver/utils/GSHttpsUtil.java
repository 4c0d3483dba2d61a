/*
 * Wraps the remote role and server APIs as asynchronous POST calls. Each one builds a
 * RequestParams body, logs it, sends it and forwards the outcome to one of three callback
 * interfaces. Server lookups go to one host through ServerHttpUtils with gzip accepted. Role list,
 * batch update, delete and login-time calls go to another host through plain HttpUtils, after
 * GSTools.completeRequest has added to the params. The singleton holds no state, so every call
 * builds fresh parameters and a fresh client.
 */
package com.elvano.gserver.utils;

import android.text.TextUtils;

import com.elvano.android.framework.HttpUtils;
import com.elvano.android.framework.exception.HttpException;
import com.elvano.android.framework.http.RequestParams;
import com.elvano.android.framework.http.callback.RequestCallBack;
import com.elvano.android.framework.http.client.HttpRequest;
import com.elvano.android.framework.util.LogUtils;
import com.elvano.gserver.entity.GSDBRole;
import com.elvano.gserver.entity.GSGameRole;
import com.elvano.gserver.entity.GSRespRoleResult;
import com.elvano.gserver.entity.GSRespServerAppointResult;
import com.elvano.gserver.entity.GSRespServerResult;

import java.util.List;

/**
 * 这里面封装了接口的调用
 * 
 */
public class GSHttpsUtil {

    /**
     * Holder class: the JVM initialises it on the first getInstance call, so the instance is
     * created lazily, once, without explicit locking.
     */
    private static class InstanceImpl {
	private static final GSHttpsUtil mInstance = new GSHttpsUtil();
    }

    public static GSHttpsUtil getInstance() {
	return InstanceImpl.mInstance;
    }

    private GSHttpsUtil() {
    }

    /**
     * 查询服务列表 serverIds,设备指定的服务信息
     */
    public void queryAppointServers(final String gameId, final String opId, final String serverIds, final HServerAppointBack back) {
	// Delegates with an empty opgameId and no columns. The empty opgameId is still sent, because
	// only null is skipped.
	queryAppointServers(gameId, opId, serverIds, "", null, back);
    }

    /**
     * 查询服务列表 serverIds,设备指定的服务信息
     */
    public void queryAppointServers(final String gameId, final String opId, final String serverIds, String opgameId, String columns,
	    final HServerAppointBack callback) {
	RequestParams params = new RequestParams();
	params.addBodyParameter("gameId", gameId);
	// appId is derived from gameId by appending a fixed suffix.
	params.addBodyParameter("appId", gameId + ".gamevendor.example");
	params.addBodyParameter("opId", opId);
	params.addBodyParameter("serverIds", serverIds);
	// Null omits opgameId, while an empty string sends the field with no value.
	if (opgameId != null) {
	    params.addBodyParameter("opgameId", opgameId);
	}
	if (!TextUtils.isEmpty(columns))
	    params.addBodyParameter("columns", columns);
	// Asks the server for a gzip-compressed response.
	params.addHeader("Accept-Encoding", "gzip");
	LogUtils.d("https://gssf.gamevendor.example/server/queryAppointServer" + params);

	// A new client for each call. Unlike queryServers, this call sets no retry count.
	ServerHttpUtils httpUtils = new ServerHttpUtils();
	httpUtils.send(HttpRequest.HttpMethod.POST, "https://gssf.gamevendor.example/server/queryAppointServer", params, new RequestCallBack<GSRespServerAppointResult>() {
	    @Override
	    public void onSuccess(GSRespServerAppointResult result) {
		LogUtils.e("queryAppointServers: 回调success");
		// The base class callback runs before the caller's, and callback must be non-null or this
		// throws.
		super.onSuccess(result);
		callback.onSuccess(result);
	    }

	    @Override
	    public void onFailure(HttpException e, String msg) {
		// The exception is also printed here. The HttpException reaches the caller as the
		// Exception type that HServerAppointBack declares.
		LogUtils.e("queryAppointServers: 回调failure" + msg);
		e.printStackTrace();
		super.onFailure(e, msg);
		callback.onFailure(e, msg);
	    }
	});
    }

    /**
     * 查询服务列表
     */
    public void queryServers(final String gameId, final String opId, String opgameId, final int pageSize, final int pageNo, final String columns,
	    final HServerBack callback) {

	RequestParams params = new RequestParams();
	params.addBodyParameter("gameId", gameId);
	params.addBodyParameter("appId", gameId + ".gamevendor.example");
	params.addBodyParameter("opId", opId);
	if (opgameId != null) {
	    params.addBodyParameter("opgameId", opgameId);
	}
	// Paging is sent only when both values are positive: pageSize 20 with pageNo 0 sends neither
	// field.
	if (pageSize > 0 && pageNo > 0) {
	    params.addBodyParameter("pageSize", pageSize + "");
	    params.addBodyParameter("pageNo", pageNo + "");
	}
	if (!TextUtils.isEmpty(columns))
	    params.addBodyParameter("columns", columns);

	params.addHeader("Accept-Encoding", "gzip");
	LogUtils.d("https://gssf.gamevendor.example/server/queryServerList" + params);

	ServerHttpUtils httpUtils = new ServerHttpUtils();
	// Sets the retry count to 2 for this client.
	httpUtils.configRequestRetryCount(2);
	httpUtils.send(HttpRequest.HttpMethod.POST, "https://gssf.gamevendor.example/server/queryServerList", params, new RequestCallBack<GSRespServerResult>() {
	    @Override
	    public void onSuccess(GSRespServerResult result) {
		LogUtils.e("list:回调success");
		super.onSuccess(result);
		callback.onSuccess(result);
	    }

	    @Override
	    public void onFailure(HttpException e, String msg) {
		LogUtils.e("list:回调failure");
		super.onFailure(e, msg);
		callback.onFailure(e, msg);
	    }
	});
    }

    /**
     * 查询角色列表
     */
    public void queryRolesForUid(final String gameId, final String uid, final String opId, final boolean isMix, final HRoleBack callback) {

	RequestParams params = new RequestParams();
	params.addBodyParameter("gameId", gameId);
	params.addBodyParameter("userId", uid);
	// opId goes out alone, unlike the server queries, which also send an appId built from gameId.
	params.addBodyParameter("opId", opId);
	// Booleans go out as the strings 1 and 0.
	params.addBodyParameter("isMix", isMix ? "1" : "0");

	// The params pass through GSTools.completeRequest before sending, as in every role call.
	GSTools.completeRequest(params);
	LogUtils.d("https://grmc.gamevendor.example/gameRole/queryGameRoleList" + params);

	// Plain HttpUtils, not ServerHttpUtils, and no gzip header; all role endpoints are sent this
	// way.
	HttpUtils httpUtils = new HttpUtils();
	httpUtils.send(HttpRequest.HttpMethod.POST, "https://grmc.gamevendor.example/gameRole/queryGameRoleList", params, new RequestCallBack<GSRespRoleResult>() {
	    @Override
	    public void onSuccess(GSRespRoleResult result) {
		LogUtils.e("list:回调success");
		super.onSuccess(result);
		callback.onSuccess(result);
	    }

	    @Override
	    public void onFailure(HttpException e, String msg) {
		LogUtils.e("list:回调failure");
		super.onFailure(e, msg);
		callback.onFailure(e, msg);
	    }
	});
    }

    /**
     * 最新数据批量更新
     */
    public void updateRoles(final String gameId, final String opId, final boolean isMix, final List<GSDBRole> needUploadCaches, final HRoleBack callback) {

	RequestParams params = new RequestParams();
	params.addBodyParameter("gameId", gameId);
	params.addBodyParameter("opId", opId);
	params.addBodyParameter("isMix", isMix ? "1" : "0");
	GSTools.completeRequest(params);
	// The roles are added as one data field built by GSTools.completeRoles, after completeRequest
	// has already run.
	params.addBodyParameter("data", GSTools.completeRoles(needUploadCaches));
	LogUtils.d("https://grmc.gamevendor.example/gameRole/batchUpdateGameRoles" + params);

	HttpUtils httpUtils = new HttpUtils();
	httpUtils.send(HttpRequest.HttpMethod.POST, "https://grmc.gamevendor.example/gameRole/batchUpdateGameRoles", params, new RequestCallBack<GSRespRoleResult>() {
	    @Override
	    public void onSuccess(GSRespRoleResult result) {
		LogUtils.e("list:回调success");
		super.onSuccess(result);
		callback.onSuccess(result);
	    }

	    @Override
	    public void onFailure(HttpException e, String msg) {
		LogUtils.e("list:回调failure");
		super.onFailure(e, msg);
		callback.onFailure(e, msg);
	    }
	});
    }

    /**
     * 角色删除
     */
    public void deleteRole(final GSGameRole role, final boolean isMix, final HRoleBack callback) {

	RequestParams params = new RequestParams();
	// Identifies the role by the same five ids that the local cache uses as its key, plus isMix.
	params.addBodyParameter("gameId", role.getGameId());
	params.addBodyParameter("userId", role.getUserId());
	params.addBodyParameter("opId", role.getOpId());
	params.addBodyParameter("serverId", role.getServerId());
	params.addBodyParameter("roleId", role.getRoleId());
	params.addBodyParameter("isMix", isMix ? "1" : "0");
	GSTools.completeRequest(params);
	LogUtils.d("https://grmc.gamevendor.example/gameRole/deleteGameRole" + params);

	HttpUtils httpUtils = new HttpUtils();
	httpUtils.send(HttpRequest.HttpMethod.POST, "https://grmc.gamevendor.example/gameRole/deleteGameRole", params, new RequestCallBack<GSRespRoleResult>() {
	    @Override
	    public void onSuccess(GSRespRoleResult result) {
		LogUtils.e("list:回调success");
		super.onSuccess(result);
		callback.onSuccess(result);
	    }

	    @Override
	    public void onFailure(HttpException e, String msg) {
		LogUtils.e("list:回调failure");
		super.onFailure(e, msg);
		callback.onFailure(e, msg);
	    }
	});
    }

    /**
     * 更新最后登录时间
     */
    public void updateLoginTime(final GSGameRole role, final boolean isMix, final long loginTime, final HRoleBack callback) {

	RequestParams params = new RequestParams();
	params.addBodyParameter("gameId", role.getGameId());
	params.addBodyParameter("userId", role.getUserId());
	params.addBodyParameter("opId", role.getOpId());
	params.addBodyParameter("serverId", role.getServerId());
	params.addBodyParameter("roleId", role.getRoleId());
	params.addBodyParameter("isMix", isMix ? "1" : "0");
	// The time is sent as its decimal string, so 42 goes out as "42".
	params.addBodyParameter("loginTime", loginTime + "");
	GSTools.completeRequest(params);
	LogUtils.d("https://grmc.gamevendor.example/gameRole/updateLoginTime" + params);

	HttpUtils httpUtils = new HttpUtils();
	httpUtils.send(HttpRequest.HttpMethod.POST, "https://grmc.gamevendor.example/gameRole/updateLoginTime", params, new RequestCallBack<GSRespRoleResult>() {
	    @Override
	    public void onSuccess(GSRespRoleResult result) {
		LogUtils.e("list:回调success");
		super.onSuccess(result);
		callback.onSuccess(result);
	    }

	    @Override
	    public void onFailure(HttpException e, String msg) {
		LogUtils.e("list:回调failure");
		super.onFailure(e, msg);
		callback.onFailure(e, msg);
	    }
	});
    }

    /**
     * Callback for the role endpoints; onFailure receives the library's HttpException typed as
     * Exception.
     */
    public interface HRoleBack {

	void onSuccess(final GSRespRoleResult result);

	void onFailure(final Exception e, final String msg);
    }

    /**
     * Callback for the paged server list.
     */
    public interface HServerBack {

	void onSuccess(final GSRespServerResult result);

	void onFailure(final Exception e, final String msg);
    }

    /**
     * Callback for lookups by a list of server ids.
     */
    public interface HServerAppointBack {

	void onSuccess(final GSRespServerAppointResult result);

	void onFailure(final Exception e, final String msg);
    }
}
