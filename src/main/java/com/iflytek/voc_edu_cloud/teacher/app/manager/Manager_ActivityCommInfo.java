/*
 * Fetches the common details of one activity, parses its cell id, title, content, class list and
 * question ids, and reports the result to an IActivityCommInfo listener. requestGetActivityInfo
 * passes the shared callback to the HTTP helper. parseResponse checks the reply code and sends the
 * failure message itself, so the callback only goes on when it returns 1. As a side effect, the
 * question ids replace GlobalVariables_Question.questionIds before onSucess is called.
 */
package com.iflytek.voc_edu_cloud.teacher.app.manager;

import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.asynhttp.IStringRequestCallback;
import com.iflytek.iclasssx.BeanActivityCommonInfo;
import com.iflytek.iclasssx.BeanClassInfo;
import com.iflytek.iclasssx.JsonObject;
import com.iflytek.voc_edu_cloud.model.GlobalVariables_Question;
import com.iflytek.voc_edu_cloud.util.HttpHelper_Teacher;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class Manager_ActivityCommInfo {

	private HttpHelper_Teacher mHelper = HttpHelper_Teacher.getInstance();

	public interface IActivityCommInfo {
		void onSucess(BeanActivityCommonInfo info);

		void onFail(String err);
	};

	private GetActivityInfoCallback mGetActivityInfoCallback;
	private IActivityCommInfo mView;

	public Manager_ActivityCommInfo(IActivityCommInfo interfaces) {
		mView = interfaces;
		mGetActivityInfoCallback = new GetActivityInfoCallback();
	}

	public void requestGetActivityInfo(String activityId, String type) {
		mHelper.requestGetActivityInfo(activityId, type,
				mGetActivityInfoCallback);
	}

	private class GetActivityInfoCallback implements IStringRequestCallback {
		@Override
		public void onSuccess(int code, String data) {
			if (StringUtils.isEmpty(data)) {
				mView.onFail("服务器返回为空");
				return;
			}
			JsonObject obj;
			try {
				obj = new JsonObject(data);
				// Every outcome other than code 1 becomes 404, and nothing is parsed. The view
				// hears of it through onFail.
				if (parseResponse(obj) != 404) {
					BeanActivityCommonInfo info = new BeanActivityCommonInfo();
					// 解析其他信息
					info.setCellId(obj.getString("cellId"));
					info.setActivityTitle(obj.getString("activityTitle"));
					info.setContent(obj.getString("content"));
					JSONArray array = obj
							.optJSONArray("list");
					ArrayList<BeanClassInfo> classInfoList = new ArrayList<BeanClassInfo>();
					for (int i = 0; i < array.length(); i++) {
						BeanClassInfo classInfo = new BeanClassInfo();
						JsonObject nobj = new JsonObject(array.getJSONObject(i));
						classInfo.setClassId(nobj
								.optString("id"));
						classInfo.setName(nobj.optString("name"));
						classInfo.setCheck(true);// 设置班级默认选中
						classInfoList.add(classInfo);
					}
					// 解析出题目id
					JSONArray arr = obj
							.optJSONArray("questionIds");
					// 为全局变量赋值
					List<String> questionIds = new ArrayList<String>();
					for (int i = 0; i < arr.length(); i++) {
						questionIds.add(arr.getString(i));
					}
					// The global list is replaced, not merged, so it holds the ids from the last
					// successfully parsed reply.
					GlobalVariables_Question.questionIds = questionIds;

					info.setClassList(classInfoList);

					mView.onSucess(info);
				}
			} catch (Exception e) {
				e.printStackTrace();
				mView.onFail("发生异常");
			}
		}

		@Override
		public void onFailure(int code, String error) {
			// Every transport failure maps to the same message; the code and error text are
			// dropped.
			mView.onFail("链接超时");
		}

	}

	/**
	 * Returns 1 or 404. A missing or empty "code" gives 404 and reports "请求失败". Code -1 also reports
	 * "参数错误"; any other code reports "请求失败".
	 */
	public int parseResponse(JsonObject obj) {
		int code;
		String resCode = obj
				.optString("code");
		// Reading the code as a string first tells a missing field apart from a numeric value; for
		// example, {"code":-1} reports 参数错误 and then returns 404.
		if (StringUtils.isEmpty(resCode)) {
			mView.onFail("请求失败");
			code = 404;
		} else {
			code = obj.optInt("code");
			if (1 != code) {
				if (code == -1) {
					mView.onFail("参数错误");
				} else {
					mView.onFail("请求失败");
				}
				code = 404;
			}
		}
		return code;
	}
}
