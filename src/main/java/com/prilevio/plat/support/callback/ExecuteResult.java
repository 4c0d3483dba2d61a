/*
 * Callback with one method per request outcome, each tagged with the caller's request type. Only
 * success carries the response; the other outcomes get the request back.
 */
package com.prilevio.plat.support.callback;

import com.prilevio.plat.http.request.PlatBaseRequest;
import com.prilevio.plat.http.response.BaseResponse;

public interface ExecuteResult {
	void onSuccess(int requestType, BaseResponse<?> baseResponse);

	void onFailure(int requestType, PlatBaseRequest requestBean);

	void onTimeout(int requestType, PlatBaseRequest requestBean);

	void onNoData(int requestType, PlatBaseRequest requestBean);

	void unConnected(int requestType, PlatBaseRequest requestBean);
}
