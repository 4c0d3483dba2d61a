/*
 * Result of a picture upload. The code and message feed the done() check, and imgUrl is the
 * address the fragments keep once that check passes.
 */
package com.prilevio.plat.support.cs.bean;

public class PicUpload {
	private String code;
	private String imgUrl;
	private String message;

	public void setCode(String code) { this.code = code; }
	public void setImgUrl(String imgUrl) { this.imgUrl = imgUrl; }
	public void setMessage(String message) { this.message = message; }
	public String getCode() { return code; }
	public String getImgUrl() { return imgUrl; }
	public String getMessage() { return message; }
}
