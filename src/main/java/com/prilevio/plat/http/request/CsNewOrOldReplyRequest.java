/*
 * Request bean for a paged list of customer-service replies, where isOld selects between the two
 * lists.
 */
package com.prilevio.plat.http.request;

import android.content.Context;

public class CsNewOrOldReplyRequest extends PlatBaseRequest {
	
    private boolean crossdomain; // （可选）是否走跨域认证
    private int papgeNum;
    private int pageSize;
    private int isOld;
    
	public CsNewOrOldReplyRequest(Context context) {
		super(context);
	}

	public CsNewOrOldReplyRequest(Context context, String token, int pageNum,
			int pageSize, int isOld) {
		this(context);
		crossdomain = false;

		// The pageNum argument is stored in papgeNum, so it is posted under the key papgeNum.
		papgeNum = pageNum;
		this.pageSize = pageSize;
		this.isOld = isOld;
	}
}
