package com.prilevio.plat.http.request;

import android.content.Context;

/** Verification code sent to the e-mail the person tab binds. */
public class SendVcodeByEmailRequest extends PlatBaseRequest {

	private String token;
	private String email;

	/**
	 * token and email are stored as passed; the e-mail format is not checked.
	 */
	public SendVcodeByEmailRequest(Context context, String token, String email) {
		super(context);
		this.token = token;
		this.email = email;
	}
}
