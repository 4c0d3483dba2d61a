/*
 * Holds one float menu item, with a getter and setter for each of its name, type, web URL, icon
 * URL and fullHiddenType.
 */
package com.prilevio.floatview.window.bean;

public class FloatItemBean {
	private String itemName;
	/**
	 * A string rather than a MenuItemTpye, so a type name outside that enum is kept as it is.
	 */
	private String itemType;
	private String webUrl;
	private String iconUrl;
	private int fullHiddenType;

	public String getItemName() { return itemName; }
	public void setItemName(String itemName) { this.itemName = itemName; }
	public String getItemType() { return itemType; }
	public void setItemType(String itemType) { this.itemType = itemType; }
	public String getWebUrl() { return webUrl; }
	public void setWebUrl(String webUrl) { this.webUrl = webUrl; }
	public String getIconUrl() { return iconUrl; }
	public void setIconUrl(String iconUrl) { this.iconUrl = iconUrl; }
	public int getFullHiddenType() { return fullHiddenType; }
	public void setFullHiddenType(int fullHiddenType) { this.fullHiddenType = fullHiddenType; }
}
