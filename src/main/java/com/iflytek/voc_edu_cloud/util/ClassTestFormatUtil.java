/*
 * Turns a zero-based option index into its letter label by char arithmetic; for example, 2 becomes
 * C.
 */
package com.iflytek.voc_edu_cloud.util;

/**
 * 课堂测验格式化
 */
public class ClassTestFormatUtil {

	/** 选项序号：0为A，1为B，以此类推 */
	public static String formatNumber(int i) {
		return String.valueOf((char) ('A' + i));
	}
}
