/*
 * Request bean for claiming a gift after binding; only category and goodsType are added to the
 * base fields.
 */
package com.prilevio.plat.http.request;

import android.content.Context;

public class GetGiftAfterBindRequest extends PlatBaseRequest {
	
    private boolean crossdomain; // （可选）是否走跨域认证
	private String category;
	private String goodsType;
	
	public GetGiftAfterBindRequest(Context context) {
		super(context);
	}

	public GetGiftAfterBindRequest(Context context,String token,String gameCode,String category,String goodsType) {
		this(context);
		crossdomain = false;
		
		
		// Null category or goodsType values are posted as empty strings.
		this.category = category;
		this.goodsType = goodsType;
	}

}
