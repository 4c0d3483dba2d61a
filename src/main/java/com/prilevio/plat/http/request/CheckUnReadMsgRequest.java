/*
 * Carries only a token; the base class's no-argument constructor runs first.
 */
package com.prilevio.plat.http.request;

public class CheckUnReadMsgRequest extends PlatBaseRequest {

	private String token;

	public CheckUnReadMsgRequest(String token) {
		this.token = token;
	}
}
