package com.prilevio.plat.http.request;

import android.content.Context;

/** A guest (device) account binds an account name and password. */
public class MacBindEfunRequest extends PlatBaseRequest {

	private String token;
	private String name;
	private String pwd;

	/**
	 * The order is token, name, pwd; all are stored as passed, unchanged.
	 */
	public MacBindEfunRequest(Context context, String token, String name, String pwd) {
		super(context);
		this.token = token;
		this.name = name;
		this.pwd = pwd;
	}
}
