/*
 * Receives push results by operation name, with status 0 for success and 1 for failure.
 */
package com.elvano.sdk.mobpush;

import com.elvano.sdk.mobpush.config.PushBean;

public interface PushListener {
	void onResult(String functionName, String msg, int status);
	
	void onResult(String functionName, PushBean msg, int status);


}
