/*
 * Carries the player's login (user id, timestamp, token, login type) and role (game, server code
 * and name, role id, name and level), plus a language, all as Strings. Every field starts null and
 * is set and read only through its plain setter and getter, with no checks or conversion, so a
 * role level or timestamp is kept as the text given. PlatDataManager reaches the user id, game
 * code, role id and server code of the instance PlatformManager holds.
 */
package com.prilevio.plat.bean;

/** Login and role of the player, given by the host to startPlatform. */
public class PlatformData {
	private String userId;
	private String loginTimestamp;
	private String loginToken;
	private String gameCode;
	private String serverCode;
	private String serverName;
	private String roleId;
	private String roleName;
	/**
	 * Kept as text; nothing here parses it as a number.
	 */
	private String roleLevel;
	private String loginType;
	private String language;

	public String getUserId() { return userId; }
	public void setUserId(String userId) { this.userId = userId; }
	public String getLoginTimestamp() { return loginTimestamp; }
	public void setLoginTimestamp(String loginTimestamp) { this.loginTimestamp = loginTimestamp; }
	public String getLoginToken() { return loginToken; }
	public void setLoginToken(String loginToken) { this.loginToken = loginToken; }
	public String getGameCode() { return gameCode; }
	public void setGameCode(String gameCode) { this.gameCode = gameCode; }
	public String getServerCode() { return serverCode; }
	public void setServerCode(String serverCode) { this.serverCode = serverCode; }
	public String getServerName() { return serverName; }
	public void setServerName(String serverName) { this.serverName = serverName; }
	public String getRoleId() { return roleId; }
	public void setRoleId(String roleId) { this.roleId = roleId; }
	public String getRoleName() { return roleName; }
	public void setRoleName(String roleName) { this.roleName = roleName; }
	public String getRoleLevel() { return roleLevel; }
	public void setRoleLevel(String roleLevel) { this.roleLevel = roleLevel; }
	public String getLoginType() { return loginType; }
	public void setLoginType(String loginType) { this.loginType = loginType; }
	public String getLanguage() { return language; }
	public void setLanguage(String language) { this.language = language; }
}
