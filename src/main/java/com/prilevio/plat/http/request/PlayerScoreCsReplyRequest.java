/*
 * Request bean that posts a player's score for one customer-service reply. It is built through the
 * no-Context base constructor, so no session or device data is filled in.
 */
package com.prilevio.plat.http.request;

/**
 * 6.玩家给出评分
 */

public class PlayerScoreCsReplyRequest extends PlatBaseRequest {
	private String token;
    private boolean crossdomain; // （可选）是否走跨域认证
    private String language;
	private String tcspid;
	private String score;
	
	public PlayerScoreCsReplyRequest(String token,
			String tcspid, String score) {
		super();
		this.token = token;
		this.crossdomain = false;
		// fieldValueToMap lets the base class's language field overwrite this one, so "zh-TW" is
		// replaced by the base value, which is null here and therefore posted as "".
		this.language = "zh-TW";
		this.tcspid = tcspid;
		this.score = score;
	}

}
