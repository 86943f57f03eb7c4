/*
 * Sends the teacher's finish-sign-in and cancel-sign-in requests and reports each outcome to the
 * ISigningTeacherOpration view. Each request type has its own callback, built once in the
 * constructor and reused for every call. Both callbacks read the reply's code field the same way
 * and differ only in the success method they call.
 */
package com.iflytek.voc_edu_cloud.teacher.app.manager;

import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.asynhttp.IStringRequestCallback;
import com.iflytek.iclasssx.JsonObject;
import com.iflytek.voc_edu_cloud.interfaces.IBaseInterfaceEx;
import com.iflytek.voc_edu_cloud.util.HttpHelper_Teacher;

/**
 * 签到中——老师端
 */
public class Manager_ActSigning_Teacher {

	private ISigningTeacherOpration mView;

	private HttpHelper_Teacher mHelper;

	private SignFinishCallback mSignFinishCallback;

	private SignCancelCallback mCancelCallback;

	public Manager_ActSigning_Teacher(ISigningTeacherOpration interfaces) {
		mView = interfaces;
		mHelper = HttpHelper_Teacher.getInstance();
		mSignFinishCallback = new SignFinishCallback();
		mCancelCallback = new SignCancelCallback();
	}

	private class SignFinishCallback implements IStringRequestCallback {

		@Override
		public void onSuccess(int requestId, String data) {
			if (StringUtils.isEmpty(data)) {
				mView.err(1001);
			} else {
				try {
					JsonObject jo = new JsonObject(data);
					int code = jo.optInt("code");
					// An empty body, a code other than 1 and an unparseable reply all report 1001;
					// only a transport failure reports 1000.
					if (1 != code) {
						mView.err(1001);
					} else {
						mView.overSignSuccess();
					}
				} catch (Exception e) {
					mView.err(1001);
					e.printStackTrace();
				}
			}
		}

		@Override
		public void onFailure(int requestId, String message) {
			mView.err(1000);
		}
	}

	/**
	 * 结束签到请求
	 */
	public void requestFinishSign(String mSignId) {
		// Reuses the single finish callback, so replies to overlapping finish requests all report
		// to the same view.
		mHelper.overSign(mSignId, mSignFinishCallback);
	}

	private class SignCancelCallback implements IStringRequestCallback {

		@Override
		public void onSuccess(int requestId, String data) {
			if (StringUtils.isEmpty(data)) {
				mView.err(1001);
			} else {
				try {
					JsonObject jo = new JsonObject(data);
					int code = jo.optInt("code");
					if (1 != code) {
						mView.err(1001);
					} else {
						// Same checks as SignFinishCallback; only this success method differs.
						mView.cancelSignSuccess();
					}
				} catch (Exception e) {
					mView.err(1001);
					e.printStackTrace();
				}
			}
		}

		@Override
		public void onFailure(int requestId, String message) {
			mView.err(1000);
		}
	}

	/**
	 * 取消签到请求
	 */
	public void cancelSign(String signId) {
		// Reuses the single cancel callback, so replies to overlapping cancel requests all report
		// to the same view.
		mHelper.cancelSign(signId, mCancelCallback);
	}

	public static interface ISigningTeacherOpration extends IBaseInterfaceEx {
		public void overSignSuccess();

		public void cancelSignSuccess();
	}

}
