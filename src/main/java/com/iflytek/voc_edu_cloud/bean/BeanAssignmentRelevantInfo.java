/*
 * Serializable data holder for an assignment: group info, title, content, answer, teacher comment,
 * two document lists and an upload URL. The accessors store and return references as given, with
 * no copying or validation, so callers share the same lists and any field may be null.
 */
package com.iflytek.voc_edu_cloud.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * With no explicit serialVersionUID the runtime computes one from the class's structure, so adding
 * or changing fields changes that identifier.
 */
@SuppressWarnings("serial")
public class BeanAssignmentRelevantInfo implements Serializable {

	private BeanGroupInfo groupInfo;
	private String title;
	private String content;
	private String answer;
	private String teacherComment;
	private ArrayList<DocInfo> docList;
	private ArrayList<UploadDocInfo> uploadDocList;
	private String uploadUrl;
	public BeanGroupInfo getGroupInfo() {
		return groupInfo;
	}
	public void setGroupInfo(BeanGroupInfo groupInfo) {
		this.groupInfo = groupInfo;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getAnswer() {
		return answer;
	}
	public void setAnswer(String answer) {
		this.answer = answer;
	}
	public String getTeacherComment() {
		return teacherComment;
	}
	public void setTeacherComment(String teacherComment) {
		this.teacherComment = teacherComment;
	}
	public ArrayList<DocInfo> getDocList() {
		return docList;
	}
	public void setDocList(ArrayList<DocInfo> docList) {
		this.docList = docList;
	}
	public ArrayList<UploadDocInfo> getUploadDocList() {
		return uploadDocList;
	}
	public void setUploadDocList(ArrayList<UploadDocInfo> uploadDocList) {
		this.uploadDocList = uploadDocList;
	}
	public String getUploadUrl() {
		return uploadUrl;
	}
	public void setUploadUrl(String uploadUrl) {
		this.uploadUrl = uploadUrl;
	}
	
}
