/*
 * Serializable bundle of one video's playback parameters, carried in an intent extra to
 * ActivityVideoPlay. isTeacher decides whether the resource is announced over the socket, and a
 * non-empty fileInfo switches that announcement from openResource to openUploadResource.
 * isAssignment and fromRes default to false and are passed along in the announcement; each field
 * is a plain getter and setter pair with no checks.
 */
package com.iflytek.mobile.video;

import java.io.Serializable;

public class BeanVideoInfo implements Serializable {
	/**
	 * Fixed version id so instances serialized into an intent deserialize against this class.
	 */
	private static final long serialVersionUID = 1L;
	
	private String cellId;
	private String uploaderUrl;
	private String videoTitle;
	private String videoPath;
	private String userId;
	private boolean isTeacher;
	private boolean isAssignment = false;
	private boolean fromRes = false;
	/**
	 * When non-empty, ActivityVideoPlay sizes the announcement from the laid-out view instead of
	 * the window.
	 */
	private String fileInfo;
	private int length;
	private boolean showDiscussion;
	
	public String getFileInfo() {
		return fileInfo;
	}

	public void setFileInfo(String fileInfo) {
		this.fileInfo = fileInfo;
	}

	public boolean isTeacher() {
		return isTeacher;
	}

	public void setTeacher(boolean isTeacher) {
		this.isTeacher = isTeacher;
	}

	public int getLength() {
		return length;
	}

	public void setLength(int length) {
		this.length = length;
	}

	public String getCellId() {
		return cellId;
	}

	public void setCellId(String cellId) {
		this.cellId = cellId;
	}

	public String getUserId() {
		return userId;
	}
	
	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUploaderUrl() {
		return uploaderUrl;
	}

	public void setUploaderUrl(String uploaderUrl) {
		this.uploaderUrl = uploaderUrl;
	}

	public String getVideoTitle() {
		return videoTitle;
	}

	public void setVideoTitle(String videoTitle) {
		this.videoTitle = videoTitle;
	}

	public String getVideoPath() {
		return videoPath;
	}

	public void setVideoPath(String videoPath) {
		this.videoPath = videoPath;
	}

	public boolean isAssignment() {
		return isAssignment;
	}

	public void setAssignment(boolean isAssignment) {
		this.isAssignment = isAssignment;
	}

	public boolean isFromRes() {
		return fromRes;
	}

	public void setFromRes(boolean fromRes) {
		this.fromRes = fromRes;
	}

	public boolean isShowDiscussion() {
		return showDiscussion ;
	}
	
	public void setShowDiscussion(boolean showDiscussion) {
		this.showDiscussion = showDiscussion ;
	}

}
