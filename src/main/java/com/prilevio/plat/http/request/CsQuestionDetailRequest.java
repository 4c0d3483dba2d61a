/*
 * Request bean naming one customer-service question, by aqId, whose reply details are wanted.
 */
package com.prilevio.plat.http.request;

import android.content.Context;

/**
 * 4.客服的某一问题的回覆详情
 */

public class CsQuestionDetailRequest extends PlatBaseRequest {
	
    private boolean crossdomain; // （可选）是否走跨域认证
	/**
	 * Posted as aqId; a null value is sent as an empty string.
	 */
	private String aqId;
	
	public CsQuestionDetailRequest(Context context) {
		super(context);
	}

	public CsQuestionDetailRequest(Context context, String token, String qId) {
		this(context);
		crossdomain = false;
		this.aqId = qId;
		
	}

}
