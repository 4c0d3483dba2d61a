/*
 * Passes the context to PlatBaseRequest and adds nothing else.
 */
package com.prilevio.plat.http.request;

import android.content.Context;

public class FloatingRequest extends PlatBaseRequest {

	public FloatingRequest(Context context) {
		super(context);
	}
}
