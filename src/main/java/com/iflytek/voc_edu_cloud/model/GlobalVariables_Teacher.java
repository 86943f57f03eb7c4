/*
 * Collects the teacher client's shared string keys, numeric codes and process-wide state in static
 * members. Most fields are fixed identifiers grouped under section comments, so code elsewhere can
 * refer to one constant instead of retyping its text. The mutable part is also static: a class
 * list, a network flag, a socket id, and download maps and lists. The getters for these hand out
 * the live instances, so every caller reads and changes the same objects. User login data is not
 * held in memory: the setters write it through IniUtils under four keys, and each get reads it
 * back into a new BeanTeacher_UserInfo.
 */
package com.iflytek.voc_edu_cloud.model;

import android.os.Handler;

import com.iflytek.elpmobile.utils.IniUtils;
import com.iflytek.elpmobile.utils.asynhttp.DownloadWrapper;
import com.iflytek.iclasssx.BeanClassInfo;
import com.iflytek.iclasssx.BeanTeacher_UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Every member is static, so values set here last as long as the class stays loaded and are shared
 * by all code in the process that uses it.
 */
public class GlobalVariables_Teacher {

	public static final int internetTimeOut = 20000;

	// --------------------------刷新课程信息-----------------------
	public static final String COURSE_CHANGE_BROADCAST = "course_change_broadcast";

	/**
	 * As with every string key in this class, code elsewhere can only match a value if it uses the
	 * same text, so reference the constant instead of repeating the literal.
	 */
	public static final String CLASS_LIST_REFRESH_NOFIFY = "class_list_refresh_nofify";
	public static final String COURSE_NOTICE_CHANGE_BROADCAST = "course_notice_change_broadcast";
	public static final String SIGN_RESULT_CHANGE_BROADCAST = "sign_result_change_broadcast";

	// -----------------------------------------------------------------------------------
	public static final String Token_User = "zhijiaoyunUserToken";
	/**
	 * Together with Token_User, these keys name the four stored user fields. setLocalUserInfo
	 * writes all four, getLocalUserInfo reads all four and removeLocalUserInfo clears all four, so
	 * a new stored field has to be added to each of those methods.
	 */
	public static final String AVATOR_PATH = "zhijiaoyun_avator_path";
	public static final String USER_ID = "zhijiaoyun_user_id";
	public static final String DISPLAY_NAME = "zhijiaoyun_display_name";

	// -------------------------------扫描类型------------------------------------
	public static final String KEY_SCAN_TYPE_SIGN = "Sign";
	public static final String KEY_SCAN_TYPE_TEST = "Test";

	// -------------------------------请求失败返回码------------------------------------
	public static final int ERR_CODE_TIME_OUT = 1000;// 请求超时
	/**
	 * Request failure codes run consecutively from 1000 to 1005. For example, a timeout is
	 * reported as 1000 and a parse failure as 1002, so a new code has to take an unused number to
	 * stay distinguishable.
	 */
	public static final int ERR_CODE_SYSTEM_BUSY = 1001;// 系统繁忙
	public static final int ERR_CODE_DATA_ERR = 1002;// 解析错误
	public static final int ERR_CODE_NOT_LOGIN = 1003;// 未登录
	public static final int ERR_CODE_PARAMS_ERR = 1004;// 参数错误
	public static final int ERR_CODE_DATA_NONE = 1005;// 无数据
	
	

	/**
	 * This value is negative, so it sits outside the 1000 to 1005 range of the request failure
	 * codes above and cannot collide with them.
	 */
	public static final int KEY_ALREADY_SIGN = -5;// 已签到

	// ---------------------------------本地广播消息关键key----------------------------
	public static final String KEY_MSG_LOGIN_SUCCESS = "zhijiaoyunLoginSuccess";
	/**
	 * This section mixes two spellings, a zhijiaoyun-prefixed form and a lowercase key_msg_ form,
	 * so look a key up by its constant rather than guessing its text.
	 */
	public static final String KEY_MSG_REGISTER_SUCCESS_CLOSE_PAGE = "zhijiaoyunregisterSuccessclosepage";
	public static final String KEY_MSG_REGISTER_SUCCESS_NOTIFY_SWITCH_MY_PAGE = "zhijiaoyunregisterSuccessswitchmypage";
	public static final String KEY_MSG_GET_USERINFO_SUCCESS = "zhijiaoyunGetUserInfoSuccess";
	public static final String KEY_MSG_CHOOSE_CLASS = "zhijiaoyunchooseclass";
	public static final String KEY_MSG_EXIT_SUCCESS = "zhijiaoyunexitSuccess";
	public static final String KEY_MSG_REFESHING = "zhijiaoyunrefeshing";

	public static final String KEY_MSG_ACTIVE = "zhijiaoyunGetUseasdfrActiveMsg";
	public static final String KEY_MSG_SEND_REPLY_OR_COMMENT = "zhijiaoyunReplyOrCommentSuccess";

	public static final String KEY_MSG_REFRESH_ACTIVITY_PAGE = "key_msg_refresh_activity_page";
	public static final String KEY_MSG_REFRESH_COURSE_WARE = "key_msg_refresh_course_ware";
	public static final String KEY_MSG_REFRESH_ACTIVE_LIST = "key_msg_refresh_active_list";
	public static final String KEY_MSG_REFRESH_ACTIVE_INFO = "key_msg_refresh_active_info";

	// -----客观题统计-----------
	public static final String KEY_JUMP2_QUESTION_STATISTICS_RESULT_LIST = "zhijiaoyunjump2questionstatisticsresultlist";
	public static final String KEY_JUMP2_QUESTION_STATISTICS_RESULT_COUNT = "zhijiaoyunjump2questionstatisticsresultcount";
	public static final String KEY_JUMP2_QUESTION_STATISTICS_RESULT_TYPE = "zhijiaoyunjump2questionstatisticsresulttype";
	public static final String KEY_JUMP2_QUESTION_STATISTICS_RESULT_POSITION = "zhijiaoyunjump2questionstatisticsresultposition";

	// -----扫描二维码-----------
	public static final String KEY_MY_COURSE2_COURSE_DETAIL = "zhijiaoyunJump2CourseDetail";
	public static final String KEY_MY_COURSE2_COURSE_FOUND_PAGE_IS_SCHOOL_COURSE = "zhijiaoyunJump2Coursefoundschoolcourse";
	public static final String KEY_SCAN2_SIGN = "zhijiaoyunJump2sign";
	public static final String KEY_SCAN2_ACTIVITY_SIGN_EDIT = "zhijiaoyunJump2activitysignedit";

	public static final String KEY_NOTICELIST2_NOTICE_DETAIL = "zhijiaoyunJump2NoticeDetail";
	public static final String KEY_NOTICELIST2_NOTICE_COURSEINFO = "zhijiaoyunJump2NoticeCourseInfo";

	// -----切换考试状态--------
	public static final String KEY_SWITCH_TEST = "zhijiaoyunswitchclasstest";
	// -----课程详情界面的跳转-----------
	// 课程设置
	public static final String KEY_JUMP2_COURSE_SET_DETAILS = "zhijiaoyunjump2coursesetdetails";
	public static final String KEY_JUMP2_COURSE_EDIT = "zhijiaoyunjump2courseedit";
	public static final String KEY_JUMP2_COURSE_ID = "zhijiaoyunjump2editcourseid";
	public static final String KEY_JUMP2_SIGN_DETAIL = "zhijiaoyunJump2signdetail";
	public static final String KEY_JUMP2_SIGN_DETAIL_IS_HISTORY = "zhijiaoyunJump2signdetailishistory";
	/**
	 * Several keys here share the KEY_JUMP2_CLASS_TEST or KEY_JUMP2_CLASS_DISCUSS prefix but hold
	 * different texts, so each constant identifies a separate entry.
	 */
	public static final String KEY_JUMP2_CLASS_TEST = "zhijiaoyunjump2classtest";
	public static final String KEY_JUMP2_CLASS_TEST_PARSE_TYPE = "zhijiaoyunjump2classtest_parsetype";
	public static final String KEY_JUMP2_CLASS_TEST_TYPE = "zhijiaoyunjump2classtest_type";
	public static final String KEY_JUMP2_CLASS_TEST_REPORT = "zhijiaoyunjump2classtestreport";
	public static final String KEY_JUMP2_CLASS_TEST_REPORT_ACTIVE_ID = "zhijiaoyunjump2classtestreportactiveid";
	public static final String KEY_JUMP2_CLASS_DISCUSS = "zhijiaoyunjump2classdiscuss";
	public static final String KEY_JUMP2_CLASS_DISCUSS_TITLE = "key_jump2_class_discuss_title";
	public static final String KEY_JUMP2_CLASS_DISCUSS_END = "key_jump2_class_discuss_end";
	public static final String KEY_JUMP2_CLASS_DISCUSS_REPLY_DETAIL = "zhijiaoyunjump2classdiscussreplydetail";
	public static final String KEY_JUMP2_ACTIVITY_CREATE_QUESTION_INFO = "zhijiaoyunjump2activitycreatequestioninfo";
	public static final String KEY_JUMP2_ACTIVITY_ACTIVE_INFO = "zhijiaoyunjump2activityactiveinfo";
	public static final String KEY_JUMP2_ACTIVITY_ACT_ID = "zhijiaoyunjump2activityactid";

	public static final String KEY_JUMP2_ACTIVITY_FILEPATH = "zhijiaoyunjump2activityfilepath";
	public static final String KEY_JUMP2_ACTIVITY_FROMRES = "zhijiaoyunjump2activityfromres";

	// 课程封面
	public static final String KEY_JUMP2_SELECT_COURSE_COVER_CURRENT = "zhijiaoyunjump2selectcoursecovercurrent";
	public static final String KEY_JUMP2_SELECT_COURSE_COVER_IMGS = "zhijiaoyunjump2selectcoursecoverimgs";

	// 发现
	public static final String KEY_JUMP2_FOUND_DETAIL = "zhijiaoyunjump2founddetail";
	public static final String KEY_JUMP2_READ_RICHTXT = "zhijiaoyunjump2richttext";

	// 我的
	public static final String KEY_JUMP2_SELECT_QUESTION_CHAPTER = "key_jump2_select_question_chapter";
	public static final String KEY_JUMP2_SELECT_QUESTION_SECTION = "key_jump2_select_question_section";
	public static final String KEY_JUMP2_SELECT_QUESTION_KNOWLEDGE = "key_jump2_select_question_knowledge";
	public static final String KEY_JUMP2_VIEW_SELECTED_QUESTION_CAN_ALERT = "key_jump2_view_selected_question_can_alert";
	// 公共Fragment
	public static final String KEY_JUMP2_PUBLICFRG_BUNDLE = "key_jump2_publicfrg_bundle";
	public static final String KEY_FRG_CHOOSE_CLASS = "key_frg_choose_class";
	public static final String KEY_JUMP2_USERTYPE = "key_jump2_usertype";
	/**
	 * Public-fragment keys come in pairs of a type key and a bundle key, one pair each for the
	 * general, create and teach cases.
	 */
	public static final String KEY_JUMP2_PUBLICFRG_TYPE = "key_jump2_publicfrg_type";
	public static final String KEY_JUMP2_PUBLICFRG_CREATE_TYPE = "key_jump2_public_create_frg_type";
	public static final String KEY_JUMP2_PUBLICFRG_CREATE_BUNDLE = "key_jump2_public_create_frg_bundle";
	public static final String KEY_JUMP2_PUBLICFRG_TEACH_TYPE = "key_jump2_public_teach_frg_type";
	public static final String KEY_JUMP2_PUBLICFRG_TEACH_BUNDLE = "key_jump2_public_teach_frg_bundle";
	// 作业----------------------------
	public static final String KEY_JUMP2_CREATE_HOMEWORK = "key_jump2_create_homework";
	public static final String KEY_JUMP2_CREATE_HOMEWORK_DETAIL = "key_jump2_create_homework_detail";
	public static final String KEY_JUMP2_TEACHER_HOMEWORK = "key_jump2_teacher_homework";
	public static final String KEY_JUMP2_TEACHER_RESOURCE = "key_jum2_teacher_resource";
	public static final String KEY_JUMP2_TEACHER_READ_STUDENT_HOMWORK_ITEM_INFO = "key_jump2_teacher_read_student_homework_item_info";
	public static final String KEY_JUMP2_TEACHER_HOMEWORK_CLASSESLIST = "key_jump2_teacher_homework_classeslist";
	public static final String KEY_JUMP2_TEACHER_READ_STUDENT_ACTIVEINFO = "key_jump2_teacher_read_student_ActiveInfo";
	public static final String KEY_JUMP2_TEACHER_IS_STATUS = "key_jump2_teacher_is_status";
	public static final String KEY_JUMP2_TEACHER_MARKING_STATUS = "key_jump2_teacher_marking_status";
	public static final String KEY_JUMP2_TEACHER_IS_STARFLAG = "key_jump2_teacher_is_starflag";
	public static final String KEY_JUMP2_TEACHER_ASSIGNMENT_STUDENT_INFO = "key_jump2_teacher_BeanAssignmentStudentInfo";
	/**
	 * The KEY_JUMP2_CURRENCY_TO_ group carries five separate values: activity id, number, type,
	 * score and student ids, each under its own key.
	 */
	public static final String KEY_JUMP2_CURRENCY_TO_ACTIVITYID = "key_jump2_currency_to_activityId";
	public static final String KEY_JUMP2_CURRENCY_TO_NUM = "key_jump2_currency_to_num";
	public static final String KEY_JUMP2_CURRENCY_TO_TYPE = "key_jump2_currency_to_type";
	public static final String KEY_JUMP2_CURRENCY_TO_SCORE = "key_jump2_currency_to_score";
	public static final String KEY_JUMP2_CURRENCY_TO_USERSTUENDTIDS = "key_jump2_currency_to_userstudentIds";
	// 组件----------------------------
	public static final String KEY_JUMP2_CREATE_CLASS_COURSEINFO = "key_jump2_create_class_courseinfo";
	public static final String KEY_JUMP2_CLASS_MEMBER_INFO = "key_jump2_class_member_info";
	public static final String KEY_JUMP2_MANAGERMENT_MEMBER_INFO = "key_jump2_managerment_member_info";
	public static final String KEY_JUMP2_CLASS_MEMBER_DETAILS_INFO = "key_jump2_class_member_details_info";
	public static final String KEY_JUMP2_BUNDLE = "key_jump2_bundle";
	public static final String KEY_JUMP2_COURSEINFO = "key_jump2_courseinfo";
	// 题库----------------------------
	public static final String KEY_JUMP2_CHOOSE_COURSE_PPT = "key_jump2_choose_course_ppt";

	public static final String KEY_JUMP2_ADDREMOVESERCH_INFO = "key_jump2_addremoveserch_info";
	public static final String KEY_JUMP2_VIEW_QUESTION_DETAIL_INFO = "key_jump2_view_question_detail_info";
	public static final String EXAM_SELECT_QUESTIONS_CHANGE = "exam_select_questions_change";
	public static final String EXAM_SELECT_QUESTIONS_CLOSE = "exam_select_questions_close";

	// ------分组----------------------
	public static final String KEY_DELETE_CLASS_SUCESS = "zhijiaoyundeleteclasssucess";
	// ------考试或答题
	public static final String KEY_JUMP2_TEACHER_GROUPINFO = "key_jump2_teacher_groupInfo";
	public static final String KEY_JUMP2_TEACHER_ANSWERING = "key_jump2_teacher_answering";
	// 班级查看
	public static final String KEY_JUMP2_GROUP_TYPE = "key_jump2_publicfrg_group_type";
	public static final String KEY_JUMP2_GROUP_NUM = "key_jump2_publicfrg_group_num";

	public static final String KEY_DIVIDED_GROUPS = "key_divided_groups";
	// 作业----------------------
	public static final String KEY_JUMP2_RESOURCE_TYPE = "key_jump2_resource_type";
	// -----------------------抽屉页面根据点击item页面来区分-----------
	public static final String KEY_COURSE_INFO_CHANGE = "zhijiaoyuncourseinfochange";

	// -----------------------活动-----------
	public static final String KEY_JUMP2_T_ACTIVE_PAGE_IS_CREATE = "key_jump2_t_active_page_is_create";
	public static final String KEY_JUMP2_T_ACTIVE_PAGE_TYPE = "key_jump2_t_active_page_type";
	public static final String KEY_JUMP2_T_ACTIVE = "key_jump2_t_active";
	public static final String KEY_JUMP2_T_ACTIVE_TYPE = "key_jump2_t_active_type";
	public static final String KEY_JUMP2_T_ACTIVE_CELL = "key_jump2_t_active_cell";
	public static final String KEY_JUMP2_T_ACTIVE_EXAM_RESULT = "key_jump2_t_active_exam_result";
	public static final String KEY_JUMP2_T_ACTIVE_GESUTRES = "key_jump2_t_active_gesutres";
	public static final String KEY_ACTIVITY_INFO_ISUPLOADED = "key_activity_info_isuploaded";

	public static final String KEY_JUMP2_T_ACTIVE_SELECT = "key_jump2_t_active_select";
	public static final String KEY_JUMP2_T_ACTIVE_HEADER_STORM = "key_jump2_t_active_header_storm";
	public static final String KEY_JUMP2_T_ACTIVE_HEADER_STORM_SHOW = "key_jump2_t_active_header_storm_show";
	public static final String KEY_JUMP2_T_ACTIVE_HEADER_STORM_NO_JOIN = "key_jump2_t_active_header_storm_no_join";

	/**
	 * Stays null until setClassList runs, and then holds whatever list reference was passed in,
	 * not a copy.
	 */
	private static List<BeanClassInfo> classList;

	/**
	 * Starts as true, so getNetWorkStatu reports the network as available until
	 * setNetWorkStatu(false) is called. The value lives only in memory and returns to true
	 * whenever the class is loaded again.
	 */
	private static boolean s_NetWorkIsAvailable = true;

	/**
	 * Download tasks are keyed by string. getCurrentAppDownloadTask returns this map itself, so
	 * any entry one caller puts or removes is visible to every other caller.
	 */
	private static HashMap<String, DownloadWrapper> mCurrentDownloadTask = new HashMap<String, DownloadWrapper>();
	/**
	 * Handlers are keyed by string and exposed as the live map through getCurrentHandlerList, even
	 * though that method's name says list.
	 */
	private static HashMap<String, Handler> mHandlerMap = new HashMap<String, Handler>();
	// --需要下载的列表
	private static List<String> mNeedDownloadStartList = new ArrayList<String>();
	// --已经执行下载的列表
	private static List<String> mAlreadyStartList = new ArrayList<String>();

	/**
	 * Returns the shared list itself rather than a copy, so adding a name to the result changes
	 * what every later call returns.
	 */
	public static List<String> getNeedStartDownloadList() {
		return mNeedDownloadStartList;
	}

	/**
	 * Follows the same live-instance rule as getNeedStartDownloadList: all callers read and modify
	 * this one list.
	 */
	public static List<String> getAlreadyStartList() {
		return mAlreadyStartList;
	}

	/**
	 * Returns mHandlerMap directly, so removing a handler from the result removes it for all
	 * callers.
	 */
	public static HashMap<String, Handler> getCurrentHandlerList() {
		return mHandlerMap;
	}

	public static HashMap<String, DownloadWrapper> getCurrentAppDownloadTask() {
		return mCurrentDownloadTask;
	}

	/**
	 * Overwrites the single process-wide flag. Nothing is persisted, so the last call before a
	 * read wins.
	 */
	public static void setNetWorkStatu(boolean netWorkIsAvailable) {

		s_NetWorkIsAvailable = netWorkIsAvailable;
	}

	public static boolean getNetWorkStatu() {

		return s_NetWorkIsAvailable;
	}

	/** 本地保存的用户信息套接字ID */
	public static String current_socket_id = "";

	/**
	 * 设置当前用户的会话ID
	 * 
	 * @param id
	 */
	public static void setCurrentSocketId(String id) {
		// Stores the value as given, null included, and getCurrentSocketId then returns exactly
		// that. Before any call the field holds an empty string.
		current_socket_id = id;
	}

	/**
	 * 取得当前用户的会话ID
	 */
	public static String getCurrentSocketId() {

		return current_socket_id;
	}

	/**
	 * 保存用户信息到本地
	 */
	public static void setLocalUserInfo(BeanTeacher_UserInfo userInfo) {
		// Dereferences userInfo at once, so passing null throws NullPointerException before
		// anything is written. Each getter's value is written under its own key, with url going to
		// AVATOR_PATH.
		IniUtils.putString(Token_User, userInfo.getToken());
		IniUtils.putString(AVATOR_PATH, userInfo.getUrl());
		IniUtils.putString(DISPLAY_NAME, userInfo.getDisPlayName());
		IniUtils.putString(USER_ID, userInfo.getUserId());
	}

	/**
	 * 保存用户id到本地
	 */
	public static void setLocalUserId(String userId) {
		// Rewrites only the user id key. The stored token, avatar path and display name keep
		// whatever values they had.
		IniUtils.putString(USER_ID, userId);
	}

	/**
	 * 保存用户头像和显示名到本地
	 */
	public static void setLocalUserAvatorAndDisplayName(BeanTeacher_UserInfo userInfo) {
		// Touches only the avatar path and display name. The stored token and user id stay
		// unchanged, and a null userInfo throws before either write.
		IniUtils.putString(AVATOR_PATH, userInfo.getUrl());
		IniUtils.putString(DISPLAY_NAME, userInfo.getDisPlayName());
	}

	/**
	 * 取得本地用户信息
	 */
	public static BeanTeacher_UserInfo getLocalUserInfo() {
		// Builds a new object on every call from the four stored values, so changing its fields
		// does not write back. Call setLocalUserInfo to persist changes.
		BeanTeacher_UserInfo userInfo = new BeanTeacher_UserInfo();
		// Each read passes an empty string as the fallback argument, the same fallback getToken
		// uses.
		userInfo.setToken(IniUtils.getString(Token_User, ""));
		userInfo.setUrl(IniUtils.getString(AVATOR_PATH, ""));
		userInfo.setUserId(IniUtils.getString(USER_ID, ""));
		userInfo.setDisPlayName(IniUtils.getString(DISPLAY_NAME, ""));
		return userInfo;
	}

	public static String getToken() {
		// Reads the same Token_User key that setLocalUserInfo writes, without building a whole
		// BeanTeacher_UserInfo.
		return IniUtils.getString(Token_User, "");
	}

	/**
	 * 清除用户信息
	 */
	public static void removeLocalUserInfo() {
		// Clears exactly the four keys setLocalUserInfo writes. They are cleared in a different
		// order, which does not matter here, and other keys stored through IniUtils are left as
		// they are.
		IniUtils.clear(Token_User);
		IniUtils.clear(DISPLAY_NAME);
		IniUtils.clear(AVATOR_PATH);
		IniUtils.clear(USER_ID);

	}

	/**
	 * Returns null before the first setClassList call; otherwise it returns the very list that was
	 * last passed in.
	 */
	public static List<BeanClassInfo> getClassList() {
		return classList;
	}

	/**
	 * Keeps the caller's reference, so later changes the caller makes to that list show up through
	 * getClassList. Passing null puts the field back in its unset state.
	 */
	public static void setClassList(List<BeanClassInfo> list) {
		classList = list;
	}

}
