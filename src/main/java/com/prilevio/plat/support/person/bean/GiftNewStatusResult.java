/*
 * Status code, message and a long result; an unset result reads as 0.
 */
package com.prilevio.plat.support.person.bean;

public class GiftNewStatusResult {
	private String code;
	private String message;
	private long result;

	public String getCode() { return code; }
	public void setCode(String code) { this.code = code; }
	public void setMessage(String message) { this.message = message; }
	public long getResult() { return result; }
	public void setResult(long result) { this.result = result; }
}
