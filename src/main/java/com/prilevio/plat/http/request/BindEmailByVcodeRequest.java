package com.prilevio.plat.http.request;

import android.content.Context;

/** Binds the e-mail the code was sent to. */
public class BindEmailByVcodeRequest extends PlatBaseRequest {

	private String token;
	private String email;
	private String vcode;

	/**
	 * All three values are stored as given, null included; nothing is checked here.
	 */
	public BindEmailByVcodeRequest(Context context, String token, String email, String vcode) {
		super(context);
		this.token = token;
		this.email = email;
		this.vcode = vcode;
	}
}
