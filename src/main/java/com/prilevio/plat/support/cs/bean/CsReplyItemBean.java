/*
 * Serializable record of one customer-service question as it appears in a list: title, ids, game,
 * times and status, all stored as strings. Being Serializable lets it be put into an Intent or a
 * Bundle.
 */
package com.prilevio.plat.support.cs.bean;

import java.io.Serializable;

public class CsReplyItemBean implements Serializable {
	/**
	 * Fixing the version at 1 keeps serialized copies readable for as long as the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;
	private String createTime;
	private String modifiedTime;
	private String questionsTitle;
	private String tgppid;
	private String gameCode;
	private String gameName;
	/**
	 * hasNew, replyStatus and score are stored as strings with setters only, so nothing in this
	 * class reads or interprets them.
	 */
	private String hasNew;
	private String replyStatus;
	private String score;
	private String theQuestions;

	public String getCreateTime() { return createTime; }
	public void setCreateTime(String createTime) { this.createTime = createTime; }
	public String getModifiedTime() { return modifiedTime; }
	public void setModifiedTime(String modifiedTime) { this.modifiedTime = modifiedTime; }
	public String getQuestionsTitle() { return questionsTitle; }
	public void setQuestionsTitle(String questionsTitle) { this.questionsTitle = questionsTitle; }
	public String getTgppid() { return tgppid; }
	public void setTgppid(String tgppid) { this.tgppid = tgppid; }
	public void setGameCode(String gameCode) { this.gameCode = gameCode; }
	public void setGameName(String gameName) { this.gameName = gameName; }
	public void setHasNew(String hasNew) { this.hasNew = hasNew; }
	public void setReplyStatus(String replyStatus) { this.replyStatus = replyStatus; }
	public void setScore(String score) { this.score = score; }
	public void setTheQuestions(String theQuestions) { this.theQuestions = theQuestions; }
}
