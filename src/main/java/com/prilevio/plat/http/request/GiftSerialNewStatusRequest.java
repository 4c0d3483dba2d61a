/*
 * Carries a token and a type, stored as given.
 */
package com.prilevio.plat.http.request;

public class GiftSerialNewStatusRequest extends PlatBaseRequest {

	private String token;
	private String type;

	public GiftSerialNewStatusRequest(String token, String type) {
		this.token = token;
		this.type = type;
	}
}
