/*
 * Sends course save requests (an edit or a new course) and default cover list requests through the
 * shared HttpHelper_Teacher, and turns the string replies into calls on the view. saveCourse
 * stores isEdit before choosing the edit or add request, and the single EditCourseCallback reads
 * that field when the reply arrives to pick its success message. Both callbacks pass the parsed
 * reply to parseResponse, which reports non-1 codes itself. They report empty bodies and parse
 * exceptions as 1001. On success the view is cast to IReturnRequestMsgOpration or
 * IReturnRequestDataOpration, so it must implement the interface each request needs.
 */
package com.iflytek.voc_edu_cloud.teacher.app.manager;

import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.asynhttp.IStringRequestCallback;
import com.iflytek.iclasssx.JsonObject;
import com.iflytek.voc_edu_cloud.bean.BeanTeacher_CourseInfo;
import com.iflytek.voc_edu_cloud.interfaces.IBaseInterfaceEx;
import com.iflytek.voc_edu_cloud.interfaces.IReturnRequestDataOpration;
import com.iflytek.voc_edu_cloud.interfaces.IReturnRequestMsgOpration;
import com.iflytek.voc_edu_cloud.util.HttpHelper_Teacher;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 编辑课程管理类
 *
 */
public class Manager_ActEditCourse {
	private IBaseInterfaceEx mView;
	private HttpHelper_Teacher mHelper;
	private EditCourseCallback mCallbackEditCourse;
	private CourseDefaultCoverCallback mCallbackDefaultCover;
	/**
	 * Read by EditCourseCallback when a reply arrives, so with two saves in flight both replies
	 * use the flag of the later call.
	 */
	private boolean isEdit;// true 编辑 false 新建

	public Manager_ActEditCourse(IBaseInterfaceEx interfaces) {
		this.mView = interfaces;
		mHelper = HttpHelper_Teacher.getInstance();
		mCallbackEditCourse = new EditCourseCallback();
		mCallbackDefaultCover = new CourseDefaultCoverCallback();
	}

	public void getCourseDefauleCover() {
		mHelper.getCourseDefaultCover(mCallbackDefaultCover);
	}

	public void saveCourse(boolean isEdit, BeanTeacher_CourseInfo courseInfo) {
		this.isEdit = isEdit;
		if (isEdit) {
			mHelper.saveEditCourse(courseInfo, mCallbackEditCourse);
		} else {
			mHelper.saveAddCourse(courseInfo, mCallbackEditCourse);
		}
	}

	/**
	 * 返回JSON串解析
	 *
	 * @param obj
	 * @return 1：成功；404：失败
	 */
	public int parseResponse(JsonObject obj) {
		String resCode = obj.optString("code");
		int code;
		// A missing code gives 404 without any view call, and the callers then do nothing, so the
		// view hears nothing for such a reply.
		if (StringUtils.isEmpty(resCode)) {
			code = 404;
		} else {
			code = obj.optInt("code");
			// Any other code, e.g. 0, is passed to err as is and then folded to 404.
			if (1 != code) {
				mView.err(code);

				code = 404;
			}
		}
		return code;
	}

	/**
	 * 默认封面列表放回
	 *
	 */
	private class CourseDefaultCoverCallback implements IStringRequestCallback {

		@Override
		public void onSuccess(int code, String data) {
			if (StringUtils.isEmpty(data)) {
				mView.err(1001);
				return;
			}
			try {
				JsonObject obj = new JsonObject(data);
				if (parseResponse(obj) != 404) {
					parseCoverList(obj);
				}
			} catch (Exception e) {
				e.printStackTrace();
				mView.err(1001);
			}
		}

		@Override
		public void onFailure(int code, String error) {
			mView.err(code);
		}
	}

	/**
	 * 新建/编辑课程放回
	 *
	 */
	private class EditCourseCallback implements IStringRequestCallback {
		@Override
		public void onSuccess(int code, String data) {
			if (StringUtils.isEmpty(data)) {
				mView.err(1001);
				return;
			}
			try {
				JsonObject obj = new JsonObject(data);
				if (parseResponse(obj) != 404) {
					((IReturnRequestMsgOpration) mView).returnRequestMsg(isEdit ? "更新成功" : "添加课程成功");
				}
			} catch (Exception e) {
				e.printStackTrace();
				mView.err(1001);
			}
		}

		@Override
		public void onFailure(int code, String error) {
			mView.err(code);
		}
	}

	/**
	 * Public and throws JSONException; when called from onSuccess, any exception here ends in
	 * err(1001) and no list is sent.
	 */
	public void parseCoverList(JsonObject obj) throws JSONException {
		JSONArray imgs = obj.optJSONArray("list");
		ArrayList<String> imgList = new ArrayList<String>();
		for (int i = 0; i < imgs.length(); i++) {
			imgList.add(imgs.getString(i));
		}
		((IReturnRequestDataOpration) mView).setRequestDefaultCoverUrl(imgList);
	}
}
