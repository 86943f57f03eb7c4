/*
 * Holds the string keys that events, broadcasts, intents and stored settings use across the app,
 * plus mutable static session state. The getters read the token, user id, display name, role and
 * avatar path from IniUtils storage on every call, with empty-string or
 * GlobalVariables.DEFAULT_ROLE defaults. The network flag and the current socket id are plain
 * static fields with setter and getter pairs. All fields are shared across the process without
 * locking.
 */
package com.iflytek.iclasssx;

import com.iflytek.elpmobile.utils.IniUtils;
import com.iflytek.voc_edu_cloud.model.GlobalVariables;

/**
 * 
* 描述: 与Socket协议有关的事件类型
*      
 */
public class Socket_key {
	/**
	 * The string value of each constant is what travels as an event key; for example,
	 * RES_JUMP2_ACTIVE is the key PoupResActive sets on its BeanSocketEvent.
	 */
	public static final String SOCKET_OTHER_LOGIN = "socket_other_login";
	public static final String SOCKET_LINK_COMPUTER = "socket_link_computer";
	public static final String SOCKET_LINK_COMPUTER_CANCEL = "socket_link_computer_cancel";
	public static final String SOCKET_LINK_COMPUTER_CONFIRM = "socket_link_computer_confirm";
	public static final String SOCKET_REMOTE_VIDEO_INFO = "socket_remote_video_info";
	public static final String SOCKET_P2P_CONNECTED_STATUS = "socket_p2p_connected_status";
	public static final String SOCKET_VIDEO_CONNECT_START = "socket_video_connect_start";
	public static final String SOCKET_VIDEO_CONNECT_ANSWER = "socket_video_connect_answer";
	public static final String SOCKET_VIDEO_CAN_PLAY = "socket_video_can_play";
	public static final String SOCKET_VIDEO_CONNECT_INFO = "socket_video_connect_info";
	public static final String SOCKET_VIDEO_UPDATE_PROGREES = "socket_video_update_progrees";
	public static final String SOCKET_ANSWER_RESULT = "socket_answer_result";
	public static final String SOCKET_ACTIVITY_SUCCESS = "socket_activity_success";
	public static final String SOCKET_DISCUSS_ADD = "socket_discuss_add";
	public static final String SOCKET_QUESTION_ADD = "socket_question_add";
	public static final String SOCKET_HEADER_STORM_ADD = "socket_header_storm_add";
	public static final String SOCKET_HEADER_STORM_PARISE = "socket_header_storm_parise";
	public static final String SOCKET_EVALUATE_ADD = "socket_evaluate_add";
	public static final String SOCKET_ACTIVITYING = "socket_activitying";
	public static final String SOCKET_SIGN_ING_NAME = "socket_sign_ing_name";
	public static final String SOCKET_SERVICE_TO_APPLICATION = "socket_service_to_application";
	public static final String SOCKET_SERVICE_TO_APPLICATION_ID = "socket_service_to_application_id";
	public static final String SOCKET_SERVICE_TO_APPLICATION_TYPE = "socket_service_to_application_type";
	public static final String SOCKET_SERVICE_TO_APPLICATION_DATA = "socket_service_to_application_data";
	public static final String STUDENT_ACTIVITY_LIST_REFRESH = "student_activity_list_refresh";
	
	/**
	 * Key on the event PoupResActive posts when a teacher picks an activity kind from its grid.
	 */
	public static final String RES_JUMP2_ACTIVE = "res_jump2_active";
	public static final String JUMP2COURSEWARE_IS_SHOW_ACTIVE = "jump2courseware_is_show_active";

	public static final String RES_JUMP2_SIGN = "res_jump2_sign";
	public static final String RES_JUMP2_TEST = "res_jump2_test";
	public static final String RES_JUMP2_DISCUSS = "res_jump2_discuss";
	public static final String RES_JUMP2_QUESTION = "res_jump2_question";
	public static final String RES_JUMP2_HEADERSTORM = "res_jump2_headerStorm";
	public static final String RES_JUMP2_EVALUATE = "res_jump2_evaluate";
	public static final String RES_JUMP2_CELLDISCUSSION = "res_jump2_celldiscussion";
	public static final String OFFLINE_EVALUATE_ADD = "OFFLINE_EVALUATE_ADD";
	
	public static final String NOTIFICATION_BROADCAST_IS_OPEN_COURSE = "notification_broadcast_is_open_course";
	public static final String NOTIFICATION_BROADCAST_COURSEID = "notification_broadcast_courseid";
	public static final String NOTIFICATION_BROADCAST_GETUI_TYPE = "notification_broadcast_getui_type";

	/**
	 * Storage keys read through IniUtils by the getters below; the value under USER_ID also
	 * becomes sendId in every SocketStudentManager envelope.
	 */
	public static final String USER_ROLE = "zhijiaoyun_user_role";
	public static final String Token_User = "zhijiaoyunUserToken" ;//token的存储键
	public static final String USER_ID = "zhijiaoyun_user_id" ;
	public static final String DISPLAY_NAME = "zhijiaoyun_display_name" ;
	/**
	 * Current course, set and read directly by other code; null until something assigns it.
	 */
	public static String courseId;
	public static String courseName;
	/**
	 * Session flags, all false at class load, written directly by other code with no accessor.
	 */
	public static boolean SOCKET_IS_LOGIN = false;
	public static boolean IS_VIDEO_CONNECTING = false;
	public static boolean IS_OTHER_LOGIN = false;
	public static boolean SOCKET_IS_LINK_COMPUTER = false;
	/**
	 * Equals 20000; the unit is whatever its callers assume.
	 */
	public static final int internetTimeOut = 20*1000;
	
	/**
	 * 学生画的图片url
	 */
	public static final String JUMP2WHITE_BOARD_IMAGE_URL = "jump2white_board_image_url";
	
	/**
	 * 下载学生图片的act_id
	 */
	public static final String DOWNLOAD_STUDENT_IMAGES_ACTIDS = "download_student_images_actids";
	
	/**
	 * 下载学生图片的url
	 */
	public static final String DOWNLOAD_STUDENT_IMAGES_URLS = "download_student_images_urls";
	
	/**
	 * 下载学生图片通知
	 */
	public static final String DOWNLOAD_STUDENT_IMAGES_NOTIFY = "download_student_images_notify";
	
	/**
	 * 从保存在后台的资源中选择的资源
	 */
	public static final String KEY_CHOOSE_COURSEWARE_COURSEID = "key_choose_courseware_courseId";
	
	public static final String COURSE_CHANGE_BROADCAST = "course_change_broadcast";
	
	public static final String JUMP2MCV_PLAYER_INFO = "JUMP2MCVPLAYER_INFO";
	
	/**
	 * 标识头像的本地路径
	 */
	public static final String AVATOR_PATH = "zhijiaoyun_avator_path";
	
	/**
	 * 跳转到教师PC端
	 */
	public static final String JUMP2ACTIVITY_TOPC = "jump2activity_topc";
	
	/**
	 * 来自某个界面的请求跳转
	 */
	public static final String JUMP2ACTIVITY_FROMRES = "jump2activity_fromres";

	/**
	 * 从视频那边设置的用户信息获取
	 */
	public static final String JUMP2ACTIVITY_VIDEO_USERID = "jump2activity_video_userid";
	public static final String JUMP2ACTIVITY_VIDEO_ISCALL = "jump2activity_video_iscalled";
	public static final String JUMP2ACTIVITY_VIDEO_USERAVATOR = "jump2activity_video_useravator";
	public static final String JUMP2ACTIVITY_VIDEO_USERNAME = "jump2activity_video_username";
	//网络是否可用
	private static boolean s_NetWorkIsAvailable = true;
	/**
	 * Starts as an empty string; it is public, so direct writes bypass setCurrentSocketId.
	 */
	public static String current_socket_id = "";
	
	/**
	 * Records network availability; getNetWorkStatu reports true until this is first called.
	 */
	public static void setNetWorkStatu(boolean networkIsAvailable){
		s_NetWorkIsAvailable = networkIsAvailable;
	}
	
	public static boolean getNetWorkStatu(){
		return s_NetWorkIsAvailable;
	}
	
	//p2p通信换取的socketid
	
	public static String socket_p2p_id = "";
	
	/**
	 * Connection addresses start as empty strings, so an empty value means none has been set yet.
	 */
	public static String currentSocketIp = "";//tcp连接时的websocketip
	
	public static String currentServerIp = "";
	
	public static String computerIp = "";
	
	public static void setCurrentSocketId(String socketId){
		current_socket_id = socketId;
	}
	
	public static String getCurrentSocketId(){
		return current_socket_id;
	}
	
	/**
	 * Reads storage on each call with no caching, so a newly stored token is seen at once; the
	 * result is an empty string when none is stored.
	 */
	public static String getToken(){
		return IniUtils.getString(Token_User, "");
	}
	
	public static String getUserId(){
		return IniUtils.getString(USER_ID,"");
	}

	public static String getUserName(){
		return IniUtils.getString(DISPLAY_NAME,"");
	}
	
	/**
	 * Falls back to GlobalVariables.DEFAULT_ROLE when no role has been stored under USER_ROLE.
	 */
	public static int getRole(){
		return IniUtils.getInt(USER_ROLE, GlobalVariables.DEFAULT_ROLE);
	}
	
	/**
	 * Avatar path read from AVATOR_PATH, empty when none is stored; evaluateSubmit sends it as
	 * "avator".
	 */
	public static String getAvator(){
		return IniUtils.getString(AVATOR_PATH, "");
	}

}
