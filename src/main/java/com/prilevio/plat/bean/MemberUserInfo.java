/*
 * Holds a member's profile: names, contact details (e-mail, phone, area code, messaging ids),
 * location, personal details, icon and registration platform, plus five flags for e-mail and phone
 * checks, linked accounts and guest status. Each field is written only through its setter; the
 * username, e-mail, icon, sex, uid, registration platform and phone strings and the phone-check,
 * linked-account and guest flags also have getters, the rest are write-only here. No setter checks
 * or trims its value, so an empty string and null stay distinct.
 */
package com.prilevio.plat.bean;

public class MemberUserInfo {
	private String accountName;
	private String birthday;
	private String favoriteGames;
	private String hobby;
	private String idCard;
	private String line;
	private String profession;
	private String realName;
	private String username;
	private String wechat;
	private String address;
	private String area;
	private String city;
	private String email;
	/**
	 * Kept apart from email with no logic joining the two; setEmail never touches this field.
	 */
	private String orgEmail;
	private String areaCode;
	/**
	 * Kept apart from phone and areaCode; setPhone never changes it.
	 */
	private String orgPhone;
	private String telecomOperator;
	private String icon;
	private String sex;
	private String uid;
	private String registPlatform;
	private String phone;
	/**
	 * The five flags start false and stay so until a setter runs, so a member read before they are
	 * filled counts as unbound, unchecked and not a guest.
	 */
	private boolean authEmail;
	private boolean bindPhone;
	private boolean authPhone;
	private boolean bindGamaAccount;
	private boolean guestUser;

	public void setAccountName(String accountName) { this.accountName = accountName; }
	public void setBirthday(String birthday) { this.birthday = birthday; }
	public void setFavoriteGames(String favoriteGames) { this.favoriteGames = favoriteGames; }
	public void setHobby(String hobby) { this.hobby = hobby; }
	public void setIdCard(String idCard) { this.idCard = idCard; }
	public void setLine(String line) { this.line = line; }
	public void setProfession(String profession) { this.profession = profession; }
	public void setRealName(String realName) { this.realName = realName; }
	public void setUsername(String username) { this.username = username; }
	public String getUsername() { return username; }
	public void setWechat(String wechat) { this.wechat = wechat; }
	public void setAddress(String address) { this.address = address; }
	public void setArea(String area) { this.area = area; }
	public void setCity(String city) { this.city = city; }
	public void setEmail(String email) { this.email = email; }
	public String getEmail() { return email; }
	public void setOrgEmail(String orgEmail) { this.orgEmail = orgEmail; }
	public void setAreaCode(String areaCode) { this.areaCode = areaCode; }
	public void setOrgPhone(String orgPhone) { this.orgPhone = orgPhone; }
	public void setTelecomOperator(String telecomOperator) { this.telecomOperator = telecomOperator; }
	public String getIcon() { return icon; }
	public void setIcon(String icon) { this.icon = icon; }
	public String getSex() { return sex; }
	public void setSex(String sex) { this.sex = sex; }
	public String getUid() { return uid; }
	public void setUid(String uid) { this.uid = uid; }
	public String getRegistPlatform() { return registPlatform; }
	public void setRegistPlatform(String registPlatform) { this.registPlatform = registPlatform; }
	public String getPhone() { return phone; }
	public void setPhone(String phone) { this.phone = phone; }
	public void setAuthEmail(boolean authEmail) { this.authEmail = authEmail; }
	public void setBindPhone(boolean bindPhone) { this.bindPhone = bindPhone; }
	public boolean isAuthPhone() { return authPhone; }
	public void setAuthPhone(boolean authPhone) { this.authPhone = authPhone; }
	/**
	 * Read alongside isGuestUser; this class sets no rule between the two flags, so both can be
	 * true at once.
	 */
	public boolean isBindGamaAccount() { return bindGamaAccount; }
	public void setBindGamaAccount(boolean bindGamaAccount) { this.bindGamaAccount = bindGamaAccount; }
	public boolean isGuestUser() { return guestUser; }
	public void setGuestUser(boolean guestUser) { this.guestUser = guestUser; }
}
