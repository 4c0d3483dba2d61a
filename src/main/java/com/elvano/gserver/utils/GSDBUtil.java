/*
 * Keeps a local SQLite cache of game roles and of stored server-query results, through one DbUtils
 * handle held by a lazily built singleton. Roles are matched by the five-part key of game, user,
 * server, role and op ids, and most writes first look up the row with that key and then insert,
 * merge or delete. clearRoles reconciles the cache against a role list from the server by deleting
 * local rows that are absent and not flagged as created, and saveUpdated clears that flag.
 * Database errors are printed and swallowed, so callers see null or no change rather than an
 * exception.
 */
package com.elvano.gserver.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.elvano.android.framework.DbUtils;
import com.elvano.android.framework.db.sqlite.Selector;
import com.elvano.android.framework.db.sqlite.WhereBuilder;
import com.elvano.android.framework.exception.DbException;
import com.elvano.gserver.entity.GSDBRole;
import com.elvano.gserver.entity.GSDBServerResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 本地角色缓存及服务查询结果的数据库操作
 */
public class GSDBUtil {

	/**
	 * Shared database handle, created once in getInstance from the application context and reused
	 * by every query in this class.
	 */
	private DbUtils mDbUtils;
	private static GSDBUtil instance;

	private GSDBUtil() {
	}

	/**
	 * Synchronized so that concurrent first calls build one instance and one DbUtils. The
	 * application context is used rather than the caller's, and once the handle exists any later
	 * context argument is ignored.
	 */
	public static synchronized GSDBUtil getInstance(Context context) {
		if (instance == null) {
			instance = new GSDBUtil();
		}
		if (instance.mDbUtils == null)
			instance.mDbUtils = DbUtils.create(context.getApplicationContext(), Constant.DB_NAME);
		return instance;
	}

	/**
	 * 更新或插入角色
	 * 
	 * @param roles
	 */
	public void saveOrUpdate(List<GSDBRole> roles) {
		// A null or empty list does nothing. Each role goes through the single-role merge with
		// legal false.
		if (roles != null && roles.size() > 0) {
			for (int i = 0; i < roles.size(); i++) {
				saveOrUpdate(roles.get(i), false);
			}
		}
	}

	/**
	 * 更新或插入角色
	 */
	public void saveOrUpdate(GSDBRole role, boolean legal) {
		// Every one of the five key ids must be non-empty; a role missing any of them is dropped
		// without touching the database.
		if (TextUtils.isEmpty(role.getGameId()))
			return;
		if (TextUtils.isEmpty(role.getUserId()))
			return;
		if (TextUtils.isEmpty(role.getServerId()))
			return;
		if (TextUtils.isEmpty(role.getRoleId()))
			return;
		if (TextUtils.isEmpty(role.getOpId()))
			return;
		// The five ids together pick one row, and findFirst returns the first match or null.
		WhereBuilder b = WhereBuilder.b();
		b.and("g_id", "=", role.getGameId());
		b.and("u_id", "=", role.getUserId());
		b.and("s_id", "=", role.getServerId());
		b.and("r_id", "=", role.getRoleId());
		b.and("o_id", "=", role.getOpId());
		GSDBRole dbrole = null;
		// A failed lookup leaves dbrole null, so the role is then written as a new row.
		try {
			dbrole = mDbUtils.findFirst(Selector.from(GSDBRole.class).where(b));
		} catch (DbException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (dbrole == null) {
			try {
				// A new row takes the legal flag passed in.
				role.setLegal(legal);
				mDbUtils.saveOrUpdate(role);
			} catch (DbException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return;
		}
		{
			// Legal only moves from false to the value passed in. A row already legal stays legal
			// whatever the legal argument is.
			if (!dbrole.isLegal()) {
				dbrole.setLegal(legal);
			}
			// 等级,vip,名字
			if (role.getRoleLevel() > dbrole.getRoleLevel()) {
				dbrole.setRoleLevel(role.getRoleLevel());
			}
			if (role.getRoleVip() > dbrole.getRoleVip()) {
				dbrole.setRoleVip(role.getRoleVip());
			}
			if (!TextUtils.isEmpty(role.getRoleName()) && role.getRoleLevel() >= dbrole.getRoleLevel()
					&& role.getRoleVip() >= dbrole.getRoleVip()) {
				dbrole.setRoleName(role.getRoleName());
			}
			if (role.getRoleLevel() > dbrole.getRoleLevel()) {
				dbrole.setRoleLevel(role.getRoleLevel());
			}
			if (role.getRoleVip() > dbrole.getRoleVip()) {
				dbrole.setRoleVip(role.getRoleVip());
			}
			if (!TextUtils.isEmpty(role.getRoleName())
					&& (role.getRoleLevel() > dbrole.getRoleLevel() || role.getRoleVip() > dbrole.getRoleVip())) {
				dbrole.setRoleName(role.getRoleName());
			}
			// Modify and login times only move forward, so an older incoming time leaves the
			// stored one in place.
			if ((role.getModifyTime() - dbrole.getModifyTime()) > 0) {
				dbrole.setModifyTime(role.getModifyTime());
			}
			if ((role.getLoginTime() - dbrole.getLoginTime()) > 0) {
				dbrole.setLoginTime(role.getLoginTime());
			}
		}
		// The merged row is written back, so it keeps its own identity and every field not merged
		// above, such as the created and updated flags.
		try {
			mDbUtils.saveOrUpdate(dbrole);
		} catch (DbException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 删除指定角色
	 * 
	 * @param role
	 */
	public void deleteRole(GSDBRole role) {
		// Same five-id guard and lookup as the merge. The delete goes through the loaded row
		// rather than the incoming object.
		if (TextUtils.isEmpty(role.getGameId()))
			return;
		if (TextUtils.isEmpty(role.getUserId()))
			return;
		if (TextUtils.isEmpty(role.getServerId()))
			return;
		if (TextUtils.isEmpty(role.getRoleId()))
			return;
		if (TextUtils.isEmpty(role.getOpId()))
			return;
		WhereBuilder b = WhereBuilder.b();
		b.and("g_id", "=", role.getGameId());
		b.and("u_id", "=", role.getUserId());
		b.and("s_id", "=", role.getServerId());
		b.and("r_id", "=", role.getRoleId());
		b.and("o_id", "=", role.getOpId());
		GSDBRole dbrole = null;
		try {
			dbrole = mDbUtils.findFirst(Selector.from(GSDBRole.class).where(b));
		} catch (DbException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// No matching row, or a failed lookup, means nothing is deleted.
		if (dbrole != null) {
			try {
				mDbUtils.delete(dbrole);
			} catch (DbException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 删除指定列表之外的角色
	 * 
	 * @param gameId
	 * @param opId
	 * @param uid
	 * @param isMix
	 * @param serverRoles
	 *            角色列表
	 */
	public void clearRoles(String gameId, String opId, String uid, boolean isMix, List<GSDBRole> serverRoles) {
		// 先查询本地的所有数据
		List<GSDBRole> localRoles = queryAllData(gameId, opId, uid, isMix);
		// Nothing cached for this user means nothing to reconcile.
		if (localRoles == null || localRoles.size() <= 0)
			return;
		// 和返回结果对准
		if (serverRoles == null) {
			// A null server list counts as empty, so every cached role not flagged created is then
			// deleted.
			serverRoles = new ArrayList<GSDBRole>();
		}
		boolean isDelete = true;
		int size = localRoles.size();
		int backSize = serverRoles.size();
		// Each local role is compared with each server role, so 20 local and 10 server roles take
		// up to 200 comparisons.
		for (int i = 0; i < size; i++) {
			GSDBRole localRole = localRoles.get(i);
			isDelete = true;
			for (int j = 0; j < backSize; j++) {
				GSDBRole serverRole = serverRoles.get(j);
				if (sameRole(localRole, serverRole)) {
					isDelete = false;
					break;
				}
			}
			// A role still flagged created is kept even when the server list omits it; saveUpdated
			// is what clears the flag.
			if (isDelete && !localRole.isCreated()) {
				Log.e("result", "delete:" + localRole.getServerId() + "," + localRole.getRoleId());
				deleteRole(localRole);
			}
		}
	}

	/**
	 * Two roles match only when all five key ids are equal, the same key used for database
	 * lookups. Ids are compared with equals on the local role, so its ids must be non-null.
	 */
	private boolean sameRole(GSDBRole localRole, GSDBRole serverRole) {
		if (!localRole.getGameId().equals(serverRole.getGameId()))
			return false;
		if (!localRole.getOpId().equals(serverRole.getOpId()))
			return false;
		if (!localRole.getUserId().equals(serverRole.getUserId()))
			return false;
		if (!localRole.getServerId().equals(serverRole.getServerId()))
			return false;
		if (!localRole.getRoleId().equals(serverRole.getRoleId()))
			return false;
		return true;
	}

	/**
	 * 更新成功的服务
	 * 
	 * @param gameId
	 * @param opId
	 * @param uid
	 * @param jsonString
	 *            json字符串
	 */
	public List<GSDBRole> updateLegal(String gameId, String opId, String uid, final String jsonString) {
		// 从传入的json字符串中获取到serverid
		String serverId = "";
		// Unparsable JSON or a missing server_id leaves serverId empty, and the method then
		// returns null below.
		try {
			JSONObject jsonObj = new JSONObject(jsonString);
			serverId = jsonObj.getString("server_id");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (TextUtils.isEmpty(gameId))
			return null;
		if (TextUtils.isEmpty(opId))
			return null;
		if (TextUtils.isEmpty(uid))
			return null;
		if (TextUtils.isEmpty(serverId))
			return null;
		// No role id is in the filter, so every cached role of this user on that server is marked
		// legal and given the raw JSON as its server info. Three roles on one server all change
		// together.
		WhereBuilder b = WhereBuilder.b();
		b.and("g_id", "=", gameId);
		b.and("u_id", "=", uid);
		b.and("s_id", "=", serverId);
		b.and("o_id", "=", opId);
		try {
			List<GSDBRole> unlegals = mDbUtils.findAll(Selector.from(GSDBRole.class).where(b));
			if (unlegals != null && !unlegals.isEmpty()) {
				for (GSDBRole u : unlegals) {
					u.setLegal(true);
					u.setServerInfo(jsonString);
				}
				// Written in one batch. The updated list is returned, or null when nothing matched
				// or the write failed.
				mDbUtils.saveOrUpdateAll(unlegals);
				return unlegals;
			}
		} catch (DbException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 保存登录时间
	 * 
	 * @param gameId
	 * @param opId
	 * @param uid
	 * @param serverId
	 * @param roleId
	 * @param loginTime
	 */
	public void saveLoginTime(String gameId, String opId, String uid, String serverId, String roleId, long loginTime) {
		// All five ids must be non-empty. Only an existing row gets the time, and unlike the merge
		// this overwrites it even with an earlier value.
		if (TextUtils.isEmpty(gameId))
			return;
		if (TextUtils.isEmpty(opId))
			return;
		if (TextUtils.isEmpty(uid))
			return;
		if (TextUtils.isEmpty(serverId))
			return;
		if (TextUtils.isEmpty(roleId))
			return;

		WhereBuilder b = WhereBuilder.b();
		b.and("g_id", "=", gameId);
		b.and("u_id", "=", uid);
		b.and("s_id", "=", serverId);
		b.and("r_id", "=", roleId);
		b.and("o_id", "=", opId);

		try {
			GSDBRole dbRole = mDbUtils.findFirst(Selector.from(GSDBRole.class).where(b));
			if (dbRole != null) {
				dbRole.setLoginTime(loginTime);
				mDbUtils.saveOrUpdate(dbRole);
			}
		} catch (DbException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Applies the single-role update to each element, and null or empty lists do nothing.
	 */
	public void saveUpdated(List<GSDBRole> roles, boolean isOk) {
		if (roles != null && roles.size() > 0) {
			int size = roles.size();
			for (int i = 0; i < size; i++) {
				saveUpdated(roles.get(i), isOk);
			}
		}
	}

	/**
	 * 更新角色的上传状态
	 */
	public void saveUpdated(GSDBRole role, boolean isOk) {
		if (TextUtils.isEmpty(role.getGameId()))
			return;
		if (TextUtils.isEmpty(role.getUserId()))
			return;
		if (TextUtils.isEmpty(role.getServerId()))
			return;
		if (TextUtils.isEmpty(role.getRoleId()))
			return;
		if (TextUtils.isEmpty(role.getOpId()))
			return;
		WhereBuilder b = WhereBuilder.b();
		b.and("g_id", "=", role.getGameId());
		b.and("u_id", "=", role.getUserId());
		b.and("s_id", "=", role.getServerId());
		b.and("r_id", "=", role.getRoleId());
		b.and("o_id", "=", role.getOpId());
		try {
			GSDBRole dbRole = mDbUtils.findFirst(Selector.from(GSDBRole.class).where(b));
			// 数据库里面有,则更新
			if (dbRole != null) {
				// Records the upload result and clears created, which lets clearRoles delete the
				// role later if the server no longer lists it.
				dbRole.setUpdated(isOk);
				dbRole.setCreated(false);
				mDbUtils.saveOrUpdate(dbRole);
			}
		} catch (DbException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 查询指定游戏指定用户所有的数据,按最后一次登陆时间排序
	 * 
	 * @param gameId
	 * @param opId
	 * @param userId
	 * @param isMix
	 * @return
	 */
	public List<GSDBRole> queryAllData(String gameId, String opId, String userId, boolean isMix) {
		List<GSDBRole> data = null;
		try {
			WhereBuilder b = WhereBuilder.b();
			b.and("g_id", "=", gameId);
			b.and("u_id", "=", userId);
			// In mix mode the op id is left out of the filter, so roles of every op for this game
			// and user are returned.
			if (!isMix) {
				b.and("o_id", "=", opId);
			}
			// Returns null when the query fails.
			data = mDbUtils.findAll(Selector.from(GSDBRole.class).where(b).orderBy("l_t", true));
		} catch (DbException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}

	/**
	 * 查询指定游戏指定用户所有合法的数据,按最后一次登陆时间排序
	 * 
	 * @param gameId
	 * @param opId
	 * @param userId
	 * @param isMix
	 * @return
	 */
	public List<GSDBRole> queryLegalData(String gameId, String opId, String userId, boolean isMix) {
		List<GSDBRole> data = null;
		try {
			WhereBuilder b = WhereBuilder.b();
			b.and("g_id", "=", gameId);
			b.and("u_id", "=", userId);
			// Adds the legal flag to the same filter that queryAllData uses.
			b.and("is_legal", "=", true);
			if (!isMix) {
				b.and("o_id", "=", opId);
			}
			data = mDbUtils.findAll(Selector.from(GSDBRole.class).where(b).orderBy("l_t", true));
		} catch (DbException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}

	/**
	 * 查询指定游戏还未更新的数据
	 * 
	 * @param gameId
	 * @param opId
	 * @return
	 */
	public List<GSDBRole> queryUpdateData(String gameId, String opId) {
		List<GSDBRole> datas = null;
		try {
			WhereBuilder b = WhereBuilder.b();
			b.and("g_id", "=", gameId);
			b.and("o_id", "=", opId);
			// Filters on the up column being false and leaves out the user id, so the result spans
			// every user of this game and op.
			b.and("up", "=", false);
			datas = mDbUtils.findAll(Selector.from(GSDBRole.class).where(b));
		} catch (DbException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return datas;
	}

	/**
	 * 保存结果
	 * 
	 * @param result
	 * @param cxt
	 */
	public void saveOrUpdateServerResult(GSDBServerResult result, Context cxt) {

		try {
			// Failures are printed and dropped, so a result may not be cached without the caller
			// knowing.
			mDbUtils.saveOrUpdate(result);
		} catch (DbException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 查询结果
	 * 
	 * @param queryMd5
	 * @return
	 */
	public GSDBServerResult queryServerResult(String queryMd5) {
		GSDBServerResult result = null;
		try {
			WhereBuilder b = WhereBuilder.b();
			// Results are keyed by the query_md5 column; null means either no cached result or a
			// failed lookup.
			b.and("query_md5", "=", queryMd5);
			result = mDbUtils.findFirst(Selector.from(GSDBServerResult.class).where(b));
		} catch (DbException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}
