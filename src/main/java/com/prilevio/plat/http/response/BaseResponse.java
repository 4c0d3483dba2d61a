package com.prilevio.plat.http.response;

import android.content.Context;

import com.prilevio.plat.http.request.PlatBaseRequest;

import org.json.JSONObject;

/**
 * Parsed reply of one request. efunCode: 1 = data, -1 = failure (no or unreadable reply).
 */
public abstract class BaseResponse<T> {

	protected Context mContext;

	private PlatBaseRequest requestBean;

	private int efunCode = -1;

	private boolean hasNoData;

	public abstract T getData();

	public abstract void setValues(Object object);

	public void setContext(Context context) {
		this.mContext = context;
	}

	/**
	 * rawText hands the body to setValues as a String, otherwise as a JSONObject.
	 */
	public void pares(PlatBaseRequest req, String body, boolean rawText) {
		// requestBean is kept even when the body is empty, so a failed reply still names its
		// request.
		this.requestBean = req;
		if (body == null || body.length() == 0) {
			return;
		}
		try {
			setValues(rawText ? body : new JSONObject(body));
			efunCode = 1;
			// A reply that parses to null data still gets efunCode 1, so check isHasNoData too.
			hasNoData = getData() == null;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public PlatBaseRequest getRequestBean() {
		return requestBean;
	}

	public int getEfunCode() {
		return efunCode;
	}

	public boolean isHasNoData() {
		return hasNoData;
	}
}
