/*
 * Wraps one limited-activity response: a code, a message that can be set but not read here, and
 * the list of LimitedItemBean entries.
 */
package com.prilevio.plat.support.summary.bean;

import java.util.ArrayList;

public class LimitedResultBean {
	private String code;
	private String message;
	/**
	 * Null until setResults is called, so callers of getResults must allow for null.
	 */
	private ArrayList<LimitedItemBean> results;

	public String getCode() { return code; }
	public void setCode(String code) { this.code = code; }
	public void setMessage(String message) { this.message = message; }
	public ArrayList<LimitedItemBean> getResults() { return results; }
	public void setResults(ArrayList<LimitedItemBean> results) { this.results = results; }
}
