/*
 * Loads and computes teacher-side statistics for sign-in, question and exam activities and hands
 * the results to a view interface. requestData and requestMember switch on the activity type. Each
 * branch either asks HttpHelper_Teacher for data with a callback or, for a question not yet
 * uploaded, builds the statistics locally from the passed student results. The two inner callbacks
 * store the raw response under the request id the helper returned, check the response code, and
 * route to the matching parse method, which reads the JSON fields and calls the view. Summary data
 * also goes to SocketOrderManager with the from-source flag captured when the request was made.
 */
package com.iflytek.voc_edu_cloud.app.manager;

import android.annotation.SuppressLint;

import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.asynhttp.IStringRequestCallback;
import com.iflytek.iclasssx.BeanActiveInfo_Teacher;
import com.iflytek.iclasssx.JsonObject;
import com.iflytek.iclasssx.SocketOrderManager;
import com.iflytek.voc_edu_cloud.bean.BeanQuestionStatistics;
import com.iflytek.voc_edu_cloud.bean.BeanSignStatisticsMember;
import com.iflytek.voc_edu_cloud.bean.BeanTeacher_ActiveResult;
import com.iflytek.voc_edu_cloud.util.HttpHelper_Teacher;
import com.iflytek.voc_edu_cloud.util.dbutils.DatabaseRequestHelper;
import com.iflytek.voc_edu_cloud.util.dbutils.RequestCacheUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class Manager_ActStatisticsSign {
	/**
	 * Receives every result and every error message; all callbacks and the local computation
	 * report here.
	 */
	private IStatisticsSignOpration mView;

	private HttpHelper_Teacher mHttpHelper;
	/**
	 * Stores list responses from GetStitisticsListCallback; summary responses are saved through
	 * DatabaseRequestHelper instead.
	 */
	private RequestCacheUtil dbRequestCache;

	private BeanActiveInfo_Teacher activeInfo;

	public Manager_ActStatisticsSign(IStatisticsSignOpration interfaces) {
		mView = interfaces;
		mHttpHelper = HttpHelper_Teacher.getInstance();
		dbRequestCache = new RequestCacheUtil();
	}

	/** 时间转换 */
	@SuppressLint("DefaultLocale")
	public String getTimeString(int time) {
		// Splits seconds into whole minutes and remainder. For example, 125 gives "2M5S", 120
		// gives "2Min", and 45 gives "45Sec"; 0 falls to the last branch and gives "0Sec".
		int min = time / 60;
		int sec = time % 60;
		String result;
		if (min > 0 && sec > 0) {
			result = String.format("%dM%dS", min, sec);
		} else if (min > 0) {
			result = String.format("%dMin", min);
		} else {
			result = String.format("%dSec", sec);
		}
		return result;
	}

	/**
	 * 获取统计
	 */
	public void requestData(BeanActiveInfo_Teacher activeInfo, ArrayList<BeanTeacher_ActiveResult> list) {
		this.activeInfo = activeInfo;
		// No branch runs for any other activity type, so the view gets no callback in that case.
		switch (activeInfo.getActType()) {
		case sign:
			getSignData(activeInfo);
			break;
		case question:
			getQuestionData(activeInfo, list);
			break;
		case exam:
			getExamData(activeInfo);
			break;
		default:
			break;
		}
		// Runs after dispatch, so the callbacks and the local path have already read the original
		// flag; later requests for the same activity see false.
		activeInfo.setFromSource(false);
	}

	/** 获取考试数据 */
	private void getExamData(BeanActiveInfo_Teacher activeInfo) {
		GetStatisticsCallback callback = new GetStatisticsCallback(activeInfo.getActType(), activeInfo.isFromSource());
		String requestId = mHttpHelper.getExamStatisticsData(activeInfo.getActId(), activeInfo.getCourseId(),
				activeInfo.getClassId(), activeInfo.getCellId(), callback);
		// The id is set only after the helper returns it; onSuccess reads it as the storage key
		// for the response.
		callback.requestId = requestId;
	}

	/** 获取签到数据 */
	private void getSignData(BeanActiveInfo_Teacher activeInfo) {
		GetStatisticsCallback callback = new GetStatisticsCallback(activeInfo.getActType(), activeInfo.isFromSource());
		String requestId = mHttpHelper.getSignStatisticsData(activeInfo.getCourseId(), activeInfo.getClassId(),
				callback);
		callback.requestId = requestId;
	}

	/** 获取问题数据 */
	private void getQuestionData(BeanActiveInfo_Teacher activeInfo, ArrayList<BeanTeacher_ActiveResult> list) {
		// Uploaded questions are fetched from the server. Otherwise statistics come from the given
		// results, and nothing happens if the list is null.
		if (activeInfo.isUploaded()) {
			GetStatisticsCallback callback = new GetStatisticsCallback(activeInfo.getActType(),
					activeInfo.isFromSource());
			String requestId = mHttpHelper
					.getQuestionStatisticsData(activeInfo.getActId(), activeInfo.getQuestionId(), callback);
			callback.requestId = requestId;
		} else if (list != null) {
			try {
				// 解析答案
				JsonObject content = new JsonObject(activeInfo.getContent());
				// correctAnswer holds one entry per question separated by ";", and each entry
				// holds option numbers separated by ",".
				ArrayList<String> answers = StringUtils.split(content.optString("correctAnswer"), ";");
				// 累计每一题的选择人数和选择百分比
				int questionCount = content.optInt("subjectCount");
				int[][] optionsCount = new int[questionCount][4]; // 每题ABCD人数统计
				int[] correctCount = new int[questionCount]; // 每题答对人数统计
				// Bucket index is score / 20 + 1. For example, a score of 60 goes to 4, 0 goes to
				// 1, and 100 goes to 6; index 0 counts students with no answer info.
				int[] scoreCount = new int[7];// 分数段人数，0-6分别是：未做、0、20、40、60、80、100
				int sumScore = 0; // 累计得分数
				int sumTime = 0; // 累计做题时间
				int studentCount = 0; // 学生数
				// The sums take every non-null result. studentCount grows only for results that
				// carry answer info, and it is the divisor used for the averages below.
				for (BeanTeacher_ActiveResult result : list) {
					if (result != null) {
						sumScore += result.getScore();
						sumTime += result.getUseTime();
						String info = result.getInfo();
						if (!StringUtils.isEmpty(info)) {
							studentCount++;
							scoreCount[result.getScore() / 20 + 1]++;
							JsonObject infoObj = new JsonObject(info);
							ArrayList<String> studentAnswers = StringUtils.split(infoObj.optString("answer"), ";");
							for (int i = 0; i < answers.size(); i++) {
								ArrayList<String> answer = StringUtils.split(answers.get(i), ",");
								// Student answers are indexed by the same question position as the
								// correct answers, so the i-th entry of each list is compared.
								ArrayList<String> studentAnswer = StringUtils.split(studentAnswers.get(i), ",");
								// A question counts as right only if the student chose as many
								// options as the key and every chosen option is in the key. For
								// example, key "1,3" with answer "3,1" is right, but "1" or "1,2"
								// is not.
								boolean isRight = answer.size() == studentAnswer.size() ? true : false;
								for (String option : studentAnswer) {
									int j = Integer.parseInt(option);
									// Option numbers start at 1 and map to columns 0-3. For
									// example, option "2" adds to column 1.
									optionsCount[i][j - 1]++;
									// 此时判断选项完全正确的正确个数
									if (isRight && answer.contains(option)) {
										isRight = true;
									} else {
										isRight = false;
									}
								}
								if (isRight) {
									correctCount[i]++;
								}
							}
						} else {
							scoreCount[0]++;
						}
					}
				}

				List<BeanQuestionStatistics> questionList = new ArrayList<BeanQuestionStatistics>();
				for (int i = 0; i < questionCount; i++) {
					BeanQuestionStatistics question = new BeanQuestionStatistics();
					question.setNum(i);
					question.setCorrectAnswer(answers.get(i));
					question.setOptionPercentage(optionsCount[i]);
					question.setQuestionType(activeInfo.getQuestionType());
					if (studentCount > 0) {
						// Integer percent, rounded down. For example, 3 right out of 4 students
						// gives 300 / 4 = 75.
						question.setAccuracy(correctCount[i] * 100 / studentCount);
					} else {
						question.setAccuracy(0);
					}
					questionList.add(question);
				}
				int avgScore = 0;
				int avgTime = 0;
				if (studentCount > 0) {
					avgScore = sumScore / studentCount;
					avgTime = sumTime / studentCount;
				}
				// Folds the 100 bucket into the 80 bucket, so only ranks 0-5 are reported.
				scoreCount[5] += scoreCount[6];
				JSONArray arr = new JSONArray();
				for (int i = 0; i < 6; i++) {
					// Empty buckets are left out, so the array may have fewer than six entries,
					// each tagged with its rank.
					if (scoreCount[i] > 0) {
						JsonObject one = new JsonObject();
						one.put("scoreRank", i);
						one.put("count", scoreCount[i]);
						arr.put(one);
					}
				}

				JsonObject data = new JsonObject();
				data.put("avgScore", avgScore);
				data.put("avgTime", avgTime);
				data.put("arr", arr);
				data.put("title", activeInfo.getTitle());
				// The same payload shape that parseQuestionStatistics reads from the server is
				// sent on to SocketOrderManager.
				SocketOrderManager.questionScoreAnalysis(data, activeInfo.isFromSource());
				mView.getQuestionStatisticsSuccess(avgScore, avgTime, arr);
				mView.getQuestionStatisticsListSuccess(questionList);
			} catch (Exception e) {
				e.printStackTrace();
				mView.err("参数错误");
			}
		}
	}

	/** 获取详细人员列表 */
	public void requestMember(BeanActiveInfo_Teacher activeInfo, int page) {
		switch (activeInfo.getActType()) {
		case sign:
			getSignMember(activeInfo, page);
			break;
		case question:
			getQuestionList(activeInfo, page);
			break;
		case exam:
			getExamList(activeInfo, page);
			break;
		default:
			break;
		}
	}

	/**
	 * Works only for uploaded exams; otherwise no request is made and the view is not called.
	 */
	private void getExamList(BeanActiveInfo_Teacher activeInfo, int page) {
		if (activeInfo.isUploaded()) {
			GetStitisticsListCallback callback = new GetStitisticsListCallback(activeInfo.getActType());
			String requestId = mHttpHelper.getExamStatisticsRightPercent(activeInfo.getActId(), page, callback);
			callback.requestId = requestId;
		}
	}

	private void getQuestionList(BeanActiveInfo_Teacher activeInfo, int page) {
		if (activeInfo.isUploaded()) {
			GetStitisticsListCallback callback = new GetStitisticsListCallback(activeInfo.getActType());
			String requestId = mHttpHelper.getQuestionStatisticsList(activeInfo.getActId(), activeInfo.getQuestionId(),
					callback);
			callback.requestId = requestId;
		}
	}

	private void getSignMember(BeanActiveInfo_Teacher activeInfo, int page) {
		GetStitisticsListCallback callback = new GetStitisticsListCallback(activeInfo.getActType());
		String requestId = mHttpHelper.getSignStatisticsMember(activeInfo.getCourseId(), activeInfo.getClassId(), page,
				callback);
		callback.requestId = requestId;
	}

	/** 解析考试列表数据 */
	private void parseExamList(JsonObject info) throws JSONException {
		JSONArray list = info.optJSONArray("list");
		List<BeanQuestionStatistics> questionList = new ArrayList<BeanQuestionStatistics>();
		for (int i = 0; i < list.length(); i++) {
			JsonObject obj = new JsonObject(list.getJSONObject(i));
			BeanQuestionStatistics question = new BeanQuestionStatistics();
			question.setAccuracy(obj.optInt("percent"));
			// Server sequence numbers start at 1. Subtracting 1 makes them zero-based, matching
			// the num set by the local question computation.
			question.setNum(obj.optInt("seq") - 1);
			questionList.add(question);
		}
		mView.getQuestionStatisticsListSuccess(questionList);
	}

	/** 解析问题列表数据 */
	private void parseQuestionList(JsonObject info) throws JSONException {
		JSONArray list = info.optJSONArray("arr");
		List<BeanQuestionStatistics> questionList = new ArrayList<BeanQuestionStatistics>();
		for (int i = 0; i < list.length(); i++) {
			JsonObject obj = new JsonObject(list.getJSONObject(i));
			BeanQuestionStatistics question = new BeanQuestionStatistics();
			question.setAccuracy(obj.optInt("percent"));
			question.setId(obj.optString("id"));
			// Unlike the exam list, num is used as sent, with no offset.
			question.setNum(obj.optInt("num"));
			questionList.add(question);
		}
		mView.getQuestionStatisticsListSuccess(questionList);
	}

	/** 解析签到人员列表 */
	private void parseSignMemberList(JsonObject info) throws JSONException {
		JSONArray list = info.optJSONArray("list");
		List<BeanSignStatisticsMember> memberList = new ArrayList<BeanSignStatisticsMember>();
		for (int i = 0; i < list.length(); i++) {
			JsonObject obj = new JsonObject(list.optJSONObject(i));
			BeanSignStatisticsMember member = new BeanSignStatisticsMember();
			member.setName(obj.optString("name"));
			member.setAvator(obj.optString("avator"));
			member.setComp(obj.optInt("comp"));
			member.setLate(obj.optInt("late"));
			member.setAbs(obj.optInt("abs"));
			member.setStudentNum(obj.optString("studentnum"));
			member.setAttendance(obj.optString("attendance"));
			// A literal "null" text from the server is shown as an empty student number.
			if (StringUtils.isEqual("null", member.getStudentNum())) {
				member.setStudentNum("");
			}
			memberList.add(member);
		}
		mView.getSignStatisticsMemberSuccess(memberList);
	}

	/** 解析签到统计 */
	private void parseSignStatistics(JsonObject info, boolean fromRes) {
		int total = info.optInt("totalNum");
		String percent = info.optString("percent");
		JSONArray list = info.optJSONArray("list");

		// Unlike the question and exam parsers, this one forwards to SocketOrderManager before it
		// notifies the view.
		SocketOrderManager.signStatistics(info, fromRes);
		mView.getSignStatisticsSuccess(total, percent, list);
	}

	/** 解析问题统计 */
	private void parseQuestionStatistics(JsonObject info, boolean fromRes) {
		int avgScore = info.optInt("avgScore");
		int avgTime = info.optInt("avgTime");
		JSONArray list = info.optJSONArray("arr");
		mView.getQuestionStatisticsSuccess(avgScore, avgTime, list);
		SocketOrderManager.questionScoreAnalysis(info, fromRes);
	}

	/** 解析考试统计 */
	private void parseExamStatistics(JsonObject info, boolean fromRes) {
		// Exam responses use the score, usetime and list keys where question responses use
		// avgScore, avgTime and arr.
		int avgScore = info.optInt("score");
		int avgTime = info.optInt("usetime");
		JSONArray list = info.optJSONArray("list");
		mView.getQuestionStatisticsSuccess(avgScore, avgTime, list);
		SocketOrderManager.examStatistics(info, fromRes);
	}

	/** 接口 */
	public interface IStatisticsSignOpration {

		/** 签到统计 */
		void getSignStatisticsSuccess(int total, String percent, JSONArray list);

		/** 问题考试统计 */
		void getQuestionStatisticsSuccess(int avgScore, int avgTime, JSONArray list);

		/** 问题列表、考试列表 */
		void getQuestionStatisticsListSuccess(List<BeanQuestionStatistics> questionList);

		/** 签到成员列表 */
		void getSignStatisticsMemberSuccess(List<BeanSignStatisticsMember> memberList);

		/**
		 * Receives a short message for network failure, server or parse error, or bad parameters.
		 */
		void err(String err);
	}

	private class GetStatisticsCallback implements IStringRequestCallback {
		/**
		 * The type is fixed when the callback is built and decides which parse method handles the
		 * response.
		 */
		BeanActiveInfo_Teacher.ActType type;
		/**
		 * A snapshot of isFromSource taken before requestData resets it; it is passed through to
		 * SocketOrderManager.
		 */
		boolean fromRes;
		String requestId;

		public GetStatisticsCallback(BeanActiveInfo_Teacher.ActType type, boolean fromRes) {
			this.type = type;
			this.fromRes = fromRes;
		}

		@Override
		public void onSuccess(int code, String data) {

			// Stores every response with its code before parsing, even when the parse later fails.
			DatabaseRequestHelper.saveData(requestId, code, data);
			try {
				JsonObject info = new JsonObject(data);
				// Only code 1 counts as success here, while the list callback rejects only code
				// -1.
				if (info.optInt("code") == 1) {
					switch (type) {
					case sign:
						// 签到统计
						parseSignStatistics(info, fromRes);

						break;
					case question:
						// 问题考试统计
						parseQuestionStatistics(info, fromRes);
						break;
					case exam:
						parseExamStatistics(info, fromRes);
						break;
					default:
						break;
					}
				} else {
					mView.err("参数错误");
				}
			} catch (Exception e) {
				mView.err("服务器错误");
			}
		}

		@Override
		public void onFailure(int code, String error) {
			mView.err("网络错误");
		}

	}

	private class GetStitisticsListCallback implements IStringRequestCallback {
		BeanActiveInfo_Teacher.ActType type;
		String requestId;

		public GetStitisticsListCallback(BeanActiveInfo_Teacher.ActType type) {
			this.type = type;
		}

		@Override
		public void onSuccess(int code, String data) {

			// Empty responses are not stored, nor are responses whose code marks them as already
			// served from the database, so cached data is not written back again.
			if (!StringUtils.isEmpty(data) && code != DatabaseRequestHelper.DATA_FROM_DATABASE) {
				dbRequestCache.addRequest(requestId, data);
			}
			try {
				JsonObject info = new JsonObject(data);
				// Any code other than -1 is parsed as a list response, so a missing list array
				// raises an exception and ends in the server-error message.
				if (info.optInt("code") == -1) {
					mView.err("参数错误");
				} else {
					switch (type) {
					case sign:
						// 签到人员列表
						parseSignMemberList(info);
						break;
					case question:
						// 问题统计列表
						parseQuestionList(info);
						break;
					case exam:
						// 考试统计列表
						parseExamList(info);
						break;
					default:
						break;
					}
				}
			} catch (Exception e) {
				mView.err("服务器错误");
			}
		}

		@Override
		public void onFailure(int code, String error) {
			// The error code and text are dropped; the view gets only the network-error message.
			mView.err("网络错误");
		}

	}
}
