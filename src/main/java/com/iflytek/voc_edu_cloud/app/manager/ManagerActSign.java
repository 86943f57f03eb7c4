/*
 * Submits a student's sign-in through HttpHelper and turns the reply into signSuccess or
 * signFailure on the ISign view; getSignStatus separately maps a numeric attendance status to its
 * display label.
 */
package com.iflytek.voc_edu_cloud.app.manager;

import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.asynhttp.IStringRequestCallback;
import com.iflytek.iclasssx.JsonObject;
import com.iflytek.voc_edu_cloud.interfaces.ISign;
import com.iflytek.voc_edu_cloud.util.HttpHelper;

/**
 * 签到学生端逻辑
 * 
 */

public class ManagerActSign {
	private HttpHelper mHelper = HttpHelper.getInstance();
	private ISign mView;
	private SaveSignRequestCallback mSaveCallback;

	public ManagerActSign(ISign view) {
		mView = view;
		mSaveCallback = new SaveSignRequestCallback();
	}

	public void sign(String courseId, String signId) {
		mHelper.saveSignInfoActive(signId, courseId, mSaveCallback);
	}

	/**
	 * Codes outside 0 to 5, including negatives, keep the initial value, which is the same label
	 * as code 2.
	 */
	public static String getSignStatus(int status) {
		String strSignStatus = "缺勤"; 
		switch(status)	{
		case 0:
			strSignStatus = "迟到";
			break;
		case 1:
			strSignStatus = "已签到";
			break;
		case 2:
			strSignStatus = "缺勤";
			break;
		case 3:
			strSignStatus = "事假";
			break;
		case 4:
			strSignStatus = "早退";
			break;
		case 5:
			strSignStatus = "病假";
			break;
		}
		return strSignStatus;
	}

	class SaveSignRequestCallback implements IStringRequestCallback {

		@Override
		public void onSuccess(int statusCode, String result) {
			if (StringUtils.isEmpty(result)) {
				mView.signFailure("系统错误");
				return;
			}
			try {
				JsonObject json = new JsonObject(result);
				int code = json.optInt("code");
				String errMsg = json.optString("msg");
				// On success the status code and the isSendNews flag go to the view as they are.
				if (code == 1) {
					int sign_status = json.optInt("status");
					boolean isFirst = json.optBoolean("isSendNews");
					mView.signSuccess(sign_status, isFirst);
				} else {
					// A failure reply without msg gets a fixed parameter-error text, so the view
					// is never handed an empty message.
					if (StringUtils.isEmpty(errMsg)) {
						errMsg = "参数错误";
					}
					mView.signFailure(errMsg);
				}
			} catch (Exception e) {
				// Any parse exception is reported as a server error.
				mView.signFailure("服务器错误");
			}

		}

		@Override
		public void onFailure(int statusCode, String error) {
			mView.signFailure("网络错误");
		}

	}

}
