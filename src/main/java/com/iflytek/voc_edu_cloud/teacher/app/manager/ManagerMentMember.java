/*
 * Sends class-management requests through the HttpHelper_Teacher singleton and reports each reply
 * to one IManagerMentMember view: loading class settings, forbidding joins or exits, and deleting
 * a class. The constructor builds one callback per request kind, and that callback is reused for
 * every request of its kind. Each callback's onSuccess delegates to a private result method. A
 * reply counts as successful only when its code field is 1.
 */
package com.iflytek.voc_edu_cloud.teacher.app.manager;

import android.content.Context;

import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.asynhttp.IStringRequestCallback;
import com.iflytek.iclasssx.JsonObject;
import com.iflytek.voc_edu_cloud.bean.BeanClassManagerInfo;
import com.iflytek.voc_edu_cloud.bean.BeanClassManagermentInfo;
import com.iflytek.voc_edu_cloud.bean.BeanStudentInfo;
import com.iflytek.voc_edu_cloud.util.HttpHelper_Teacher;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class ManagerMentMember {
	
	private Context mContext;
	private IManagerMentMember mView;
	
	/**
	 * Shared helper singleton; all four requests go through it.
	 */
	private HttpHelper_Teacher mHelper = HttpHelper_Teacher.getInstance();
	private GetManagerMentMemberInfoCallback mGetManagerMentMemberInfoCallback;
	private SetClassJoinCallback mSetClassJoinCallback;
	private SetClassExitCallback mSetClassExitCallback;
	private DeleteClassCallback mDeleteClassCallback;
	
	public ManagerMentMember(Context context, IManagerMentMember interfaces) {
		mContext = context;
		mView = interfaces;
		mGetManagerMentMemberInfoCallback = new GetManagerMentMemberInfoCallback();
		mSetClassJoinCallback = new SetClassJoinCallback();
		mSetClassExitCallback = new SetClassExitCallback();
		mDeleteClassCallback = new DeleteClassCallback();
	}
	
	/**
	 * The reply is parsed into a BeanClassManagermentInfo by GetManagerMentMemberInfoCallback.
	 */
	public void requestSetClass(String classId){
		mHelper.requestSetClass(classId, mGetManagerMentMemberInfoCallback);
	}

	/**
	 * isForbidJoin is passed through unchanged; the outcome arrives as setClassJoinSucess or
	 * setClassJoinFail.
	 */
	public void requestSetClassJoin(String classId, boolean isForbidJoin) {
		mHelper.requestSetClassJoin(classId, isForbidJoin, mSetClassJoinCallback);
	}
	
	/**
	 * isForbidExit is passed through unchanged; the outcome arrives as setClassExitSucess or
	 * setClassExitFail.
	 */
	public void requestSetClassExit(String classId, boolean isForbidExit) {
		mHelper.requsetSetClassExit(classId, isForbidExit, mSetClassExitCallback);
	}
	
	/**
	 * Network errors reach onFail with the helper's message appended; success calls
	 * deleteClassSucess.
	 */
	public void requestDeleteClass(String courseId, String classId){
		mHelper.requestDeleteClass(courseId, classId, mDeleteClassCallback);
	}
	
	/**
	 * 获取班级信息
	 */
	private class GetManagerMentMemberInfoCallback implements IStringRequestCallback{

		@Override
		public void onFailure(int arg0, String errorMessage) {
			mView.onFail("发生错误!");
		}

		@Override
		public void onSuccess(int arg0, String response) {
			result(response);
		}
		
		/**
		 * Code 1 reports success to the view. Other codes and parse exceptions report a failure,
		 * as do empty bodies and network failures.
		 */
		private void result(String response){
			if(StringUtils.isEmpty(response)){
				mView.onFail("服务器返回数据为空!");
				return;
			}
			JsonObject jsonObject;
			try {
				jsonObject = new JsonObject(response);
				int respCode = jsonObject.optInt("code");
				if(1 == respCode){
					BeanClassManagermentInfo bcmInfo = new BeanClassManagermentInfo();
					// Name, code and both forbid flags come from the nested classInfo object,
					// while count and courseCode are read from the top level of the reply.
					JsonObject newObj = jsonObject.optJsonObject("classInfo");
					BeanClassManagerInfo info = new BeanClassManagerInfo();
					info.setClassName(newObj.optString("name"));
					info.setClassCode(newObj.optString("code"));
					info.setForbidJoin(newObj.optBoolean("isForbidJoin"));
					info.setForbidExit(newObj.optBoolean("isForbidExit"));
					bcmInfo.setClassManagerInfo(info);
					bcmInfo.setCount(jsonObject.optInt("count"));
					bcmInfo.setCourseCode(jsonObject.optString("courseCode"));
					mView.getManagerMentMemberInfoSucess(bcmInfo);
				} else {
					mView.onFail("发生错误!");
				}
			} catch (Exception e) {
				e.printStackTrace();
				mView.onFail("发生错误!");
			}
		}

		/**
		 * Builds one BeanStudentInfo per element in array order; unlike the other parsers here, a
		 * bad element throws JSONException to the caller instead of being caught.
		 */
		private ArrayList<BeanStudentInfo> parseStudentInfoList(JSONArray studentList) throws JSONException{
			ArrayList<BeanStudentInfo> studentInfoList = new ArrayList<BeanStudentInfo>();
			for (int i = 0; i < studentList.length(); i++) {
				BeanStudentInfo bStudentInfo = new BeanStudentInfo();
				JsonObject jsonObject = new JsonObject(studentList.getJSONObject(i));
				bStudentInfo.setId(jsonObject.optString("id"));
				bStudentInfo.setStudentNum(jsonObject.optString("studentNum"));
				bStudentInfo.setAvatorUrl(jsonObject.optString("avatorUrl"));
				bStudentInfo.setDisplayName(jsonObject.optString("displayName"));
				studentInfoList.add(bStudentInfo);
			}
			return studentInfoList;
		}
	}
	
	/**
	 * 设置禁止加入班级
	 */
	private class SetClassJoinCallback implements IStringRequestCallback{
		@Override
		public void onFailure(int arg0, String errorMessage) {
			mView.setClassJoinFail();
		}

		@Override
		public void onSuccess(int arg0, String response) {
			result(response);
		}
		
		/**
		 * An empty body triggers both onFail and setClassJoinFail. A non-1 code or a parse error
		 * triggers setClassJoinFail.
		 */
		private void result(String response){
			if(StringUtils.isEmpty(response)){
				mView.onFail("服务器返回数据为空!");
				mView.setClassJoinFail();
				return;
			}
			JsonObject jsonObject;
			try {
				jsonObject = new JsonObject(response);
				int respCode = jsonObject.optInt("code");
				if(1 == respCode){
					mView.setClassJoinSucess();
				} else {
					mView.setClassJoinFail();
				}
			} catch (Exception e) {
				e.printStackTrace();
				mView.setClassJoinFail();
			}
		}
	}
	
	/**
	 * 禁止退出班级
	 */
	private class SetClassExitCallback implements IStringRequestCallback{
		@Override
		public void onFailure(int arg0, String errorMessage) {
			mView.setClassExitFail();
		}

		@Override
		public void onSuccess(int arg0, String response) {
			result(response);
		}
		
		/**
		 * Same rules as the join callback: an empty body reports both failures, and any other
		 * non-success reports setClassExitFail.
		 */
		private void result(String response){
			if(StringUtils.isEmpty(response)){
				mView.onFail("服务器返回数据为空!");
				mView.setClassExitFail();
				return;
			}
			try {
				JsonObject jsonObject = new JsonObject(response);
				int respCode = jsonObject.optInt("code");
				if(1 == respCode){
					mView.setClassExitSucess();
				} else {
					mView.setClassExitFail();
				}
			} catch (Exception e) {
				e.printStackTrace();
				mView.setClassExitFail();
			}
		}
	}
	
	/**
	 * Delete replies: code 1 calls deleteClassSucess, and an empty body, any other code or a parse
	 * error ends in onFail.
	 */
	private class DeleteClassCallback implements IStringRequestCallback{

		@Override
		public void onFailure(int arg0, String errorMessage) {
			mView.onFail("错误:" + errorMessage);
		}

		@Override
		public void onSuccess(int arg0, String response) {
			result(response);
		}
		
		private void result(String response){
			if(StringUtils.isEmpty(response)){
				mView.onFail("服务器返回数据为空!");
				return;
			}
			int respCode;
			try {
				respCode = new JsonObject(response).optInt("code");
				if(1 == respCode){
					mView.deleteClassSucess();
				} else {
					mView.onFail("发生错误!");
				}
			} catch (Exception e) {
				e.printStackTrace();
				mView.onFail("发生错误!");
			}
		}
		
	}
	
	/**
	 * View callbacks: join and exit outcomes have their own success and failure methods, while
	 * onFail carries a message for the class-info and delete requests and for empty join or exit
	 * replies.
	 */
	public interface IManagerMentMember {
		void onFail(String error);
		void getManagerMentMemberInfoSucess(BeanClassManagermentInfo info);
		void setClassJoinFail();
		void setClassJoinSucess();
		void setClassExitFail();
		void setClassExitSucess();
		void deleteClassSucess();
	}

}
