/*
 * Handles two requests for a group assignment on behalf of an IFrgJoinGroup view: loading the
 * assignment with its documents and groups, and saving the group the student picks. Each response
 * goes to an IStringRequestCallback whose result method reads the JSON "code" field. A code other
 * than 1, or a parse error, goes to onFail; otherwise the parsed data or a success call goes to
 * the view. Loaded responses become a BeanFrgAssignment holding DocInfo and BeanGroupInfo lists,
 * each group holding BeanGroupStudent entries, and non-empty loaded text is first stored through
 * DatabaseRequestHelper under the request's id.
 */
package com.iflytek.voc_edu_cloud.app.manager;

import android.content.Context;

import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.asynhttp.IStringRequestCallback;
import com.iflytek.iclasssx.JsonObject;
import com.iflytek.voc_edu_cloud.bean.BeanFrgAssignment;
import com.iflytek.voc_edu_cloud.bean.BeanGroupInfo;
import com.iflytek.voc_edu_cloud.bean.BeanGroupStudent;
import com.iflytek.voc_edu_cloud.bean.DocInfo;
import com.iflytek.voc_edu_cloud.util.HttpHelper;
import com.iflytek.voc_edu_cloud.util.dbutils.DatabaseRequestHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class ManagerFrgJoinGroup {
	 
	private Context mContext;
	private HttpHelper mHttpHelper;
	private IFrgJoinGroup mView;
	private GroupAssignmentCallback mGroupAssignmentCallback;
	private SaveStudentGroupCallback mSaveStudentGroupCallback;
	
	public ManagerFrgJoinGroup(Context context, IFrgJoinGroup i) {
		this.mContext = context;
		this.mHttpHelper = HttpHelper.getInstance();
		mView = i;
		// The save callback is created once and reused for every request; each group-assignment
		// request gets its own callback so that it keeps its own requestId.
		mGroupAssignmentCallback=new GroupAssignmentCallback();
		mSaveStudentGroupCallback=new SaveStudentGroupCallback();
		
	}
	
	/**
	 * Callbacks the manager reports to: the parsed assignment, a successful join, or an error
	 * string.
	 */
	public interface IFrgJoinGroup{
		void getGroupAssignment(BeanFrgAssignment info);
		void joinGroupSucess();
		void onFail(String info);
	}
	
	private class SaveStudentGroupCallback implements IStringRequestCallback{
		String requestId = "";		
		@Override
		public void onSuccess(int statusCode, String result) {
			System.out.println("GetChooseSchoolDataCallback:" + result);
			// The status code is ignored here; only the body decides success.
			result(result);
			
		}

		@Override
		public void onFailure(int code, String result) {
			// The library's failure text is passed to the view unchanged.
			mView.onFail(result);
		}
		
		/**
		 * Only a response whose "code" is 1 counts as joined; any other code reports a failure. An
		 * exception while parsing is printed and reported to the view as a failure.
		 */
		public void result(String jsonText) {
			if (StringUtils.isEmpty(jsonText)) {
				mView.onFail("data字符串为空");
			} 
			else{
				try
				{
					JsonObject jObject=new JsonObject(jsonText);
		            int respCode=jObject.optInt("code");
		            if(1!=respCode){
		            	mView.onFail("请求数据失败");
		            }
		            else {			            
		            	mView.joinGroupSucess();
					}
				}
				catch (Exception e) {
					e.printStackTrace();
					mView.onFail("请求数据失败");
				}
			} 
			
		}
	}
	
	private class GroupAssignmentCallback implements IStringRequestCallback{

		/**
		 * Set by requestGroupAssignment to the id that HttpHelper.getGroupAssignment returns, and
		 * used as the cache key in onSuccess; it stays "" until then.
		 */
		String requestId = "";
		
		@Override
		public void onSuccess(int statusCode, String result) {
			// Non-empty results are cached under the id of this callback's request, except when the
			// status code is DATA_FROM_DATABASE.
			if (!StringUtils.isEmpty(result) && statusCode != DatabaseRequestHelper.DATA_FROM_DATABASE) {
				DatabaseRequestHelper.saveData(requestId, statusCode, result);
			}
			
			result(result);
		}

		@Override
		public void onFailure(int code, String result) {
			mView.onFail(result);
		}
		
		/**
		 * On code 1 this builds a BeanFrgAssignment from the title, content, question count,
		 * documents and groups. Any exception escaping the list parsers lands in the catch below
		 * and is reported to the view as a failure.
		 */
		public void result(String jsonText) {
			
			if (StringUtils.isEmpty(jsonText)) {
				mView.onFail("data字符串为空");
			} else  {
				try {
					JsonObject jObject=new JsonObject(jsonText);
					 int respCode=jObject.optInt("code");
					 if(1!=respCode){
						 mView.onFail("请求数据失败");
					 }
					 else {
						 BeanFrgAssignment groupParser=new BeanFrgAssignment();
						 groupParser.setAssignmentTitle(jObject.optString("assignmentTitle"));
						 groupParser.setAssignmentContent(jObject.optString("assignmentContent"));
						 groupParser.setQuestionCount(jObject.optInt("questionCount"));
						 
						 //解析文档列表
						 JSONArray docjtAry=jObject.optJSONArray("docList");
						 // If docjtAry is null, length() throws, getParseDocList's catch swallows
						 // it, and the assignment simply gets an empty document list.
						 groupParser.setDocList(getParseDocList(docjtAry));						 
						 
						 //解析小组信息
						 JSONArray dataAry=jObject.optJSONArray("data");
						 groupParser.setGroupInfoList(getParseGroupList(dataAry));
						 mView.getGroupAssignment(groupParser);
					 }
					 
				} catch (Exception e) {
					e.printStackTrace();
					mView.onFail("请求数据失败");
				}
			}
		}
		
		/**
		 * Builds one BeanGroupInfo per entry of "data", copying id, title, number and score as
		 * strings plus the parsed students. On a JSONException the whole result becomes null, not
		 * a partial list, and that null is handed on to the view. A NullPointerException from a
		 * null array is not caught here, so it reaches result's catch.
		 */
		private ArrayList<BeanGroupInfo> getParseGroupList(JSONArray dataAry){
			ArrayList<BeanGroupInfo> groupInfos=new ArrayList<BeanGroupInfo>();
			JSONArray stuAry;
			
			try {
				for (int i = 0; i < dataAry.length(); i++) {
					JsonObject jsonObject=new JsonObject(dataAry.getJSONObject(i));
					BeanGroupInfo groupInfo=new BeanGroupInfo();
					groupInfo.setGroupId(jsonObject.optString("id"));
					groupInfo.setTitle(jsonObject.optString("title"));
					groupInfo.setNumber(jsonObject.optString("number"));
					groupInfo.setScore(jsonObject.optString("score"));
					
					//解析学生列表
					stuAry=jsonObject.optJSONArray("students");
					// A group with no "students" array makes getParseStudentList throw a
					// NullPointerException. That exception escapes this method's JSONException
					// catch, so the whole assignment is reported as a failure.
					groupInfo.setStudentList(getParseStudentList(stuAry));
					groupInfos.add(groupInfo);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				groupInfos=null;
			}
			return groupInfos;
		}
		
		/**
		 * Maps each student entry to a BeanGroupStudent with only its display name and avatar url.
		 * A JSONException turns the whole list into null.
		 */
		private ArrayList<BeanGroupStudent> getParseStudentList(JSONArray stuAry){
			ArrayList<BeanGroupStudent> studentInfos=new ArrayList<BeanGroupStudent>();
			
			try {
				for (int i = 0; i < stuAry.length(); i++) {
					JsonObject stuObjet=new JsonObject(stuAry.getJSONObject(i));
					BeanGroupStudent studentInfo=new BeanGroupStudent();
					
					studentInfo.setDisplayName(stuObjet.optString("displayName"));
					studentInfo.setAvatorUrl(stuObjet.optString("avatorUrl"));
					studentInfos.add(studentInfo);	
				}
			} catch (JSONException e) {
				e.printStackTrace();
				studentInfos=null;
			}
		
			return studentInfos;
		}
		
		/**
		 * Unlike the two parsers above, this one catches every Exception and returns what was
		 * added before the failure. If entry index 2 fails, for example, entries 0 and 1 are kept
		 * and the rest are dropped.
		 */
		private ArrayList<DocInfo> getParseDocList(JSONArray docAry){
			ArrayList<DocInfo> docInfoList=new ArrayList<DocInfo>();
    		DocInfo docInfo;
    		JsonObject obcJsonObject;
    		
    		try {
    			for (int i = 0; i < docAry.length(); i++) {
    				docInfo=new DocInfo();
    				obcJsonObject=new JsonObject(docAry.getJSONObject(i));
    				
    				docInfo.setDocId(obcJsonObject.optString("docId"));
    				docInfo.setDocTitle(obcJsonObject.optString("docTitle"));
    				docInfo.setThumbnailUrl(obcJsonObject.optString("thumbnailUrl"));
    				docInfo.setDocType(obcJsonObject.optString("docType"));
    				docInfo.setDocAudioLength(obcJsonObject.optString("docAudioLength"));
    				docInfo.setDocSize(obcJsonObject.optString("docSize"));
    				docInfo.setDocUrl(obcJsonObject.optString("docUrl"));
    				docInfo.setDocExt(obcJsonObject.optString("docExt"));
    				// category is read as an int; every other document field is read as a string.
    				docInfo.setCategory(obcJsonObject.optInt("category"));
    				docInfoList.add(docInfo);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return docInfoList;
		}
	}
	
	public void requestGroupAssignment(String courseId,String assignmentId){
		GroupAssignmentCallback callback=new GroupAssignmentCallback();
		// The returned id is stored on the callback so that a later onSuccess can cache the body
		// under it.
		callback.requestId=mHttpHelper.getGroupAssignment(courseId, assignmentId, callback);
	}
	
	public void requestSaveStudentGroup(String courseId,String assignmentId,String groupId){
		// Every save call shares one callback, so all results go to the same view methods.
		mHttpHelper.requestSaveStudentGroup(courseId, assignmentId, groupId, mSaveStudentGroupCallback);
	}
}
