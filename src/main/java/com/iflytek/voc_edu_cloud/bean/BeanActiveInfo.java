/*
 * Holds one class activity in the form the student side shows it. compareTo sorts first by the
 * isOver flag and then by a 14-digit key built from the time string, so times with or without
 * seconds and with any separators compare by their digits alone. getBeanActivityInfo copies a
 * pushed teacher-side activity field by field and marks it as ongoing and local. courseTitle and
 * local have setters but no getters here.
 */
package com.iflytek.voc_edu_cloud.bean;

import com.iflytek.iclasssx.BeanActiveInfo_Teacher;
import java.io.Serializable;

/**
 * 学生端的课堂活动。type: 0 签到, 1 随堂测验, 2 讨论, 4 提问, 5 头脑风暴, 6 评价, 7 抢答;
 * isOver 0 means finished; signType 1 plain / 2 gesture. localId is the row id of an activity
 * kept from a push message (StudentActivityUtil).
 * The natural order is the order of the activity list: activities still going first, then the
 * newer before the older by time.
 */
public class BeanActiveInfo implements Serializable, Comparable<BeanActiveInfo> {

	private static final long serialVersionUID = 1L;

	private String actTitle;
	private String cellId;
	private String content;
	private String courseId;
	private String id;
	private int isOver;
	private String localId;
	private String partCount;
	private String posture;
	private int signType;
	private String teacherId;
	private String time;
	private String topicId;
	private int type;
	private boolean fromNotice;
	private String courseTitle;
	private boolean local;

	public String getActTitle() {
		return actTitle;
	}

	public void setActTitle(String actTitle) {
		this.actTitle = actTitle;
	}

	public String getCellId() {
		return cellId;
	}

	public void setCellId(String cellId) {
		this.cellId = cellId;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCourseId() {
		return courseId;
	}

	public void setCourseId(String courseId) {
		this.courseId = courseId;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getIsOver() {
		return isOver;
	}

	public void setIsOver(int isOver) {
		this.isOver = isOver;
	}

	public String getLocalId() {
		return localId;
	}

	public void setLocalId(String localId) {
		this.localId = localId;
	}

	public String getPartCount() {
		return partCount;
	}

	public void setPartCount(String partCount) {
		this.partCount = partCount;
	}

	public String getPosture() {
		return posture;
	}

	public void setPosture(String posture) {
		this.posture = posture;
	}

	public int getSignType() {
		return signType;
	}

	public void setSignType(int signType) {
		this.signType = signType;
	}

	public String getTeacherId() {
		return teacherId;
	}

	public void setTeacherId(String teacherId) {
		this.teacherId = teacherId;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getTopicId() {
		return topicId;
	}

	public void setTopicId(String topicId) {
		this.topicId = topicId;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public boolean isFromNotice() {
		return fromNotice;
	}

	public void setFromNotice(boolean fromNotice) {
		this.fromNotice = fromNotice;
	}

	public void setCourseTitle(String courseTitle) {
		this.courseTitle = courseTitle;
	}

	public void setLocal(boolean local) {
		this.local = local;
	}

	@Override
	public int compareTo(BeanActiveInfo another) {
		// Only isOver == 0 counts as finished; any other value, including the 1 set for pushed
		// activities, sorts with the ongoing ones.
		boolean over = isOver == 0;
		boolean anotherOver = another.isOver == 0;
		if (over != anotherOver) {
			// A finished activity compares greater than an ongoing one, so an ascending sort puts
			// it after.
			return over ? 1 : -1;
		}
		// The arguments are swapped, so a later time, which has the larger key, compares smaller
		// and sorts first; equal keys give 0.
		return timeKey(another.time).compareTo(timeKey(time));
	}

	/**
	 * The digits of a time such as "2016-05-04 10:20" or "2016-05-04  10:20:30", filled up with
	 * zeros to yyyyMMddHHmmss, so times in either form compare in time order.
	 */
	private static String timeKey(String time) {
		StringBuilder key = new StringBuilder();
		if (time != null) {
			// Non-digit characters such as '-', ' ' and ':' are skipped, and the loop stops at 14
			// digits, so any digits past the seconds are dropped.
			for (int i = 0; i < time.length() && key.length() < 14; i++) {
				char c = time.charAt(i);
				if (c >= '0' && c <= '9') {
					key.append(c);
				}
			}
		}
		// Pads on the right: a minute-precision time has 12 digits and gets "00", so it ties with
		// the same minute written with 00 seconds and sorts after the same minute written with 30
		// seconds. A null or digit-free time becomes fourteen zeros, the smallest key, so it sorts
		// last in its group.
		while (key.length() < 14) {
			key.append('0');
		}
		return key.toString();
	}

	/**
	 * 把推送来的活动（教师端的活动信息）转成学生端的活动，an ongoing one.
	 */
	public static BeanActiveInfo getBeanActivityInfo(BeanActiveInfo_Teacher info) {
		BeanActiveInfo activeInfo = new BeanActiveInfo();
		activeInfo.setId(info.getActId());
		activeInfo.setLocalId(info.getStudentActId());
		activeInfo.setCourseId(info.getCourseId());
		activeInfo.setCourseTitle(info.getCourseTitle());
		activeInfo.setCellId(info.getCellId());
		activeInfo.setTopicId(info.getTopicId());
		activeInfo.setTeacherId(info.getTeacherId());
		activeInfo.setActTitle(info.getTitle());
		activeInfo.setContent(info.getContent());
		activeInfo.setSignType(info.getSignType());
		activeInfo.setPosture(info.getNumbers());
		activeInfo.setTime(info.getTime());
		activeInfo.setPartCount(String.valueOf(info.getJoinedNum()));
		// Without an act type the type field keeps its default 0, the code the class comment gives
		// to 签到.
		if (info.getActType() != null) {
			activeInfo.setType(info.getActType().getTypeInt());
		}
		// 1 is not 0, so the activity counts as still going and sorts ahead of finished ones.
		activeInfo.setIsOver(1);
		activeInfo.setLocal(true);
		return activeInfo;
	}
}
