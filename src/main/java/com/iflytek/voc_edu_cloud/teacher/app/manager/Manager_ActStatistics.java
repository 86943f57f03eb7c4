/*
 * Loads, for one course and cell, the teacher's class list and a per-class list of students split
 * into those who joined an activity and those who did not, and hands both to an
 * ICourseViewOpration view. Each request goes through the shared HttpHelper_Teacher, whose
 * returned request id is also the key of a local cache. On the first call of each kind, any cached
 * reply is fed through the same parser as a network reply. The class callback remembers that
 * cached text, so an identical network reply only triggers noChange. Parsed results are also kept
 * in GlobalVariables_Teacher and in mStudentList.
 */
package com.iflytek.voc_edu_cloud.teacher.app.manager;

import android.content.Context;

import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.asynhttp.IStringRequestCallback;
import com.iflytek.iclasssx.BeanClassInfo;
import com.iflytek.iclasssx.JsonObject;
import com.iflytek.voc_edu_cloud.bean.BeanTeacher_Statistics;
import com.iflytek.voc_edu_cloud.interfaces.ICourseViewOpration;
import com.iflytek.voc_edu_cloud.model.GlobalVariables_Teacher;
import com.iflytek.voc_edu_cloud.util.HttpHelper_Teacher;
import com.iflytek.voc_edu_cloud.util.dbutils.DatabaseRequestHelper;
import com.iflytek.voc_edu_cloud.util.dbutils.RequestCacheUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class Manager_ActStatistics {

	private HttpHelper_Teacher mHelper = HttpHelper_Teacher.getInstance();
	private GetClassCallback getClassCallback;
	private GetStatisticsStudentsCallback getStatisticsStudentCallback;

	private ICourseViewOpration mView;

	private RequestCacheUtil dbRequestUtil; // 数据库请求工具

	/**
	 * The cache is read only on the first request of each kind; later calls rely on the network
	 * reply alone.
	 */
	private boolean isFirst = true;
	private boolean isFirstStu = true;

	private List<BeanTeacher_Statistics> mStudentList;
	private String courseId;
	private String cellId;

	public Manager_ActStatistics(ICourseViewOpration interfaces,
			Context context,String courseId,String cellId) {
		mView = interfaces;
		this.courseId = courseId;
		this.cellId = cellId;
		getClassCallback = new GetClassCallback();
		getStatisticsStudentCallback = new GetStatisticsStudentsCallback();
		dbRequestUtil = new RequestCacheUtil();
	}

	/**
	 * The request is issued first because its returned id is the cache key used in the lookup
	 * below.
	 */
	public void requestMemberList() {
		getClassCallback.requestId = mHelper.getTeachClass(courseId,
				getClassCallback);
		if (isFirst) {
			String data = dbRequestUtil.getRequest(getClassCallback.requestId);
			if (!StringUtils.isEmpty(data)) {
				// Storing the cached text lets onSuccess recognise an unchanged network reply and
				// call noChange instead of parsing it again.
				getClassCallback.data = data;
				getClassCallback.result(data);
			}
			isFirst = false;
		}
	}

	/**
	 * 根据班级来返回学生实体
	 * 
	 * @param courseId
	 * @param cellId
	 */
	public void getStudentByClass(String courseId, String cellId,
			String classId, String isNoClass) {
		// These parameters shadow the fields of the same name; a null course or cell id returns
		// without any request or view callback.
		if (courseId == null || cellId == null) {
			return;
		}
		getStatisticsStudentCallback.requestId = mHelper
				.getStudentStatisticsList(courseId, cellId, classId, isNoClass,
						getStatisticsStudentCallback);
		System.out.println("courseId:" + courseId);
		System.out.println("cellId:" + cellId);
		System.out.println("classId:" + classId);
		System.out.println("isNoClass:" + isNoClass);

		// Unlike the class callback, onSuccess here never compares against the stored text, so
		// every network reply is parsed.
		if (isFirstStu) {
			String data = dbRequestUtil
					.getRequest(getStatisticsStudentCallback.requestId);
			if (!StringUtils.isEmpty(data)) {
				getStatisticsStudentCallback.data = data;
				getStatisticsStudentCallback.result(data);
			}
			isFirstStu = false;
		}

	}

	private class GetClassCallback implements IStringRequestCallback {

		String requestId;
		String data = "";

		@Override
		public void onSuccess(int code, String data) {
			// A reply identical to the cached copy changes nothing on screen; any other reply is
			// cached under requestId before being parsed.
			if (StringUtils.isEqual(data, this.data)) {
				mView.noChange();
			} else {
				DatabaseRequestHelper.saveData(requestId, code, data);
				result(data);
			}
		}

		/**
		 * Only code 1 is parsed. Any other code is dropped without telling the view; a parse error
		 * is passed to the view as an error.
		 */
		private void result(String data) {
			if (!StringUtils.isEmpty(data)) {
				JsonObject obj;
				try {

					obj = new JsonObject(data);
					int respCode = obj.optInt("code");
					if (1 == respCode) {
						JSONArray array = obj
								.getJSONArray("classList");
						List<BeanClassInfo> classList = parseClassList(array);
						// 解析完毕无班级的人数
						int noClassCount = obj
								.optInt("noClassCount");
						// The extra 未分班 entry uses the literal string "null" as its class id and
						// is added only when at least one real class exists. For example, two
						// classes with noClassCount 3 give a third entry with member count "3",
						// while zero classes give an empty list.
						if (noClassCount > 0 && classList.size() > 0) {
							BeanClassInfo info = new BeanClassInfo();
							info.setClassId("null");
							info.setName("未分班");
							info.setMemberNum("" + noClassCount);
							classList.add(info);
						}
						// The list is published globally before the view is told, so screens
						// reading GlobalVariables_Teacher see the same list.
						GlobalVariables_Teacher.setClassList(classList);
						mView.LoadClassListSucess(classList);
					}
				} catch (Exception e) {
					e.printStackTrace();
					mView.err(-1, e.getMessage());
				}
			}
		}

		private List<BeanClassInfo> parseClassList(JSONArray array)
				throws Exception {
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
		public void onFailure(int code, String error) {
			mView.err(code, error);
		}

	}

	private class GetStatisticsStudentsCallback implements IStringRequestCallback {
		String requestId;
		String data = "";

		@Override
		public void onSuccess(int code, String data) {
			result(data);
		}

		public void result(String data) {

			System.out.println("获取成功");
			System.out.println("data:" + data);

			JsonObject obj;
			try {
				obj = new JsonObject(data);
				String msg = obj
						.optString("msg");
				System.out.println("msg:" + msg);
				int respCode = obj
						.optInt("code");
				if (respCode == 1) {		
					// The numeric activity type is copied as a string onto every student bean and
					// passed to the view as an int.
					int type = obj.optInt("type");
					// A fresh list is built for each reply, holding joined students first and then
					// those who did not join; both halves are also passed separately.
					mStudentList = new ArrayList<BeanTeacher_Statistics>();
					// 解析完完成活动的学生，将状态设置为已经答题
					
					JSONArray array = obj
							.getJSONArray("joinList");
					List<BeanTeacher_Statistics> joinList = parseStudentList(array,true,type + "");

					// 解析完未完成活动的学生，状态此时设置为未答题
					JSONArray array1 = obj
							.getJSONArray("noJoinList");
					List<BeanTeacher_Statistics> notJoinList = parseStudentList(array1,false,type + "");
					mStudentList.addAll(joinList);
					mStudentList.addAll(notJoinList);
					mView.LoadStudentListSucess(mStudentList,joinList,notJoinList,type);
				}
			} catch (Exception e) {
				e.printStackTrace();
				mView.err(-1, e.getMessage());
			}
		}

		/**
		 * Missing avatar, name and video length become null, and a missing useTime becomes 0;
		 * isJoin marks every entry of one array alike.
		 */
		public List<BeanTeacher_Statistics> parseStudentList(JSONArray array,
				boolean isJoin,String type) throws JSONException {
			List<BeanTeacher_Statistics> stuList = new ArrayList<BeanTeacher_Statistics>();
			for (int i = 0; i < array.length(); i++) {
				JsonObject obj = new JsonObject(array.getJSONObject(i));
				BeanTeacher_Statistics bsInfo = new BeanTeacher_Statistics();
				bsInfo.setJoinCompleteStudy(isJoin);// 是否完成
				bsInfo.setAvatorurl(obj.optString("avatorurl", null));
				bsInfo.setName(obj.optString("name", null));
				bsInfo.setVideoLength(obj.optString("videoLength", null));
				bsInfo.setStudentId(obj.optString("userId"));
				bsInfo.setStudentNum(obj.optString("studentNum"));
				bsInfo.setUserTime(obj.optInt("useTime",0));
				bsInfo.setScore(obj.optString("score"));
				bsInfo.setType(type);
				stuList.add(bsInfo);
			}

			return stuList;
		}

		@Override
		public void onFailure(int code, String error) {
			System.out.println("获取失败");
			mView.err(code, error);
		}

	}


}
