/*
 * Plain holder for one sign-in record: the sign id, time and numbers are kept as strings, while
 * status, total, sign type and signStudent are ints, each behind an unchecked getter and setter.
 */
package com.iflytek.voc_edu_cloud.bean;

/**
 * Description: 签到响应实体类
 */
public class BeanTeacher_SignDetail {

	private String signId, time,numbers;
	/**
	 * Int fields default to 0, so an unset status or total can't be told apart from a real zero.
	 */
	private int status, total,signType,signStudent;

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public int getSignStudent() {
		return signStudent;
	}

	public void setSignStudent(int signStudent) {
		this.signStudent = signStudent;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public String getSignId() {
		return signId;
	}

	public void setSignId(String signId) {
		this.signId = signId;
	}
	
	public int getStatus() {
		return status;
	}
	
	public void setStatus(int status) {
		this.status = status;
	}
	
	public String getNumbers() {
		return numbers;
	}
	
	public void setNumbers(String numbers) {
		this.numbers = numbers;
	}

	public int getSignType() {
		return signType;
	}

	public void setSignType(int signType) {
		this.signType = signType;
	}
	
}
