/*
 * Serializable page of score entries, with a flag telling whether more pages follow.
 */
package com.iflytek.voc_edu_cloud.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class BeanDetailScore implements Serializable {

	private boolean hasMore;
	private ArrayList<BeanScore> list;
	
	
	public boolean isHasMore() {
		return hasMore;
	}
	public void setHasMore(boolean hasMore) {
		this.hasMore = hasMore;
	}
	public ArrayList<BeanScore> getList() {
		return list;
	}
	public void setList(ArrayList<BeanScore> list) {
		this.list = list;
	}
	
}
