/*
 * Holds one member reply: a code and message, the member's base, profile and share info, and a
 * token, sign and timestamp. Fields start null and change only through setters; the message and
 * share info have no getter here.
 */
package com.prilevio.plat.bean;

public class UserData {
	private String code;
	private String message;
	private MemberBaseInfo baseInfo;
	private MemberUserInfo userInfo;
	private MemberShareInfo memberShareInfo;
	private String token;
	/**
	 * PlatDataManager.getSign and getTimestamp return these two values from the stored UserData.
	 */
	private String sign;
	private String timestamp;

	public String getCode() { return code; }
	public void setCode(String code) { this.code = code; }
	public void setMessage(String message) { this.message = message; }
	public MemberBaseInfo getBaseInfo() { return baseInfo; }
	public void setBaseInfo(MemberBaseInfo baseInfo) { this.baseInfo = baseInfo; }
	public MemberUserInfo getUserInfo() { return userInfo; }
	public void setUserInfo(MemberUserInfo userInfo) { this.userInfo = userInfo; }
	public void setMemberShareInfo(MemberShareInfo memberShareInfo) { this.memberShareInfo = memberShareInfo; }
	public String getToken() { return token; }
	public void setToken(String token) { this.token = token; }
	public String getSign() { return sign; }
	public void setSign(String sign) { this.sign = sign; }
	public String getTimestamp() { return timestamp; }
	public void setTimestamp(String timestamp) { this.timestamp = timestamp; }
}
