/*
 * Holds only string constants, mostly in success and error pairs such as LOGIN_SUCCESS_TAG and
 * LOGIN_ERROR_TAG; with no code of its own, the values matter only where other code compares or
 * logs them.
 */
package com.iflytek.voc_edu_cloud.model;

public class GlobalVariables_Log
{
	/**
	 * Three error tags that have no matching success tag, unlike the groups below.
	 */
	public final static String ERR_PARSE_ERR = "parseErr";
	public final static String ERR_NOT_LOGIN = "notlogin";
	public final static String ERR_PARAMS_ERR = "params_err";
	
	public final static String LOGIN_SUCCESS_TAG = "loginSuccess";
	public final static String LOGIN_ERROR_TAG = "loginError";
	
	public final static String COURSE_DIR_SUCCESS_TAG = "dirSuccess";
	public final static String COURSE_DIR_ERR_TAG = "dirErr";
	
	public final static String COURSE_DETAIL_ERR_TAG = "courseDetailErr";
	
	public final static String NOTICE_SUCCESS_TAG = "noticeSuccess";
	public final static String NOTICE_ERR_TAG = "noticeErr";
	
	public final static String ASSIGNMENT_LIST_SUCCESS_TAG = "AssignmentListSuccess";
	public final static String ASSIGNMENT_LIST_ERR_TAG = "AssignmentListErr";
	
	public final static String sign_succuss_TAG = "signSuccess";
	public final static String sign_failure_TAG = "signFailure";
	
	
	public final static String AFTER_SCAN_GETINFO_SUCCESS_TAG = "afterScanGetInfoSuccess";
	public final static String AFTER_SCAN_GETINFO_ERR_TAG = "aferScanGetInfoErr";
}
