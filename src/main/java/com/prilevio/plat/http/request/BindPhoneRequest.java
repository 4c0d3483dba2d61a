/*
 * Holds the login token, phone number, area code and verification code, with the context passed up
 * to PlatBaseRequest.
 */
package com.prilevio.plat.http.request;

import android.content.Context;

/** Binds the phone the code was sent to. */
public class BindPhoneRequest extends PlatBaseRequest {

	private String token;
	private String phone;
	private String areaCode;
	private String vcode;

	public BindPhoneRequest(Context context, String token, String phone, String areaCode, String vcode) {
		super(context);
		this.token = token;
		this.phone = phone;
		this.areaCode = areaCode;
		this.vcode = vcode;
	}
}
