/*
 * Sends create-question and marking-score requests for a class activity through HttpHelper_Teacher
 * and reports results to the ICreateQuestionInterfaces view. Creating a question reuses one
 * callback, which reads the activity id, the chosen student ids and the student list from the
 * reply. Each marking request gets a new callback that copies the score and student list stored
 * just before it, so the success call receives the values of its own request even when requests
 * overlap. Every failure path, from empty body, error code, parse exception or transport failure,
 * ends in requestOnFail with a message.
 */
package com.iflytek.voc_edu_cloud.teacher.app.manager;

import android.content.Context;
import android.util.Log;

import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.asynhttp.IStringRequestCallback;
import com.iflytek.iclasssx.JsonObject;
import com.iflytek.voc_edu_cloud.bean.BeanCreateAskQuestion;
import com.iflytek.voc_edu_cloud.bean.BeanStudentMemberInfo;
import com.iflytek.voc_edu_cloud.util.HttpHelper_Teacher;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class ManagerActivityCurrencyToScore {
	/**
	 * 上下文
	 */
	private Context mContext;
	private HttpHelper_Teacher mHelper = HttpHelper_Teacher.getInstance();
	private ICreateQuestionInterfaces mView;
	/**
	 * Built once in the constructor and reused for every create-question request.
	 */
	private CreateQuestionCallback mCreateQuestionCallback;
	private NewQuestionMarkingScoreCallback mNewQuestionMarkingScoreCallback;
	/**
	 * Latest values from requestMarkingScore; each new marking callback copies them when it is
	 * constructed.
	 */
	private String score;
	private ArrayList<BeanStudentMemberInfo> infoList;
	public ManagerActivityCurrencyToScore(Context context,ICreateQuestionInterfaces interfaces){
		mContext = context;
		mView = interfaces;
		mCreateQuestionCallback = new CreateQuestionCallback();
		mNewQuestionMarkingScoreCallback = new NewQuestionMarkingScoreCallback();
	}
	
	/***
	 * 请求创建提问
	 * @param actId
	 * @param courseId
	 * @param classId
	 * @param title
	 * @param number
	 * @param type
	 * @param studentIds
	 */
	public void requestCreateQuestion(String actId,String courseId,String classId ,String title,String number ,int type,String studentIds,String usedStudentIds){
		// The reply is parsed by CreateQuestionCallback; on success the view receives a
		// BeanCreateAskQuestion.
		mHelper.requestCreateQuestion(actId, courseId, classId, title, number, type, studentIds,usedStudentIds, mCreateQuestionCallback);
	}

	/***
	 * 请求摇一摇评分
	 * @param score 分数
	 * @param activityId 答题/快速点名Id
	 * @param studentIds 学生Ids [110,330]
	 * @param infoList
	 */
	public void requestMarkingScore(String score,String activityId,String studentIds ,ArrayList<BeanStudentMemberInfo> infoList){
		// Kept so the marking callback can hand them back to the view. Each request gets its own
		// callback, which keeps the values of that request.
		this.infoList = infoList;
		this.score = score;
		// The callback must be created after both fields are set, because its field initializers
		// copy them at construction.
		mHelper.requestShakeMarkingScore(score, activityId, studentIds,new NewQuestionMarkingScoreCallback());
	}
	
	/***
	 * 创建提问回调
	 *
	 */
	private class CreateQuestionCallback implements IStringRequestCallback {

		@Override
		public void onSuccess(int code, String data) {
			Log.e("onSuccess: ",""+data);
			if(StringUtils.isEmpty(data)){
				mView.requestOnFail("系统繁忙");
			}
			else{
				try {
					JsonObject response = new JsonObject(data);
					int respCode = response.optInt("code");
					// Code 2 is reported as no students left to add; any other code except 1 is
					// reported as a server error.
					if(respCode == 2){
						mView.requestOnFail("已没有学生可以添加了");
					}
					else if(respCode != 1){
						mView.requestOnFail("服务器返回出错");
					}else{
						BeanCreateAskQuestion bcaqinfo = new BeanCreateAskQuestion();
						bcaqinfo.setActivityId(response.optString("activityId"));
						// Removes brackets and quotes, so a value such as ["11","33"] becomes
						// 11,33.
						bcaqinfo.setStudentIds(response.optString("studentIds").replace("[","").replace("]","").replace("\"",""));
						bcaqinfo.setStudentsList(parseMemberList(response.optJSONArray("students")));
						mView.requestCreateQuestionSucess(bcaqinfo);
					}	
				} catch (Exception e1) {
					mView.requestOnFail("服务器错误");
				}
			}
		}
		
		/**
		 * Elements that fail to parse are skipped and the rest kept, e.g. four elements with one
		 * bad entry yield three students.
		 */
		private ArrayList<BeanStudentMemberInfo> parseMemberList(JSONArray array) {
			ArrayList<BeanStudentMemberInfo> infoList = new ArrayList<BeanStudentMemberInfo>();
			for (int i = 0; i < array.length(); i++) {
				try {
					JsonObject obj = new JsonObject(array.getJSONObject(i));
					BeanStudentMemberInfo info = new BeanStudentMemberInfo();
					info.setUserId(obj.optString("userId"));
					info.setDisplayName(obj.optString("displayName"));
					info.setStudentNum(obj.optString("studentNum"));
					info.setAvatorUrl(obj.optString("avatorUrl"));
					info.setPerformanceFlag(obj.optBoolean("performanceFlag"));
					info.setPerformanceScore(obj.optString("performanceScore"));
					infoList.add(info);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			return infoList;
		}

		@Override
		public void onFailure(int code, String error) {
			mView.requestOnFail("网络错误,请在网络正常时同步");
		}
	}

	private  class NewQuestionMarkingScoreCallback implements IStringRequestCallback{
		/**
		 * Copied from the manager when this callback is constructed, so a later marking request
		 * cannot change what this reply reports.
		 */
		private final String score = ManagerActivityCurrencyToScore.this.score;
		private final ArrayList<BeanStudentMemberInfo> infoList = ManagerActivityCurrencyToScore.this.infoList;

		@Override
		public void onSuccess(int code, String data) {
			if(StringUtils.isEmpty(data)){
				mView.requestOnFail("系统繁忙");
			}else{
				try {
					JsonObject json = new JsonObject(data);
					if(json.optInt("code")== 1){//评分成功
						mView.markingScoreSucess(score,infoList);
					}else{
						mView.requestOnFail("服务器返回出错");
					}
				}catch (Exception e){
					mView.requestOnFail("服务器错误");
				}
			}
		}

		@Override
		public void onFailure(int code, String error) {
			mView.requestOnFail(error);
		}
	}
	/**
	 * Implemented by the screen; the two callbacks call these on success, and requestOnFail on
	 * every failure path.
	 */
	public interface ICreateQuestionInterfaces{
		void requestCreateQuestionSucess(BeanCreateAskQuestion bcaqinfo);
		void markingScoreSucess(String score,ArrayList<BeanStudentMemberInfo> infoList);
		void requestOnFail(String msg);
	}
}
