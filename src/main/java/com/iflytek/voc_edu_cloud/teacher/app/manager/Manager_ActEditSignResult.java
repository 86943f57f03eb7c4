/*
 * Sends a sign-result update for an id and type and maps the reply onto the view's success or err.
 * Only reply code 1 calls success; an empty body, any other code, a parse exception and a
 * transport failure each give a different fixed message.
 */
package com.iflytek.voc_edu_cloud.teacher.app.manager;

import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.asynhttp.IStringRequestCallback;
import com.iflytek.iclasssx.JsonObject;
import com.iflytek.voc_edu_cloud.util.HttpHelper_Teacher;

public class Manager_ActEditSignResult {
	private ISaveSignResultOpration mView;

	private HttpHelper_Teacher mHelper;

	private SaveSignResultCallback saveSignResultCallback;

	public Manager_ActEditSignResult(ISaveSignResultOpration interfaces) {
		this.mView = interfaces;

		mHelper = HttpHelper_Teacher.getInstance();

		saveSignResultCallback = new SaveSignResultCallback();
	}

	public void saveResult(String id, int type) {
		mHelper.updateSignResult(id, type, saveSignResultCallback);
	}

	private class SaveSignResultCallback implements IStringRequestCallback {
		@Override
		public void onSuccess(int code, String data) {
			if (StringUtils.isEmpty(data)) {
				mView.err("系统错误");
			} else {
				try {
					JsonObject obj = new JsonObject(data);
					if (obj.optInt("code") == 1) {
						mView.success();
					} else {
						mView.err("参数错误");
					}
				} catch (Exception e) {
					mView.err("服务器错误");
				}

			}
		}

		@Override
		public void onFailure(int code, String error) {
			// The transport code and error text are dropped, so the view always gets the same
			// message.
			mView.err("网络错误");
		}
	}

	public interface ISaveSignResultOpration {
		public void success();

		public void err(String errMsg);
	}
}
