/*
 * Builds two per-student result lists for a question activity, students who answered and students
 * who did not, from either a server reply or cached activity data, and gives both to the view
 * through setResult. On the network path, getQuestionResult makes a fresh callback holding the
 * request id returned by the helper. That callback's onSuccess saves the raw reply under the id
 * with DatabaseRequestHelper, then checks the code with parseResponse and reads putList and
 * notPutList. On the cached path, getQuestionResultFormDb splits the activity's correct answers,
 * builds answered entries with JsonHelper_ActiveCache and looks up the students who did not join
 * in StudentCacheUtil. Failures on both paths reach the view as a requestMsg string.
 */
package com.iflytek.voc_edu_cloud.teacher.app.manager;

import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.asynhttp.IStringRequestCallback;
import com.iflytek.iclasssx.BeanActiveInfo_Teacher;
import com.iflytek.iclasssx.BeanTeacher_MemberInfo;
import com.iflytek.iclasssx.JsonObject;
import com.iflytek.utils.dbutils.StudentCacheUtil;
import com.iflytek.voc_edu_cloud.bean.BeanTeacher_ActiveResult;
import com.iflytek.voc_edu_cloud.json.JsonHelper_ActiveCache;
import com.iflytek.voc_edu_cloud.util.HttpHelper_Teacher;
import com.iflytek.voc_edu_cloud.util.dbutils.DatabaseRequestHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class Manager_ActQuestionResult {
	private IQuestionResultOpration mView;
	private HttpHelper_Teacher mHelper;
	/**
	 * Used only by the cached path, to turn the user ids of students who did not join into names
	 * and avatars.
	 */
	private StudentCacheUtil dbStudentUtil;
	private GetQuestionResultCallback getQuestionResultCallback;

	public Manager_ActQuestionResult(IQuestionResultOpration view) {
		this.mView = view;
		this.mHelper = HttpHelper_Teacher.getInstance();
		dbStudentUtil = new StudentCacheUtil();
		getQuestionResultCallback = new GetQuestionResultCallback();
	}

	public void getQuestionResult(String activeId) {

		// Each request gets its own callback, so each reply is saved under its own request id.
		getQuestionResultCallback = new GetQuestionResultCallback();
		getQuestionResultCallback.requestId = mHelper.getQuestionResult(activeId,
				getQuestionResultCallback);
	}

	/**
	 * Any exception here is reported to the view with requestMsg, and setResult is then not called.
	 */
	public void getQuestionResultFormDb(BeanActiveInfo_Teacher activeInfo){
		ArrayList<BeanTeacher_ActiveResult> notReplyList = new ArrayList<BeanTeacher_ActiveResult>();
		ArrayList<BeanTeacher_ActiveResult> replyedList = new ArrayList<BeanTeacher_ActiveResult>();
		try {
			JsonObject jsonObject = new JsonObject(activeInfo.getContent());
			String realAnswer = jsonObject.optString("correctAnswer");
			// Limit -1 keeps trailing empty entries, so blanks stay aligned: "A;;B;" gives four
			// answers (A, empty, B, empty), and an empty string gives one empty answer.
			String[] fillBlankRightAnswer = realAnswer.split(";",-1);

			getReplyList(replyedList,activeInfo.getInfo(), fillBlankRightAnswer,activeInfo.getQuestionType());
			// A null noJoinStudents list throws on size() in getNoReplyList, so it ends in 参数错误
			// rather than an empty list.
			getNoReplyList(notReplyList,activeInfo.getNoJoinStudents());
			mView.setResult(notReplyList, replyedList);
		} catch (Exception e) {
			mView.requestMsg("参数错误");
		}
	}

	private void getNoReplyList(ArrayList<BeanTeacher_ActiveResult> notReplyList,
			List<String> userIds) {
		// No ids means no database lookup and an empty list.
		if (userIds.size() == 0) {
			return;
		}
		
		ArrayList<BeanTeacher_MemberInfo> students = dbStudentUtil
				.getStudentsByUserIds(userIds);
		for (BeanTeacher_MemberInfo student : students) {
			BeanTeacher_ActiveResult oneNotReply = new BeanTeacher_ActiveResult();
			oneNotReply.setAvator(student.getAvator());
			oneNotReply.setDisPlayName(student.getName());
			// Students who did not answer get score and use time 0 and no actId.
			oneNotReply.setScore(0);
			oneNotReply.setUserId(student.getId());
			oneNotReply.setUseTime(0);
			notReplyList.add(oneNotReply);
		}
	}

	private void getReplyList(ArrayList<BeanTeacher_ActiveResult> replyedList,
			String info,String[] corredtAnswers, int questionType) throws JSONException {
		// No info means no answered entries, not an error.
		if(StringUtils.isEmpty(info)){
			return;
		}
		JsonObject objInfo = new JsonObject(info);
		Iterator<String> iterator = objInfo.keys();
		while (iterator.hasNext()) {
			// Each key holds one student's answer object, which is converted using the correct
			// answers; the boolean passed on is true only for question type 2.
			JsonObject student = objInfo.optJsonObject(iterator.next());
			BeanTeacher_ActiveResult oneStudent = JsonHelper_ActiveCache
					.activiyResultJson2Bean(student, corredtAnswers,
							questionType == 2);
			replyedList.add(oneStudent);
		}
	}

	/**
	 * 解析习题 json
	 * 
	 * @param obj
	 * @throws JSONException
	 */
	private void parseQuestionResult(JsonObject obj) throws JSONException {
		// Any exception in this method reaches onSuccess, which reports 服务器错误, and setResult is
		// then not called.
		JSONArray putList = obj.optJSONArray("putList");
		JSONArray notPutList = obj.optJSONArray("notPutList");
		ArrayList<BeanTeacher_ActiveResult> notReplyList = new ArrayList<BeanTeacher_ActiveResult>();
		ArrayList<BeanTeacher_ActiveResult> replyedList = new ArrayList<BeanTeacher_ActiveResult>();
		for (int i = 0; i < putList.length(); i++) {
			JsonObject oneObj = new JsonObject(putList.optJSONObject(i));
			replyedList.add(parseActiveResult(oneObj));
		}

		for (int i = 0; i < notPutList.length(); i++) {
			JsonObject oneObj = new JsonObject(notPutList.getJSONObject(i));
			notReplyList.add(parseActiveResult(oneObj));
		}
		mView.setResult(notReplyList, replyedList);
	}

	/**
	 * 解析答案
	 * 
	 * @param obj
	 * @return
	 */
	private BeanTeacher_ActiveResult parseActiveResult(JsonObject obj) {
		// The same mapping serves both lists, so non-answering entries take whatever score and use
		// time the server sends.
		BeanTeacher_ActiveResult student = new BeanTeacher_ActiveResult();
		student.setActId(obj.optString("actId"));
		student.setAvator(obj.optString("avator"));
		student.setDisPlayName(obj.optString("displayName"));
		student.setScore(obj.optInt("score"));
		student.setUserId(obj.optString("userId"));
		student.setUseTime(obj.optInt("useTime"));
		return student;
	}

	/**
	 * 返回JSON串解析
	 *
	 * @param obj
	 * @return 1：成功；404：失败
	 */
	public int parseResponse(JsonObject obj) {
		// For a non-1 code the view receives "参数错误" here. For a missing code it receives it
		// only once, from onSuccess.
		String resCode = obj.optString("code");
		int code;
		if (StringUtils.isEmpty(resCode)) {
			code = 404;
		} else {
			code = obj.optInt("code");
			if (1 != code) {
				mView.requestMsg("参数错误");
				code = 404;
			}
		}
		return code;
	}

	/**
	 * 习题答案的请求
	 *
	 */
	private class GetQuestionResultCallback implements IStringRequestCallback {
		String requestId;
		@Override
		public void onSuccess(int code, String data) {
			// The raw reply is stored before any check, including empty and error replies.
			DatabaseRequestHelper.saveData(requestId, code, data);
			if (StringUtils.isEmpty(data)) {
				mView.requestMsg("服务器错误");
			} else {
				try {
					JsonObject obj = new JsonObject(data);
					if (parseResponse(obj) == 404) {
						if (StringUtils.isEmpty(obj.optString("code"))) {
							mView.requestMsg("参数错误");
						}
					} else {
						parseQuestionResult(obj);
					}
				} catch (Exception e) {
					// Parse errors are printed, and the view gets an error message.
					e.printStackTrace();
					mView.requestMsg("服务器错误");
				}

			}
		}

		@Override
		public void onFailure(int code, String error) {
			// The transport code and error are dropped.
			mView.requestMsg("网络错误");
		}
	}

	/**
	 * setResult gets the non-answering list first, then the answering one.
	 */
	public interface IQuestionResultOpration {
		public void setResult(ArrayList<BeanTeacher_ActiveResult> notReplyList,
                              ArrayList<BeanTeacher_ActiveResult> replyedList);

		public void requestMsg(String requestMsg);
	}

}
