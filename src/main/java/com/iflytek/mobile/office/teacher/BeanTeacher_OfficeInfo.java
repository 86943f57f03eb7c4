/*
 * Serializable bean describing a document the teacher side opens, such as courseware or an
 * assignment attachment. It holds identifiers, title, preview image addresses, an H5 package
 * address, a web address, an upload file name and path, the user's token and id, and a
 * RecordVideoManager.RecordType. Flags mark whether the document is an assignment, comes from
 * resources, is local, or has a package. Java serialization writes recordType along with the rest,
 * so that type must itself be serializable for writing to succeed.
 */
package com.iflytek.mobile.office.teacher;

import com.iflytek.utils.RecordVideoManager;
import java.io.Serializable;

/**
 * 教师端打开的文档（课件、作业附件）。
 */
public class BeanTeacher_OfficeInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String cellId;
	private String courseId;
	private String h5ZipUrl;
	/**
	 * Stored and returned as the same array reference, without copying.
	 */
	private String[] previewPath;
	private RecordVideoManager.RecordType recordType;
	private String title;
	private String uploadFileName;
	private String webUrl;
	/**
	 * Each boolean flag is false until its setter is called.
	 */
	private boolean assignment;
	private boolean fromRes;
	private boolean local;
	private boolean hasZip;
	private String token;
	private String uploadPath;
	private String userId;

	public String getCellId() {
		return cellId;
	}

	public void setCellId(String cellId) {
		this.cellId = cellId;
	}

	public String getCourseId() {
		return courseId;
	}

	public void setCourseId(String courseId) {
		this.courseId = courseId;
	}

	public String getH5ZipUrl() {
		return h5ZipUrl;
	}

	public void setH5ZipUrl(String h5ZipUrl) {
		this.h5ZipUrl = h5ZipUrl;
	}

	public String[] getPreviewPath() {
		return previewPath;
	}

	public void setPreviewPath(String[] previewPath) {
		this.previewPath = previewPath;
	}

	public RecordVideoManager.RecordType getRecordType() {
		return recordType;
	}

	public void setRecordType(RecordVideoManager.RecordType recordType) {
		this.recordType = recordType;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUploadFileName() {
		return uploadFileName;
	}

	public void setUploadFileName(String uploadFileName) {
		this.uploadFileName = uploadFileName;
	}

	public String getWebUrl() {
		return webUrl;
	}

	public void setWebUrl(String webUrl) {
		this.webUrl = webUrl;
	}

	public boolean isAssignment() {
		return assignment;
	}

	public void setAssignment(boolean assignment) {
		this.assignment = assignment;
	}

	public boolean isFromRes() {
		return fromRes;
	}

	public void setFromRes(boolean fromRes) {
		this.fromRes = fromRes;
	}

	public boolean isLocal() {
		return local;
	}

	public void setLocal(boolean local) {
		this.local = local;
	}

	public void setHasZip(boolean hasZip) {
		this.hasZip = hasZip;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setUploadPath(String uploadPath) {
		this.uploadPath = uploadPath;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
