/*
 * Loads one student's assignment result by course id and answer id, and gives the view the
 * assignment text, scores and teacher comment together with the group's student list.
 * GetAssignmentInfoCallback does all the parsing. Any exception raised during parsing, including
 * one from its helper method, becomes a single data-error message.
 */
package com.iflytek.voc_edu_cloud.app.manager;

import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.asynhttp.IStringRequestCallback;
import com.iflytek.iclasssx.JsonObject;
import com.iflytek.voc_edu_cloud.bean.BeanFrgAssignment;
import com.iflytek.voc_edu_cloud.bean.BeanGroupStudent;
import com.iflytek.voc_edu_cloud.util.HttpHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class ManagerAssignmentResult {
	
	private HttpHelper mHttpHelper;
	private IAssignmentResult mView;
	private GetAssignmentInfoCallback mGetAssignmentInfoCallback;
	
	public ManagerAssignmentResult(IAssignmentResult interfaces) {
		mHttpHelper = HttpHelper.getInstance();
		mView = interfaces;
		mGetAssignmentInfoCallback = new GetAssignmentInfoCallback();
	}
	
	public void getAssignmentResult(String courseId, String answerId) {
		mHttpHelper.getAssignmentResult(courseId,answerId,mGetAssignmentInfoCallback);
	}

	public interface IAssignmentResult {
		void getAssignmentResult(BeanFrgAssignment beanFrgAssignment, List<BeanGroupStudent> studentList);
		void error(String code);
	}
	
	private class GetAssignmentInfoCallback implements IStringRequestCallback {
		@Override
		public void onSuccess(int code, String data) {
			int resPonseCode = -1;
			if (StringUtils.isEmpty(data)) {
				mView.error("服务器返回数据为空");
			} else {
				try {
					JsonObject obj = new JsonObject(data);
					resPonseCode = obj.optInt("code");
					// Any code other than 1 passes the server's own msg text to the view.
					if (resPonseCode != 1) {
						String msg = obj.optString("msg");
						mView.error(msg);
					} else {
						// 文字部分解析
						BeanFrgAssignment info = new BeanFrgAssignment();
						info.setAssignmentTitle(obj.optString("title"));
						info.setAssignmentContent(obj.optString("content"));
						info.setStudentScore(obj.optString("score"));
						info.setFullScore(obj.optString("totalScore"));
						info.setSubmit(obj.optBoolean("isSubmit"));
						info.setComment(obj.optString("teacherComment"));

						// 小组部分解析
						JSONArray arr = obj.optJSONArray("groupAvator");
						// Avatars go into a fixed three-slot array, and slots past the reply's
						// length stay empty strings, so ["a","b"] gives {"a","b",""}. A fourth
						// entry throws, which ends in the data-error message.
						if (arr != null) {
							String[] avators = { "", "", "" };
							for (int i = 0; i < arr.length(); i++) {
								avators[i] = arr.getString(i);
							}
							info.setGroupAvator(avators);
						}
						// A missing obj array throws inside getParseStudentList and ends in the
						// catch below.
						ArrayList<BeanGroupStudent> stuList = getParseStudentList(obj.optJSONArray("obj"));
						mView.getAssignmentResult(info, stuList);
					}
				} catch (Exception e) {
					 e.printStackTrace();
					 mView.error("服务器返回数据异常");
				}
			}
		}

		@Override
		public void onFailure(int code, String error) {
			mView.error("网络错误");
		}
		//学生小组解析
		private ArrayList<BeanGroupStudent> getParseStudentList(JSONArray array){
			ArrayList<BeanGroupStudent> infoList = new ArrayList<BeanGroupStudent>();
			for(int i=0;i<array.length();i++){
				// A single bad element discards the whole list: the method returns null, and the
				// view then receives null as studentList.
				try {
					JsonObject obj = new JsonObject(array.getJSONObject(i));
					BeanGroupStudent info = new BeanGroupStudent();
					info.setUserId(obj.optString("userId"));
					info.setDisplayName(obj.optString("displayName"));
					info.setAvatorUrl(obj.optString("avatarUrl"));
					info.setAnswerId(obj.optString("answerId"));
					info.setStudentNum(obj.optString("studentNum"));
					infoList.add(info);
				} catch (JSONException e) {
					e.printStackTrace();
					infoList = null;
					break;
				}
			}
			return infoList;
		}
	}

}
