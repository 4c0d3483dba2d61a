/*
 * Carries one encoded picture string alongside the context passed to PlatBaseRequest.
 */
package com.prilevio.plat.http.request;

import android.content.Context;

public class UpLoadPicRequest extends PlatBaseRequest {

	/** The picture's bytes in Base64. */
	private String pic;

	public UpLoadPicRequest(Context context, String pic) {
		super(context);
		this.pic = pic;
	}
}
