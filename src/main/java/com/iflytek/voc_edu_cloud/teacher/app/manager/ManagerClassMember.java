/*
 * Loads one page of a class's student list through the shared teacher HTTP helper and turns the
 * reply into member beans for a view implementing IClassMember. One GetClassStudentsCallback,
 * created in the constructor, handles every reply and remembers the last body it delivered, so an
 * identical repeat reaches the view as noChange instead of a reparsed list. Each student becomes a
 * BeanClassMemberInfo holding its identity fields, the leftover JSON as raw data and a fixed list
 * of seven BeanCourseScore entries. Transport failures and parse errors both end in the view's
 * onFail.
 */
package com.iflytek.voc_edu_cloud.teacher.app.manager;

import android.content.Context;

import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.asynhttp.IStringRequestCallback;
import com.iflytek.iclasssx.JsonObject;
import com.iflytek.voc_edu_cloud.bean.BeanClassMemberInfo;
import com.iflytek.voc_edu_cloud.bean.BeanCourseScore;
import com.iflytek.voc_edu_cloud.util.HttpHelper_Teacher;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 班级成员
 *
 */
public class ManagerClassMember {
	private HttpHelper_Teacher mHelpter = HttpHelper_Teacher.getInstance();
	private IClassMember mView;
	private Context mContext;
	/**
	 * Shared by every requestGetClassStudents call, so the body it remembers spans all requests
	 * made on this manager, not just one.
	 */
	private GetClassStudentsCallback mGetClassStudentsCallback;

	public ManagerClassMember(Context context,IClassMember iClassMember) {
		this.mView = iClassMember;
		mContext = context;
		mGetClassStudentsCallback = new GetClassStudentsCallback();
	}

	/**
	 * The arguments go to the helper unchanged, and the outcome arrives later through the callback
	 * rather than as a return value.
	 */
	public void requestGetClassStudents(String classId, String key, int pageSize,
			int index, int order) {
		mHelpter.requestGetClassStudents(classId, key, pageSize, index,
				order, mGetClassStudentsCallback);
	}

	private class GetClassStudentsCallback implements IStringRequestCallback {
		String requestId;
		/**
		 * Holds the last body that reached the view with code 1. It is updated only after
		 * getMemberInfoList returns, so a body that failed to parse or carried another code is
		 * compared afresh next time.
		 */
		String data = "";
		@Override
		public void onSuccess(int code, String data) {
			if (StringUtils.isEqual(data, this.data)) {
				mView.noChange();
			} else {
				result(data);
			}
		}

		/**
		 * Only response code 1 reaches the view. Any other code or a blank body ends here without
		 * a callback; a parse exception is reported through onFail.
		 */
		private void result(String data) {
			if (!StringUtils.isEmpty(data)) {
				try {
					JsonObject obj = new JsonObject(data);
					int respCode = obj.optInt("code");
					switch (respCode) {
					case 1:
						// getJSONArray and getBoolean throw when the key is missing, so a success
						// response lacking "list" or "hasMore" is reported as a failure by the catch below.
						JSONArray array = obj.getJSONArray("list");
						boolean hasMore = obj.getBoolean("hasMore");
						ArrayList<BeanClassMemberInfo> classMemberInfoList = parseJsonData(array);
						mView.getMemberInfoList(classMemberInfoList, hasMore);
						this.data = data;
						break;
					}
				} catch (Exception e) {
					e.printStackTrace();
					mView.onFail(e.toString());
				}
			}
		}

		private ArrayList<BeanClassMemberInfo> parseJsonData(JSONArray array)
				throws JSONException {
			// Each member always gets exactly these seven entries in this order, whatever keys its
			// student object carries.
			String typeStr[] = new String[] { "sign", "participation",
					"activity", "performance", "test", "assignment", "exam" };
			ArrayList<BeanClassMemberInfo> mylist = new ArrayList<BeanClassMemberInfo>();
			for (int j = 0; j < array.length(); j++) {
				JsonObject headObj = new JsonObject(array.getJSONObject(j));
				BeanClassMemberInfo info = new BeanClassMemberInfo();
				info.setCourseScore(headObj.optString("courseScore"));
				info.setAvatorUrl(headObj.optString("avatorUrl"));
				info.setStudentNum(headObj.optString("studentNum"));
				info.setDisplayName(headObj.optString("displayName"));
				info.setStudentId(headObj.optString("studentId"));
				// The removals come after the reads above, so the identity fields are captured
				// first and then kept out of the raw data string, while the score objects and any
				// other keys stay in it.
				headObj.remove("courseScore");
				headObj.remove("avatorUrl");
				headObj.remove("studentNum");
				headObj.remove("displayName");
				headObj.remove("studentId");
				//originData
				info.setData(headObj.toString());
				ArrayList<BeanCourseScore> list = new ArrayList<BeanCourseScore>();
				for (int i = 0; i < typeStr.length; i++) {
					BeanCourseScore bcs = new BeanCourseScore();
					JsonObject newObj = headObj.optJsonObject(typeStr[i]);
					bcs.setScoreType(typeStr[i]);
					bcs.setScore(newObj.optDouble("score"));
					bcs.setWeight(newObj.optString("weight"));
					bcs.setWeightScore(newObj.optDouble("weightScore"));

					// Only five categories fill the completed and total pair. Assignment and exam
					// entries keep just score, weight and weightScore. For example, a sign object
					// with SignedCount 3 and signCount 5 gives completed "3" of all "5".
					if (typeStr[i].equals("sign")) {
						bcs.setCompletedCount(newObj.optString("SignedCount"));
						bcs.setAllCompleteCount(newObj.optString("signCount"));
					} else if (typeStr[i].equals("activity")) {
						bcs.setCompletedCount(newObj.optString("activityCount"));
						bcs.setAllCompleteCount(newObj
								.optString("activityTotalCount"));
					} else if (typeStr[i].equals("test")) {
						bcs.setCompletedCount(newObj
								.optString("questionRightCount"));
						bcs.setAllCompleteCount(newObj
								.optString("questionTotalCount"));
					} else if (typeStr[i].equals("participation")) {
						bcs.setCompletedCount(newObj.optString("studyCount"));
						bcs.setAllCompleteCount(newObj.optString("allCount"));
					} else if (typeStr[i].equals("performance")) {
						// For performance the pair holds the student's own score and the class
						// high score rather than counts.
						bcs.setCompletedCount(newObj.optString("selfScore"));
						//创建一个优秀分作为全班最优分数显示
						bcs.setAllCompleteCount(newObj.optString("highScore"));
					}
					list.add(bcs);
				}
				info.setCourseScoreList(list);
				mylist.add(info);
			}
			return mylist;
		}

		@Override
		public void onFailure(int code, String error) {
			// The helper's error text goes to the view as it is, and the remembered body is left
			// untouched.
			mView.onFail(error);
		}
	}

	public interface IClassMember {
		void getMemberInfoList(ArrayList<BeanClassMemberInfo> classMemberInfoList, boolean hasMore);

		void onFail(String msg);

		void noChange();
	}

}
