/*
 * Turns text messages from the classroom socket into app state and EventBus events.
 * parseJsonMessage handles connection status by reading "type": it sets the static login and link
 * flags in Socket_key and posts key-tagged BeanSocketEvents. parseJsonOrder handles commands by
 * reading action.actionType and sending each kind to a helper, which copies JSON fields into a
 * bean and posts it. getActivityLast replays the stored last activity through parseJsonOrder.
 * confirmLogin also picks, or clears, the peer-to-peer socket endpoint after a subnet check
 * against the phone's Wi-Fi. Both parsers print any exception and drop the message.
 */
package com.iflytek.iclasssx;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.iflytek.application.VocApplication;
import com.iflytek.elpmobile.utils.NetworkUtils;
import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.utils.SocketUtil;
import com.iflytek.utils.dbutils.StudentActivityUtil;

import de.greenrobot.event.EventBus;

import org.json.JSONException;

/**
 * socket 消息 处理
 */
public class JsonHelper_ParseSocketMsg {

	/**
	 * Used only by getActivityLast, to read the last activity stored for the current user.
	 */
	private static StudentActivityUtil dbStudentActivityHelper = new StudentActivityUtil();

	/** 连接状态类型 **/
	enum MsgType {
		/**
		 * Each constant must match the "type" string exactly, since Enum.valueOf is case
		 * sensitive.
		 */
		login, otherLogin, connected, disconnected, exited,
		tips
	}

	public static void parseJsonMessage(String message) {
		// Writes every raw message to the error log.
		Log.e("1111", message);

		try {

			JsonObject obj=new JsonObject(message);
			String msgType=obj.optString("type");
			// valueOf throws for any type not in MsgType, and the catch below swallows it, so an
			// unknown message changes no state.
			MsgType orderType = MsgType.valueOf(msgType);
			if(orderType!=null){
				switch (orderType) {
					// The socket is linked to the computer but not yet logged in.
					case connected:
						//连接成功，未登陆
						Socket_key.SOCKET_IS_LINK_COMPUTER=true;
						BeanSocketEvent mBeanSocketEvent=new BeanSocketEvent();
						mBeanSocketEvent.setKey("socket_link_computer");
						EventBus.getDefault().post(mBeanSocketEvent);

						break;
					case disconnected:
						Socket_key.SOCKET_IS_LINK_COMPUTER=false;
						BeanSocketEvent mBeautBeanSocketEvent=new BeanSocketEvent();
						mBeautBeanSocketEvent.setKey("socket_link_computer_cancel");
						EventBus.getDefault().post(mBeautBeanSocketEvent);
						break;
					// Clears both flags and posts the same cancel key as disconnected, so
					// subscribers cannot tell the two cases apart by key.
					case exited:
						Socket_key.SOCKET_IS_LOGIN=false;
						Socket_key.SOCKET_IS_LINK_COMPUTER=false;
						BeanSocketEvent mBeautBeanSocketEvents=new BeanSocketEvent();
						mBeautBeanSocketEvents.setKey("socket_link_computer_cancel");
						EventBus.getDefault().post(mBeautBeanSocketEvents);
						break;
					// Only sets the flag; no event is posted.
					case login:
						//连接成功，已登陆
						Socket_key.SOCKET_IS_LOGIN=true;
						break;
					// The login was taken over elsewhere: both flags are cleared, then
					// "socket_other_login" is posted, then stored user info is cleared.
					case otherLogin:
						Socket_key.SOCKET_IS_LOGIN=false;
						Socket_key.SOCKET_IS_LINK_COMPUTER=false;
						BeanSocketEvent mOtherLogin=new BeanSocketEvent();
						mOtherLogin.setKey("socket_other_login");
						EventBus.getDefault().post(mOtherLogin);
						SocketUtil.clearUserInfo();

						break;
					case tips:
						//提示语
						break;
					default:
						break;
				}
			}


		}catch (Exception e){
			e.printStackTrace();
		}
	}


	/**
	 * Each name must equal action.actionType. Names that have no case in parseJsonOrder fall to
	 * default and are ignored.
	 */
	public enum OrderType {
		brainStorming,evaluating,signing,confirmLogin,videoDuration,videoInfo,signed,examed,putquestion_student,discussAdd,
		brainstorming_student,brainstorming_praise,appraise_student,activitySuccess,evaluateSubmit,question_ing,questionSubmit,
		deleteActivity,videoRemoteInfo,responding,respondSubmit,
		videoConnectStart,//视频连线
		videoConnectAnswer,//视频应答
		getOpenInfo
	}

	/**
	 * 获取最终活动操作
	 * */
	public static void getActivityLast() {
		// The stored id is passed as infoId and the stored info as the message, so the replayed
		// activity posts the same events as a live message.
		BeanStudentActivityInfo mBeanStudentActivityInfo= dbStudentActivityHelper
				.getLastActivity(Socket_key.getUserId());
		if(mBeanStudentActivityInfo!=null){
			parseJsonOrder(mBeanStudentActivityInfo.getId(), mBeanStudentActivityInfo.getInfo());
		}
	}


	/**
	 * Expects {"sendId":..., "action":{"actionType":..., ...}}. sendId reaches the helpers as
	 * teacherId, userId or sendId depending on the handler, and infoId is used only by the
	 * activitying cases, as the student activity id.
	 */
	public static void parseJsonOrder(String infoId, String message){
		try{
			JsonObject obj=new JsonObject(message);
			JsonObject objAction=obj.getJsonObject("action");
			String messageId=obj.optString("sendId");
			String actionType=objAction.optString("actionType");
			OrderType orderType = OrderType.valueOf(actionType);

			if(orderType!=null){
				switch (orderType) {
					case videoDuration:
						videoDuration(objAction);
						break;
					case videoInfo:
						videoInfo(objAction);
						break;
					case confirmLogin:
						confirmLogin(objAction);
						break;
					case brainStorming:
						activitying(objAction, BeanActiveInfo_Teacher.ActType.headerStorm, obj.optString("sendId"), infoId);
						break;
					case evaluating:
						activitying(objAction, BeanActiveInfo_Teacher.ActType.evaluate, obj.optString("sendId"), infoId);
						break;
					case brainstorming_student:
						brainstormingStudent(objAction, messageId);
						break;
					case appraise_student:
						appraiseStudent(objAction);
						break;
					case discussAdd:
						disscussAdd(objAction, obj.optString("sendId"));
						break;
					// These three kinds carry only a name, so they share one handler and one event
					// key.
					case examed:
					case signed:
					case putquestion_student:
						activityed(objAction, obj.optString("sendId"));
						break;
					case activitySuccess:
						activitySuccess(objAction);
						break;
					case evaluateSubmit:
						parseEvaluateSubmit(objAction, messageId);
						break;
					case question_ing:
						activitying(objAction, BeanActiveInfo_Teacher.ActType.question, obj.optString("sendId"), infoId);
						break;
					// Posts two events: a name event via activityed, then the quiz answer.
					case questionSubmit:
						activityed(objAction, messageId);
						parseQuestionSubmit(objAction,messageId);//课堂小测

						break;
					case deleteActivity:
						// Subscribers refresh the activity list for this id.
						String actId=objAction.optString("actId");
						notifyRefreshStudentActivityList(actId);//更新活动列表
						break;
					case videoRemoteInfo:
						remoteVideoInfo(objAction);
						break;
					case responding:
						activitying(objAction, BeanActiveInfo_Teacher.ActType.askquestion, obj.optString("sendId"), infoId);
						break;
					case respondSubmit:
						// Prints to standard output as well as posting the result.
						System.out.println("学生抢答了~~~哈哈哈");
						askQuestion(objAction);
						break;
					case videoConnectStart:
						videoConnectStart(messageId,objAction);
						break;
					case videoConnectAnswer:
						videoConnectAnswer(objAction);
						break;
					default:
						break;
				}
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}




	//收到视频连线请求
	public static void videoConnectStart(String sendId,JsonObject objAction){
		// When no video call is active, the caller's id, name and avatar are posted for the UI.
		// Otherwise the caller is answered at once with code 4 and nothing is posted.
		if(!Socket_key.IS_VIDEO_CONNECTING){
			BeanSocketEvent mBeanSocketEvent=new BeanSocketEvent();
			mBeanSocketEvent.setKey("socket_video_connect_start");
			String name=objAction.optString("name");
			String avator=objAction.optString("avator");
			mBeanSocketEvent.setUserId(sendId);
			mBeanSocketEvent.setName(name);
			mBeanSocketEvent.setAvator(avator);
			EventBus.getDefault().post(mBeanSocketEvent);
		}else{
			//已在通话中 返回对应的类型
			SocketOrderManager.videoConnectAnswer(sendId, 4);
		}
	}

	/**
	 * The "type" value is passed through unchanged as actType.
	 */
	public static void videoConnectAnswer(JsonObject objAction){
		BeanSocketEvent mBeanSocketEvent=new BeanSocketEvent();
		int type=objAction.optInt("type");
		mBeanSocketEvent.setActType(type);
		mBeanSocketEvent.setKey("socket_video_connect_answer");
		EventBus.getDefault().post(mBeanSocketEvent);
	}

	/**
	 * Copies the user* fields of the answering student into a member record.
	 */
	private static void askQuestion(JsonObject objAction){
		BeanAskQuestionEvent mBeanAskQuestionEvent=new BeanAskQuestionEvent();
		BeanTeacher_MemberInfo mBeanTeacher_MemberInfo = new BeanTeacher_MemberInfo();
		mBeanTeacher_MemberInfo.setId(objAction.optString("userId"));
		mBeanTeacher_MemberInfo.setAvator(objAction.optString("userAvatar"));
		mBeanTeacher_MemberInfo.setName(objAction.optString("userName"));
		mBeanTeacher_MemberInfo.setStudyNum(objAction.optString("userNumber"));
		mBeanAskQuestionEvent.setObjectInfo(mBeanTeacher_MemberInfo);
		mBeanAskQuestionEvent.setKey("socket_answer_result");
		EventBus.getDefault().post(mBeanAskQuestionEvent);
	}

	//远程教学控制事件
	private static void remoteVideoInfo(JsonObject objAction){
		// getVideoEvent may return null, and then nothing is posted. isMobile is false when
		// absent.
		JsonObject info=objAction.optJsonObject("info");
		boolean isMobile=objAction.optBoolean("isMobile",false);
		BeanVideoEvent mBeanSocketEvent=BeanVideoEvent.getVideoEvent(info, isMobile);
		if(mBeanSocketEvent!=null){
			mBeanSocketEvent.setKey("socket_remote_video_info");
			EventBus.getDefault().post(mBeanSocketEvent);
		}
	}



	//收到删除活动通知
	private static void notifyRefreshStudentActivityList(String actId){
		BeanSocketEvent mBeanSocketEvent=new BeanSocketEvent();
		mBeanSocketEvent.setKey("student_activity_list_refresh");
		mBeanSocketEvent.setActId(actId);
		EventBus.getDefault().post(mBeanSocketEvent);

	}

	//课堂小测
	private static void parseQuestionSubmit(JsonObject objAction,String userId){
		// The raw answerInfo string is stored as info, and the sender id is stored as teacherId.
		BeanActiveInfo_Teacher mBeanActiveInfo_Teacher= new BeanActiveInfo_Teacher();
		mBeanActiveInfo_Teacher.setInfo(objAction.optString("answerInfo"));
		mBeanActiveInfo_Teacher.setTeacherId(userId);
		mBeanActiveInfo_Teacher.setActId(objAction.optString("actId"));
		BeanSocketEvent mBeanSocketEvent=new BeanSocketEvent();
		mBeanSocketEvent.setKey("socket_question_add");
		mBeanSocketEvent.setActiveInfo(mBeanActiveInfo_Teacher);
		mBeanSocketEvent.setActType(BeanActiveInfo_Teacher.ActType.question.getTypeInt());
		EventBus.getDefault().post(mBeanSocketEvent);
	}

	/** 学生互评 */
	private static void parseEvaluateSubmit(JsonObject objAction, String teacherId) {
		// Shares the "socket_evaluate_add" key with appraiseStudent but reads "userName" and
		// "starNum", and also sets anonymity, teacher id and the evaluate actType.
		BeanEvaluate mBeanEvaluate = new BeanEvaluate();
		mBeanEvaluate.setActId(objAction.optString("id"));
		mBeanEvaluate.setAnonymous(objAction.optBoolean("isAnonymous"));
		mBeanEvaluate.setAvator(objAction.optString("avator"));
		mBeanEvaluate.setContent(objAction.optString("content"));
		mBeanEvaluate.setStarNum(objAction.optInt("starNum"));
		mBeanEvaluate.setStuName(objAction.optString("userName"));
		mBeanEvaluate.setUserId(objAction.optString("userId"));
		mBeanEvaluate.setTeacherId(teacherId);
		mBeanEvaluate.setFirst(objAction.optBoolean("isFirst"));
		BeanSocketEvent mBeanSocketEvent = new BeanSocketEvent();
		mBeanSocketEvent.setKey("socket_evaluate_add");
		mBeanSocketEvent.setmEvaluateInfo(mBeanEvaluate);
		mBeanSocketEvent.setActType(BeanActiveInfo_Teacher.ActType.evaluate.getTypeInt());
		EventBus.getDefault().post(mBeanSocketEvent);
	}

	/**活动操作结果*/
	public static void activitySuccess(JsonObject objAction){
		// Posts a BeanActivitySuccess rather than a BeanSocketEvent, so only subscribers to that
		// type receive it.
		BeanActivitySuccess mBeanActivitySuccess=new BeanActivitySuccess();
		mBeanActivitySuccess.setKey("socket_activity_success");
		mBeanActivitySuccess.setResult(objAction.optString("result"));
		mBeanActivitySuccess.setType(objAction.optInt("type"));
		EventBus.getDefault().post(mBeanActivitySuccess);
	}

	//进入独立活动界面
	public static void activitying(JsonObject objAction, BeanActiveInfo_Teacher.ActType type,
									String teacherId,String studentActId) {
		// Marked as ongoing. studentActId is the infoId passed to parseJsonOrder, which is the
		// stored record id on replay.
		BeanActiveInfo_Teacher mBeanActiveInfo_Teacher=new BeanActiveInfo_Teacher();
		mBeanActiveInfo_Teacher.setIng(true);
		mBeanActiveInfo_Teacher.setStudentActId(studentActId);
		mBeanActiveInfo_Teacher.setTeacherId(teacherId);
		parseActivityInfo(objAction, type, mBeanActiveInfo_Teacher);

		BeanSocketEvent mBeanSocketEvent=new BeanSocketEvent();
		mBeanSocketEvent.setKey("socket_activitying");
		mBeanSocketEvent.setActiveInfo(mBeanActiveInfo_Teacher);

		EventBus.getDefault().post(mBeanSocketEvent);

	}

	/**
	 * The type-specific fields are filled in first, then the fields common to every type. Example:
	 * title "Unit 1" with askquestion becomes "Unit 1的抢答".
	 */
	public static void parseActivityInfo(JsonObject objAction, BeanActiveInfo_Teacher.ActType type,
										  BeanActiveInfo_Teacher mBeanActiveInfo_Teacher) {
		String content = "";
		String title = objAction.optString("title");
		mBeanActiveInfo_Teacher.setActId(paraseActId(objAction));


		// An ActType without a case here gets only the common fields set below.
		switch (type) {
			case evaluate:


				break;
			case headerStorm:
				content = objAction.optString("content");
				mBeanActiveInfo_Teacher.setContent(content);
				break;
			case question:
				content = objAction.optString("content");
				try {
					// For a question, content is itself JSON, and its title replaces the outer
					// one. If it does not parse, the outer title stays and the raw content is
					// still stored.
					JsonObject json=new JsonObject(content);
					title = json.optString("title");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				mBeanActiveInfo_Teacher.setContent(objAction.optString("content"));
				break;
			case askquestion:
				title += "的抢答";
				break;
			case sign:
				title += "的签到";
				// A signType of "none" gives 1; any other value gives 2.
				mBeanActiveInfo_Teacher.setSignType(objAction.optString("signType").equals("none") ? 1
						: 2);
				mBeanActiveInfo_Teacher.setNumbers(objAction.optString("numbers"));
				break;
		}



		mBeanActiveInfo_Teacher.setCourseTitle(objAction.optString("courseName"));
		mBeanActiveInfo_Teacher.setTitle(title);
		mBeanActiveInfo_Teacher.setCourseId(objAction.optString("courseId"));
		mBeanActiveInfo_Teacher.setActType(type);
		// studycount is the class total and studentNumber is the count already joined.
		mBeanActiveInfo_Teacher.setTotalNum(objAction.optInt("studycount"));
		mBeanActiveInfo_Teacher.setJoinedNum(objAction.optInt("studentNumber"));
	}

	//活动ID获取兼容
	public static String paraseActId(JsonObject objAction){
		// Tries activityId, actId, stormId and signId in that order, and the first non-empty one
		// wins. If all are empty, the signId lookup result is returned.
		String actId=objAction.optString("activityId");
		if(StringUtils.isEmpty(actId)){
			actId=objAction.optString("actId");
		}
		if(StringUtils.isEmpty(actId)){
			//头脑风暴活动
			actId=objAction.optString("stormId");
		}
		if(StringUtils.isEmpty(actId)){
			//签到活动
			actId=objAction.optString("signId");
		}
		return actId;
	}

	/**
	 * Stores the socket ids, then chooses the peer endpoint from "ip". The confirm event is posted
	 * at the end in every branch, even when ip is empty or rejected.
	 */
	public static void confirmLogin(JsonObject obj) {
		//用户信息 socketId
		Socket_key.setCurrentSocketId(obj.optString("socketId"));
		Socket_key.socket_p2p_id=obj.optString("socketP2PId");
		//服务终端ip
		 String url=obj.optString("ip");
		if(!StringUtils.isEmpty(url)){
			// If the address matches the known computer, the existing socket URL is reused without
			// rebuilding it.
			if(StringUtils.isEqual(url,Socket_key.computerIp)){
				SocketUtil.connectScoketP2P(Socket_key.currentSocketIp);
			}else {
				WifiManager wifiManager = (WifiManager)VocApplication.getContext().getApplicationContext()
						.getSystemService(Context.WIFI_SERVICE);
				// The phone's address and the pushed address are each ANDed with the DHCP netmask.
				// Only a mismatch while Wi-Fi is active rejects the pushed address; with Wi-Fi
				// inactive it is accepted without the check.
				DhcpInfo d = wifiManager.getDhcpInfo();
				//对 局域网同一网段 进行ip登陆操作
				int ipInt=d.ipAddress & d.netmask;
				//推送中的ip
				int urlInt=(int)NetworkUtils.ip2int(url);//ip10进制转换
				//老师电脑ip与手机局域网同一网段判定
				if(NetworkUtils.isWiFiActive()&&(urlInt&d.netmask)!=ipInt){
					// All three endpoint fields are cleared and the P2P socket is closed, so no
					// connection to a computer on another subnet remains.
					Socket_key.computerIp="";
					Socket_key.currentServerIp="";
					Socket_key.currentSocketIp="";
					SocketUtil.closeP2PSocket();//关闭P2P 连接
				}else {
					Socket_key.computerIp = url;
					Socket_key.currentServerIp = "http://" + url + ":" + IClassX_Url.SERVER_PORT;
					Socket_key.currentSocketIp = "http://" + url + ":" + IClassX_Url.SOCKET_PORT;
					SocketUtil.connectScoketP2P(Socket_key.currentSocketIp);
				}
			}
		}

		BeanSocketEvent mBeanSocketEvent=new BeanSocketEvent();
		mBeanSocketEvent.setKey("socket_link_computer_confirm");
		EventBus.getDefault().post(mBeanSocketEvent);
	}

	/** 修改本地视频状态 */
	public static void videoDuration(JsonObject objAction) {
		// The duration is kept as the sent string, and playback is marked allowed.
		String duration = objAction.optString("duration");
		BeanResConrolInfo mBeanResConrolInfo = new BeanResConrolInfo();
		mBeanResConrolInfo.setVideoDuration(duration);
		mBeanResConrolInfo.setCanPlay(true);

		BeanSocketEvent mBeanSocketEvent=new BeanSocketEvent();
		mBeanSocketEvent.setKey("socket_video_can_play");
		mBeanSocketEvent.setmResControlInfo(mBeanResConrolInfo);
		EventBus.getDefault().post(mBeanSocketEvent);
	}

	/**
	 * 修改当前播放时长
	 *
	 * @param objAction
	 */
	public static void videoInfo(JsonObject objAction) {
		// currentTime is kept as a string; the paused flag is forwarded as the pause state.
		String currentTime = objAction.optString("currentTime");
		boolean isPause = objAction.optBoolean("paused");
		BeanResConrolInfo mBeanResConrolInfo = new BeanResConrolInfo();
		mBeanResConrolInfo.setCurrentVideoDuration(currentTime);
		mBeanResConrolInfo.setVideoPause(isPause);

		BeanSocketEvent mBeanSocketEvent=new BeanSocketEvent();
		mBeanSocketEvent.setKey("socket_video_update_progrees");
		mBeanSocketEvent.setmResControlInfo(mBeanResConrolInfo);
		EventBus.getDefault().post(mBeanSocketEvent);
	}

	/**活动只有一个姓名  signed examed putquestion_student*/
	public static void activityed(JsonObject objAction, String userId) {
		// Used for signed, examed, putquestion_student and questionSubmit, all under one key. The
		// action's "type" is forwarded as actType.
		String signedName = objAction.optString("name");
		BeanSocketEvent mBeanSocketEvent=new BeanSocketEvent();
		mBeanSocketEvent.setKey("socket_sign_ing_name");
		mBeanSocketEvent.setSignedName(signedName);
		mBeanSocketEvent.setUserId(userId);
		mBeanSocketEvent.setActType(objAction.optInt("type"));
		mBeanSocketEvent.setActId(objAction.optString("actId"));

		EventBus.getDefault().post(mBeanSocketEvent);
	}

	/**添加回复 */
	public static void disscussAdd(JsonObject objAction,
									String userId) {
		BeanReplyInfo mBeanReplyInfo = new BeanReplyInfo();
		mBeanReplyInfo.setUserName(objAction.optString("name"));
		// An avatar sent as the literal text "null" is stored as empty.
		if(StringUtils.isEqual("null",objAction.optString("avator"))){
			mBeanReplyInfo.setAvator("");
		}else{
			mBeanReplyInfo.setAvator(objAction.optString("avator"));
		}
		mBeanReplyInfo.setActId(objAction.optString("actId"));
		mBeanReplyInfo.setId(objAction.optString("bbsId"));
		mBeanReplyInfo.setContent(objAction.optString("content"));
		mBeanReplyInfo.setDelete(false);
		mBeanReplyInfo.setTime(objAction.optString("time"));
		mBeanReplyInfo.setUserId(userId);
		BeanSocketEvent mBeanSocketEvent=new BeanSocketEvent();
		mBeanSocketEvent.setKey("socket_discuss_add");
		mBeanSocketEvent.setmReplyInfo(mBeanReplyInfo);

		EventBus.getDefault().post(mBeanSocketEvent);
	}

	/**
	 * The sender becomes the student's user id and the storm id comes from "id". The praise score
	 * starts at 0.
	 */
	public static void brainstormingStudent(JsonObject objAction,
											 String userId) {
		String name = objAction.optString("name"); String content = objAction.optString("content");
		String stormId = objAction.optString("id");
		String avatorUrl = objAction.optString("avatorUrl");
		BeanHeaderStorm mBeanHeaderStorm = new BeanHeaderStorm();
		mBeanHeaderStorm.setUserId(userId);
		mBeanHeaderStorm.setPraiseScore(0);
		mBeanHeaderStorm.setStormId(stormId);
		mBeanHeaderStorm.setStudentContent(content);
		mBeanHeaderStorm.setStuName(name);
		mBeanHeaderStorm.setAvator(avatorUrl);
		BeanSocketEvent mBeanSocketEvent=new BeanSocketEvent();
		mBeanSocketEvent.setKey("socket_header_storm_add");
		mBeanSocketEvent.setmHeaderStormInfo(mBeanHeaderStorm);
		mBeanSocketEvent.setActType(BeanActiveInfo_Teacher.ActType.headerStorm.getTypeInt());
		EventBus.getDefault().post(mBeanSocketEvent);
	}

	/**
	 * Reads "name", "starCount" and "time", unlike parseEvaluateSubmit, and sets no actType or
	 * teacher id on the event.
	 */
	public static void appraiseStudent(JsonObject objAction) {
		BeanSocketEvent mBeanSocketEvent= new BeanSocketEvent();
		BeanEvaluate mBeanEvaluate = new BeanEvaluate();
		mBeanEvaluate.setActId(objAction.optString("id"));
		mBeanEvaluate.setAvator(objAction.optString("avator"));
		mBeanEvaluate.setContent(objAction.optString("content"));
		mBeanEvaluate.setStarNum(objAction.optInt("starCount"));
		mBeanEvaluate.setStuName(objAction.optString("name"));
		mBeanEvaluate.setTime(objAction.optString("time"));
		mBeanEvaluate.setFirst(objAction.optBoolean("isFirst"));
		mBeanSocketEvent.setKey("socket_evaluate_add");
		mBeanSocketEvent.setmEvaluateInfo(mBeanEvaluate);
		EventBus.getDefault().post(mBeanSocketEvent);
	}

}
