/*
 * Fetches one student's homework answer together with the teacher's marking and gives it to a view
 * as a single BeanHomeworkMemberInfo. requestHomeworkMemberInfo passes one reused callback to
 * HttpHelper. The callback checks "code", reads the student's own fields from the first entry of
 * "obj", reads score, title, submission state, comment and the collection flag from the top level,
 * and parses the answer's document list.
 */
package com.iflytek.voc_edu_cloud.app.manager;

import android.content.Context;

import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.asynhttp.IStringRequestCallback;
import com.iflytek.iclasssx.JsonObject;
import com.iflytek.voc_edu_cloud.bean.BeanHomeworkMemberInfo;
import com.iflytek.voc_edu_cloud.bean.DocInfo;
import com.iflytek.voc_edu_cloud.util.HttpHelper;

import java.util.ArrayList;

import org.json.JSONArray;

public class ManagerStuMarking {

	private IStuMarking mView;
	private HttpHelper mHelper;
	private HomeworkMemberInfoCallback mHomeworkMemberInfoCallback;
	
	private Context mContext;
	/**
	 * Success delivers one filled bean. Every failure delivers only a display message.
	 */
	public interface IStuMarking {
		//学生看老师批语
		void requestHomeworkMemberInfoSucess(BeanHomeworkMemberInfo homeworkMemberInfo);
		void requestOnFail(String msg);
	}
	
	public ManagerStuMarking(Context context, IStuMarking view) {
		mContext = context;
		mHelper = HttpHelper.getInstance();
		mView = view;
		mHomeworkMemberInfoCallback = new HomeworkMemberInfoCallback();
	}
	
	/**
	 * Every call shares the same callback instance.
	 */
	public void requestHomeworkMemberInfo(String answerId, String assignmentId) {
		mHelper.requestHomeworkMemberInfo(answerId, assignmentId, mHomeworkMemberInfoCallback);
	}
	
	private class HomeworkMemberInfoCallback implements IStringRequestCallback {

		@Override
		public void onSuccess(int statusCode, String data) {
			if (StringUtils.isEmpty(data)) {
				mView.requestOnFail("系统繁忙");
			}else{
				try {
					JsonObject object = new JsonObject(data);
					int code = object.optInt("code");
					// For -3 the server's "msg" is shown. Any other code that is not 1 shows a
					// fixed message.
					if (code == -3) {
						String errMessage = object.getString("msg");
						mView.requestOnFail(errMessage);
					} else if (code != 1) {
						mView.requestOnFail("系统繁忙");
					} else {
						BeanHomeworkMemberInfo beanHomeworkMember = new BeanHomeworkMemberInfo();
						// Only element 0 of "obj" is read. An absent or empty array throws, and
						// the catch turns this into the server-error message.
						JSONArray array = object.optJSONArray("obj");
						JsonObject jsonObject = new JsonObject(array.getJSONObject(0));
						
						beanHomeworkMember.setUserId(jsonObject.optString("userId"));
						beanHomeworkMember.setAvatarUrl(jsonObject.optString("avatarUrl"));
						beanHomeworkMember.setDisplayName(jsonObject.optString("displayName"));
						beanHomeworkMember.setStudentNumber(jsonObject.optString("studentNum"));
						beanHomeworkMember.setAnswerId(jsonObject.optString("answerId"));
						// These fields come from the top-level object, not from the member entry.
						beanHomeworkMember.setScore(object.optString("score"));
						beanHomeworkMember.setTitle(object.optString("title"));
						beanHomeworkMember.setIsSubmit(object.optString("isSubmit"));
						beanHomeworkMember.setTeacherComment(object.optString("teacherComment"));
						beanHomeworkMember.setAnswerContent(jsonObject.optString("answerContent"));
						beanHomeworkMember.setDocInfoList(getParseList(jsonObject.optJSONArray("docList")));
						beanHomeworkMember.setStarFlag(object.optBoolean("isCollection"));
						mView.requestHomeworkMemberInfoSucess(beanHomeworkMember);
					}
				} catch (Exception e) {
					mView.requestOnFail("服务器错误");
				}
			}
		}

		@Override
		public void onFailure(int statusCode, String errorMsg) {
			mView.requestOnFail("网络错误,请在网络正常时同步");
			
		}
		
		/**
		 * A null array throws on length() and comes back as an empty list. An error mid-loop keeps
		 * the documents already added.
		 */
		private ArrayList<DocInfo> getParseList(JSONArray jsonArray) {
			ArrayList<DocInfo> beanList = new ArrayList<DocInfo>();
			try {
				for(int i=0;i<jsonArray.length();i++){
					DocInfo bean = new DocInfo();
					JsonObject object = new JsonObject(jsonArray.getJSONObject(i));
					bean.setDocId(object.optString("docId"));
					bean.setDocTitle(object.optString("docTitle"));
					bean.setThumbnailUrl(object.optString("thumbnailUrl"));
					bean.setDocType(object.optString("docType"));
					bean.setDocAudioLength(object.optString("docAudioLength"));
					bean.setDocSize(object.optString("docSize"));
					bean.setDocUrl(object.optString("docUrl"));
					bean.setDocExt(object.optString("docExt"));
					bean.setCategory(object.optInt("category"));
					beanList.add(bean);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return beanList;
		}
		
	}
}
