/*
 * Sends a create-class request for a course and maps the server's answer onto an ICreateClass
 * view. The single CreateClassCallback reports code 1 as success with the class code and id, and
 * codes -4 and -5 with the server's own msg. Every other outcome gets a fixed message: an empty or
 * unparseable body gives 服务器错误, an unknown code gives 发生错误 and a transport failure gives 网络错误.
 */
package com.iflytek.voc_edu_cloud.teacher.app.manager;

import android.content.Context;

import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.asynhttp.IStringRequestCallback;
import com.iflytek.iclasssx.JsonObject;
import com.iflytek.voc_edu_cloud.util.HttpHelper_Teacher;

public class ManagerCreateClass {
	private HttpHelper_Teacher mHelper = HttpHelper_Teacher.getInstance();
	private ICreateClass mView;
	private Context mContext;
	private CreateClassCallback mCreateClassCallback;

	public ManagerCreateClass(Context context, ICreateClass createClass) {
		mContext = context;
		mView = createClass;
		mCreateClassCallback = new CreateClassCallback();
	}

	/**
	 * Nothing is checked here. The three values go straight to the helper, and the result comes
	 * back through mCreateClassCallback.
	 */
	public void createClass(String courseId, String className,
			String invitationCode) {
		mHelper.createClass(courseId, className, invitationCode, mCreateClassCallback);
	}

	class CreateClassCallback implements IStringRequestCallback {
		@Override
		public void onSuccess(int code, String data) {
			if (StringUtils.isEmpty(data)) {
				mView.onFail("服务器错误");
			} else {
				try {
					JsonObject obj = new JsonObject(data);
					int responeCode = obj.optInt("code");
					switch (responeCode) {
					case 1:
						String classCode = obj.optString("classCode");
						// getString throws if classId is absent, so that case ends in the catch,
						// which reports a failure to the view.
						String classId = obj.getString("classId");
						mView.createClassSucess(classCode, classId);
						break;
					// These two codes are the only ones whose failure text comes from the server
					// rather than from a fixed string.
					case -4:
					case -5:
						mView.onFail(obj.optString("msg"));
						break;

					default:
						mView.onFail("发生错误");
						break;
					}
				} catch (Exception e) {
					e.printStackTrace();
					mView.onFail("服务器错误");
				}
			}
		}

		@Override
		public void onFailure(int code, String error) {
			mView.onFail("网络错误");
		}
	}

	/**
	 * 创建班级的view层需要继承该接口
	 * 
	 * 
	 */
	public interface ICreateClass {
		/**
		 * 创建成功后的回调，
		 * 
		 * @param classCode
		 *            classCode:创建成功后系统分配的classCode
		 * @param classId
		 *            :创建班级成功后生成的id
		 */
		void createClassSucess(String classCode, String classId);

		/**
		 * 创建失败后的回调
		 * 
		 * @param msg
		 *            :失败的提示信息
		 */
		void onFail(String msg);
	}
}
