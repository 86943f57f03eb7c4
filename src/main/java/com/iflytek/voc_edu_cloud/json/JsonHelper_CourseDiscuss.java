/*
 * Converts a discussion-topic JSON response into a BeanTopicInfo holding its replies and each
 * reply's comments, for both teacher and student views. parseTopicInfo reads the topic from "list"
 * and the replies from "Reply". It passes isTeacher down through parseReplyList and
 * parsePreplyInfo to parseCommentList, where the flag decides the "me" markers. Reply text is kept
 * both raw and with img tags replaced through JsonHelper_CourseDiscuss_Teacher.getNoImageString.
 */
package com.iflytek.voc_edu_cloud.json;

import com.iflytek.iclasssx.BeanCommentInfo;
import com.iflytek.iclasssx.BeanReplyInfo;
import com.iflytek.iclasssx.JsonObject;
import com.iflytek.voc_edu_cloud.bean.BeanTopicInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class JsonHelper_CourseDiscuss {

	public static final String ID = "id";
	public static final String TITLE = "title";
	public static final String LIST = "list";
	public static final String CONTENT = "content";
	public static final String AVATOR = "avator";
	public static final String TIME = "time";
	public static final String USER_NAME = "username";
	public static final String USER_ID = "userid";
	public static final String CELL_ID = "cellId";
	public static final String CODE = "code";

	public static final String IS_DELETE = "isDelete";

	// reply显示
	public static final String REPLY = "Reply";
	public static final String IS_ME_REPLY = "userid";

	// comment显示
	public static final String COMMENT_LIST = "commentList";
	public static final String COMMENT_SINGLE_REPLY = "comment";

	// 赞显示
	public static final String PRAISE_STAT = "statPraise";

	public static final String PRAISE_TOTAL = "total";
	public static final String PRAISE_NAME = "name";

	public static final String MSG = "msg";
	public static final String PAGE = "page";
	public static final String CURR_USER = "currUser";

	/**
	 * Returns null when there is no "list" object. The topic comes from "list" but the replies
	 * come from the outer object, so both must be siblings in one response. The reply list stays
	 * unset when "Reply" comes back null.
	 */
	public static BeanTopicInfo parseTopicInfo(JsonObject obj, boolean isTeacher) throws Exception {

		JsonObject objTopic = obj.getJsonObject(LIST);
		BeanTopicInfo info = null;
		if (null != objTopic) {

			info = new BeanTopicInfo();
			info.setAvator(objTopic.optString(AVATOR));
			info.setContent(objTopic.optString(CONTENT));
			info.setId(objTopic.optString(ID));
			info.setTitle(objTopic.optString(TITLE));
			info.setTime(objTopic.optString(TIME));
			info.setUserName(objTopic.optString(USER_NAME));
			info.setUserId(objTopic.optString(USER_ID));
			info.setCellId(objTopic.optString(CELL_ID));

			JSONArray objReply = obj.getJSONArray(REPLY);

			if (null != objReply) {
				List<BeanReplyInfo> listReply = parseReplyList(objReply, isTeacher);
				info.setListReply(listReply);
			}
		}
		return info;
	}

	private static List<BeanReplyInfo> parseReplyList(JSONArray objReply, boolean isTeacher) throws Exception {
		List<BeanReplyInfo> listReply = new ArrayList<BeanReplyInfo>();
		for (int i = 0; i < objReply.length(); i++) {
			JsonObject obj = new JsonObject(objReply.getJSONObject(i));
			BeanReplyInfo preplyInfo = parsePreplyInfo(obj, false, isTeacher);
			listReply.add(preplyInfo);
		}
		return listReply;
	}

	/**
	 * Public so that a single reply response can be parsed on its own. parseReplyList always
	 * passes false for isSingleRelpy.
	 */
	public static BeanReplyInfo parsePreplyInfo(JsonObject obj, boolean isSingleRelpy, boolean isTeacher)
			throws Exception {
		BeanReplyInfo info = new BeanReplyInfo();
		info.setId(obj.optString(ID));
		// The raw content is kept for full display, while the content field gets the version with
		// images stripped.
		info.setRealyContent(obj.optString(CONTENT));
		String tempContent = obj.optString(CONTENT);
		// 优化讨论屏内容过大，去除Img图片，以简易图代替
		tempContent = JsonHelper_CourseDiscuss_Teacher.getNoImageString(tempContent);
		info.setContent(tempContent);
		info.setTime(obj.optString(TIME));
		info.setUserName(obj.optString(USER_NAME));
		info.setAvator(obj.optString(AVATOR));
		info.setUserId(obj.optString(USER_ID));

		info.setPerformanceScore(obj.optString(JsonHelper_CourseDiscuss_Teacher.PERFORMANCE_SCORE));

		if (isTeacher) {
			info.setMeReply(true);// 教师端代表展示的是自己的讨论内容，屏蔽接口的IS_ME_REPLY，当前展示出来的都是自己的
		} else {
			// For students, the "me" flag is read directly from isDelete and is not compared with
			// any user id.
			info.setMeReply(obj.optBoolean(IS_DELETE));// 学生端，简单来说，只有学生自己能查看自己的讨论 
		}
		
		// Comments sit under "comment" in a single-reply response and under "commentList" when the
		// reply is nested inside a topic.
		JSONArray objComment = obj.getJSONArray(isSingleRelpy ? COMMENT_SINGLE_REPLY : COMMENT_LIST);

		if (null != objComment) {
			List<BeanCommentInfo> listComment = parseCommentList(objComment, isTeacher);
			info.setCommentList(listComment);
		}

		return info;
	}

	/**
	 * Reads only content, id, time and username, with no avatar or user id. For teachers every
	 * comment is flagged as the viewer's own; for students isDelete decides the flag.
	 */
	private static List<BeanCommentInfo> parseCommentList(JSONArray objComment, boolean isTeacher) throws Exception {
		List<BeanCommentInfo> listCommentInfo = new ArrayList<BeanCommentInfo>();
		for (int i = 0; i < objComment.length(); i++) {
			BeanCommentInfo info = new BeanCommentInfo();
			JsonObject obj = new JsonObject(objComment.getJSONObject(i));
			info.setContent(obj.optString(CONTENT));
			info.setId(obj.optString(ID));

			info.setTime(obj.optString(TIME));
			info.setUserName(obj.optString(USER_NAME));
			
			if (isTeacher) {
				info.setMeComment(true);// 教师端代表展示的是自己的讨论内容，屏蔽接口的IS_ME_REPLY，当前展示出来的都是自己的
			} else {
				info.setMeComment(obj.optBoolean(IS_DELETE));// 学生端，简单来说，只有学生自己能查看自己的讨论 
			}
			listCommentInfo.add(info);
		}
		return listCommentInfo;
	}

}
