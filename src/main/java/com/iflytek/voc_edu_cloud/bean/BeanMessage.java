/*
 * Holds one message-center entry and maps a numeric content type code to the ContentType enum.
 * ContentType.parse turns a code into a constant, and setContentType stores it; a code with no
 * constant yields null. Read status, ids and text fields are plain stored values.
 */
package com.iflytek.voc_edu_cloud.bean;

import java.io.Serializable;

/**
 * 消息中心的一条消息（通知或作业消息）。
 */
public class BeanMessage implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 消息内容类型，code 为服务器返回的 contentType。
	 */
	public enum ContentType {
		/**
		 * Codes run from 1 to 6 in declaration order; a new type needs a code no other constant
		 * uses, since parse returns the first match.
		 */
		NewNotice(1), NewHomework(2), NewCourseware(3), NewCoursewareMany(4), HomeworkEnd(5), HomeworkMarked(6);

		private int code;

		private ContentType(int code) {
			this.code = code;
		}

		/**
		 * 由服务器的 contentType 取得类型，没有对应的类型时返回 null。
		 */
		public static ContentType parse(int code) {
			// Linear scan over all six constants: parse(4) returns NewCoursewareMany, while
			// parse(0) or parse(7) fall through the loop.
			for (ContentType type : values()) {
				if (type.code == code) {
					return type;
				}
			}
			return null;
		}
	}

	private String id;
	/**
	 * 标记已读时提交的 id
	 */
	private String readId;
	private String dateCreated;
	private String linkId;
	private String courseId;
	private String title;
	private String content;
	/**
	 * 未知的内容类型为 null，这样的消息点开后不跳转
	 */
	private ContentType contentType;
	/**
	 * type is an int separate from contentType and is not interpreted here; it has only a setter.
	 */
	private int type;
	/**
	 * Defaults to false, so a message counts as unread until setRead(true) is called.
	 */
	private boolean isRead;

	public void setId(String id) {
		this.id = id;
	}

	public String getReadId() {
		return readId;
	}

	public void setReadId(String readId) {
		this.readId = readId;
	}

	public String getDateCreated() {
		return dateCreated;
	}

	public void setDateCreated(String dateCreated) {
		this.dateCreated = dateCreated;
	}

	public void setLinkId(String linkId) {
		this.linkId = linkId;
	}

	public String getCourseId() {
		return courseId;
	}

	public void setCourseId(String courseId) {
		this.courseId = courseId;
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

	public ContentType getContentType() {
		return contentType;
	}

	public void setContentType(ContentType contentType) {
		this.contentType = contentType;
	}

	public void setType(int type) {
		this.type = type;
	}

	public boolean isRead() {
		return isRead;
	}

	public void setRead(boolean isRead) {
		this.isRead = isRead;
	}
}
