/*
 * String constants for choosing video definition: two keys, three display labels, and three file
 * suffixes for 360p, 480p and 720p.
 */
package com.iflytek.playvideo.model;

public class GlobalVariables_String {
	
	/**
	 * 视频清晰度selector类型
	 */
	public final static String KEY_DEFINITION_TYPE ="keyDefinitionType";
	public final static String KEY_DEFINITION_VALUE = "keyDefinitionValue";

	public final static String DEFINITION_LOW = "流畅360p";
	public final static String DEFINITION_MEDIUM = "清晰480p";
	public final static String DEFINITION_HEIGH = "高清720p";
	/**
	 * Each suffix matches the label of the same resolution above.
	 */
	public final static String DEFINITION_360P = "/360p.mp4";
	public final static String DEFINITION_480P = "/480p.mp4";
	public final static String DEFINITION_720P = "/720p.mp4";
}
