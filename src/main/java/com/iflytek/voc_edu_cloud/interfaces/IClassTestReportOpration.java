/*
 * Callback for a class test report request: success passes the report, and errors pass an int
 * status, which the constants here name, such as REPORT_TIME_OUT.
 */
package com.iflytek.voc_edu_cloud.interfaces;

import com.iflytek.voc_edu_cloud.bean.BeanClassTestReportInfo;

public interface IClassTestReportOpration {
	public static final int REPORT_DELETED = 3654124;
	public static final int REPORT_STUDENT_NOT_SUBMIT = 321465;
	public static final int REPORT_GET_DATA_ERR = 3654123;
	public static final int REPORT_TIME_OUT = 123456;
	public static final int REPORT_SYSTEM_BUSY = 23654;

	public void requestCorrectSuccess(BeanClassTestReportInfo mInfo);

	public void requestCorrectErr(int stuats);
}
