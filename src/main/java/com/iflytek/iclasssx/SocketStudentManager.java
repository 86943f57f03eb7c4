/*
 * Builds JSON command messages from the student to one teacher and sends them over the socket.
 * Each sender takes the envelope from getSendHeader, puts an "action" object whose actionType
 * names the command, and calls sendOrder. sendOrder serializes the envelope and hands it to
 * SocketUtil.sendData under the "order" key. In answered, signed and stormed, sendOrder runs after
 * the catch, so a JSONException still sends a partly filled message. In evaluateSubmit and
 * questionSubmit the send is inside the try, so any exception skips it.
 */
package com.iflytek.iclasssx;

import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.utils.SocketUtil;

import java.util.Date;

import org.json.JSONException;

/**
* 描述: 用户在Socket协议上的命令发送消息的发送
*      
*/
public class SocketStudentManager {
	
	/**
	 * Event name under which SocketUtil.sendData sends every message from this class.
	 */
	public static final String ORDER = "order";

	/**
	 * 回答数据封装
	 * @param activityId
	 */
	public static void answered(String userid, String userName, String userno, String avator, String activityId, String sendUserId){
		// sendUserId both addresses the envelope's receiver and is repeated inside the action as
		// teacherId.
		JsonObject objOrder = getSendHeader(sendUserId);
		try {
			JsonObject objAction = new JsonObject();
			objAction.put("actionType", "respondSubmit");
			objAction.put("userId",userid);
			objAction.put("userName",userName);
			objAction.put("userNumber",userno);
			objAction.put("userAvatar",avator);
			objAction.put("activityId", activityId);
			objAction.put("teacherId", sendUserId);
			objOrder.put("action",objAction);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		sendOrder(objOrder);
	}
	
	/**
	 * 签到数据封装
	 */
	public static void signed(String sendUserId, String name, String id, int isTimeOut){
		JsonObject objOrder = getSendHeader(sendUserId);
		try {
			JsonObject objAction = new JsonObject();
			objAction.put("actionType", "signed");
			objAction.put("name", name);
			objAction.put("actId", id);
			// The timeout flag goes out as an integer under the plain key "type".
			objAction.put("type", isTimeOut);
			objAction.put("teacherId",sendUserId);
			// Timestamp of the device clock at send time, formatted like 2000-01-31 08:05:09.
			objAction.put("time", StringUtils.date2String(new Date(), "yyyy-MM-dd HH:mm:ss"));
			objOrder.put("action",objAction);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		sendOrder(objOrder);
	}
	
	/**
	 * 头脑风暴提交
	 * @param id
	 * @param name
	 * @param type
	 * @param isfirst
	 */
	public static void stormed(String sendID, String name, String id, String content, int type, boolean isfirst, String avatorUrl){
		JsonObject objOrder = getSendHeader(sendID);
		try {
			JsonObject objAction = new JsonObject();
			objAction.put("actionType", "brainstorming_student");
			objAction.put("id", id);
			objAction.put("name", name);
			objAction.put("content", content);
			objAction.put("type", type);
			// Whether this is a first submission is sent as a JSON boolean under "isFirst".
			objAction.put("isFirst", isfirst);
			objAction.put("avatorUrl", avatorUrl);
			objAction.put("time", StringUtils.date2String(new Date(), "yyyy-MM-dd HH:mm:ss"));
			objOrder.put("action",objAction);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		sendOrder(objOrder);
	}
	
	/**
	 * 评价提交
	 * @param teacherId
	 * @param info
	 */
	public static void evaluateSubmit(String teacherId,BeanEvaluate info){
		JsonObject objOrder = getSendHeader(teacherId);
		try {
			// The action object comes from SocketOrderManager.getActionObj rather than being built
			// here, unlike the first three senders.
			JsonObject obj = SocketOrderManager.getActionObj("evaluateSubmit");
			obj.put("id", info.getActId());
			obj.put("starNum", info.getStarNum());
			obj.put("content", info.getContent());
			obj.put("userId", Socket_key.getUserId());
			// When anonymous, only the displayed name is replaced by a fixed label; userId and
			// avator are still put into the message.
			if(info.isAnonymous()){
				obj.put("userName", "匿名");
			}else{
				obj.put("userName", Socket_key.getUserName());		
			}
			obj.put("avator",Socket_key.getAvator());		
			obj.put("isAnonymous", info.isAnonymous());
			obj.put("isFirst", info.isFirst());
			obj.put("time", StringUtils.date2String(new Date(), "yyyy-MM-dd HH:mm:ss"));
			objOrder.put("action",obj);
			sendOrder(objOrder);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 提问提交
	 * @param id
	 * @param sendUserId
	 * @param content
	 */
	public static void questionSubmit(String id,String sendUserId, String content){
		JsonObject objOrder = getSendHeader(sendUserId);
		try {
			JsonObject obj = SocketOrderManager.getActionObj("questionSubmit");
			obj.put("answerInfo", content);
			// The value is the ActType enum constant itself, so what goes on the wire depends on
			// how JsonObject stores a non-JSON type.
			obj.put("type", BeanActiveInfo_Teacher.ActType.question);
			obj.put("name", Socket_key.getUserName());
			obj.put("actId", id);
			obj.put("teacherId", sendUserId);
			objOrder.put("action",obj);
			sendOrder(objOrder);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void sendOrder(JsonObject order){
		SocketUtil.sendData(ORDER, order.toString());
	}
	
	/**
	 * Envelope shared by all senders: sendId is the stored user id, or an empty string when none
	 * is stored. The receiver is a teacher on "both" kinds of equipment with the given id. A
	 * JSONException is printed and the partly built envelope is still returned.
	 */
	public static JsonObject getSendHeader(String sendUserId){
		JsonObject objOrder = new JsonObject();
		try {
			objOrder.put("sendId", Socket_key.getUserId());
			objOrder.put("receiveType", "user");
			JsonObject objReceiver = new JsonObject();
			objReceiver.put("userType", "teacher");
			objReceiver.put("equipment", "both");
			objReceiver.put("userId", sendUserId);
			objOrder.put("receiver", objReceiver);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return objOrder;
	}
}
