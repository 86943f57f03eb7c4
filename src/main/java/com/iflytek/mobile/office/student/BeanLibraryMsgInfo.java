package com.iflytek.mobile.office.student;

/**
 * EventBus event: the study state of a resource (resid) changed.
 */
public class BeanLibraryMsgInfo {

	private String key;
	private String resid;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getResid() {
		return resid;
	}

	public void setResid(String resid) {
		this.resid = resid;
	}
}
