/*
 * Carries only a token; the base class's no-argument constructor runs first.
 */
package com.prilevio.plat.http.request;

public class CsReplyStatusRequest extends PlatBaseRequest {

	private String token;

	public CsReplyStatusRequest(String token) {
		this.token = token;
	}
}
