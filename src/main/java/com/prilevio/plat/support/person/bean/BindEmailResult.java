/*
 * Answer to an email bind: a status code and message, the bound email, and orgEmail and authEmail,
 * which have setters only. PersonFragment stores getEmail in the user info once done() accepts the
 * code.
 */
package com.prilevio.plat.support.person.bean;

public class BindEmailResult {
	private String code;
	private String message;
	private String email;
	private String orgEmail;
	private boolean authEmail;

	public void setCode(String code) { this.code = code; }
	public void setMessage(String message) { this.message = message; }
	public String getCode() { return code; }
	public String getMessage() { return message; }
	public String getEmail() { return email; }
	public void setEmail(String email) { this.email = email; }
	public void setOrgEmail(String orgEmail) { this.orgEmail = orgEmail; }
	public void setAuthEmail(boolean authEmail) { this.authEmail = authEmail; }
}
