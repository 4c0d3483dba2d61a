/*
 * A user's point figures as strings, with a status code. sumPoint is the only figure with a
 * getter, so any arithmetic on it needs parsing, and that parsing fails on a non-numeric string.
 */
package com.prilevio.plat.support.person.bean;

public class PlatformPointBean {
	private String code;
	private String sumPoint;
	private String message;
	private String freePoint;
	private String point;
	private String uid;

	public String getCode() { return code; }
	public void setCode(String code) { this.code = code; }
	public String getSumPoint() { return sumPoint; }
	public void setSumPoint(String sumPoint) { this.sumPoint = sumPoint; }
	public void setMessage(String message) { this.message = message; }
	public void setFreePoint(String freePoint) { this.freePoint = freePoint; }
	public void setPoint(String point) { this.point = point; }
	public void setUid(String uid) { this.uid = uid; }
}
