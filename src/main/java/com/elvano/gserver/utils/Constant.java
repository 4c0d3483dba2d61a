/*
 * Shared constants: storage names, the base addresses of the role and server services with their
 * endpoint paths, and the JSON field names used in requests and in the hashed query keys.
 */
package com.elvano.gserver.utils;

public class Constant {

	/**
	 * Fixed names for the local database and preferences store; changing them would orphan data
	 * already saved under the old names.
	 */
	public static final String DB_NAME = "gsdkv2_d";
	public static final String PRE_NAME = "gsdkv2_t";
	/**
	 * Each endpoint constant below is its base plus a fixed path, so changing a base moves every
	 * endpoint under it.
	 */
	private static final String BASE_ROLE_URL = "https://role-api.example/gameRole";
	private static final String BASE_SERVER_URL = "https://server-api.example/server";

	// 查询角色请求路径
	public static final String URL_QUERY_ROLES = BASE_ROLE_URL
			+ "/queryGameRoleList";
	// 修改角色请求路径
	public static final String URL_UPDATE_ROLES = BASE_ROLE_URL
			+ "/batchUpdateGameRoles";
	// 更新最后在线时间路径
	public static final String URL_UPDATE_TIME = BASE_ROLE_URL
			+ "/updateLoginTime";
	// 删除角色请求路径
	public static final String URL_DELETE_ROLE = BASE_ROLE_URL
			+ "/deleteGameRole";
	// 查询游戏全部服
	public static final String URL_QUERY_SERVERS = BASE_SERVER_URL
			+ "/queryServerList";
	// 查询指定服
	public static final String URL_QUERY_POINT_SERVERS = BASE_SERVER_URL
			+ "/queryAppointServer";

	/**
	 * Lowercase "g", unlike the "opGameId" literal used in the hash JSON in GServerSDK and
	 * CacheUtils, so the two spellings are not interchangeable.
	 */
	public static final String OPGAME_ID = "opgameId";
	public static final String GAME_ID = "gameId";
	public static final String OP_ID = "opId";
	public static final String USER_ID = "userId";
	public static final String IS_MIX = "isMix";
	public static final String PAGE_SIZE = "pageSize";
	public static final String PAGE_NO = "pageNo";
	public static final String COLUMNS = "columns";
	public static final String DEVICE_ID = "deviceId";
	public static final String DATA = "data";

	public static final String VIP_GRADE = "vipGrade";
	public static final String GRADE = "grade";
	public static final String ROLE_NAME = "roleName";
	public static final String ROLE_ID = "roleId";
	public static final String LOGIN_TIME = "loginTime";
	public static final String EXTEND = "extend";
	public static final String CREATE_TIME = "createTime";
	public static final String MODIFY_TIME = "modifyTime";
	public static final String APP_ID = "appId";
	public static final String SERVER_ID = "serverId";
	public static final String SERVER_IDS = "serverIds";

}
