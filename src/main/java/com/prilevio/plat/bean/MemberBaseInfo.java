/*
 * Holds a member's profile values: exp and gold counts, sign-in state, level, message counts,
 * completion and security flags, and gift details. Every field has a setter, but only goldValue,
 * memberLevel, signin and bindPhoneGiftCode have getters, so those four are the only values other
 * classes can read back.
 */
package com.prilevio.plat.bean;

public class MemberBaseInfo {
	/**
	 * The int fields start at 0, so an unset count or level reads as 0, not as missing.
	 */
	private int gotExp;
	private int gotGold;
	private int nextGotExp;
	private int nextGotGold;
	private int signinDays;
	private int currentExp;
	private int expPercentage;
	private int experienceValue;
	private int goldValue;
	private int levelupExp;
	private int memberLevel;
	private int csReplyCount;
	private int unreadMsgCount;
	/**
	 * The boolean fields start at false until set.
	 */
	private boolean getSigninGift;
	private boolean signin;
	private boolean todayHasSigninGift;
	private boolean finishedCompInfo;
	private boolean finishedVipCompInfo;
	private boolean getBindPhoneAward;
	private boolean getBindPhoneGift;
	private boolean getCompInfoAward;
	private boolean settedSecurityAnswers;
	private boolean settedSecurityPassword;
	private boolean vip;
	/**
	 * The string fields, isSendLoginAward and lastSigninDay among them, stay null until set and
	 * are kept as given, not parsed to a boolean or date.
	 */
	private String isSendLoginAward;
	private String lastSigninDay;
	private String rango;
	private String rangoIcon;
	private String bindPhoneGiftCode;
	private String bindPhoneGiftName;
	private String securityAnswers;

	public void setGotExp(int gotExp) { this.gotExp = gotExp; }
	public void setGotGold(int gotGold) { this.gotGold = gotGold; }
	public void setNextGotExp(int nextGotExp) { this.nextGotExp = nextGotExp; }
	public void setNextGotGold(int nextGotGold) { this.nextGotGold = nextGotGold; }
	public void setSigninDays(int signinDays) { this.signinDays = signinDays; }
	public void setCurrentExp(int currentExp) { this.currentExp = currentExp; }
	public void setExpPercentage(int expPercentage) { this.expPercentage = expPercentage; }
	public void setExperienceValue(int experienceValue) { this.experienceValue = experienceValue; }
	public void setGoldValue(int goldValue) { this.goldValue = goldValue; }
	/**
	 * Returns the value last passed to setGoldValue, or 0 if it was never called.
	 */
	public int getGoldValue() { return goldValue; }
	public void setLevelupExp(int levelupExp) { this.levelupExp = levelupExp; }
	public void setMemberLevel(int memberLevel) { this.memberLevel = memberLevel; }
	/**
	 * Returns the value last passed to setMemberLevel, or 0 if it was never called.
	 */
	public int getMemberLevel() { return memberLevel; }
	public void setCsReplyCount(int csReplyCount) { this.csReplyCount = csReplyCount; }
	public void setUnreadMsgCount(int unreadMsgCount) { this.unreadMsgCount = unreadMsgCount; }
	public void setGetSigninGift(boolean getSigninGift) { this.getSigninGift = getSigninGift; }
	public void setSignin(boolean signin) { this.signin = signin; }
	/**
	 * Returns the signin flag, false until setSignin is called.
	 */
	public boolean isSignin() { return signin; }
	public void setTodayHasSigninGift(boolean todayHasSigninGift) { this.todayHasSigninGift = todayHasSigninGift; }
	public void setFinishedCompInfo(boolean finishedCompInfo) { this.finishedCompInfo = finishedCompInfo; }
	public void setFinishedVipCompInfo(boolean finishedVipCompInfo) { this.finishedVipCompInfo = finishedVipCompInfo; }
	public void setGetBindPhoneAward(boolean getBindPhoneAward) { this.getBindPhoneAward = getBindPhoneAward; }
	public void setGetBindPhoneGift(boolean getBindPhoneGift) { this.getBindPhoneGift = getBindPhoneGift; }
	public void setGetCompInfoAward(boolean getCompInfoAward) { this.getCompInfoAward = getCompInfoAward; }
	public void setSettedSecurityAnswers(boolean settedSecurityAnswers) { this.settedSecurityAnswers = settedSecurityAnswers; }
	public void setSettedSecurityPassword(boolean settedSecurityPassword) { this.settedSecurityPassword = settedSecurityPassword; }
	public void setVip(boolean vip) { this.vip = vip; }
	public void setIsSendLoginAward(String isSendLoginAward) { this.isSendLoginAward = isSendLoginAward; }
	public void setLastSigninDay(String lastSigninDay) { this.lastSigninDay = lastSigninDay; }
	public void setRango(String rango) { this.rango = rango; }
	public void setRangoIcon(String rangoIcon) { this.rangoIcon = rangoIcon; }
	public void setBindPhoneGiftCode(String bindPhoneGiftCode) { this.bindPhoneGiftCode = bindPhoneGiftCode; }
	/**
	 * Returns null until setBindPhoneGiftCode is called.
	 */
	public String getBindPhoneGiftCode() { return bindPhoneGiftCode; }
	public void setBindPhoneGiftName(String bindPhoneGiftName) { this.bindPhoneGiftName = bindPhoneGiftName; }
	public void setSecurityAnswers(String securityAnswers) { this.securityAnswers = securityAnswers; }
}
