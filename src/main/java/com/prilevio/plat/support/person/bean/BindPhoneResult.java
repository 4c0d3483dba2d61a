/*
 * Answer to a phone bind: a status code and message, the bound phone, and areaCode, orgPhone and
 * authPhone, which have setters only. PersonFragment stores getPhone in the user info once done()
 * accepts the code and then asks for the bind gift.
 */
package com.prilevio.plat.support.person.bean;

public class BindPhoneResult {
	private String code;
	private String message;
	private String phone;
	private String areaCode;
	private String orgPhone;
	private boolean authPhone;

	public void setCode(String code) { this.code = code; }
	public void setMessage(String message) { this.message = message; }
	public String getCode() { return code; }
	public String getMessage() { return message; }
	public String getPhone() { return phone; }
	public void setPhone(String phone) { this.phone = phone; }
	public void setAreaCode(String areaCode) { this.areaCode = areaCode; }
	public void setOrgPhone(String orgPhone) { this.orgPhone = orgPhone; }
	public void setAuthPhone(boolean authPhone) { this.authPhone = authPhone; }
}
