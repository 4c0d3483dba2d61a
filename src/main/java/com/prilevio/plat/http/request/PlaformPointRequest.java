/*
 * Carries uid, crossdomain, sign and timestamp, each stored as given with no checks.
 */
package com.prilevio.plat.http.request;

public class PlaformPointRequest extends PlatBaseRequest {

	private String uid;
	private String crossdomain;
	private String sign;
	private String timestamp;

	public PlaformPointRequest(String uid, String crossdomain, String sign, String timestamp) {
		this.uid = uid;
		this.crossdomain = crossdomain;
		this.sign = sign;
		this.timestamp = timestamp;
	}
}
