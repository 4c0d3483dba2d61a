/*
 * Pages a list by number and size, stored as given.
 */
package com.prilevio.plat.http.request;

import android.content.Context;

public class GiftSerialListRequest extends PlatBaseRequest {

	/**
	 * Neither value is checked, so zero or negative pages pass through unchanged.
	 */
	private int pageNum;
	private int pageSize;

	public GiftSerialListRequest(Context context, int pageNum, int pageSize) {
		super(context);
		this.pageNum = pageNum;
		this.pageSize = pageSize;
	}
}
