/*
 * Loads a group's homework detail and hands the parsed result to a view. requestAssignmentOff
 * passes one reused callback to HttpHelper. The callback checks the reply's "code" and, on 1,
 * builds a BeanGroupDetailInfo with the group's avatars, its scores and comments, and a member
 * list in which each member has its own document list. The callback keeps the last body that
 * parsed successfully, and a later body that matches it exactly triggers a toast.
 */
package com.iflytek.voc_edu_cloud.app.manager;

import android.content.Context;

import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.ToastUtil;
import com.iflytek.elpmobile.utils.asynhttp.IStringRequestCallback;
import com.iflytek.iclasssx.JsonObject;
import com.iflytek.voc_edu_cloud.bean.BeanGroupDetailInfo;
import com.iflytek.voc_edu_cloud.bean.BeanHomeworkMemberInfo;
import com.iflytek.voc_edu_cloud.bean.DocInfo;
import com.iflytek.voc_edu_cloud.util.HttpHelper;

import java.util.ArrayList;

import org.json.JSONArray;

public class ManagerStuGroupMarking {

	public interface IStuGroupMarking {
		//小组调的cell接口
		void requestGroupDetailInfo(BeanGroupDetailInfo beanGroupDetailInfo);
		void requestOnFail(String errMessage);
	}
	
	private Context mContext;
	private IStuGroupMarking mView;
	private HttpHelper mHelper;
	private AssignmentOffCallback mAssignmentOffCallback;
	
	/**
	 * Holds the last reply body that was parsed and delivered successfully. It starts as "", so
	 * the first non-empty reply can never match it.
	 */
	private String mCurrentData;
	
	public ManagerStuGroupMarking(Context context, IStuGroupMarking view) {
		mHelper = HttpHelper.getInstance();
		mCurrentData = "";
		mContext = context;
		mView = view;
		mAssignmentOffCallback = new AssignmentOffCallback();
	}
	
	/**
	 * 下线作业接口
	 * @param cellId
	 * @param assignmentId
	 */
	public void requestAssignmentOff(String cellId, String assignmentId) {
		mHelper.requestAssignmentOff(cellId, assignmentId, mAssignmentOffCallback);
	}
	
	
	private class AssignmentOffCallback implements IStringRequestCallback {

		@Override
		public void onSuccess(int statusCode, String data) {
			
			if(StringUtils.isEmpty(data)){
				mView.requestOnFail("系统繁忙");
			}else{
				// An identical repeat only adds the toast. Parsing continues and the view still
				// receives the result.
				if (mCurrentData.equals(data)) {
					ToastUtil.showShort(mContext, "已经没有成员了");
				}
				
				try {
					JsonObject object = new JsonObject(data);
					int code = object.optInt("code");
					// For -3 the message shown comes from the server's "msg". If "msg" is absent,
					// getString throws and the view gets the parse-error message instead.
					if (code == -3) {
						String errMessage = object.getString("msg");
						mView.requestOnFail(errMessage);
					} else if (code != 1) {
						mView.requestOnFail("系统繁忙");
					} else {
						BeanGroupDetailInfo beanSubmitScore = new BeanGroupDetailInfo();
						beanSubmitScore.setHomeworkTitle(object.optString("title"));
						beanSubmitScore.setScore(object.optString("score"));
						beanSubmitScore.setCollection(object.optBoolean("isCollection"));
						// The array holds at least 10 slots. With 3 avatars it has length 10 and
						// slots 3 to 9 stay null; with 12 avatars it has length 12.
						beanSubmitScore.setGroupAvator(new String[Math.max(10, object.getJSONArray("groupAvator").length())]);
						
						for(int i = 0; i < object.getJSONArray("groupAvator").length(); i++) {
							
							beanSubmitScore.getGroupAvator()[i] = object.getJSONArray("groupAvator").getString(i); 
						}
						beanSubmitScore.setGroupTitle(object.optString("groupTitle"));
						beanSubmitScore.setIsSubmit(object.optString("isSubmit"));
						beanSubmitScore.setTeacherComment(object.optString("teacherComment"));
						
						beanSubmitScore.setGroupNum(object.optInt("number"));
						// "obj" is read with getJSONArray, so a missing member list fails the
						// whole reply with the parse-error message. "docList" is read per member
						// with optJSONArray.
						beanSubmitScore.setStudentInfo(getParseMemberList(object.getJSONArray("obj")));
						mView.requestGroupDetailInfo(beanSubmitScore);
						// The stored body changes only after the view has been given the result.
						mCurrentData = data;
					}
				} catch (Exception e) {
					mView.requestOnFail("解析出错");
				}
				
			}
			
		}

		@Override
		public void onFailure(int statusCode, String errorMsg) {
			mView.requestOnFail("网络错误,请在网络正常时同步");
			
		}
		
		/**
		 * An exception stops the loop but keeps the members already added. For example, if the
		 * third of five entries fails, the view gets two members.
		 */
		private ArrayList<BeanHomeworkMemberInfo> getParseMemberList(JSONArray jsonArray) {
			ArrayList<BeanHomeworkMemberInfo> beanList = new ArrayList<BeanHomeworkMemberInfo>();
			try {
				for (int i=0; i < jsonArray.length(); i++) {
					BeanHomeworkMemberInfo beanHomeworkMember = new BeanHomeworkMemberInfo();
					JsonObject object = new JsonObject(jsonArray.getJSONObject(i));
					beanHomeworkMember.setUserId(object.optString("userId"));
					beanHomeworkMember.setAvatarUrl(object.optString("avatarUrl"));
					beanHomeworkMember.setDisplayName(object.optString("displayName"));
					beanHomeworkMember.setStudentNumber(object.optString("studentNum"));
					beanHomeworkMember.setAnswerId(object.optString("answerId"));
					beanHomeworkMember.setAnswerContent(object.optString("answerContent"));
					beanHomeworkMember.setDocInfoList(getParseDocList(object.optJSONArray("docList")));
					beanList.add(beanHomeworkMember);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return beanList;
		}
		
		/**
		 * If jsonArray is null, the call to length() throws and is caught, so an empty list is
		 * returned. A failure partway through keeps the documents parsed before it.
		 */
		private ArrayList<DocInfo> getParseDocList(JSONArray jsonArray) {
			ArrayList<DocInfo> beanList = new ArrayList<DocInfo>();
			try {
				for (int i=0; i < jsonArray.length(); i++) {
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
