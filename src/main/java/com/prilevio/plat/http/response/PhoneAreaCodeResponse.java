package com.prilevio.plat.http.response;

/**
 * 手机区号: kept as the text the server sends.
 */
public class PhoneAreaCodeResponse extends BaseResponse<String> {

	private String areaCodes;

	@Override
	public String getData() {
		return areaCodes;
	}

	@Override
	public void setValues(Object object) {
		// The body must come in as a String, so this reply needs pares with rawText true.
		areaCodes = (String) object;
	}
}
