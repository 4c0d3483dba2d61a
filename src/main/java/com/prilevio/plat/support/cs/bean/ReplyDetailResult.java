/*
 * Wraps a status code and message around the list of reply messages. The list is read through
 * getmDetails, and message has no getter.
 */
package com.prilevio.plat.support.cs.bean;

import java.util.ArrayList;

public class ReplyDetailResult {
	private String code;
	private String message;
	private ArrayList<ReplyDetail> mDetails;

	public String getCode() { return code; }
	public void setCode(String code) { this.code = code; }
	public void setMessage(String message) { this.message = message; }
	public ArrayList<ReplyDetail> getmDetails() { return mDetails; }
	public void setmDetails(ArrayList<ReplyDetail> mDetails) { this.mDetails = mDetails; }
}
