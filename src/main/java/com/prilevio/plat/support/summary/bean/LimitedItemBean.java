/*
 * Holds one limited-time activity entry: name, link, code, game code, start and end times and an
 * open flag, all as strings, plus pay and selection flags as ints. Only the name, link and
 * isSelect can be read back; the other fields are only set here.
 */
package com.prilevio.plat.support.summary.bean;

public class LimitedItemBean {
	private String activityName;
	private String activityUrl;
	private String activityCode;
	private String endTime;
	private String gameCode;
	private String isOpen;
	private String startTime;
	private int isPayactivity;
	/**
	 * Stays 0 until setIsSelect is called; it is the only int flag with a getter.
	 */
	private int isSelect;

	public String getActivityName() { return activityName; }
	public void setActivityName(String activityName) { this.activityName = activityName; }
	public String getActivityUrl() { return activityUrl; }
	public void setActivityUrl(String activityUrl) { this.activityUrl = activityUrl; }
	public void setActivityCode(String activityCode) { this.activityCode = activityCode; }
	public void setEndTime(String endTime) { this.endTime = endTime; }
	public void setGameCode(String gameCode) { this.gameCode = gameCode; }
	public void setIsOpen(String isOpen) { this.isOpen = isOpen; }
	public void setStartTime(String startTime) { this.startTime = startTime; }
	public void setIsPayactivity(int isPayactivity) { this.isPayactivity = isPayactivity; }
	public int getIsSelect() { return isSelect; }
	public void setIsSelect(int isSelect) { this.isSelect = isSelect; }
}
