/*
 * Request bean for fetching a gift serial, identified by category, goodsType and goodsGame on top
 * of the base fields.
 */
package com.prilevio.plat.http.request;

import android.content.Context;

public class GetGiftSerialRequest extends PlatBaseRequest {
	
    private boolean crossdomain; // （可选）是否走跨域认证
	private String category;
	private String goodsType;
	private String goodsGame;
	
	public GetGiftSerialRequest(Context context) {
		super(context);
	}

	public GetGiftSerialRequest(Context context,String token,String category,String goodsType,String goodsGame) {
		this(context);
		crossdomain = false;
	
		// Each of these String fields becomes a parameter of the same name.
		this.category = category;
		this.goodsType = goodsType;
		this.goodsGame = goodsGame;
	}

}
