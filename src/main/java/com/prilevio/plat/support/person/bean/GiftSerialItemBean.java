/*
 * One gift a user holds, with its serial: names, award text, ids, times stored as long values,
 * counts and a usage percentage. Only the award text, goods name and serial can be read back;
 * every other field has a setter only.
 */
package com.prilevio.plat.support.person.bean;

public class GiftSerialItemBean {
	private String awardDesc;
	private String goodsName;
	private String serial;
	private String activityName;
	private String category;
	private String gameCode;
	private String gameName;
	private String goodsId;
	private String goodsType;
	private String hasUse;
	private String icon;
	private String id;
	private String isNew;
	private String platform;
	private String secretCode;
	private String uid;
	/**
	 * Times here are longs, while VideoInfoBean and CsReplyItemBean keep theirs as strings; unset,
	 * they read as 0.
	 */
	private long createdTime;
	private long modifiedTime;
	private long rewardTime;
	private int total;
	private int useAmount;
	/**
	 * usePercent is a double, so an unset value reads as 0.0.
	 */
	private double usePercent;

	public String getAwardDesc() { return awardDesc; }
	public void setAwardDesc(String awardDesc) { this.awardDesc = awardDesc; }
	public String getGoodsName() { return goodsName; }
	public void setGoodsName(String goodsName) { this.goodsName = goodsName; }
	public String getSerial() { return serial; }
	public void setSerial(String serial) { this.serial = serial; }
	public void setActivityName(String activityName) { this.activityName = activityName; }
	public void setCategory(String category) { this.category = category; }
	public void setGameCode(String gameCode) { this.gameCode = gameCode; }
	public void setGameName(String gameName) { this.gameName = gameName; }
	public void setGoodsId(String goodsId) { this.goodsId = goodsId; }
	public void setGoodsType(String goodsType) { this.goodsType = goodsType; }
	public void setHasUse(String hasUse) { this.hasUse = hasUse; }
	public void setIcon(String icon) { this.icon = icon; }
	public void setId(String id) { this.id = id; }
	public void setIsNew(String isNew) { this.isNew = isNew; }
	public void setPlatform(String platform) { this.platform = platform; }
	public void setSecretCode(String secretCode) { this.secretCode = secretCode; }
	public void setUid(String uid) { this.uid = uid; }
	public void setCreatedTime(long createdTime) { this.createdTime = createdTime; }
	public void setModifiedTime(long modifiedTime) { this.modifiedTime = modifiedTime; }
	public void setRewardTime(long rewardTime) { this.rewardTime = rewardTime; }
	public void setTotal(int total) { this.total = total; }
	public void setUseAmount(int useAmount) { this.useAmount = useAmount; }
	public void setUsePercent(double usePercent) { this.usePercent = usePercent; }
}
