/*
 * Request bean for a paged gift list, with platform fixed to "tw".
 */
package com.prilevio.plat.http.request;

import android.content.Context;

public class GiftListRequest extends PlatBaseRequest {
	
    private boolean crossdomain; // （可选）是否走跨域认证
    private String platform;
    private int pageNum;
    private int pageSize;
    private int isUnique;
    
	public GiftListRequest(Context context) {
		super(context);
	}

	public GiftListRequest(Context context,String token,int pageNum,int pageSize,String gameCode,int isUnique) {
		this(context);
		crossdomain = false;
	
		this.platform = "tw"; 
		// These int fields are posted as decimal strings, so for example a pageNum of 2 is sent as
		// "2".
		this.pageNum = pageNum;
		this.pageSize = pageSize;
		this.isUnique = isUnique;
	}

}
