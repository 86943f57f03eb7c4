/*
 * Process-wide static state: in-memory download bookkeeping and a handler registry, a network
 * flag, and user and settings values persisted through IniUtils under fixed keys, plus many shared
 * string keys and constants. setLocalUserInfo writes the user profile field by field and
 * getLocalUserInfo reads it back, while smaller getters and setters touch single keys and
 * removeLocalUserInfo clears most of them. The collections are handed out by reference, so every
 * caller shares and mutates the same instances. Nothing here synchronizes access.
 */
package com.iflytek.voc_edu_cloud.model;

import android.os.Handler;

import com.iflytek.elpmobile.utils.IniUtils;
import com.iflytek.elpmobile.utils.asynhttp.DownloadWrapper;
import com.iflytek.voc_edu_cloud.bean.BeanUserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GlobalVariables
{
	/**
	 * Numeric error codes; ERR_CODE_TIME_OUT is 1000 and sits below the others, so the set runs
	 * from 1000 to 1004.
	 */
	public final static int ERR_CODE_SYSTEM_BUSY = 1001;
	public final static int ERR_CODE_DATA_ERR = 1002;
	public final static int ERR_CODE_NOT_LOGIN = 1003;
	public final static int ERR_CODE_TIME_OUT = 1000;
	public final static int ERR_CODE_PARAMS_ERR = 1004;
	
	public final static int KEY_ALREADY_SIGN = -5;
	
	/**
	 * Handlers keyed by string; the map is created once and never replaced, so an entry stays
	 * until a caller removes it.
	 */
	private static HashMap<String, Handler> mHandlerMap = new HashMap<String, Handler>();
	/**
	 * These two lists are neither filled nor emptied in this class; only callers change them,
	 * through the getters below.
	 */
	private static List<String> mNeedDownloadStartList = new ArrayList<String>();
	private static List<String> mAlreadyStartList = new ArrayList<String>();

	/**
	 * Download tasks keyed by string; like the other collections it is returned by reference, not
	 * copied.
	 */
	private static HashMap<String, DownloadWrapper> mCurrentDownloadTask = new HashMap<String, DownloadWrapper>();
	
	/**
	 * Returns the live list itself, so adding or removing through the result changes the state
	 * every other caller sees.
	 */
	public static List<String> getNeedStartDownloadList()
	{
		return mNeedDownloadStartList;
	}
	
	/**
	 * @return the mAlreadyStartList
	 */
	public static List<String> getAlreadyStartList() {
		return mAlreadyStartList;
	}
	
	public static HashMap<String, Handler> getCurrentHandlerList()
	{
		return mHandlerMap;
	}
	
	public static HashMap<String, DownloadWrapper> getCurrentAppDownloadTask()
	{
		return mCurrentDownloadTask;
	}
	
	
	
	/**
	 * Starts as true, so getNetWorkStatu reports a network until setNetWorkStatu(false) is called;
	 * it lives in memory only and is not persisted like the values below.
	 */
	private static boolean s_NetWorkIsAvailable = true;
	
	public static void setNetWorkStatu(boolean netWorkIsAvailable)
	{
		s_NetWorkIsAvailable = netWorkIsAvailable;
	}
	
	public static boolean getNetWorkStatu()
	{
		return s_NetWorkIsAvailable;
	}
	
	/**
	 * Persists each profile field under its own key with one IniUtils call per field; a null
	 * beanUserInfo throws at getToken before anything is written.
	 */
	public static void setLocalUserInfo(BeanUserInfo beanUserInfo)
	{
		IniUtils.putString(Token_User, beanUserInfo.getToken());
		IniUtils.putString(AVATOR_PATH, beanUserInfo.getUrl());
		IniUtils.putString(DISPLAY_NAME, beanUserInfo.getDisPlayName());
		IniUtils.putString(USER_ID, beanUserInfo.getUserId());
		IniUtils.putBoolean(USER_ISAUTHTN, beanUserInfo.isAuthen());
		IniUtils.putInt(USER_ROLE, beanUserInfo.getRole());
		IniUtils.putString(SCHOOL_NAME, beanUserInfo.getSchoolName());
		IniUtils.putString(NUMBER, beanUserInfo.getNumber());
		IniUtils.putString(USER_NAME, beanUserInfo.getUsername());
		IniUtils.putString(USER_PWD, beanUserInfo.getPwd());
	}
	
	/**
	 * Updates only the user id key and leaves the rest of the stored profile untouched.
	 */
	public static void setLocalUserId(String userId)
	{
		IniUtils.putString(USER_ID, userId);
	}
	
	/**
	 * Partial update: only avatar path and display name are overwritten, while token, id and role
	 * keep their stored values.
	 */
	public static void setLocalUserAvatorAndDisplayName(BeanUserInfo beanUserInfo)
	{
		IniUtils.putString(AVATOR_PATH, beanUserInfo.getUrl());
		IniUtils.putString(DISPLAY_NAME, beanUserInfo.getDisPlayName());
	}
	
	/**
	 * Builds a fresh bean from storage on each call; missing keys fall back to an empty string,
	 * DEFAULT_ROLE or false, so a user with no stored profile yields a bean with an empty token
	 * and id, not null.
	 */
	public static BeanUserInfo getLocalUserInfo()
	{
		BeanUserInfo bean = new BeanUserInfo();
		bean.setToken(IniUtils.getString(Token_User, ""));
		bean.setUrl(IniUtils.getString(AVATOR_PATH, ""));
		bean.setUserId(IniUtils.getString(USER_ID, ""));
		bean.setDisPlayName(IniUtils.getString(DISPLAY_NAME, ""));
		bean.setRole(IniUtils.getInt(USER_ROLE, DEFAULT_ROLE));
		bean.setUsername(IniUtils.getString(USER_NAME, ""));
		bean.setSchoolName(IniUtils.getString(SCHOOL_NAME, ""));
		bean.setNumber(IniUtils.getString(NUMBER, ""));
		bean.setPwd(IniUtils.getString(USER_PWD, ""));
		bean.setAuthen(IniUtils.getBoolean(USER_ISAUTHTN, false));
		
		return bean;
	}
	
	/**
	 * Reads the token straight from storage; an empty string means none was stored or it has been
	 * cleared.
	 */
	public static String getToken()
	{
		return IniUtils.getString(Token_User, "");
	}
	
	public static void setToken(String token)
	{
		IniUtils.putString(Token_User, token);
	}
	
	/**
	 * Falls back to DEFAULT_ROLE, 6, when no role has been stored.
	 */
	public static int getRole()
	{
		return IniUtils.getInt(USER_ROLE, DEFAULT_ROLE);
	}
	
	/**
	 * Clears eight keys; USER_NAME and USER_PWD are not among them, so getUserName and the stored
	 * password still return their old values after this call.
	 */
	public static void removeLocalUserInfo()
	{
		IniUtils.clear(Token_User);
		IniUtils.clear(DISPLAY_NAME);
		IniUtils.clear(AVATOR_PATH);
		IniUtils.clear(USER_ID);
		IniUtils.clear(USER_ROLE);
		IniUtils.clear(SCHOOL_NAME);
		IniUtils.clear(NUMBER);
		IniUtils.clear(USER_ISAUTHTN);
	}
	
	public static String getUserId()
	{
		return IniUtils.getString(USER_ID, "");
	}
	
	public static String getUserName()
	{
		return IniUtils.getString(USER_NAME, "");
	}
	
	public static boolean isAuthen()
	{
		return IniUtils.getBoolean(USER_ISAUTHTN, false);
	}
	
	/**
	 * Returns "360p" until setVideoHd has stored another value.
	 */
	public static String getVideoHd()
	{
		return IniUtils.getString(VIDEOHD, "360p");
	}
	
	public static void setVideoHd(String videoHd)
	{
		IniUtils.putString(VIDEOHD, videoHd);
	}
	
	/**
	 * Returns the stored position, or 0 if none has been set.
	 */
	public static int getDownloadSdcard()
	{
		return IniUtils.getInt(DOWNLOADSDCARD, 0);
	}
	
	public static void setDownloadSdcard(int position)
	{
		IniUtils.putInt(DOWNLOADSDCARD, position);
	}
	
	/**
	 * Defaults to true until setAllowNoWifiDownload stores false.
	 */
	public static boolean getAllowNoWifiDownload()
	{
		return IniUtils.getBoolean(ALLOWNOWIFIDOWNLOAD, true);
	}
	
	public static void setAllowNoWifiDownload(boolean allowNoWifiDownload)
	{
		IniUtils.putBoolean(ALLOWNOWIFIDOWNLOAD, allowNoWifiDownload);
	}
	
	/**
	 * Role used when none is stored, by both getLocalUserInfo and getRole.
	 */
	public static final int DEFAULT_ROLE = 6;
	
	/**
	 * Storage keys for the persisted profile; changing a value makes data saved under the old key
	 * unreadable through these getters, and two fields sharing a key would overwrite each other.
	 */
	public static final String Token_User = "zhijiaoyunUserToken";
	public static final String AVATOR_PATH = "zhijiaoyun_avator_path";
	public static final String DISPLAY_NAME = "zhijiaoyun_display_name";
	public static final String USER_ID = "zhijiaoyun_user_id";
	public static final String USER_ISAUTHTN = "zhijiaoyun_user_isAuthen";
	public static final String USER_ROLE = "zhijiaoyun_user_role";
	public static final String SCHOOL_NAME = "zhijiaoyun_school_name";
	public static final String NUMBER = "zhijiaoyun_number";
	public static final String USER_NAME = "zhijiaoyun_user_name";
	public static final String USER_PWD = "zhijiaoyun_user_pwd";
	
	/**
	 * Storage keys for the three settings read and written by the video, download position and
	 * Wi-Fi methods above.
	 */
	public static final String VIDEOHD = "zhijiaoyun_videohd";
	public static final String DOWNLOADSDCARD = "zhijiaoyun_downloadsdcard";
	public static final String ALLOWNOWIFIDOWNLOAD = "zhijiaoyun_allownowifidownload";
	
	/**
	 * From here on the constants are plain string identifiers; no code in this class reads them.
	 */
	public final static String KEY_JUMP2_CLASS_ACTIVITY_ID = "zhijiaoyunjump2classactiveid";
	public final static String KEY_JUMP2_CLASS_ACTIVITY_INFO = "zhijiaoyunjump2classactiveinfo";
	public final static String KEY_JUMP2_CLASS_ACTIVITY_STATUS = "zhijiaoyunjump2classactivestatus";
	public final static String KEY_JUMP2_CLASS_TEST = "zhijiaoyunjump2classtest";
	public final static String KEY_JUMP2_CLASS_TEST_REPORT = "zhijiaoyunjump2classtestreport";					//做题的结果显示
	public final static String KEY_JUMP2_CLASS_TEST_REPORT_ACTIVE_ID = "zhijiaoyunjump2classtestreportactiveid";
	public final static String KEY_JUMP2_CLASS_TEST_TYPE = "zhijiaoyunjump2classtest_type";
	public final static String KEY_JUMP2_CLASS_TEST_PARSE_TYPE = "zhijiaoyunjump2classtest_parsetype";
	public final static String KEY_JUMP2_CLASS_EVALUATE_TYPE = "zhijiaoyunjump2classactiveevaluate";
	public final static String KEY_JUMP2_CLASS_LOOK_ASKQUESTION_INFO = "zhijiaoyunjump2classlookaskquestioninfo";
	public final static String KEY_JUMP2_CLASS_TEST_REPORT_RESOURCE = "zhijiaoyunjump2classtestreportresource";			//资源报告
	public final static String KEY_JUMP2_CLASS_ANSWERING_INFO = "zhijiaoyunjump2classansweringinfo";
	public final static String KEY_JUMP2_CLASS_DISCUSS = "zhijiaoyunjump2classdiscuss";
	
	public final static String KEY_JUMP2_RECOMMEND_INFO_DETAILS = "zhijiaoyunjump2recommendinfodeatils";
	public final static String KEY_JUMP2_COURSEINFO_BUNDLE = "key_jump2_courseInfo_bundle";
	public final static String KEY_JUMP2_MEMBERINFO_BUNDLE = "key_jump2_memberinfo_bundle";
	
	public final static String KEY_JUMP2_STUDENT_HOMEWORK = "zhijiaoyunjump2studenthomework";
	public final static String KEY_JUMP2_STUDENT_HOMEWORK_ISANALYSIS = "key_jump2_student_homework_isanalysis";
	public final static String KEY_JUMP2_CLASS_DISCUSS_REPLY_DETAIL = "zhijiaoyunjump2classdiscussreplydetail";		//讨论详情
	public final static String KEY_JUMP2_FOUND_DETAIL = "zhijiaoyunjump2founddetail";
	
	public final static String KEY_JUMP2_HEADER_STORM_EDIT = "key_jump2_header_storm_edit";				///发表动态
	public final static String KEY_JUMP2_HEADER_STORM_SHOW = "key_jump2_header_storm_edit_show";		///显示头脑风暴
	
	public final static String KEY_JUMP2_IMAGES_INDEX = "zhijiaoyunjump2imagesindex";
	public final static String KEY_JUMP2_IMAGES_URL = "zhijiaoyunjump2imagesurl";
	public final static String KEY_JUMP2_IMAGES_PREVIEW_URL = "zhijiaoyunjump2imagespreviewurl";
	
	public final static String KEY_JUMP2_READ_RICHTXT = "zhijiaoyunjump2richttext";
	public final static String KEY_JUMP2_READ_RICHTXT_RESID = "zhijiaoyunjump2richttextresid";
	
	public final static String KEY_JUMP2_JOINGPOUP_BUNDLE = "key_jump2_joingroup_bundle";
	
	public final static String KEY_JUMP2_MUSIC_PLAY_URL = "zhijiaoyunjump2musicplayurl";
	public final static String KEY_JUMP2_MUSIC_PLAY_DOWNLOADED = "key_jump2_music_play_downloaded";
	public final static String KEY_JUMP2_MUSIC_PLAY_BUNDLE = "key_jump2_music_play_bundle";

	public final static String KEY_JUMP2_CHOOSE_SCHOOL = "zhijiaoyunjump2chooseschool";
	public final static String KEY_JUMP2_SIGN_DETAIL = "zhijiaoyunJump2signdetail";
	public final static String KEY_JUMP2_SIGN_DETAIL_IS_HISTORY = "zhijiaoyunJump2signdetailishistory";
	
	public final static String KEY_JUMP_ACTIVITY_IMAGE_CLICK_TYPE = "key_jump_activity_image_click_type";
	public final static String KEY_JUMP_ACTIVITY_STUDENTQUESTIONRIGHT = "key_jump_studentquestionright";
	public final static String KEY_JUMP_DOWNLOADING = "key_jump_downloading";
	
	public final static String KEY_QUESTION_NUM = "num";
	
	public final static String KEY_SCAN_TYPE_SIGN = "Sign";
	public final static String KEY_SCAN_TYPE_TEST = "Test";
	
	public final static String KEY_SCAN2_SIGN = "zhijiaoyunJump2sign";
	
	public final static String KEY_MSG_EXIT_SUCCESS = "zhijiaoyunexitSuccess";
	public final static String KEY_MSG_LOGIN_SUCCESS = "zhijiaoyunLoginSuccess";
	
	public final static String KEY_SWITCH_TEST = "zhijiaoyunswitchclasstest";
	
	public final static String KEY_NOTICELIST2_NOTICE_DETAIL = "zhijiaoyunJump2NoticeDetail";
	
	public final static String KEY_MSG_GET_USERINFO_SUCCESS = "zhijiaoyunGetUserInfoSuccess";
	
	public final static String KEY_MSG_REGISTER_SUCCESS_NOTIFY_SWITCH_MY_PAGE = "zhijiaoyunregisterSuccessswitchmypage";
	public final static String KEY_MSG_REGISTER_SUCCESS_CLOSE_PAGE = "zhijiaoyunregisterSuccessclosepage";
	
	public final static String KEY_MSG_ACTIVE = "zhijiaoyunGetUseasdfrActiveMsg";
	public final static String KEY_MSG_BBS = "zhijiaoyunGetUseasdfrnoticebbs";
	public final static String KEY_MSG_CELL_PUBLISH = "zhijiaoyunGetUseasdfrnoticecellpublish";
	public final static String KEY_MSG_NOTICE = "zhijiaoyunGetUseasdfrnoticeMsg";
	public final static String KEY_MSG_HEADER_STORM = "zhijiaoyunGetUseasdfrnoticeheaderstorm";
	
	public final static String KEY_MSG_AUTHENTICATION_SUCCESS = "zhijiaoyunAuthenticationSuccess";
	
	public final static String KEY_MY_COURSE2_COURSE_DETAIL = "zhijiaoyunJump2CourseDetail";
	public final static String KEY_MY_JUMP2_COURSE_DETAIL_TYPE = "zhijiaoyunJump2coursedetailtype";	
	public final static String KEY_MY_COURSE2_COURSE_GETUITYPE = "key_my_course2_course_getuitype";
	public final static String KEY_MSG_SEND_REPLY_OR_COMMENT = "zhijiaoyunReplyOrCommentSuccess";
	
	public final static String KEY_MSG_REFRESH_MYCOURSE_PAGE = "key_msg_refresh_mycourse_page";
	public final static String KEY_MSG_REFRESH_HOMEWORK_PAGE = "key_msg_refresh_homework_page";
	public final static String KEY_MSG_REFRESH_DISCUSSION_COMMENT = "key_msg_refresh_discussion_comment";
	public final static String KEY_MSG_REFRESH_DISCUSSION_REPLY = "key_msg_refresh_discussion_reply";
	public final static String KEY_MY_COURSE2_COURSE_FOUND_PAGE_IS_SCHOOL_COURSE = "zhijiaoyunJump2Coursefoundschoolcourse";

	public final static String KEY_JUMP_MEMBER_DETAILS = "zhijiaoyunJump2MemberDetail";
	public final static String KEY_JUMP_MEMBER_DETAILS_USERID = "zhijiaoyunJump2MemberDetailUserId";
	
	public final static String KEY_MSG_EVENT_CLOSE_LINKING_GUIDE = "key_msg_event_close_linking_guide";
	
	public final static String KEY_HAS_MSG_NOT_READ = "key_has_msg_not_read";
	
	public final static String KEY_REFESH_FING_PAGE = "key_refesh_find_page";
	public final static String KEY_REFESH_HOMEWORK_LIST = "key_refesh_homework_list";
	public final static String KEY_REFESH_STUDENT_DISCUSSION_LIST = "key_refesh_student_discussion_list";
	
	public final static String KEY_REFESH_MESSAGE_NO_READ = "key_refesh_message_no_read";
	
	public final static String KEY_JUMP2_SHOW_SCORE = "zhijiaoyunjump2showscore";
	
	public final static String KEY_SAVE_HOMEWORK_SUCESS = "key_save_homework_sucess";
	
	public final static String KEY_JUMP2_ACTIVITY_REPLY_DISCUSSION_PARAMS = "key_jump2_activity_reply_discussion_params";
	public final static String KEY_JUMP2_ACTIVITY_CELL_DISCUSSION_ID = "key_jump2_activity_cell_discussion_id";
	public final static String KEY_JUMP2_ACTIVITY_CELL_DISCUSSION_TITLE = "key_jump2_activity_cell_discussion_title";
	public final static String KEY_JUMP2_ACTIVITY_MESSAGE_TYPE = "key_jump2_activity_message_type";
	public final static String KEY_JUMP2_ACTIVITY_MESSAGE_NOREADCOUNT = "key_jump2_activity_message_noreadcount";
	public final static String KEY_JUMP2_ACTIVITY_ADD_DISCUSSION_PLATES = "key_jump2_activity_add_discussion_plates";
	public final static String KEY_JUMP2_ACTIVITY_ADD_DISCUSSION_PLATE_ID = "key_jump2_activity_add_discussion_plate_id";
	public final static String KEY_TEACHER_HOMEWORK_DETAILS = "key_teacher_homework_details";
	
	public final static String KEY_MANAGERMENT_REFRESH_CLASSCODE = "zhijiaoyunmanagermentrefreshclasscode";
	public final static String KEY_MANAGERMENT_REFRESH_CLASSNAME = "zhijiaoyunmanagermentrefreshclassname";
	public final static String KEY_MSG_REFRESH_MARK_NUMBER = "zhijiaoyunrefremarknumber";
	
	public final static String KEY_TEACHER_HOMEWORK_SELECT_CLASS = "key_teacher_homework_select_class";
	
	//去除除 img 和 font 以外的 HTML 标签
	public final static String REMOVE_TAG = "(?i)<((?!img)(?!font)[^>])*>";
	
	public final static String KEY_JUMP2_QUESTION_RESULT_INFO = "key_jump2_question_result_info";
	
	///赞数量
	public final static String TEACHER_HONOR_NUMBER = "teacher_honor_number";
	
	//体验数量
	public final static String STUDENT_EXPERIENCE_NUMBER = "student_experience_number";
	
	/**
	 * Letters in order, so index 0 gives "A" and index 25 gives "Z"; the array reference is final,
	 * but its elements can still be reassigned.
	 */
	public static final String[] A_Z = new String[]
			{"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
	
	/**
	 * Mutable static flag that starts as false; unlike the stored role, it is not persisted.
	 */
	public static boolean isTeacher = false;
	
	public static final int internetTimeOut = 20000;
}
