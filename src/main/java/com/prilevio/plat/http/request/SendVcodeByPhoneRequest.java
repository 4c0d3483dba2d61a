/*
 * Request bean for sending an SMS verification code to a phone number with an area code, adding
 * fixed fromType, platform and interfaces values to the base fields.
 */
package com.prilevio.plat.http.request;

import android.content.Context;

/**
 * 1.发送短信验证码(手机)
 */

public class SendVcodeByPhoneRequest extends PlatBaseRequest {
	
    private String token;
	/**
	 * Not posted, since fieldValueToMap skips boolean fields.
	 */
	private boolean crossdomain;
	private String phone; // 接受短信的手機號
	private String areaCode; // 區號
	private String fromType;
	private String module; // 发送短信验证码的模块名称
	private String platform;

	/**
	 * Always "3" unless changed after construction.
	 */
	private String interfaces = "3"; // 应用接口

	public SendVcodeByPhoneRequest(Context context) {
		super(context);
	}

	public SendVcodeByPhoneRequest(Context context, String token, String phone,
			String areaCode, String module, String gameCode) {
		this(context);
		this.token = token;
		this.crossdomain = false;
		this.phone = phone;
		this.areaCode = areaCode;
		// fromType and platform are fixed here and are posted as "app" and "tw".
		this.fromType = "app"; // 固定值“app”
		this.module = module;
		this.platform = "tw";
	}
}
