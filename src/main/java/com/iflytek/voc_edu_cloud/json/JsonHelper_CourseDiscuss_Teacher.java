/*
 * Builds a BeanTeacher_TopicInfo for the teacher side from the "list" topic object and the "Reply"
 * array, each reply carrying its comments. Every reply is marked deletable, and its text has img
 * tags replaced by a placeholder through getNoImageString. JsonHelper_CourseDiscuss also calls
 * getNoImageString and reads PERFORMANCE_SCORE from this class.
 */
package com.iflytek.voc_edu_cloud.json;

import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.iclasssx.BeanCommentInfo;
import com.iflytek.iclasssx.BeanReplyInfo;
import com.iflytek.iclasssx.JsonObject;
import com.iflytek.voc_edu_cloud.bean.BeanTeacher_TopicInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class JsonHelper_CourseDiscuss_Teacher {
	/**
	 * Matches an img tag whose src value is in single or double quotes, up to the tag's closing >.
	 * Tags without a quoted src are left unchanged. The field is not final, so reassigning it
	 * changes every later getNoImageString call.
	 */
	public static String imgParttenString = "<img[^>]+src\\s*=\\s*['\"]([^'\"]+)['\"][^>]*>";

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

	public static final String IS_ME_REPLY = "isDelete";

	public static final String PERFORMANCE_SCORE = "performanceScore";
	// reply显示
	public static final String REPLY = "Reply";
	public static final String REPLY_USER_ID = "userid";

	// comment显示
	public static final String COMMENT_LIST = "commentList";
	public static final String COMMENT_SINGLE_REPLY = "comment";

	// 赞显示
	public static final String PRAISE_STAT = "statPraise";

	public static final String PRAISE_TOTAL = "total";
	public static final String PRAISE_NAME = "name";

	public static final String PAGE = "page";
	public static final String CURR_USER = "currUser";

	/**
	 * Returns null when there is no "list" object. Replies come from the outer object's "Reply"
	 * array and stay unset if that array is null.
	 */
	public static BeanTeacher_TopicInfo parseTopicInfo(JsonObject obj) throws Exception {

		JsonObject objTopic = obj.getJsonObject(LIST);
		BeanTeacher_TopicInfo info = null;
		if (null != objTopic) {

			info = new BeanTeacher_TopicInfo();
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
				List<BeanReplyInfo> listReply = parseReplyList(objReply);
				info.setListReply(listReply);
			}
		}
		return info;
	}

	private static List<BeanReplyInfo> parseReplyList(JSONArray objReply) throws Exception {
		List<BeanReplyInfo> listReply = new ArrayList<BeanReplyInfo>();
		for (int i = 0; i < objReply.length(); i++) {
			JsonObject obj = new JsonObject(objReply.getJSONObject(i));
			BeanReplyInfo preplyInfo = parsePreplyInfo(obj, false);
			listReply.add(preplyInfo);
		}
		return listReply;
	}

	/**
	 * Unlike JsonHelper_CourseDiscuss.parsePreplyInfo, this stores only the text with images
	 * stripped, takes the "me" flag straight from isDelete, and marks every reply as deletable.
	 * isSingleRelpy chooses between the "comment" and "commentList" keys.
	 */
	public static BeanReplyInfo parsePreplyInfo(JsonObject obj, boolean isSingleRelpy) throws Exception {
		BeanReplyInfo info = new BeanReplyInfo();
		info.setId(obj.optString(ID));
		String tempContent = obj.optString(CONTENT);
		// 优化讨论屏内容过大，去除Img图片，以简易图代替
		tempContent = getNoImageString(tempContent);
		info.setContent(tempContent);
		info.setTime(obj.optString(TIME));
		info.setMeReply(obj.optBoolean(IS_ME_REPLY));
		info.setDelete(true);

		info.setUserName(obj.optString(USER_NAME));
		info.setAvator(obj.optString(AVATOR));
		info.setUserId(obj.optString(USER_ID));
		info.setPerformanceScore(obj.optString(PERFORMANCE_SCORE));

		JSONArray objComment = obj.getJSONArray(isSingleRelpy ? COMMENT_SINGLE_REPLY : COMMENT_LIST);

		if (null != objComment) {
			List<BeanCommentInfo> listComment = parseCommentList(objComment);
			info.setCommentList(listComment);
		}

		return info;
	}

	/**
	 * Returns an empty string for input that StringUtils.isEmpty treats as empty. Otherwise it
	 * replaces each matching tag with the 图片 placeholder; for example, hi<img src="a.png"> becomes
	 * hi[图片].
	 */
	public static String getNoImageString(String tempContent) {
		if (StringUtils.isEmpty(tempContent)) {
			return "";
		}
		return tempContent.replaceAll(imgParttenString, "[图片]");
	}

	/**
	 * Parses comment objects in array order, reading only content, id, time and username.
	 */
	private static List<BeanCommentInfo> parseCommentList(JSONArray objComment) throws Exception {
		List<BeanCommentInfo> listCommentInfo = new ArrayList<BeanCommentInfo>();
		for (int i = 0; i < objComment.length(); i++) {
			BeanCommentInfo info = new BeanCommentInfo();
			JsonObject obj = new JsonObject(objComment.getJSONObject(i));
			info.setContent(obj.optString(CONTENT));
			info.setId(obj.optString(ID));
			info.setTime(obj.optString(TIME));
			info.setUserName(obj.optString(USER_NAME));
			info.setMeComment(obj.optBoolean(IS_ME_REPLY));
			info.setMeComment(true);// 教师端默认都是自己评论的，直接返回true
			listCommentInfo.add(info);
		}
		return listCommentInfo;
	}

}
