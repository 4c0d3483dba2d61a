/*
 * Request bean for asking again after a customer-service reply, carrying the question id, new text
 * and an image value.
 */
package com.prilevio.plat.http.request;

import android.content.Context;

/**
 * 5.再次询问
 */

public class CsReplyReAskRequest extends PlatBaseRequest {
	
    private boolean crossdomain; // （可选）是否走跨域认证
	private String aqId;
	private String content;
	private String imgUrl;
	
	
	public CsReplyReAskRequest(Context context) {
		super(context);
	}

	public CsReplyReAskRequest(Context context, String token, String qId,String theQuestions,String imgPath) {
		this(context);
		crossdomain = false;
	    this.aqId = qId;
	    this.content = theQuestions;
	    // The imgPath argument is posted under the key imgUrl.
	    this.imgUrl = imgPath;
		
	}

	/**
	 * Exposes the follow-up text that is posted under the key content.
	 */
	public String getContent() {
		return content;
	}
}
