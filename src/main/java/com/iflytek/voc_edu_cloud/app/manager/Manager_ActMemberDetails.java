/*
 * Requests one user's score for a course and turns the response into a total score plus one
 * BeanCourseScore for each of seven fixed categories. The view receives the total, the list and
 * the raw JSON string. When the code is not 1, it receives the server's msg instead. This path
 * makes no cache write and keeps no request id. A parse exception is only printed, so the view
 * gets no callback at all for that response.
 */
package com.iflytek.voc_edu_cloud.app.manager;

import android.content.Context;

import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.asynhttp.IStringRequestCallback;
import com.iflytek.iclasssx.BeanCourseInfo;
import com.iflytek.iclasssx.JsonObject;
import com.iflytek.voc_edu_cloud.bean.BeanCourseScore;
import com.iflytek.voc_edu_cloud.util.HttpHelper;
import com.iflytek.voc_edu_cloud.util.dbutils.RequestCacheUtil;

import java.util.ArrayList;
import java.util.List;

public class Manager_ActMemberDetails {

	private IGetCourseScore mView;
	private GetCourseScoreCallback mGetCourseScoreCallback;
	private HttpHelper mHelper;
	/**
	 * Stored at construction, but requestGetCourseScore reads the course id from its own argument.
	 */
	private BeanCourseInfo mCourseInfo;
	private Context mContext;
	private RequestCacheUtil dbHelper;

	public Manager_ActMemberDetails(Context context,
			BeanCourseInfo mCourseInfo, IGetCourseScore interfaces) {

		mHelper = HttpHelper.getInstance();
		this.mCourseInfo = mCourseInfo;
		mView = interfaces;
		mContext = context;
		dbHelper = new RequestCacheUtil();
		mGetCourseScoreCallback = new GetCourseScoreCallback();
	}

	public void requestGetCourseScore(BeanCourseInfo mCourseInfo, String user) {

		// The same callback instance serves every call, and it keeps no per-request state.
		mHelper.getCourseScore(mCourseInfo.getCourseId(), user,
				mGetCourseScoreCallback);
	}

	/**
	 * Parses score responses and reports either success or the server's msg to the view.
	 */
	private class GetCourseScoreCallback implements IStringRequestCallback {

		@Override
		public void onSuccess(int code, String data) {
			if (StringUtils.isEmpty(data)) {
				mView.getCourseFail("服务器返回数据为空!");
			} else {
				try {
					JsonObject obj = new JsonObject(data);
					int respCode = obj.optInt("code");
					if (respCode == 1) {
						String courseScore = obj.optString("courseScore");
						List<BeanCourseScore> bcsList = parseJsonData(obj);
						// The raw data string is also handed to the view, so the caller can work
						// with fields that are not parsed here.
						mView.getCourseScoreSucess(courseScore, bcsList, data);
					} else {
						mView.getCourseFail(obj.optString("msg"));
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		/**
		 * The result always has seven entries, in the order of typeStr. A category whose object is
		 * absent still gets an entry, with only its type set.
		 */
		private List<BeanCourseScore> parseJsonData(JsonObject obj) {
			String[] typeStr = { "sign", "participation", "activity",
					"performance", "test", "assignment", "exam" };

			List<BeanCourseScore> list = new ArrayList<BeanCourseScore>();

			for (int i = 0; i < typeStr.length; i++) {
				BeanCourseScore bcs = new BeanCourseScore();
				JsonObject newObj = obj.optJsonObject(typeStr[i]);
				bcs.setScoreType(typeStr[i]);
				if (newObj == null) {
					list.add(bcs);
					continue;
				}
				bcs.setScore(newObj.optDouble("score"));
				bcs.setWeight(newObj.optString("weight"));
				bcs.setWeightScore(newObj.optDouble("weightScore"));
				// Each category reads a different pair of keys into completed and total counts.
				// For example, sign reads SignedCount and signCount, with a capital S. Assignment
				// and exam set no counts, only score and weight values.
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
					// For performance, the user's own score and the highest score are stored in
					// the count fields.
					bcs.setCompletedCount(newObj.optString("selfScore"));
					bcs.setAllCompleteCount(newObj.optString("highScore"));
				}
				list.add(bcs);
			}
			return list;
		}

		@Override
		public void onFailure(int code, String error) {
			// The error text from the request layer is passed to the view unchanged.
			mView.getCourseFail(error);
		}

	}

	public interface IGetCourseScore {
		void getCourseScoreSucess(String courseScore,
				List<BeanCourseScore> list, String data);

		void getCourseFail(String errorMsg);
	}

}
