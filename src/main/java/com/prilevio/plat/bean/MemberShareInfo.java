/*
 * Holds the gift code, gift name and share links of a member's share offer, each set through its
 * setter and readable by no getter here.
 */
package com.prilevio.plat.bean;

public class MemberShareInfo {
	private String shareGiftCode;
	private String shareGiftName;
	private String shareLinks;

	public void setShareGiftCode(String shareGiftCode) { this.shareGiftCode = shareGiftCode; }
	public void setShareGiftName(String shareGiftName) { this.shareGiftName = shareGiftName; }
	public void setShareLinks(String shareLinks) { this.shareLinks = shareLinks; }
}
