package com.prilevio.plat.http.request;

import android.content.Context;

/** Sign-in reward asked by the person tab. */
public class GetSigninRewardRequest extends PlatBaseRequest {

	private String token;

	/**
	 * token is stored as given; nothing else is added to the base fields.
	 */
	public GetSigninRewardRequest(Context context, String token) {
		super(context);
		this.token = token;
	}
}
