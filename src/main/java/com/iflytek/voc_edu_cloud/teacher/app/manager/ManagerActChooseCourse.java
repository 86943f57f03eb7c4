/*
 * Loads the teacher's course list from the server and reports it to a view. requestGetCourseList
 * sends the request with one reused callback. The callback checks the body, the code field and the
 * course array, maps each entry into a BeanTeacher_CourseInfo, then calls successFoundList with
 * the list or requestErr with a message.
 */
package com.iflytek.voc_edu_cloud.teacher.app.manager;

import android.content.Context;

import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.asynhttp.IStringRequestCallback;
import com.iflytek.iclasssx.JsonObject;
import com.iflytek.voc_edu_cloud.bean.BeanTeacher_CourseInfo;
import com.iflytek.voc_edu_cloud.util.HttpHelper_Teacher;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class ManagerActChooseCourse {

	private Context mContext;
	private HttpHelper_Teacher mHelper;
	private IMangerActChooseCourse mView;
	/**
	 * Created once in the constructor and shared by every request, so overlapping requests all
	 * report to the same view.
	 */
	private GetCourseListCallback mGetCourseListCallback;

	public ManagerActChooseCourse(Context context,
			IMangerActChooseCourse interfaces) {
		mHelper = HttpHelper_Teacher.getInstance();
		mContext = context;
		mView = interfaces;
		mGetCourseListCallback = this.new GetCourseListCallback();
	}

	/**
	 * 获取课程列表
	 */
	public void requestGetCourseList() {
		// The first argument is fixed at 1; its meaning is defined by HttpHelper_Teacher.
		mHelper.getMyCourse(1, mGetCourseListCallback);
	}

	/*********************** private class *******************************/
	/**
	 * 获取课程列表
	 * 
	 */
	private class GetCourseListCallback implements IStringRequestCallback {
		@Override
		public void onSuccess(int statusCode, String result) {
			result(result);
		}

		@Override
		public void onFailure(int errCode, String result) {
			mView.requestErr("服务器数据错误");
		}
		
		/**
		 * Returns true only when the list was delivered. An empty body, a code other than 1, a
		 * null array or any exception while parsing ends in requestErr and false; for example a
		 * body of {"code":0} gives "服务器数据错误". Because the try also covers successFoundList, an
		 * exception thrown by the view becomes requestErr("数据错误").
		 */
		public boolean result(String result) {
			if(StringUtils.isEmpty(result)) {
				mView.requestErr("服务器返回为空");
				return false;
			}
			
			try {
				JsonObject json = new JsonObject(result);
				int code = json.optInt("code");
				if(1 == code) {
					JSONArray arr = json.getJSONArray("course");
					if (arr == null) {
						mView.requestErr("数据为空");
						return false;
					}
					
					List<BeanTeacher_CourseInfo> list = new ArrayList<BeanTeacher_CourseInfo>();
					// An empty array still reaches successFoundList, with an empty list.
					for (int i=0; i<arr.length(); i++) {
						BeanTeacher_CourseInfo bean = new BeanTeacher_CourseInfo();
						JsonObject obj = new JsonObject(arr.getJSONObject(i));
						// Fields are read with opt lookups, so a single missing field does not
						// send the response down the error path.
						bean.setCourseCover(obj.optString("url"));
						bean.setTitle(obj.optString("title"));
						bean.setCourseId(obj.optString("id"));
						bean.setStudyPersonNum(obj.optInt("studycount"));
						bean.setInvitationCode(obj.optString("invitationCode"));
						list.add(bean);
					}
					
					mView.successFoundList(list);
					return true;
				}
				mView.requestErr("服务器数据错误");
			} catch (Exception e) {
				mView.requestErr("数据错误");
			}
			return false;
		}
	}

	/****************** interface function ***********************/
	public interface IMangerActChooseCourse {
		void successFoundList(List<BeanTeacher_CourseInfo> list);

		void requestErr(String msg);
	}
}
