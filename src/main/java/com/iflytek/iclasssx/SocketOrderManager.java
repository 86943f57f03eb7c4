/*
 * Builds the JSON orders a teacher's device sends over the classroom socket and hands them to
 * SocketUtil, mostly under the "order" event. Most activity methods fill an action object with an
 * "actionType" and its fields, then pass it to sendOrder. sendOrder stamps the action with the
 * current course and a creation time, and wraps it in an envelope whose receiver is this same user
 * as a teacher on the web. Login orders instead address a socket id, and student notices address
 * one student by user id. Some student notices go out as an HTTP request through sendGeTui. Every
 * builder catches its own failures, so callers never see an exception and a failed order is simply
 * not sent.
 */
package com.iflytek.iclasssx;

import android.util.Log;

import com.iflytek.application.VocApplication;
import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.asynhttp.StringRequestHelper;
import com.iflytek.mobile.office.teacher.BeanPaint;
import com.iflytek.mobile.util.ColorFormatUtil;
import com.iflytek.utils.SocketUtil;
import com.iflytek.view.ImagePaintView;
import com.loopj.android.http.RequestParams;

import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class SocketOrderManager {

	/**
	 * Socket event names given to SocketUtil: ORDER carries the JSON envelopes built below, while
	 * STUDENTS, EXIT and DELETEACTIVITYORDER carry plain strings passed straight through.
	 */
	public final static String ORDER = "order";
	public final static String STUDENTS = "students";
	public final static String EXIT = "exit";
	public final static String DELETEACTIVITYORDER = "deleteActivityOrder";

	public static void emitExit() {
		// The exit event has an empty string as its payload, so the event name alone is the
		// signal.
		SocketUtil.sendDataTwo(SocketOrderManager.EXIT,"");
	}

	/**
	 * Picks the login path from VocApplication.isConnected: with a connection it sends a plain
	 * "login" order, otherwise noInternetLogin, which also carries the user's profile.
	 */
	public static void order_ComputerLink() {
		if (VocApplication.isConnected) {
			order("login");
		} else {
			noInternetLogin();
		}
	}

	/**
	 * 无网下发身份信息
	 */
	public static void noInternetLogin() {
		// The envelope is addressed by socket id ("receiveType" of "id") and always uses the P2P
		// socket id, unlike order(), which starts from the current socket id.
		try {
			JsonObject objLogin = new JsonObject();
			objLogin.put("sendId", Socket_key.getUserId());
			objLogin.put("receiveType", "id");

			objLogin.put("socketId", Socket_key.socket_p2p_id);

			JsonObject orderObj = new JsonObject();
			orderObj.put("actionType", "noInternetLogin");
			orderObj.put("token", Socket_key.getToken());

			// Sends the user record inline, with an empty avatar URL, because this path does not
			// go through the connected login.
			JsonObject objUser = new JsonObject();
			objUser.put("userId", Socket_key.getUserId());
			objUser.put("displayName", Socket_key.getUserName());
			objUser.put("avatorUrl", "");

			orderObj.put("user", objUser);
			objLogin.put("action", orderObj);
			SocketUtil.sendData(
					SocketOrderManager.ORDER,
					objLogin.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void order_ComputerLoginConfirm() {
		order("confirmLogin");
	}

	public static void order_ComputerLoginCancel() {
		order("cancelLogin");
	}

	/**
	 * Builds the same teacher/web envelope as sendOrder by hand, but without the course fields or
	 * timestamp, and sends it through sendDataTwo rather than sendData.
	 */
	public static void order_ComputerLoginExit() {
		try {
			JsonObject objOrder = new JsonObject();
			objOrder.put("sendId", Socket_key.getUserId());
			objOrder.put("receiveType", "user");

			JsonObject objReceiver = getReceiverObj();
			objOrder.put("receiver", objReceiver);

			JsonObject objAction = getActionObj("exit");
			objOrder.put("action", objAction);
			SocketUtil.sendDataTwo("order",objOrder.toString());
		} catch (Exception e) {

		}
	}

	/**
	 * The invitation code goes into a "joinClass" action, and sendOrder adds the course fields and
	 * envelope.
	 */
	public static void joinCourse(String invitationCode) {
		try {
			JsonObject objAction = new JsonObject();
			objAction.put("actionType",
					"joinClass");
			objAction.put("code", invitationCode);
			sendOrder(objAction);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Maps the direction flag to "next" or "prev" and sends the page and animation step as
	 * strings, e.g. (true, 3, 1) gives operate "next", page "3", animateIndex "1"; the go argument
	 * is not used.
	 */
	public static void switchPptOpration(boolean isNext, int pageIndex,
			int animateIndex, String go) {
		String operate = "prev";
		if (isNext) {
			operate = "next";
		}
		resourceControl(ResControlType.switchPpt, operate,
				String.valueOf(pageIndex), String.valueOf(animateIndex));
	}

	/**
	 * The title is the current local date and time formatted by StringUtils.date2String, so each
	 * answering round gets a time-stamped name.
	 */
	public static void beginAnswerIng(String activityId, String classId,
			String courseId, boolean fromRes, boolean send2student) {
		try {
			JsonObject objAction = new JsonObject();
			objAction.put("actionType", "responding");
			objAction.put("activityId", activityId);
			objAction.put("classId", classId);
			objAction.put("fromRes", fromRes);
			objAction.put("send2student", send2student);
			objAction.put("title", StringUtils.date2String(new Date(),
					"yyyy-MM-dd HH:mm:ss"));
			objAction.put("teacherId", Socket_key.getUserId());
			sendOrder(objAction);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The signId doubles as the "activityId", and the signed count is sent under the
	 * "studentNumber" key.
	 */
	public static void beginSigning(String signType, int signedNumber,
			int studycount, String numbers, String signId, boolean fromRes,
			boolean send2student) {
		try {
			JsonObject objAction = new JsonObject();
			objAction.put("actionType", "signing");
			objAction.put("signType", signType);
			objAction.put("studentNumber", signedNumber);
			objAction.put("studycount", studycount);
			objAction.put("numbers", numbers);
			objAction.put("signId", signId);
			objAction.put("fromRes", fromRes);
			// "send2student" is written as false whatever the send2student argument holds.
			objAction.put("send2student", false);
			objAction.put("title", StringUtils.date2String(new Date(),
					"yyyy-MM-dd HH:mm:ss"));
			objAction.put("teacherId", Socket_key.getUserId());
			objAction.put("activityId", signId);
			sendOrder(objAction);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void evaluating(String actId, boolean isSend2Stu) {
		try {
			JsonObject objAction = getActionObj("evaluating");
			objAction.put("activityId", actId);
			objAction.put("send2student", isSend2Stu);
			// The literal suffix is appended to the pattern string handed to date2String, not to
			// the formatted result.
			objAction.put("title", StringUtils.date2String(new Date(),
					"yyyy-MM-dd HH:mm:ss" + " 的评价"));
			objAction.put("teacherId", Socket_key.getUserId());
			sendOrder(objAction);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 发送抢答信息
	 */
	public static void questionIng(BeanActiveInfo_Teacher activityInfo,
			boolean send2student) {
		try {
			// The activity id is written under both "actId" and "activityId", and the counts come
			// from the activity's total and joined numbers.
			JsonObject objAction = getActionObj("question_ing");
			objAction.put("actId", activityInfo.getActId());
			objAction.put("activityId", activityInfo.getActId());
			objAction.put("studycount", activityInfo.getTotalNum());
			objAction.put("studentNumber", activityInfo.getJoinedNum());
			objAction.put("fromRes", activityInfo.isFromSource());
			objAction.put("send2student", send2student);

			String content = activityInfo.getContent();
			objAction.put("content", content);

			objAction.put("teacherId", Socket_key.getUserId());

			sendOrder(objAction);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The caller's data object is embedded as the "data" value; this method adds only the action
	 * type and the fromRes flag.
	 */
	public static void questionStudentAnswer(JsonObject data, boolean fromRes) {
		try {
			JsonObject objAction = getActionObj("quizStudentAnswer");
			objAction.put("data", data);
			objAction.put("fromRes", fromRes);
			sendOrder(objAction);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void questionScoreAnalysis(JsonObject data, boolean fromRes) {
		try {
			JsonObject objAction = getActionObj("quizAnalysis");
			objAction.put("data", data);
			objAction.put("fromRes", fromRes);
			sendOrder(objAction);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends "signResult" with the sign and course ids; studentSignResult further down uses the
	 * same action type but carries the list of users who did not sign.
	 */
	public static void finishSign(String signId, String courseId,
			boolean isFromRes) {
		try {
			JsonObject objAction = getActionObj("signResult");
			objAction.put("signId", signId);
			objAction.put("courseId", courseId);
			objAction.put("fromRes", isFromRes);
			sendOrder(objAction);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void signResultReload(String signId, String courseId) {
		try {
			JsonObject objAction = getActionObj("signResultReload");
			objAction.put("signId", signId);
			objAction.put("courseId", courseId);
			sendOrder(objAction);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Ending and cancelling an exam send only the action type; the course id, name and time come
	 * from sendOrder.
	 */
	public static void finishExam() {
		try {
			JsonObject objAction = getActionObj("examEnd");
			sendOrder(objAction);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void examCancel() {
		try {
			JsonObject objAction = getActionObj("examCancel");
			sendOrder(objAction);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The exam id goes under "examId", and the title is today's date without a time.
	 */
	public static void examing(String actId, int totalCount, int examedNumer,
			boolean isFromRes) {
		try {
			JsonObject objAction = getActionObj("examing");
			objAction.put("examId", actId);
			objAction.put("studycount", totalCount);
			objAction.put("studentNumber", examedNumer);
			objAction.put("fromRes", isFromRes);
			objAction.put("title", StringUtils.date2String(new Date(),
					"yyyy-MM-dd"));
			objAction.put("teacherId", Socket_key.getUserId());
			sendOrder(objAction);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The title is today's date only, like examing, and the topic id selects the discussion.
	 */
	public static void discussing(String actId, String topicId,
			boolean isFromRes) {
		try {
			JsonObject objAction = getActionObj("discussing");
			objAction.put("actId", actId);
			objAction.put("topicId", topicId);
			objAction.put("fromRes", isFromRes);
			objAction.put("title", StringUtils.date2String(new Date(),
					"yyyy-MM-dd"));
			objAction.put("teacherId", Socket_key.getUserId());
			sendOrder(objAction);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Forwards one reply's author name, avatar and text so the receiver can append it to the
	 * discussion with that activity id.
	 */
	public static void discussAdd(BeanReplyInfo info) {
		try {
			JsonObject objAction = getActionObj("discussAdd");
			objAction.put("name", info.getUserName());
			objAction.put("actId", info.getActId());
			objAction.put("avator", info.getAvator());
			objAction.put("content", info.getContent());
			sendOrder(objAction);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void discussDetailClose() {
		try {
			JsonObject objAction = getActionObj("discussClose");
			sendOrder(objAction);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Opening a reply sends its own id plus its topic id; discussDetailClose sends no ids.
	 */
	public static void discussDetailOpen(BeanReplyInfo reply) {
		try {
			JsonObject objAction = getActionObj("discussDetail");
			objAction.put("replyId", reply.getId());
			objAction.put("topicId", reply.getTopicId());
			sendOrder(objAction);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The same actId fills both "stormId" and "activityId".
	 */
	public static void headerStorming(String actId, int totalCount,
			int stuJoinNumber, String title, String content, boolean isFromRes,
			boolean send2student) {
		try {
			JsonObject objAction = getActionObj("brainStorming");

			objAction.put("stormId", actId);
			objAction.put("studycount", totalCount);
			objAction.put("studentNumber", stuJoinNumber);
			objAction.put("fromRes", isFromRes);
			objAction.put("title", title);
			objAction.put("content", content);

			objAction.put("teacherId", Socket_key.getUserId());
			objAction.put("activityId", actId);
			// "send2student" is written as false whatever the send2student argument holds.
			objAction.put("send2student", false);

			sendOrder(objAction);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void headerStormDetail(BeanHeaderStorm headerStormInfo,
			boolean fromRes, int color) {
		try {
			JsonObject objAction = getActionObj("brainstormInfo");
			objAction.put("name", headerStormInfo.getStuName());
			objAction.put("content", headerStormInfo.getStudentContent());
			objAction.put("appreciate", headerStormInfo.getPraiseScore());
			objAction.put("stormId", headerStormInfo.getStormId());
			objAction.put("fromRes", fromRes);

			// Turns the packed color int into a CSS-style string via ColorFormatUtil, e.g.
			// components 255, 0, 0 become "rgb(255, 0, 0)".
			int[] rgb = ColorFormatUtil.colorInteger2rgb(color);
			objAction.put("color", "rgb(" + rgb[0] + ", " + rgb[1] + ", "
					+ rgb[2] + ")");

			sendOrder(objAction);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void shake(String courseId, boolean isFromRes) {
		try {
			JsonObject objAction = getActionObj("shake");
			objAction.put("courseId", courseId);
			objAction.put("fromRes", isFromRes);
			sendOrder(objAction);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Each student becomes an object with id, display name, avatar URL and score, in list order.
	 * An empty list sends an empty "userInfo" array, while a null list throws inside the try and
	 * nothing is sent.
	 */
	public static void shakeStudents(String courseId,
			List<BeanTeacher_UserInfo> shakeStuList) {
		try {
			JsonObject objAction = getActionObj("shakeStudents");
			objAction.put("courseId", courseId);

			JSONArray arrUserInfo = new JSONArray();
			for (BeanTeacher_UserInfo userInfo : shakeStuList) {
				JsonObject objUser = new JsonObject();
				objUser.put("userId", userInfo.getUserId());
				objUser.put("userName", userInfo.getDisPlayName());
				objUser.put("userAvator", userInfo.getUrl());
				objUser.put("score", userInfo.getScore());

				arrUserInfo.put(objUser);
			}
			objAction.put("userInfo", arrUserInfo);

			sendOrder(objAction);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Screen width, height and paint width travel in a nested "screen" object, while the page
	 * number sits on the action itself.
	 */
	public static void openResource(String cellId, int width, int height,
			int paintWidth, int page, boolean hasZip, boolean isAssignment,
			boolean fromRes) {
		try {
			JsonObject objAction = getActionObj("open");
			objAction.put("cellId", cellId);
			objAction.put("hasZip", hasZip);

			JsonObject objScreen = new JsonObject();
			objScreen.put("width", width);
			objScreen.put("height", height);
			objScreen.put("paintWidth", paintWidth);
			objAction.put("page", page);
			objAction.put("screen", objScreen);
			objAction.put("isAssignment", isAssignment);
			objAction.put("fromRes", fromRes);

			sendOrder(objAction);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shortcut for the full overload with fromRes set to false.
	 */
	public static void openUploadResource(String cellId, int width, int height,
			int paintWidth, boolean hasZip, String category, String fileName,
			int count, int page) {
		openUploadResource(cellId, width, height, paintWidth, hasZip, category,
				fileName, count, page, false);
	}

	public static void openUploadResource(String cellId, int width, int height,
			int paintWidth, boolean hasZip, String category, String fileName,
			int count, int page, boolean fromRes) {
		try {
			JsonObject objAction = getActionObj("open");
			objAction.put("cellId", cellId);
			objAction.put("hasZip", hasZip);
			objAction.put("uploadUrl", fileName);
			objAction.put("category", category);
			// "noInternet" is true exactly when StringUtils.isEmpty reports fileName as not empty,
			// so supplying an upload file name marks the resource as local.
			objAction.put("noInternet", !StringUtils.isEmpty(fileName));

			objAction.put("count", count);
			objAction.put("page", page);

			JsonObject objScreen = new JsonObject();
			objScreen.put("width", width);
			objScreen.put("height", height);
			objScreen.put("paintWidth", paintWidth);
			objAction.put("screen", objScreen);

			objAction.put("fromRes", fromRes);

			sendOrder(objAction);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The position is sent as a float under the "control" action; a failure here is dropped
	 * without logging.
	 */
	public static void htmlPosition(float position) {
		try {
			JsonObject objAction = getActionObj("control");
			objAction.put("operate", "htmlPosition");
			objAction.put("position", position);
			sendOrder(objAction);
		} catch (Exception e) {
		}
	}

	/**
	 * Failures are dropped without logging, so the face-to-face order is skipped silently.
	 */
	public static void face2face(String url) {
		try {
			JsonObject objAction = getActionObj("face2face");
			objAction.put("url", url);
			sendOrder(objAction);
		} catch (Exception e) {
		}
	}

	public static void closeResource() {
		try {
			JsonObject objAction = getActionObj("close");
			sendOrder(objAction);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The position goes out as a string through float concatenation, e.g. 12.5f becomes "12.5",
	 * under operate "play" or "pause".
	 */
	public static void videoControl(boolean isPlay, float position) {
		if (isPlay) {
			resourceControl(ResControlType.videoControl, "play", position + "");
		} else {
			resourceControl(ResControlType.videoControl, "pause",
					position + "");
		}
	}

	public static void videoSeek(float second) {
		resourceControl(ResControlType.videoControl, "seek", second + "");
	}

	/**
	 * The page number is sent as a string with operate "to".
	 */
	public static void switchPage(int page) {
		resourceControl(ResControlType.switchPage, "to", page + "");
	}

	/**
	 * Selects which extra keys resourceControl writes after "operate".
	 */
	enum ResControlType {
		switchPage, videoControl, switchPpt
	}

	public static void pen(List<BeanPaint> paintList) {
		imagePaintOprate("pen", paintList);
	}

	public static void eraser(List<BeanPaint> paintList) {
		imagePaintOprate("eraser", paintList);
	}

	/**
	 * Cancel and clear pass a null list, which imagePaintOprate accepts because it reads the list
	 * only for "pen" and "eraser".
	 */
	public static void penCancel() {
		imagePaintOprate("cancel", null);
	}

	public static void penClearAll() {
		imagePaintOprate("empty", null);
	}

	/**
	 * For "pen" and "eraser", the color and width are taken from the first paint entry only, and
	 * every entry adds one x/y point to the path. An empty list throws inside the try, so nothing
	 * is sent.
	 */
	private static void imagePaintOprate(String operate,
			List<BeanPaint> paintList) {
		try {
			JsonObject objAction = getActionObj("imageOperate");
			objAction.put("operate", operate);

			if (StringUtils.isEqual("eraser", operate)
					|| StringUtils.isEqual("pen", operate)) {
				JsonObject objPoints = new JsonObject();
				objPoints.put("type", operate);

				int[] color = ColorFormatUtil
						.colorInteger2rgb(paintList.get(0).getPaintColor());
				objPoints.put("color", "rgb(" + color[0] + ", " + color[1]
						+ ", " + color[2] + ")");
				objPoints.put("width", paintList.get(0).getPaintWidth());

				JSONArray pointsArray = new JSONArray();
				for (BeanPaint path : paintList) {
					JsonObject obj = new JsonObject();
					obj.put("x", path.getPointX());
					obj.put("y", path.getPointY());
					pointsArray.put(obj);
				}

				objPoints.put("path", pointsArray);
				objAction.put("points", objPoints);

			}
			sendOrder(objAction);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * str[0] is always the operate value and is required. The other entries are read only when
	 * there is more than one. switchPpt needs three entries, so a call with two throws and sends
	 * nothing.
	 */
	public static void resourceControl(ResControlType type, String... str) {
		try {
			JsonObject objAction = getActionObj("control");
			objAction.put("operate", str[0]);
			if (str.length > 1) {
				switch (type) {
				case switchPage:
					objAction.put("page", str[1]);
					break;
				case videoControl:
					objAction.put("position", str[1]);
					break;
				case switchPpt:
					objAction.put("page", str[1]);
					objAction.put("animateIndex", str[2]);
					break;
				default:
					break;
				}
			}
			sendOrder(objAction);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Login-stage orders address a socket ("receiveType" of "id") and carry the token, not a
	 * course or receiver.
	 */
	public static void order(String actionType) {
		Log.e("2222", actionType);
		try {
			JsonObject objLogin = new JsonObject();
			objLogin.put("sendId", Socket_key.getUserId());
			objLogin.put("receiveType", "id");

			objLogin.put("socketId", Socket_key.getCurrentSocketId());

			JsonObject orderObj = new JsonObject();
			orderObj.put("actionType", actionType);
			orderObj.put("token", Socket_key.getToken());
			objLogin.put("action", orderObj);

			// Putting "socketId" a second time replaces the current socket id, so with a P2P
			// connection the order targets the P2P socket.
			if (SocketUtil.isConnectedP2P()) {
				objLogin.put("socketId", Socket_key.socket_p2p_id);
			}

			SocketUtil.sendData(
					SocketOrderManager.ORDER,
					objLogin.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Starts every action object; callers add their own fields and then pass it to sendOrder.
	 */
	public static JsonObject getActionObj(String actionType) throws Exception {
		JsonObject objAction = new JsonObject();
		objAction.put("actionType", actionType);
		return objAction;
	}

	/**
	 * The receiver is this same user as a web teacher, so orders built with sendOrder are
	 * addressed to the teacher's own web session.
	 */
	public static JsonObject getReceiverObj() throws Exception {
		JsonObject objReceiver = new JsonObject();
		objReceiver.put("userType", "teacher");
		objReceiver.put("equipment", "web");
		objReceiver.put("userId", Socket_key.getUserId());
		return objReceiver;
	}

	/**
	 * Adds the course id and name from Socket_key and the send time in milliseconds since the
	 * epoch to the action. The action is nested in the envelope last, so every field the caller
	 * set is kept.
	 */
	public static void sendOrder(JsonObject objAction) throws Exception {
		objAction.put("courseId", Socket_key.courseId);
		objAction.put("courseName", Socket_key.courseName);
		objAction.put("dateCreated", (new Date()).getTime());

		JsonObject objOrder = new JsonObject();
		objOrder.put("sendId", Socket_key.getUserId());
		objOrder.put("receiveType", "user");

		JsonObject objReceiver = getReceiverObj();
		objOrder.put("receiver", objReceiver);

		objOrder.put("action", objAction);

		SocketUtil.sendData(
				SocketOrderManager.ORDER,
				objOrder.toString());
	}

	/**
	 * The student list is passed through unchanged as the payload of the students event.
	 */
	public static void setStudents(String studentsList) {
		SocketUtil.sendDataTwo(
				SocketOrderManager.STUDENTS,studentsList);
	}

	/**
	 * 通知手机学生操作成功
	 */
	public static void activitySuccess(String result, String userId, int type) {
		JsonObject obj = getOrder(userId, true);
		try {
			JsonObject objAction = new JsonObject();
			objAction.put("actionType",
					"activitySuccess");
			objAction.put("result", result);
			objAction.put("type", type);
			obj.put("action", objAction);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		SocketUtil.sendData(
				SocketOrderManager.ORDER,
				obj.toString());
	}

	/**
	 * Builds an envelope addressed to one student, with equipment "mobile" or "web" by the flag.
	 * On a JSON error it returns whatever fields were set before the failure.
	 */
	public static JsonObject getOrder(String userId, boolean isMobile) {
		JsonObject objOrder = new JsonObject();
		try {
			objOrder.put("sendId", Socket_key.getUserId());
			objOrder.put("receiveType", "user");
			JsonObject objReceiver = new JsonObject();
			objReceiver.put("userType", "student");
			objReceiver.put("equipment", isMobile ? "mobile" : "web");
			objReceiver.put("userId", userId);
			objOrder.put("receiver", objReceiver);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return objOrder;
	}

	/**
	 * Sends the activity id as a raw string on its own event, not wrapped in an order envelope.
	 */
	public static void deleteActivityOrder(String actId) {
		SocketUtil.sendData(
				SocketOrderManager.DELETEACTIVITYORDER, actId);
	}

	/**
	 * Reuses the "signResult" type, but sends the caller's JSON array of users who did not sign
	 * instead of sign and course ids.
	 */
	public static void studentSignResult(boolean fromRes, JSONArray noSignList) {
		JsonObject objAction = new JsonObject();
		try {
			objAction.put("actionType", "signResult");
			objAction.put("notSignUser", noSignList);
			objAction.put("fromRes", fromRes);
			sendOrder(objAction);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The data string is parsed into a JsonObject before sending, so text that does not parse
	 * stops the order and it is not sent.
	 */
	public static void singleQuestinStatistics(String data) {
		JsonObject objAction = new JsonObject();
		try {
			objAction.put("actionType",
					"oneQuestionAnalysisChart");
			objAction.put("data", new JsonObject(data));
			sendOrder(objAction);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends only the "quizBack" type, with the course fields and envelope added by sendOrder.
	 */
	public static void singleQuestionStatisticsBack() {
		JsonObject objAction = new JsonObject();
		try {
			objAction.put("actionType", "quizBack");
			sendOrder(objAction);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The statistics object is embedded as given, together with the fromRes flag.
	 */
	public static void signStatistics(JsonObject data, boolean fromRes) {
		JsonObject objAction = new JsonObject();
		try {
			objAction
					.put("actionType", "signAnalysis");
			objAction.put("fromRes", fromRes);
			objAction.put("data", data);
			sendOrder(objAction);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void examStatistics(JsonObject data, boolean fromRes) {
		JsonObject objAction = new JsonObject();
		try {
			objAction.put("actionType", "examAnalysis");
			objAction.put("data", data);
			objAction.put("fromRes", fromRes);
			sendOrder(objAction);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * As in singleQuestinStatistics, the string is parsed first and unparseable text means nothing
	 * is sent.
	 */
	public static void examSingleStatistics(String data) {
		JsonObject objAction = new JsonObject();
		try {
			objAction.put("actionType",
					"questionAnalysis");
			objAction.put("data", new JsonObject(data));
			sendOrder(objAction);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void singleExamStatisticsBack() {
		JsonObject objAction = new JsonObject();
		try {
			objAction.put("actionType",
					"questionAnalysisBack");
			sendOrder(objAction);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Passes the caller's operate value through unchanged under a "control" action without
	 * checking it.
	 */
	public static void examSingleUpOrDown(String operate) {
		JsonObject objAction = new JsonObject();
		try {
			objAction.put("actionType", "control");
			objAction.put("operate", operate);
			sendOrder(objAction);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Screen size and paint width go in a nested "screen" object, matching openResource, so the
	 * receiver can scale board coordinates.
	 */
	public static void openBoard(boolean fromRes, String img, int width,
			int height, int paintWidth, boolean noInternet) {
		JsonObject objAction = new JsonObject();
		try {
			objAction.put("actionType",
					"openBoard");
			objAction.put("img", img);
			objAction.put("noInternet", noInternet);
			objAction.put("fromRes", fromRes);

			JsonObject objScreen = new JsonObject();
			objScreen.put("width", width);
			objScreen.put("height", height);
			objScreen.put("paintWidth", paintWidth);

			objAction.put("screen", objScreen);

			sendOrder(objAction);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Zoom and rotate both send the scale and the left/top offset, and rotate adds the angle in
	 * whole units.
	 */
	public static void zoomImage(float scale, float left, float top) {
		JsonObject objAction = new JsonObject();
		try {
			objAction.put("actionType",
					"imageOperate");
			objAction.put("operate", "zoom");
			objAction.put("scale", scale);
			objAction.put("left", left);
			objAction.put("top", top);
			sendOrder(objAction);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void rotateImage(int angle, float scale, float left, float top) {
		JsonObject objAction = new JsonObject();
		try {
			objAction.put("actionType",
					"imageOperate");
			objAction.put("operate", "rotate");
			objAction.put("scale", scale);
			objAction.put("angle", angle);
			objAction.put("left", left);
			objAction.put("top", top);
			sendOrder(objAction);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends the same "cancel" and "empty" operations as penCancel and penClearAll, but builds them
	 * directly without the paint helper.
	 */
	public static void cancelPaint() {
		try {
			JsonObject objAction = getActionObj("imageOperate");
			objAction.put("operate", "cancel");
			sendOrder(objAction);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void clearPaint() {
		try {
			JsonObject objAction = getActionObj("imageOperate");
			objAction.put("operate", "empty");
			sendOrder(objAction);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 发送画面的操作
	 */
	public static void drawLine(ImagePaintView.PaintPoints path) {
		try {
			JsonObject objAction = getActionObj("imageOperate");
			objAction.put("operate", "pen");

			JsonObject objPaint = new JsonObject();
			objPaint.put("type", "pen");
			// A color value of 0 switches the type to "eraser", while the color is still sent as
			// the hex of 0.
			if (path.paintColor == 0) {// 橡皮擦
				objPaint.put("type", "eraser");
			}
			objPaint.put("color", ColorFormatUtil.color2Hex(path.paintColor));
			objPaint.put("width", path.paintWidth);

			JSONArray pointsArray = new JSONArray();
			for (ImagePaintView.PointFo pointFo : path.points) {
				JsonObject obj = new JsonObject();
				obj.put("x", pointFo.x);
				obj.put("y", pointFo.y);
				pointsArray.put(obj);
			}
			objPaint.put("path", pointsArray);

			objAction.put("paint", objPaint);
			sendOrder(objAction);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Asks the receiver to reload the board image; the noInternet flag tells it how the image
	 * reference should be read.
	 */
	public static void reloadBoard(String img, boolean noInternet) {
		JsonObject objAction = new JsonObject();
		try {
			objAction.put("actionType",
					"imageOperate");
			objAction.put("operate", "reload");
			objAction.put("noInternet", noInternet);
			objAction.put("img", img);

			sendOrder(objAction);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Score, id and name are all sent as strings exactly as given.
	 */
	public static void markScore(String id, String score, String name) {
		JsonObject objAction = new JsonObject();
		try {
			objAction.put("actionType",
					"markScoreForStudent");
			objAction.put("score", score);
			objAction.put("id", id);
			objAction.put("name", name);
			sendOrder(objAction);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/* 视频白板 */
	public static void sendVideoRemoteInfo(JsonObject info) {
		JsonObject objAction = new JsonObject();
		try {
			objAction.put("actionType",
					"videoRemoteInfo");
			objAction.put("info", info);
			objAction.put("isMobile", true);
			sendOrder(objAction);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void videoRemoteStart(boolean fromRes) {
		JsonObject objAction = new JsonObject();
		try {
			objAction.put("actionType",
					"videoRemoteStart");
			objAction.put("fromRes", fromRes);
			sendOrder(objAction);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Addresses the student's mobile device and sends the teacher's name and avatar through
	 * sendGeTui as an HTTP request, not over the socket.
	 */
	public static void videoConnectStart(String userId) {
		JsonObject obj = getOrder(userId, true);
		try {
			JsonObject objAction = new JsonObject();
			objAction.put("actionType",
					"videoConnectStart");
			objAction.put("name", Socket_key.getUserName());
			objAction.put("avator", Socket_key.getAvator());
			obj.put("action", objAction);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		sendGeTui(obj, userId);
	}

	/**
	 * The answer type is passed through as given, and the envelope goes through the HTTP path like
	 * videoConnectStart.
	 */
	public static void videoConnectAnswer(String userId, int type) {
		JsonObject obj = getOrder(userId, true);
		try {
			JsonObject objAction = new JsonObject();
			objAction.put("actionType",
					"videoConnectAnswer");
			objAction.put("type", type);
			obj.put("action", objAction);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		sendGeTui(obj, userId);
	}

	/**
	 * The envelope always names mobile equipment; the isMobile argument sets only the flag inside
	 * the action. The order is sent even if building the action failed.
	 */
	public static void sendVideoConnectInfo(JsonObject info, String userId,
			boolean isMobile) {
		JsonObject obj = getOrder(userId, true);
		try {
			JsonObject objAction = new JsonObject();
			objAction.put("actionType",
					"videoRemoteInfo");
			objAction.put("info", info);
			objAction.put("isMobile", isMobile);
			obj.put("action", objAction);
		} catch (Exception e) {
			e.printStackTrace();
		}
		SocketUtil.sendData(
				SocketOrderManager.ORDER,
				obj.toString());
	}

	/**
	 * Posts the whole envelope and the target user id as request parameters to the SEND_GETTUI URL
	 * through StringRequestHelper.
	 */
	public static void sendGeTui(JsonObject json, String userId) {
		String url = IClassX_Url.SEND_GETTUI;
		RequestParams params = new RequestParams();
		params.put("data", json);
		params.put("userId", userId);

		StringRequestHelper helper = new StringRequestHelper();
		helper.request(url, params);
	}

	/**
	 * Sends only the "videoRemoteClose" type, with the course fields and envelope added by
	 * sendOrder.
	 */
	public static void videoRemoteClose() {
		JsonObject objAction = new JsonObject();
		try {
			objAction.put("actionType",
					"videoRemoteClose");
			sendOrder(objAction);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
