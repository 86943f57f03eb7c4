/*
 * Loads both the classes and the students of a course for a member view and reports them through
 * IMemberViewOpration. requestMemberList records the course, resets the class id and issues the
 * request. On the first call only, it also replays the cached response through GetClassCallback. A
 * network reply identical to the last shown text yields noChange. A new one is saved to the
 * request cache and parsed into BeanClassInfo and BeanTeacher_MemberInfo lists, and the student
 * list is written to StudentCacheUtil. Errors reach the view as integer codes through err.
 */
package com.iflytek.voc_edu_cloud.teacher.app.manager;

import android.content.Context;

import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.asynhttp.IStringRequestCallback;
import com.iflytek.iclasssx.BeanClassInfo;
import com.iflytek.iclasssx.BeanTeacher_MemberInfo;
import com.iflytek.iclasssx.JsonObject;
import com.iflytek.utils.dbutils.StudentCacheUtil;
import com.iflytek.voc_edu_cloud.bean.BeanTeacher_CourseInfo;
import com.iflytek.voc_edu_cloud.interfaces.IMemberViewOpration;
import com.iflytek.voc_edu_cloud.model.GlobalVariables_Teacher;
import com.iflytek.voc_edu_cloud.util.HttpHelper_Teacher;
import com.iflytek.voc_edu_cloud.util.dbutils.DatabaseRequestHelper;
import com.iflytek.voc_edu_cloud.util.dbutils.RequestCacheUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class Manager_FrgTabMain_Member_OLDER {

	private HttpHelper_Teacher mHelper;
	private IMemberViewOpration mView;
	private GetClassCallback getClassCallback;
	
	private StudentCacheUtil dbStudentUtil;
	private RequestCacheUtil dbRequestUtil;
	
	/**
	 * Only the first requestMemberList call consults the request cache.
	 */
	private boolean isFirst = true;
	
	private String courseId = "";
	private String classId = "";
	
	public static final int ERR_CODE_COURSE_NOT_FOUND = 2000;

	public Manager_FrgTabMain_Member_OLDER(IMemberViewOpration interfaces, Context context) {
		this.mHelper = HttpHelper_Teacher.getInstance();
		mView = interfaces;
		dbStudentUtil = new StudentCacheUtil();
		dbRequestUtil = new RequestCacheUtil();
		getClassCallback = new GetClassCallback();
	}
	
	/**
	 * Returns 0 when code is 1, otherwise 404. Before that it reports -2 to the view as
	 * ERR_CODE_COURSE_NOT_FOUND, -1 as 1004 and anything else as 1002.
	 */
	public int parseGetMemberListResoponseCode(final JsonObject obj) {
		int code = 0;
		int responseCode = obj.optInt("code");
		if (1 != responseCode) {
			if (-2 == responseCode) {
				mView.err(ERR_CODE_COURSE_NOT_FOUND);
			} else if (-1 == responseCode) {
				mView.err(1004);
			} else {
				mView.err(1002);
			}
			code = 404;
		}
		
		return code;
	}
	
	
	public void requestMemberList(BeanTeacher_CourseInfo info) {
		this.courseId = info.getCourseId();
		// The student cache write in GetClassCallback passes this null class id along with the
		// course id.
		classId = null;
		getClassCallback.requestId = mHelper.getTeachClass(courseId, getClassCallback);
		// On the first request, show the cached response right away
		if (isFirst) {
			final String data = dbRequestUtil.getRequest(getClassCallback.requestId);
			if (!StringUtils.isEmpty(data)) {
				getClassCallback.data = data;
				getClassCallback.result(data);
			}
			isFirst = false;
		}
		
	}
	
	private List<BeanTeacher_MemberInfo> parseJsonMemberList(final JSONArray array) throws Exception{
		List<BeanTeacher_MemberInfo> list = new ArrayList<BeanTeacher_MemberInfo>();
		for (int i = 0; i < array.length(); i++) {
			final JsonObject obj = new JsonObject(array.getJSONObject(i));
			BeanTeacher_MemberInfo info = new BeanTeacher_MemberInfo();
			info.setId(obj.optString("id"));
			info.setName(obj.optString("name"));
			String studyNum = obj.optString("studynum");
			// A literal "null" study count becomes "0".
			studyNum = StringUtils.isEqual(studyNum, "null") ? "0" : studyNum;
			info.setStudyNum(studyNum);
			info.setAvator(obj.optString("avator"));
			info.setPercent(obj.optString("percent"));
			String classId = obj.optString("teachingClassId");
			// An empty class id becomes the text "null", the same id given to the synthetic entry
			// for students outside any class.
			classId = StringUtils.isEmpty(classId) ? "null" : classId;
			info.setClassId(classId);
			// Each member is tagged with the course from the most recent requestMemberList call.
			info.setCourseId(courseId);
			list.add(info);
		}
		return list;
	}
	
	private class GetClassCallback implements IStringRequestCallback {
		
		String requestId;
		String data = "";
		
		@Override
		public void onSuccess(int code, final String result) {
			if (StringUtils.isEqual(result, data))  {
				mView.noChange();
			} else {
				DatabaseRequestHelper.saveData(requestId, code, result);
				// result runs before data is updated, so inside result the field still holds the
				// previous reply; the comparison there sees a difference and the students are
				// cached.
				result(result);
				data = result;
			}
		}
		
		/**
		 * The parameter shadows the field, so this.data is the last shown reply. When replaying
		 * from the cache the two are equal, so cached students are not written to StudentCacheUtil
		 * again.
		 */
		private void result(final String data)  {
			if(! StringUtils.isEmpty(data)) {
				try {
					JsonObject obj = new JsonObject(data);
					int respCode = obj.optInt("code");
					if (1 == respCode) {
						JSONArray array = obj.getJSONArray("classList");
						List<BeanClassInfo> classList = parseClassList(array);
						int noClassCount = obj.optInt("noClassCount");
						// The extra entry is added only when at least one real class exists. For
						// example, noClassCount 4 with zero classes leaves the class list empty.
						if (noClassCount > 0 && classList.size() > 0) {
							BeanClassInfo info = new BeanClassInfo();
							info.setClassId("null");
							info.setName("未分班");
							info.setMemberNum(""+noClassCount);
							classList.add(info);
						}
						
						GlobalVariables_Teacher.setClassList(classList);
						array = obj.optJSONArray("studentList");
						
						// When optJSONArray gives null, a reply with code 1 is reported as 1001,
						// the same code used for parse exceptions.
						if (array == null) {
							mView.err(1001);
						} else {						
							List<BeanTeacher_MemberInfo> list = parseJsonMemberList(array);
							
							if (!StringUtils.isEqual(data, this.data)) {
								dbStudentUtil.addStudents(list, courseId, classId);
							}
							mView.loadeMemberSuccess(classList, list);
						}
						
					}
					
					
				} catch (Exception e) {
					e.printStackTrace();
					mView.err(1001);
				}
			}		
		}

		private List<BeanClassInfo> parseClassList(final JSONArray array) throws Exception{
			List<BeanClassInfo> list = new ArrayList<BeanClassInfo>();
			for (int i = 0; i < array.length(); i++) {
				JsonObject obj = new JsonObject(array.getJSONObject(i));
				BeanClassInfo info = new BeanClassInfo();
				info.setClassId(obj.optString("id"));
				info.setName(obj.optString("name"));
				info.setMemberNum(obj.optString("memberNum"));
				list.add(info);
			}
			return list;
		}

		@Override
		public void onFailure(int code, String errorMsg) {
			// The HTTP failure code is passed straight to the view.
			mView.err(code);
		}
		
	}


}
