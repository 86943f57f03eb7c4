/*
 * Loads paged student lists for adding students to a class, removing them from one or searching a
 * course, and sends add-to-class and remove-from-course requests. All three list requests share
 * one GetAddStudentListCallback, which parses the reply into a BeanStudentMemberListInfo for
 * requestStudentSucess. Both change requests share MoveOrDeleteStuCallback. The isDelete flag, set
 * just before each change request, tells that callback whether to report deleteStudentSucess or
 * addStudentSucess.
 */
package com.iflytek.voc_edu_cloud.teacher.app.manager;

import android.content.Context;

import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.asynhttp.IStringRequestCallback;
import com.iflytek.iclasssx.JsonObject;
import com.iflytek.voc_edu_cloud.bean.BeanStudentMemberInfo;
import com.iflytek.voc_edu_cloud.bean.BeanStudentMemberListInfo;
import com.iflytek.voc_edu_cloud.util.HttpHelper_Teacher;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 
 * @类描述 添加删除同学数据管理类
 */
public class ManagerAddRemoveSerch {
	private Context mContext;
	private IAddRemoveSerch mView;
	private HttpHelper_Teacher mHelper = HttpHelper_Teacher.getInstance();
	/**
	 * Read when a change reply arrives, so it reflects whichever of requestAddClass or
	 * requestDeleteMember was called last.
	 */
	private boolean isDelete;

	public interface IAddRemoveSerch {
		void requestStudentSucess(BeanStudentMemberListInfo bsmlInfo);
		void addStudentSucess();
		void deleteStudentSucess();
		void onFail(String errorMsg);
	}

	public ManagerAddRemoveSerch(Context context, IAddRemoveSerch interfaces) {
		mContext = context;
		mView = interfaces;
		mGetAddStudentListCallback = new GetAddStudentListCallback();
		mMoveOrDeleteStuCallback = new MoveOrDeleteStuCallback();
	}

	private GetAddStudentListCallback mGetAddStudentListCallback;
	private MoveOrDeleteStuCallback mMoveOrDeleteStuCallback;

	public void requestAddStudentList(String courseId, String key, int pageSize, int index) {
		// Add mode passes an empty class id and the course id.
		mHelper.requestAddStudentList("", courseId, key, pageSize, index, mGetAddStudentListCallback);
	}

	public void requestRemoveStudentList(String classId, String key, int pageSize, int index) {
		// Uses the same helper call as add mode and differs only in which of the two ids is empty.
		mHelper.requestAddStudentList(classId, "", key, pageSize, index, mGetAddStudentListCallback);
	}

	public void requestSerchStudentList(String courseId, String key, int pageSize, int index) {
		mHelper.requestSerchStudentList(courseId, key, pageSize, index, mGetAddStudentListCallback);
	}

	public void requestAddClass(String courseId, String newClassId, String studentIds) {
		isDelete = false;
		mHelper.requestAddClass(courseId, newClassId, studentIds, mMoveOrDeleteStuCallback);
	}
	
	/**
	 * 班级中移出学生
	 * @param courseId 课程ID
	 * @param studentIds 学生ID
	 */
	public void requestDeleteMember(String courseId,String studentIds) {
		isDelete = true;
		mHelper.requestDeleteMember(courseId,studentIds, mMoveOrDeleteStuCallback);
	}

	private class MoveOrDeleteStuCallback implements IStringRequestCallback {

		@Override
		public void onSuccess(int status, String content) {
			if (StringUtils.isEmpty(content)) {
				mView.onFail("系统繁忙");
			} else {
				try {
					JsonObject json = new JsonObject(content);
					int responseCode = json.optInt("code");
					// Only code 1 reaches the view; any other code gives no callback.
					if (responseCode == 1) {
						if(isDelete){
							mView.deleteStudentSucess();
						}else{
							mView.addStudentSucess();
						}
					}
				} catch (Exception e) {
					mView.onFail("服务器错误");
				}

			}
		}

		@Override
		public void onFailure(int code, String content) {
		}

	}

	private class GetAddStudentListCallback implements IStringRequestCallback {

		@Override
		public void onSuccess(int status, String content) {
			if (StringUtils.isEmpty(content)) {
				mView.onFail("系统繁忙");
			} else {
				try {
					JsonObject json = new JsonObject(content);
					int responseCode = json.optInt("code");
					if (responseCode != 1) {
						mView.onFail("服务器返回出错");
					}

					BeanStudentMemberListInfo bsmlInfo = new BeanStudentMemberListInfo();
					bsmlInfo.setHasMore(json.optBoolean("hasMore"));
					// A missing "list" gives null, whose length() throws inside parseMemberList;
					// the catch then reports a server error.
					bsmlInfo.setStudentList(parseMemberList(json.optJSONArray("list")));

					mView.requestStudentSucess(bsmlInfo);

				} catch (Exception e) {
					mView.onFail("服务器错误");
				}
			}
		}

		private ArrayList<BeanStudentMemberInfo> parseMemberList(JSONArray jsons) {
			ArrayList<BeanStudentMemberInfo> infoList = new ArrayList<BeanStudentMemberInfo>();
			// Unreadable elements are logged and skipped, so the result can be shorter than the
			// array.
			for (int i = 0; i < jsons.length(); i++) {
				JsonObject jsMember;
				try {
					jsMember = new JsonObject(jsons.getJSONObject(i));

					BeanStudentMemberInfo info = new BeanStudentMemberInfo();
					// This reply uses the fields id and stuNum, unlike the manual-selection
					// reply's userId and studentNum, and it adds className.
					info.setUserId(jsMember.optString("id"));
					info.setDisplayName(jsMember.optString("displayName"));
					info.setStudentNum(jsMember.optString("stuNum"));
					info.setAvatorUrl(jsMember.optString("avatorUrl"));
					info.setClassName(jsMember.optString("className"));
					infoList.add(info);

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			return infoList;
		}

		@Override
		public void onFailure(int code, String content) {
			// Transport failures of list requests give one fixed message.
			mView.onFail("网络错误,请在网络正常时同步");
		}
	}
}
