/*
 * One message in a question's reply thread: who replied, when, the text, an icon and an image,
 * plus a score.
 */
package com.prilevio.plat.support.cs.bean;

public class ReplyDetail {
	private String content;
	private String id;
	private String replyRole;
	private String replyTime;
	private String icon;
	private String img;
	/**
	 * This score is an int, unlike the string score in CsReplyItemBean, so an unset value reads as
	 * 0.
	 */
	private int score;

	public String getContent() { return content; }
	public void setContent(String content) { this.content = content; }
	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public String getReplyRole() { return replyRole; }
	public void setReplyRole(String replyRole) { this.replyRole = replyRole; }
	public String getReplyTime() { return replyTime; }
	public void setReplyTime(String replyTime) { this.replyTime = replyTime; }
	public String getIcon() { return icon; }
	public void setIcon(String icon) { this.icon = icon; }
	/**
	 * img can be set but cannot be read back through this class.
	 */
	public void setImg(String img) { this.img = img; }
	public int getScore() { return score; }
	public void setScore(int score) { this.score = score; }
}
