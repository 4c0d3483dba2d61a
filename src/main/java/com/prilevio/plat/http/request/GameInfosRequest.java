/*
 * Passes the context to PlatBaseRequest and adds nothing else.
 */
package com.prilevio.plat.http.request;

import android.content.Context;

public class GameInfosRequest extends PlatBaseRequest {

	public GameInfosRequest(Context context) {
		super(context);
	}
}
