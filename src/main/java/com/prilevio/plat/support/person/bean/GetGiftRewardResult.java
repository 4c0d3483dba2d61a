/*
 * Answer to a reward claim: a status code and message, a serial, and several gold and count
 * figures. Of the numbers, only goldValue can be read back; PersonFragment stores it as the user's
 * gold value after signing in.
 */
package com.prilevio.plat.support.person.bean;

public class GetGiftRewardResult {
	private String code;
	private String message;
	private String serial;
	private String awardDesc;
	private String isSerial;
	private int addExp;
	private int addGold;
	private int changeGold;
	private int goldValue;
	private int lastCount;
	private int needGold;
	/**
	 * hasGotGift, like isSerial and the other counters, has a setter only, so this class cannot
	 * report whether the gift was already taken.
	 */
	private boolean hasGotGift;

	public String getCode() { return code; }
	public void setCode(String code) { this.code = code; }
	public String getMessage() { return message; }
	public void setMessage(String message) { this.message = message; }
	public String getSerial() { return serial; }
	public void setSerial(String serial) { this.serial = serial; }
	public void setAwardDesc(String awardDesc) { this.awardDesc = awardDesc; }
	public void setIsSerial(String isSerial) { this.isSerial = isSerial; }
	public void setAddExp(int addExp) { this.addExp = addExp; }
	public void setAddGold(int addGold) { this.addGold = addGold; }
	public void setChangeGold(int changeGold) { this.changeGold = changeGold; }
	public void setGoldValue(int goldValue) { this.goldValue = goldValue; }
	public int getGoldValue() { return goldValue; }
	public void setLastCount(int lastCount) { this.lastCount = lastCount; }
	public void setNeedGold(int needGold) { this.needGold = needGold; }
	public void setHasGotGift(boolean hasGotGift) { this.hasGotGift = hasGotGift; }
}
