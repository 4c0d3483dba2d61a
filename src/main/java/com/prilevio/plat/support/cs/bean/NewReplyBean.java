/*
 * A status code with a count; count is an int, so an unset count reads as 0.
 */
package com.prilevio.plat.support.cs.bean;

public class NewReplyBean {
	private String code;
	private int count;

	public String getCode() { return code; }
	public void setCode(String code) { this.code = code; }
	public int getCount() { return count; }
	public void setCount(int count) { this.count = count; }
}
