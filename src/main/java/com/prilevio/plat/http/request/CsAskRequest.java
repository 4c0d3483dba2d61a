/*
 * Request bean for a customer-service question; its fields are sent as parameters named after each
 * field.
 */
package com.prilevio.plat.http.request;

import android.content.Context;

/**
 * 3.客服问题界面
 */

public class CsAskRequest extends PlatBaseRequest {
	
    /**
     * Boolean fields are not posted, because fieldValueToMap only maps String and int fields.
     */
    private boolean crossdomain; // （可选）是否走跨域认证

	private String aqType;

	private String questionTitle;

	private String content;

	private String phone;

	private String email;

	private String filePath;

	public CsAskRequest(Context context) {
		super(context);
	}

	/**
	 * Stores questionType as aqType and theQuestions as content, so the server sees the keys
	 * aqType and content.
	 */
	public CsAskRequest(Context context, String questionType,
			String questionTitle, String theQuestions, String phone, String email,
			String filePath) {
		this(context);
		crossdomain = false;
		this.aqType = questionType;
		this.questionTitle = questionTitle;
		this.content = theQuestions;
		this.phone = phone;
		this.email = email;
		this.filePath = filePath;
	}

}
