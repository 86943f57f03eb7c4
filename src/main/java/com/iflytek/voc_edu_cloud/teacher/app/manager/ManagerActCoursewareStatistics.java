/*
 * Requests courseware statistics and parses them for two kinds of screen. The IActCourseware
 * constructor prepares the callback for the paged topic list; the ICoursewareTest constructor
 * prepares callbacks for the test summary and the paged per-question statistics. Each callback
 * parses the JSON body into beans and reports to its view, turning an empty body or any parse
 * exception into onFail with a message. An instance serves only the request methods that match its
 * constructor, since the other view and callbacks stay null.
 */
package com.iflytek.voc_edu_cloud.teacher.app.manager;

import android.content.Context;

import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.asynhttp.IStringRequestCallback;
import com.iflytek.iclasssx.JsonObject;
import com.iflytek.voc_edu_cloud.bean.BeanAllTopics;
import com.iflytek.voc_edu_cloud.bean.BeanCountScore;
import com.iflytek.voc_edu_cloud.bean.BeanStatQuestion;
import com.iflytek.voc_edu_cloud.bean.BeanStudyCount;
import com.iflytek.voc_edu_cloud.bean.BeanTopics;
import com.iflytek.voc_edu_cloud.bean.BeanUser;
import com.iflytek.voc_edu_cloud.util.HttpHelper;
import com.iflytek.voc_edu_cloud.util.HttpHelper_Teacher;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class ManagerActCoursewareStatistics {

	/**
	 * Topics go through the general HttpHelper, while test statistics use the teacher helper; both
	 * are shared singletons.
	 */
	private HttpHelper mHttpHelper = HttpHelper.getInstance();
	private HttpHelper_Teacher mHttpHelperTeacher = HttpHelper_Teacher.getInstance();
	private Context mContext;
	private IActCourseware mView;
	private ICoursewareTest mTestView;
	private GetAllTopicsCallback mGetAllTopicsCallback;
	private GetStudyCountCallback mGetStudyCountCallback;
	private StatQuestionCallback mStatQuestionCallback;

	public ManagerActCoursewareStatistics(Context context,
			IActCourseware interfaces) {
		mView = interfaces;
		mContext = context;
		// Only this callback is built here, so this instance serves requestGetAllTopics alone.
		mGetAllTopicsCallback = this.new GetAllTopicsCallback();
	}

	public ManagerActCoursewareStatistics(Context context,
			ICoursewareTest interfaces) {
		mTestView = interfaces;
		mContext = context;
		// Only these two callbacks are built here, so this instance serves
		// requestCoursewareStatisticsTest and requestStatQuestion, not requestGetAllTopics.
		mGetStudyCountCallback = this.new GetStudyCountCallback();
		mStatQuestionCallback = this.new StatQuestionCallback();
	}

	/**
	 * 获取所有课件答疑的评论
	 * 
	 * @param courseId
	 * @param plateId
	 * @param resId
	 * @param index
	 * @param order
	 */
	public void requestGetAllTopics(final String courseId,
			final String plateId, final String resId, final int index,
			final boolean order) {
		// Arguments are forwarded unchanged; index and order are paging and sort options whose
		// meaning HttpHelper defines.
		mHttpHelper.requestGetAllTopics(courseId, plateId, resId, index, order,
				mGetAllTopicsCallback);
	}

	/**
	 * 课件测试统计
	 * 
	 * @param courseId
	 * @param cellId
	 */
	public void requestCoursewareStatisticsTest(String courseId, String cellId) {
		mHttpHelperTeacher.requestGetStudyCount(courseId, cellId,
				mGetStudyCountCallback);
	}

	/**
	 * pageNum selects the page; the response's hasMore flag tells the view whether to ask for the
	 * next one.
	 */
	public void requestStatQuestion(String courseId, String cellId, int pageNum) {
		mHttpHelperTeacher.requestStatQuestion(courseId, cellId, pageNum,
				mStatQuestionCallback);
	}

	/***************************** private class ******************************/
	/**
	 * 获取所有评论callback
	 * 
	 */
	class GetAllTopicsCallback implements IStringRequestCallback {
		@Override
		public void onSuccess(int statusCode, String result) {
			if (StringUtils.isEmpty(result)) {
				mView.onFail("服务器返回数据为空");
			} else {
				try {
					JsonObject obj = new JsonObject(result);
					// The topics array is read strictly, so a body without it fails with "解析错误"
					// before any count is read.
					JSONArray list = obj.getJSONArray("topics");

					BeanAllTopics info = new BeanAllTopics();
					info.setStudyedCount(obj.optInt("studyedCount"));
					info.setTotalCount(obj.optInt("totalCount"));
					info.setTotal(obj.optInt("total"));
					ArrayList<BeanTopics> tList = parseTopics(list);
					info.setTopicsList(tList);

					// Read with optBoolean, unlike the strict lookups above, so a missing flag
					// does not fail the parse.
					boolean hasMore = obj.optBoolean("hasMore");
					mView.getAllTopics(info, hasMore);
				} catch (Exception e) {
					e.printStackTrace();
					mView.onFail("解析错误");
				}
			}
		}

		/**
		 * 解析数据topic
		 * 
		 * @param array
		 * @return
		 * @throws JSONException
		 */
		private ArrayList<BeanTopics> parseTopics(JSONArray array)
				throws JSONException {
			ArrayList<BeanTopics> list = new ArrayList<BeanTopics>();
			for (int i = 0; i < array.length(); i++) {
				BeanTopics topics = new BeanTopics();
				JsonObject obj = new JsonObject(array.getJSONObject(i));

				BeanUser user = new BeanUser();
				// A topic's author comes from a nested user object, of which only the id and
				// display name are kept.
				JsonObject uObj = obj.optJsonObject("user");
				user.setUserId(uObj.optString("userId"));
				user.setDisplayName(uObj.optString("displayName"));
				topics.setUser(user);

				topics.setTopicId(obj.optString("topicId"));
				topics.setTopicTitle(obj.optString("topicTitle"));
				topics.setTopicContent(obj.optString("topicContent"));
				topics.setDateCreated(obj.optString("dateCreated"));
				topics.setReplyCount(obj.optInt("replyCount"));
				topics.setTeacherJoin(obj.optBoolean("teacherJoin"));

				list.add(topics);
			}
			return list;
		}

		@Override
		public void onFailure(int errCode, String result) {
			// The library's failure text is passed on as is, unlike parse errors, which use fixed
			// messages.
			mView.onFail(result);
		}

	}

	/**
	 * 获取课件学习统计callback
	 * 
	 */
	class GetStudyCountCallback implements IStringRequestCallback {

		@Override
		public void onSuccess(int statusCode, String result) {
			if (StringUtils.isEmpty(result)) {
				mTestView.onFail("服务器返回数据为空");
			} else {
				try {
					JsonObject obj = new JsonObject(result);
					BeanStudyCount info = new BeanStudyCount();
					// Both counts, the question total and the test score use strict getInt, so any
					// missing one fails the whole result; usetime is read with optInt and stored
					// through setUsertime.
					info.setStudyedCount(obj.getInt("studyedCount"));
					info.setTotalCount(obj.getInt("totalCount"));
					info.setQuesTotal(obj.getInt("quesTotal"));
					JsonObject tObj = obj.getJsonObject("test");
					info.setScore(tObj.getInt("score"));
					info.setUsertime(tObj.optInt("usetime"));
					// The score distribution comes from test.list; each entry must have a count,
					// while percent is kept as a string.
					JSONArray arr = tObj.getJSONArray("list");
					info.setScoreList(parseScoreList(arr));
					mTestView.getStudyCount(info);
				} catch (Exception e) {
					e.printStackTrace();
					mTestView.onFail("解析错误");
				}
			}
		}

		private ArrayList<BeanCountScore> parseScoreList(JSONArray array)
				throws JSONException {
			ArrayList<BeanCountScore> list = new ArrayList<BeanCountScore>();
			for (int i = 0; i < array.length(); i++) {
				BeanCountScore info = new BeanCountScore();
				JsonObject obj = new JsonObject(array.getJSONObject(i));
				info.setCount(obj.getInt("count"));
				info.setPercent(obj.optString("percent"));
				list.add(info);
			}
			return list;
		}

		@Override
		public void onFailure(int errCode, String result) {
			mTestView.onFail(result);
		}

	}

	/** 课件统计详情 **/
	class StatQuestionCallback implements IStringRequestCallback {

		@Override
		public void onSuccess(int statusCode, String result) {
			if (StringUtils.isEmpty(result)) {
				mTestView.onFail("服务器返回数据为空");
			} else {
				try {
					JsonObject obj = new JsonObject(result);
					ArrayList<BeanStatQuestion> infoList = new ArrayList<BeanStatQuestion>();
					// Every entry needs seq, title and percent, and the body needs hasMore, so one
					// missing field fails the whole page with "解析错误" instead of delivering partial
					// rows.
					JSONArray array = obj.getJSONArray("list");
					for (int i = 0; i < array.length(); i++) {
						JsonObject aObj = new JsonObject(array.getJSONObject(i));
						BeanStatQuestion info = new BeanStatQuestion();
						info.setSeq(aObj.getString("seq"));
						info.setTitle(aObj.getString("title"));
						info.setPercent(aObj.getString("percent"));
						infoList.add(info);
					}
					mTestView.getStatQuestion(infoList, obj.getBoolean("hasMore"));
				} catch (Exception e) {
					e.printStackTrace();
					mTestView.onFail("解析错误");
				}
			}
		}

		@Override
		public void onFailure(int errCode, String result) {
			// Network failures forward the library's message, which the view shows through the
			// same onFail as parse errors.
			mTestView.onFail(result);
		}

	}

	/******************************* interface ****************************/
	public interface IActCourseware {
		void onFail(String msg);

		void getAllTopics(BeanAllTopics info, boolean hasMore);
	}

	/**
	 * Callbacks for the test statistics screen; the summary and the paged question requests share
	 * onFail.
	 */
	public interface ICoursewareTest {
		void onFail(String msg);

		void getStudyCount(BeanStudyCount info);

		void getStatQuestion(ArrayList<BeanStatQuestion> list, boolean hasMore);
	}
}
