/*
 * Passes the context to PlatBaseRequest and adds nothing else.
 */
package com.prilevio.plat.http.request;

import android.content.Context;

public class MemberInfoRequest extends PlatBaseRequest {

	public MemberInfoRequest(Context context) {
		super(context);
	}
}
