/*
 * Describes one gift in a list: its names, type and category, award text and rule, icon, counts,
 * and whether the current user already holds it. Each field is stored and returned as given, with
 * no checks.
 */
package com.prilevio.plat.support.person.bean;

public class GiftItemBean {
	private String awardDesc;
	private String category;
	private String goodsGame;
	private String goodsType;
	private String goodsTypeName;
	private String activeEndTime;
	private String awardRule;
	private String gameName;
	private String goodsName;
	private String icon;
	private String id;
	private String usePercent;
	/**
	 * hasUse is an int with a setter only. usePercent is kept as a string here, while
	 * GiftSerialItemBean keeps it as a double.
	 */
	private int hasUse;
	private int total;
	private boolean userHasGot;

	public String getAwardDesc() { return awardDesc; }
	public void setAwardDesc(String awardDesc) { this.awardDesc = awardDesc; }
	public String getCategory() { return category; }
	public void setCategory(String category) { this.category = category; }
	public String getGoodsGame() { return goodsGame; }
	public void setGoodsGame(String goodsGame) { this.goodsGame = goodsGame; }
	public String getGoodsType() { return goodsType; }
	public void setGoodsType(String goodsType) { this.goodsType = goodsType; }
	public String getGoodsTypeName() { return goodsTypeName; }
	public void setGoodsTypeName(String goodsTypeName) { this.goodsTypeName = goodsTypeName; }
	public void setActiveEndTime(String activeEndTime) { this.activeEndTime = activeEndTime; }
	public void setAwardRule(String awardRule) { this.awardRule = awardRule; }
	public void setGameName(String gameName) { this.gameName = gameName; }
	public void setGoodsName(String goodsName) { this.goodsName = goodsName; }
	public void setIcon(String icon) { this.icon = icon; }
	public void setId(String id) { this.id = id; }
	public void setUsePercent(String usePercent) { this.usePercent = usePercent; }
	public void setHasUse(int hasUse) { this.hasUse = hasUse; }
	public int getTotal() { return total; }
	public void setTotal(int total) { this.total = total; }
	public boolean isUserHasGot() { return userHasGot; }
	public void setUserHasGot(boolean userHasGot) { this.userHasGot = userHasGot; }

	/** total is the gifts left: a claim takes one off it. */
	public int getRemainGifts() { return total; }
	/**
	 * Zero or a negative total both mean none are left, and getRemainGifts returns total
	 * unchanged. For example, total 3 gives 3 and true, and total 0 gives 0 and false.
	 */
	public boolean hasRemainGifts() { return total > 0; }
}
