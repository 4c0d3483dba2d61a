/*
 * Holds one recorded player action: the game, user, role and server it belongs to, its name and
 * type, its start, end and duration, the app and system versions and device type, and a sign and
 * timestamp. Every field is a String filled only by its setter, with no getter here. Nothing links
 * the time fields, so duration is not worked out from start and end; callers must set each field
 * they need, and unset ones stay null.
 */
package com.prilevio.plat.http.request;

public class EventRequestBean extends PlatBaseRequest {
	private String gameCode;
	private String sign;
	private String timestamp;
	private String userId;
	private String roleId;
	private String serverCode;
	private String actionName;
	private String actionType;
	/**
	 * Start, end and duration are stored as given text; no format or order between them is
	 * checked.
	 */
	private String startTime;
	private String endTime;
	private String duration;
	private String versionCode;
	private String systemVersion;
	private String deviceType;

	public void setGameCode(String gameCode) { this.gameCode = gameCode; }
	/**
	 * The sign and timestamp are set separately, so nothing here keeps them matched to each other.
	 */
	public void setSign(String sign) { this.sign = sign; }
	public void setTimestamp(String timestamp) { this.timestamp = timestamp; }
	public void setUserId(String userId) { this.userId = userId; }
	public void setRoleId(String roleId) { this.roleId = roleId; }
	public void setServerCode(String serverCode) { this.serverCode = serverCode; }
	public void setActionName(String actionName) { this.actionName = actionName; }
	public void setActionType(String actionType) { this.actionType = actionType; }
	public void setStartTime(String startTime) { this.startTime = startTime; }
	public void setEndTime(String endTime) { this.endTime = endTime; }
	public void setDuration(String duration) { this.duration = duration; }
	public void setVersionCode(String versionCode) { this.versionCode = versionCode; }
	public void setSystemVersion(String systemVersion) { this.systemVersion = systemVersion; }
	public void setDeviceType(String deviceType) { this.deviceType = deviceType; }
}
