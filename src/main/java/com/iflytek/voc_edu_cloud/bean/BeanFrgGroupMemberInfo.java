/*
 * Serializable record of one group member's answer: the answer text and the list of uploaded
 * DocInfo attachments. Both are stored and returned by reference and are null until set.
 */
package com.iflytek.voc_edu_cloud.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * @Describe:作业分组成员信息
 * 
 */
public class BeanFrgGroupMemberInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String answerContent;
	private ArrayList<DocInfo> uploadDocList;

	public String getAnswerContent() {
		return answerContent;
	}

	public void setAnswerContent(String answerContent) {
		this.answerContent = answerContent;
	}

	public ArrayList<DocInfo> getUploadDocList() {
		return uploadDocList;
	}

	public void setUploadDocList(ArrayList<DocInfo> uploadDocList) {
		this.uploadDocList = uploadDocList;
	}
}
