/*
 * Holds one video entry's fields as strings. Only the title, image path and URL have getters; the
 * other fields can be set but not read back through this class.
 */
package com.prilevio.plat.support.Video.bean;

public class VideoInfoBean {
	private String videoTitle;
	private String videoImagePath;
	private String content;
	private String videoUrl;
	private String type;
	private String module;
	private String lastModifiedTime;
	private String id;
	private String createdTime;
	private String gameCode;
	private String deleted;

	/**
	 * Accessors only store and return references; nothing is checked or defaulted, so an unset
	 * field reads as null.
	 */
	public String getVideoTitle() { return videoTitle; }
	public void setVideoTitle(String videoTitle) { this.videoTitle = videoTitle; }
	public String getVideoImagePath() { return videoImagePath; }
	public void setVideoImagePath(String videoImagePath) { this.videoImagePath = videoImagePath; }
	public void setContent(String content) { this.content = content; }
	public String getVideoUrl() { return videoUrl; }
	public void setVideoUrl(String videoUrl) { this.videoUrl = videoUrl; }
	public void setType(String type) { this.type = type; }
	public void setModule(String module) { this.module = module; }
	public void setLastModifiedTime(String lastModifiedTime) { this.lastModifiedTime = lastModifiedTime; }
	public void setId(String id) { this.id = id; }
	public void setCreatedTime(String createdTime) { this.createdTime = createdTime; }
	public void setGameCode(String gameCode) { this.gameCode = gameCode; }
	public void setDeleted(String deleted) { this.deleted = deleted; }
}
