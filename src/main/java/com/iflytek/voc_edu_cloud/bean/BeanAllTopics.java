/*
 * Serializable holder for a list of topics and three counters, total, studied count and total
 * count, each stored and returned as given with no checks or derived values.
 */
package com.iflytek.voc_edu_cloud.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class BeanAllTopics implements Serializable{
	
	private static final long serialVersionUID = 1L;
	private int total;
	private ArrayList<BeanTopics> topicsList;
	private int studyedCount;
	
	private int totalCount;

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public ArrayList<BeanTopics> getTopicsList() {
		return topicsList;
	}

	public void setTopicsList(ArrayList<BeanTopics> topicsList) {
		this.topicsList = topicsList;
	}

	public int getStudyedCount() {
		return studyedCount;
	}

	public void setStudyedCount(int studyedCount) {
		this.studyedCount = studyedCount;
	}

	public int getTotalCount() {
		return totalCount;
	}

	/**
	 * Stores into totalCount; nothing ties it to the size of the topic list.
	 */
	public void setTotalCount(int totallCount) {
		this.totalCount = totallCount;
	}
}
