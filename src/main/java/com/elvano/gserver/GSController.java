/*
 * Each public call does its network work through GSHttpsUtil callbacks and keeps the local role
 * table (GSDBUtil) and the server cache (CacheUtils) in step with the replies. A reply counts only
 * when its status is 1; anything else is handled as a failure carrying the reply's message, or "no
 * answer" for a null reply. Role queries chain two requests, roles by user and then the named
 * servers, and answer from the table rather than from the reply. The time of each query's last
 * fetch is kept under its md5 key in the Constant.PRE_NAME preferences.
 */
package com.elvano.gserver;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.elvano.android.framework.util.LogUtils;
import com.elvano.gserver.entity.GSDBRole;
import com.elvano.gserver.entity.GSGameRole;
import com.elvano.gserver.entity.GSRespRoleResult;
import com.elvano.gserver.entity.GSRespServerAppointResult;
import com.elvano.gserver.entity.GSRespServerResult;
import com.elvano.gserver.utils.CacheUtils;
import com.elvano.gserver.utils.Constant;
import com.elvano.gserver.utils.GSDBUtil;
import com.elvano.gserver.utils.GSHttpsUtil;
import com.elvano.gserver.utils.GSTools;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Runs GServerSDK's calls. Server lists come from CacheUtils while fresh, else from the server (and
 * are cached). Roles come from the server into the local rows, the servers of the rows mark them
 * legal, and the legal rows are answered; within the update interval of the same query's last fetch
 * the local rows are answered at once. Role changes are stored locally and the rows not yet
 * uploaded are sent; a failed upload leaves them pending.
 */
public class GSController {
    private static final GSController mInstance = new GSController();
    /**
     * Seconds; 0 until setUpdateInterval is called, and at 0 the local shortcut in queryRoles is
     * effectively off.
     */
    private int mUpdateInterval;

    public static GSController getInstance() {
        return mInstance;
    }

    public void setUpdateInterval(int second) {
        mUpdateInterval = second;
    }

    public void queryGameServers(final Context ctx, final String gameId, final String opId, final String opGameId, final int pageNo,
                                 final int pageSize, final GServerCallBack back, final String columns) {
        // When CacheUtils returns true here it has answered back itself, so no request is made.
        if (CacheUtils.isCallBackData(ctx, gameId, opId, opGameId, pageSize, pageNo, columns, back, false)) {
            return;
        }
        GSHttpsUtil.getInstance().queryServers(gameId, opId, opGameId, pageSize, pageNo, columns, new GSHttpsUtil.HServerBack() {
            @Override
            public void onSuccess(GSRespServerResult result) {
                // A status other than 1 or missing data goes through onFailure, so the cache
                // fallback below applies to it too.
                if (result == null || result.getStatus() != 1 || result.getData() == null) {
                    onFailure(null, result == null ? "no answer" : result.getMsg());
                    return;
                }
                // Saved under the same arguments the lookups use, so a repeat of this exact query
                // can be served from it.
                CacheUtils.saveGSRespServerResult(ctx, gameId, opId, opGameId, pageSize, pageNo, columns, result);
                back.onSuccess(result.getData().getTotalCount(), result.getData().getList());
            }

            @Override
            public void onFailure(Exception e, String msg) {
                // On failure the cache is tried again with the flag true; only when it does not
                // answer does back get -1 and the message.
                if (!CacheUtils.isCallBackData(ctx, gameId, opId, opGameId, pageSize, pageNo, columns, back, true)) {
                    back.onFailure(-1, msg);
                }
            }
        });
    }

    public void queryGameRoles(Context ctx, String gameId, String opId, String userId, String opGameId, boolean isMix, String md5,
                               String backJson, GSRolesCallBack back) {
        queryRoles(ctx, gameId, opId, userId, opGameId, isMix, md5, backJson, back, false);
    }

    /** As queryGameRoles, answering only the role logged in last. */
    public void queryLastLogin(Context ctx, String gameId, String opId, String userId, String opGameId, boolean isMix, String md5,
                               String backJson, GSRolesCallBack back) {
        queryRoles(ctx, gameId, opId, userId, opGameId, isMix, md5, backJson, back, true);
    }

    private void queryRoles(Context ctx, final String gameId, final String opId, final String userId, final String opGameId,
                            final boolean isMix, final String md5, final String backJson, final GSRolesCallBack back, final boolean last) {
        final GSDBUtil db = GSDBUtil.getInstance(ctx);
        final SharedPreferences fetched = ctx.getSharedPreferences(Constant.PRE_NAME, Context.MODE_PRIVATE);
        // md5 names this exact query; e.g. with interval 60 and a fetch 30 s ago, 30000 < 60000
        // ms, so the legal local rows answer at once; a null md5 or an unseen key (stored 0)
        // fetches.
        if (md5 != null && System.currentTimeMillis() - fetched.getLong(md5, 0) < mUpdateInterval * 1000L) {
            answer(db.queryLegalData(gameId, opId, userId, isMix), last, back);
            return;
        }
        GSHttpsUtil.getInstance().queryRolesForUid(gameId, userId, opId, isMix, new GSHttpsUtil.HRoleBack() {
            @Override
            public void onSuccess(GSRespRoleResult result) {
                if (result == null || result.getStatus() != 1) {
                    onFailure(null, result == null ? "no answer" : result.getMsg());
                    return;
                }
                // Saved before clearRoles sees the same list, and the fetch stamp is only set
                // after both, so a failed request leaves the old stamp and the next call fetches
                // again.
                db.saveOrUpdate(result.getData());
                db.clearRoles(gameId, opId, userId, isMix, result.getData());
                if (md5 != null) {
                    fetched.edit().putLong(md5, System.currentTimeMillis()).apply();
                }
                // Server ids of all local rows for this user, not only the fetched ones,
                // deduplicated in row order; e.g. rows on s1, s2, s1 give "s1,s2" for the server
                // query.
                Set<String> serverIds = new LinkedHashSet<String>();
                List<GSDBRole> roles = db.queryAllData(gameId, opId, userId, isMix);
                for (int i = 0; roles != null && i < roles.size(); i++) {
                    serverIds.add(roles.get(i).getServerId());
                }
                // The set is empty only when there are no rows (a row with a null id still adds
                // null), so this answers an empty list without asking for servers.
                if (serverIds.isEmpty()) {
                    answer(roles, last, back);
                    return;
                }
                GSHttpsUtil.getInstance().queryAppointServers(gameId, opId, TextUtils.join(",", serverIds), opGameId, backJson,
                        new GSHttpsUtil.HServerAppointBack() {
                            @Override
                            public void onSuccess(GSRespServerAppointResult result) {
                                if (result == null || result.getStatus() != 1 || result.getData() == null) {
                                    onFailure(null, result == null ? "no answer" : result.getMsg());
                                    return;
                                }
                                // Each server id in the reply is passed to updateLegal for this
                                // user; the answer is then read back from the legal rows, not
                                // taken from the reply.
                                for (String server : result.getData()) {
                                    db.updateLegal(gameId, opId, userId, server);
                                }
                                answer(db.queryLegalData(gameId, opId, userId, isMix), last, back);
                            }

                            @Override
                            public void onFailure(Exception e, String msg) {
                                // This reports an error although the roles were already saved; the
                                // stamp is set too, so a call within the interval answers from the
                                // table.
                                back.onFailure(-1, msg);
                            }
                        });
            }

            @Override
            public void onFailure(Exception e, String msg) {
                back.onFailure(-1, msg);
            }
        });
    }

    /** The rows as JSON text, each with its server's "serverInfo"; only the first when last is set. */
    private static void answer(List<GSDBRole> roles, boolean last, GSRolesCallBack back) {
        List<String> list = new ArrayList<String>();
        try {
            // The loop stops after index 0 when last is set, so queryLastLogin gets at most one
            // role, the first in the table's order.
            for (int i = 0; roles != null && i < roles.size() && !(last && i > 0); i++) {
                String info = roles.get(i).getServerInfo();
                // serverInfo is stored as text and parsed back into an object; with no info
                // org.json drops the key, and text that is not JSON fails the whole answer below.
                list.add(GSTools.roleJson(roles.get(i)).put("serverInfo", info == null ? null : new JSONObject(info)).toString());
            }
        } catch (JSONException e) {
            // No partial list is sent: one bad row turns the call into onFailure with code -1.
            back.onFailure(-1, e.toString());
            return;
        }
        back.onSuccess(list);
    }

    public void createRole(Context ctx, GSGameRole role, long createTime, boolean isMix) {
        GSDBRole dbRole = new GSDBRole(role, createTime);
        // createTime serves as both the modify and the creation time of the row; its login time
        // stays 0 until enterGame.
        dbRole.setCreateTime(createTime);
        dbRole.setCreated(true);
        GSDBUtil.getInstance(ctx).saveOrUpdate(dbRole, true);
        // Upload sends every pending row of this game and operator, not only this one.
        upload(ctx, role.getGameId(), role.getOpId(), isMix);
    }

    public void updateRole(Context ctx, GSGameRole role, boolean isMix) {
        // Modify time in seconds since the epoch, the same unit enterGame uses.
        GSDBRole dbRole = new GSDBRole(role, System.currentTimeMillis() / 1000);
        GSDBUtil.getInstance(ctx).saveOrUpdate(dbRole, true);
        // The false flag is the opposite of what upload sets after success, so this row stays
        // pending until the server takes it.
        GSDBUtil.getInstance(ctx).saveUpdated(dbRole, false);
        upload(ctx, role.getGameId(), role.getOpId(), isMix);
    }

    /** Sends the game's rows not yet uploaded; marks them uploaded when the server took them. */
    private void upload(Context ctx, String gameId, String opId, boolean isMix) {
        final GSDBUtil db = GSDBUtil.getInstance(ctx);
        final List<GSDBRole> pending = db.queryUpdateData(gameId, opId);
        if (pending == null || pending.isEmpty()) {
            return;
        }
        GSHttpsUtil.getInstance().updateRoles(gameId, opId, isMix, pending, new GSHttpsUtil.HRoleBack() {
            @Override
            public void onSuccess(GSRespRoleResult result) {
                if (result != null && result.getStatus() == 1) {
                    // Marks exactly the list that was sent; rows saved while the request ran are
                    // not in it and stay pending.
                    db.saveUpdated(pending, true);
                } else {
                    onFailure(null, result == null ? "no answer" : result.getMsg());
                }
            }

            @Override
            public void onFailure(Exception e, String msg) {
                // Only logged; the rows stay pending and go out with the next createRole or
                // updateRole of the same game and operator.
                LogUtils.e("updateRoles failed, left pending: " + msg);
            }
        });
    }

    public void deleteRole(final Context ctx, final GSGameRole role, boolean isMix, final GSDeleteCallBack back) {
        GSHttpsUtil.getInstance().deleteRole(role, isMix, new GSHttpsUtil.HRoleBack() {
            @Override
            public void onSuccess(GSRespRoleResult result) {
                // The local row is removed only when the server accepted; on any other status the
                // row stays and back gets that status as its code, or -1 with "no answer" for a
                // null reply.
                boolean ok = result != null && result.getStatus() == 1;
                if (ok) {
                    // A row built from the role's ids and values with modify time 0.
                    GSDBUtil.getInstance(ctx).deleteRole(new GSDBRole(role, 0));
                }
                back.onComplete(ok, result == null ? -1 : result.getStatus(), result == null ? "no answer" : result.getMsg());
            }

            @Override
            public void onFailure(Exception e, String msg) {
                back.onComplete(false, -1, msg);
            }
        });
    }

    /** Saves the login time (seconds) in the role's row and sends it. */
    public void enterGame(Context ctx, GSGameRole role, boolean isMix) {
        long now = System.currentTimeMillis() / 1000;
        // Saved locally before the request and kept whatever the server answers; the same seconds
        // value is sent.
        GSDBUtil.getInstance(ctx).saveLoginTime(role.getGameId(), role.getOpId(), role.getUserId(), role.getServerId(), role.getRoleId(), now);
        GSHttpsUtil.getInstance().updateLoginTime(role, isMix, now, new GSHttpsUtil.HRoleBack() {
            @Override
            public void onSuccess(GSRespRoleResult result) {
                LogUtils.d("updateLoginTime: " + (result == null ? null : result.getMsg()));
            }

            @Override
            public void onFailure(Exception e, String msg) {
                // A failure is only logged, as this call has no callback.
                LogUtils.e("updateLoginTime failed: " + msg);
            }
        });
    }
}
