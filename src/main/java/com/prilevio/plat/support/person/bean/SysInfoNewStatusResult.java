/*
 * A status code with three int counters, event, guide and notice, each readable; an unset counter
 * reads as 0.
 */
package com.prilevio.plat.support.person.bean;

public class SysInfoNewStatusResult {
	private String code;
	private String message;
	private int event;
	private int guide;
	private int notice;

	public String getCode() { return code; }
	public void setCode(String code) { this.code = code; }
	public void setMessage(String message) { this.message = message; }
	public int getEvent() { return event; }
	public void setEvent(int event) { this.event = event; }
	public int getGuide() { return guide; }
	public void setGuide(int guide) { this.guide = guide; }
	public int getNotice() { return notice; }
	public void setNotice(int notice) { this.notice = notice; }
}
