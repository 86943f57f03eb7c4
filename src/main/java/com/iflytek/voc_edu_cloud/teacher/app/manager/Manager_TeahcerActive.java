/*
 * Drives the teacher's classroom activities against the server: it lists past activities, creates,
 * ends, cancels and deletes them, and fetches exam and sign-in results. Each constructor takes one
 * of four view interfaces and builds only the callbacks that view needs, so an instance should
 * only be used for the methods whose callbacks its constructor created. Public methods hand a
 * request to the shared HttpHelper_Teacher together with a callback. The callback parses the JSON
 * reply and calls the view back. A reply code of 1 means success, and the views receive 1000 for a
 * transport failure and 1001 for an empty, unparsable or rejected reply. Courseware lists are
 * answered from a request cache first and then refreshed from the network.
 */
package com.iflytek.voc_edu_cloud.teacher.app.manager;

import android.util.Log;

import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.asynhttp.IStringRequestCallback;
import com.iflytek.elpmobile.utils.asynhttp.IUploadRequestCallback;
import com.iflytek.elpmobile.utils.asynhttp.UploadWrapper;
import com.iflytek.iclasssx.BeanActiveInfo_Teacher;
import com.iflytek.iclasssx.BeanTeacher_SignResult;
import com.iflytek.iclasssx.JsonObject;
import com.iflytek.iclasssx.SocketOrderManager;
import com.iflytek.iclasssx.Socket_key;
import com.iflytek.utils.QuestionImageUtil;
import com.iflytek.utils.dbutils.ActivityCacheUtil;
import com.iflytek.utils.dbutils.SignStudentUtil;
import com.iflytek.voc_edu_cloud.bean.BeanTeacher_ActiveExamResult;
import com.iflytek.voc_edu_cloud.bean.BeanTeacher_CoursewareInfo;
import com.iflytek.voc_edu_cloud.bean.BeanTeacher_SelectSource;
import com.iflytek.voc_edu_cloud.bean.MessageTeacherEvent;
import com.iflytek.voc_edu_cloud.interfaces.IBaseInterfaceEx;
import com.iflytek.voc_edu_cloud.interfaces.ICoursewareOpration_Teacher;
import com.iflytek.voc_edu_cloud.json.JsonHelper_CoursewareTeacher;
import com.iflytek.voc_edu_cloud.util.HttpHelper_Teacher;
import com.iflytek.voc_edu_cloud.util.dbutils.DatabaseRequestHelper;
import com.iflytek.voc_edu_cloud.util.dbutils.RequestCacheUtil;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * 活动Manager
 */
public class Manager_TeahcerActive {
	
	/**
	 * At most one of these four views is set, by whichever constructor built the instance;
	 * callbacks written for another view would dereference a null field.
	 */
	private IActiveIngOpration mActiveIngView;
	private IActiveExamResultOpration mExamResultView;
	private IActiveOprationFirstPageOpration mFirstView;
	private ISelectSourcePageOpration mSelectSourceView;

	private HttpHelper_Teacher mHttpHelper;
	private RequestHistroyCallback mHistoryCallback;
	private ExamCreateCallback mExamCreateCallback;
	private BBSCreateCallback mBBSCreateCallback;
	private ExamCancelCallback mExamCancelCallback;
	private ExamSelectCallback mExamSelectCallback;
	private ExamOverCallback mExamOverCallback;
	private CancelActiveCallback cancelActiveCallback;
	private ExamResultCallback mExamResultCallback;
	private GetUploadUrlCallback getUploadUrlCallback;
	private UploadFileCallback uploadFileCallback;
	private EndQuestionCallback endQuestionCallback;
	private DeleteActiveCallback deleteActiveCallback;

	/**
	 * Local stores used only when deleting or cancelling an activity that was never uploaded, to
	 * drop its cached row and its sign-in student records.
	 */
	private ActivityCacheUtil dbActivityUtil = new ActivityCacheUtil();
	private SignStudentUtil dbSignUtil = new SignStudentUtil();
	/**
	 * Request template remembered by requestHistoryList; the history parser copies its type,
	 * course and class into every parsed item, so it must be set before that reply arrives.
	 */
	private BeanActiveInfo_Teacher actInfo;
	private UploadWrapper mWrapper;
	/**
	 * Upload state shared between getUploadUrl's reply and uploadImage; filePath holds a path
	 * waiting for an upload address, and mIsUpload2Server is reported back with each upload
	 * result.
	 */
	private String uploadUrl = "";
	private String filePath = "";
	private boolean mIsUpload2Server = true;

	/**
	 * Builds the history/first-page manager: history, deletion, exam cancel and upload callbacks
	 * plus the upload wrapper; mExamCreateCallback and the courseware cache are not created here.
	 */
	public Manager_TeahcerActive(IActiveOprationFirstPageOpration interfaces) {
		this.mFirstView = interfaces;

		mHistoryCallback = new RequestHistroyCallback();
		mExamCancelCallback = new ExamCancelCallback();
		getUploadUrlCallback = new GetUploadUrlCallback();
		uploadFileCallback = new UploadFileCallback();
		deleteActiveCallback= new DeleteActiveCallback();
		mWrapper = new UploadWrapper();
		mHttpHelper = HttpHelper_Teacher.getInstance();
	}

	/**
	 * Builds the manager for a running activity: ending, cancelling and ending-question callbacks
	 * only, all reporting to mActiveIngView.
	 */
	public Manager_TeahcerActive(IActiveIngOpration interfaces) {
		this.mActiveIngView = interfaces;

		mHttpHelper = HttpHelper_Teacher.getInstance();
		mExamOverCallback = new ExamOverCallback();
		mExamCancelCallback=new ExamCancelCallback();
		endQuestionCallback = new EndQuestionCallback();
		cancelActiveCallback= new CancelActiveCallback();
	}

	/**
	 * Builds the result-page manager; examResult and signResult both report to mExamResultView.
	 */
	public Manager_TeahcerActive(IActiveExamResultOpration interfaces) {
		this.mExamResultView = interfaces;

		mHttpHelper = HttpHelper_Teacher.getInstance();
		mExamResultCallback = new ExamResultCallback();
	}

	/**
	 * Builds the source-selection manager, the only one that creates the courseware cache helper
	 * and RequestCoursewareCallback used by bbsCourseSelect and testCourseSelect.
	 */
	public Manager_TeahcerActive(ISelectSourcePageOpration interfaces) {
		this.mSelectSourceView = interfaces;

		mHttpHelper = HttpHelper_Teacher.getInstance();
		mExamSelectCallback = new ExamSelectCallback();
		mExamCreateCallback = new ExamCreateCallback();
		mBBSCreateCallback=new BBSCreateCallback();
		dbHelper=new RequestCacheUtil();
		mCallback=new RequestCoursewareCallback();
	}

	/**
	 * Stores info before sending so the history parser can stamp each row with the same activity
	 * type, course id and class id.
	 */
	public void requestHistoryList(BeanActiveInfo_Teacher info, int page, String classId, String status) {
		this.actInfo = info;
		mHttpHelper.activeHistroy(info, page, classId, status, mHistoryCallback);
	}
	
	/**
	 * The helper takes title before courseId, so the argument order is deliberately swapped here.
	 */
	public void examCreate(String actId, String courseId, String cellId,String title, String classId, boolean isPublish) {
		mHttpHelper.examCreate(actId, title, courseId, cellId, classId, isPublish, mExamCreateCallback);
	}
	
	public void bbsCreate(String actId, String courseId, String cellId,String title, String classId, boolean isPublish) {
		mHttpHelper.bbsCreat(actId, title, courseId, cellId, classId, isPublish, mBBSCreateCallback);
	}

	public void examCancel(String actId) {
		mHttpHelper.examCancel(actId, mExamCancelCallback);
	}
	
	/**
	 * Exam and discussion source lists share one callback because both replies carry the same
	 * id/title/count list shape.
	 */
	public void examselect(String courseId){
		mHttpHelper.examSelect(courseId, mExamSelectCallback);
	}
	public void bbsselect(String courseId) {
		mHttpHelper.bbsSelect(courseId, mExamSelectCallback);
	}
	
	/**
	 * Cache-then-network: the request id returned by the helper keys the cache, and a cached reply
	 * is rendered at once and remembered in mCallback.data so a later identical network reply is
	 * not saved again.
	 */
	public void bbsCourseSelect(ICoursewareOpration_Teacher interfaces,String courseId){
		mCourseView=interfaces;
		mCallback.requestId=mHttpHelper.bbsCourseSelect(courseId, mCallback);
		String data=dbHelper.getRequest(mCallback.requestId);
		if(!StringUtils.isEmpty(data)){
			mCallback.data=data;
			mCallback.result(mCallback.data);
		}
	}
	
	public void examOver(String actId) {
		mHttpHelper.examOver(actId, mExamOverCallback);
	}
	
	/**
	 * Discussion and brainstorm endings reuse the exam-over callback, so the running-activity view
	 * gets overActiveSuccess for all three kinds.
	 */
	public void overDiscussion(String actId){
		mHttpHelper.interactionOver(BeanActiveInfo_Teacher.ActType.bbs, actId, mExamOverCallback);
	}
	
	public void overHeadStorming(String actId){
		mHttpHelper.interactionOver(BeanActiveInfo_Teacher.ActType.headerStorm, actId, mExamOverCallback);
	}

	public void examResult(String courseId, String cellId, String actId,String classId) {
		mHttpHelper.examResult(actId, courseId,cellId,classId, mExamResultCallback);
	}

	/**
	 * Builds one list for both groups: unsigned students first, then signed ones, each group led
	 * by a null header entry; for example two unsigned and zero signed gives [null, A, B, null,
	 * null].
	 */
	public void signResult(final BeanActiveInfo_Teacher info) {
		mHttpHelper.signResult(info.getActId(), info.getCourseId(),
				new IStringRequestCallback() {
					@Override
					public void onSuccess(int code, String data) {
						// An empty body is reported as 1001, while a transport failure (onFailure)
						// is reported as 1000.
						if (StringUtils.isEmpty(data)) {
							mExamResultView.err(1001);
						} else {
							try {
								JsonObject obj = new JsonObject(data);
								List<BeanTeacher_SignResult> mSignedList = new ArrayList<BeanTeacher_SignResult>();
								JSONArray notSignUser = null;
								try {
									// The unsigned group is also pushed to the socket side through
									// sendNoSign before the signed group is parsed.
									notSignUser = obj.getJSONArray("notSignUser");
									mSignedList = parseSignedList(notSignUser, false);
									sendNoSign(info.isFromSource(), mSignedList);
								} catch (Exception e) {
									// When the array is missing, two nulls stand in for the group,
									// matching the header-plus-placeholder layout parseSignedList
									// gives an empty group.
									if (notSignUser == null) {
										mSignedList.add(null);
										mSignedList.add(null);
									}
									e.printStackTrace();
								}
								JSONArray signUser = null;
								try {
									signUser = obj.getJSONArray("signUser");
									// Appended after the unsigned group, so the view can split the
									// list at the second null header.
									mSignedList.addAll(parseSignedList(signUser,true));
								} catch (Exception e) {
									if (signUser == null) {
										mSignedList.add(null);
										mSignedList.add(null);
									}
									e.printStackTrace();
								}
								// Counts come from the reply's own totals, not from the list
								// sizes, which include the null entries.
								int signCount = obj.optInt("signCount");
								int notSignCount = obj.optInt("notSignCount");
								mExamResultView.signResultSuccess(mSignedList,
										signCount, notSignCount);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}

					// isJoin marks every entry of the group as signed or not; the leading null is
					// inserted after the loop, and a second null is added when the array was
					// empty, so every group has at least two entries.
					private List<BeanTeacher_SignResult> parseSignedList(
							JSONArray array, boolean isJoin) throws Exception {
						List<BeanTeacher_SignResult> list = new ArrayList<BeanTeacher_SignResult>();
						for (int i = 0; i < array.length(); i++) {
							JsonObject obj = new JsonObject(
									array.getJSONObject(i));
							BeanTeacher_SignResult info = new BeanTeacher_SignResult();

							info.setAvator(obj.optString("avator"));
							info.setName(obj.optString("name"));
							info.setType(obj.optInt("type"));
							info.setId(obj.optString("signid"));
							info.setUserId(obj.optString("id"));
							info.setJoin(isJoin);
							list.add(info);
						}
						list.add(0, null);
						if (list.size() == 1) {
							list.add(null);
						}
						return list;
					}
					@Override
					public void onFailure(int code, String error) {
						mExamResultView.err(1000);
					}
				});
	}
	/**
	 * Broadcasts on the default EventBus; subscribers recognise the refresh by this key rather
	 * than by event type.
	 */
	public static void sendMsgToRefreshHistoryList() {
		MessageTeacherEvent event=new MessageTeacherEvent();
		event.setKey("key_msg_refresh_active_list");

		EventBus.getDefault().post(event);
	}
	
	
	/**
	 * Parses a page of activity history; field names differ per activity type, so the type stored
	 * in actInfo selects which keys are read.
	 */
	private class RequestHistroyCallback implements IStringRequestCallback {

		public void onSuccess(int code, String data) {
			// Empty body gives 1005 here, unlike the 1001 the other callbacks use, so the first
			// page can tell it apart.
			if (StringUtils.isEmpty(data)) {
				mFirstView.err(1005);
			} else {
				try {
					JsonObject obj = new JsonObject(data);
					int respCode=obj.optInt("code");
					if(1==respCode){
						JSONArray array = obj.getJSONArray("list");
						List<BeanActiveInfo_Teacher> list = parseHistroyList(array);
						// hasMore defaults to true when the reply omits it, so paging continues
						// unless the server says otherwise.
						boolean hasMore = obj.optBoolean("hasMore", true);
						mFirstView.historySuccess(list, hasMore);
						mCurrentData = data;
					} else{
						// A code of -1 is only logged as a parameter error; every non-1 code still
						// reaches the view as 1001.
						if(-1==respCode){
							Log.d("params_err", "paramsErr"+",code:"+respCode);
						}
						mFirstView.err(1001);
					}
				} catch (Exception e) {
					Log.e("parseErr", "解析出错，错误信息："+e.toString());
					e.printStackTrace();
					mFirstView.err(1001);
				}
			}
		}

		@Override
		public void onFailure(int code, String error) {
			// A transport failure is reported as a finished, null list instead of an error code.
			mFirstView.historySuccess(null, false);
		}

		/**
		 * Every parsed item is marked uploaded, which later makes deleteActivity and
		 * cancelActivity go to the server instead of the local cache.
		 */
		private List<BeanActiveInfo_Teacher> parseHistroyList(JSONArray array)
				throws Exception {
			List<BeanActiveInfo_Teacher> list = new ArrayList<BeanActiveInfo_Teacher>();
			for (int i = 0; i < array.length(); i++) {
				JsonObject obj = new JsonObject(array.getJSONObject(i));
				BeanActiveInfo_Teacher info = new BeanActiveInfo_Teacher();
				info.setTitle(obj.optString("title"));
				info.setStatus(obj.optInt("status"));
				info.setCellId(obj.optString("cellId"));
				info.setActType(actInfo.getActType());
				info.setUploaded(true);

				JSONArray classNameArray = obj.optJSONArray("classNames");
				info.setClassNames(parseClassNameList(classNameArray));
				String time = "";
				try {	
					switch (actInfo.getActType()) {
					case exam:
					case headerStorm:
						info.setActId(obj.optString("id"));
						info.setJoinedNum(obj.optInt("docount"));
						info.setTotalNum(obj.optInt("studycount"));
						time = obj.optString("time");
						// Exam and brainstorm read the lower-case cellid key, overwriting the
						// default read above.
						info.setCellId(obj.optString("cellid"));
						info.setTopicId(obj.optString("topicId"));
						break;
					case bbs:
						info.setActId(obj.optString("actId"));
						info.setJoinedNum(obj.optInt("studyStudent"));
						info.setTotalNum(obj.optInt("total"));
						info.setCellId(obj.optString("cellId"));
						time = obj.optString("time");
						info.setTopicId(obj.optString("topicId"));
						break;
					case sign:
						info.setActId(obj.optString("signid"));
						info.setJoinedNum(obj.optInt("signStudent"));
						info.setTotalNum(obj.optInt("total"));
						time = obj.optString("time");
						info.setTopicId(obj.optString("topicId"));
						info.setSignType(obj.optInt("signType"));
						info.setNumbers(obj.optString("posture"));
						// The sign title is built from the time text plus a fixed suffix,
						// replacing the title read above.
						info.setTitle(obj.optString("time")+"的签到");
						break;
					case question:
						info.setActId(obj.optString("actId"));
						info.setJoinedNum(obj.optInt("partStudent"));
						info.setTotalNum(obj.optInt("total"));
						info.setQuestionId(obj.optString("questionId"));
						info.setQuestionType(obj.optInt("questionType"));
						time = obj.optString("time");
						info.setContent(obj.optString("answer"));
						info.setTopicId(obj.optString("topicId"));
						break;
					case evaluate:
						info.setActId(obj.optString("id"));
						info.setJoinedNum(obj.optInt("partCount"));
						info.setTotalNum(obj.optInt("studyCount"));
						time = obj.optString("dateCreated");
						info.setTopicId(obj.optString("topicId"));
						break;
					// askquestion sets no time, so its created date is parsed from the empty time
					// string.
					case askquestion:
						info.setActId(obj.optString("activityId"));
						info.setTitle(obj.optString("activityTitle"));
						info.setJoinedNum(obj.optInt("partCount"));
						info.setTotalNum(obj.optInt("studyCount"));
						info.setPutquestionType(obj.optInt("putquestionType"));
						info.setStatus(obj.optInt("status"));
						break;
					default:
						break;
					}
				} catch (Exception e) {
					e.printStackTrace();
					info.setActId(obj.optString("id"));

				}
				info.setDateCreated(StringUtils.parseDate(time));
				info.setCourseId(actInfo.getCourseId());
				info.setClassId(actInfo.getClassId());
				list.add(info);
			}
			return list;
		}

		/**
		 * Copies the class names in order.
		 */
		private ArrayList<String> parseClassNameList(JSONArray classNameArray)
				throws JSONException {
			ArrayList<String> classNames = new ArrayList<String>();
			for (int i = 0; i < classNameArray.length(); i++) {
				classNames.add(classNameArray.getString(i));
			}
			return classNames;
		}

	}

	/**
	 * Callbacks for the activity history page, including deletion and image upload results.
	 */
	public interface IActiveOprationFirstPageOpration extends IBaseInterfaceEx {

		void historySuccess(List<BeanActiveInfo_Teacher> list, boolean hasMore);

		void historyFromCache();
		
		void deleteActiveSuccess();

		void uploadResult(boolean isUpload2Server, String url, String filePath);
	}

	/**
	 * Callbacks for a running activity; overActiveSuccess and cancelActiveSuccess are fired by
	 * several different end and cancel requests.
	 */
	public interface IActiveIngOpration extends IBaseInterfaceEx {
		void overActiveSuccess();
		
		void cancelActiveSuccess();
	}

	/**
	 * Callbacks for the result page; exam results arrive as not-submitted list first, then
	 * submitted.
	 */
	public interface IActiveExamResultOpration extends IBaseInterfaceEx {
		void examResultSuccess(List<BeanTeacher_ActiveExamResult> listSubmitNot,List<BeanTeacher_ActiveExamResult> listSubmit);

		void signResultSuccess(List<BeanTeacher_SignResult> signedList,
				int signCount, int notSignCount);
	}

	/**
	 * Callbacks for choosing a source; selectedOneCourseware carries the new activity id, topic id
	 * and the number of students expected.
	 */
	public interface ISelectSourcePageOpration extends IBaseInterfaceEx {
		void selectCoursewareSuccess(List<BeanTeacher_SelectSource> list);

		void selectedOneCourseware(String actId, String topicId, int realCount);
	}

	/**
	 * Parses the exam or discussion source list returned by examselect and bbsselect.
	 */
	private class ExamSelectCallback implements IStringRequestCallback {
		@Override
		public void onSuccess(int code, String data) {
			if (StringUtils.isEmpty(data)) {
				mSelectSourceView.err(1001);
			} else {
				try {
					JsonObject obj = new JsonObject(data);
					int respCode=obj.optInt("code");
					if(1==respCode){
						JSONArray array = obj.getJSONArray("list");
						List<BeanTeacher_SelectSource> list = parseSelectList(array);
						mSelectSourceView.selectCoursewareSuccess(list);
					} else{
						if(-1==respCode){
							Log.d("params_err", "paramsErr"+",code:"+respCode);
						}
						mSelectSourceView.err(1001);
					}
				} catch (Exception e) {
					Log.e("parseErr", "解析出错，错误信息："+e.toString());
					e.printStackTrace();
					mSelectSourceView.err(1001);
				}
			}
		}

		private List<BeanTeacher_SelectSource> parseSelectList(JSONArray array)
				throws Exception {
			List<BeanTeacher_SelectSource> list = new ArrayList<BeanTeacher_SelectSource>();
			for (int i = 0; i < array.length(); i++) {
				JsonObject obj = new JsonObject(array.getJSONObject(i));
				BeanTeacher_SelectSource info = new BeanTeacher_SelectSource();
				info.setSourceId(obj.optString("id"));
				info.setSourceTitle(obj.optString("title"));
				// count is optional; any failure leaves the source's count at its default and
				// keeps the item.
				try {
					info.setCount(obj.optInt("count"));
				} catch (Exception e) {
					e.printStackTrace();
				}
				list.add(info);
			}
			return list;
		}

		@Override
		public void onFailure(int code, String error) {
			mSelectSourceView.err(1000);
		}
	}

	/**
	 * On success the new exam's id and its student count are passed on as the selected courseware.
	 */
	private class ExamCreateCallback implements IStringRequestCallback {
		@Override
		public void onSuccess(int code, String data) {
			if (StringUtils.isEmpty(data)) {
				mSelectSourceView.err(1001);
			} else {
				try {
					JsonObject obj = new JsonObject(data);
					int respCode=obj.optInt("code");
					if(1==respCode){
						String actId = obj.optString("id");
						int realCount = obj.optInt("studycount");
						// An exam has no topic, so an empty topic id is passed.
						mSelectSourceView.selectedOneCourseware(actId, "",realCount);
					} else{
						if(-1==respCode){
							Log.d("params_err", "paramsErr"+",code:"+respCode);
						}
						mSelectSourceView.err(1001);
					}
				} catch (Exception e) {
					Log.e("parseErr", "解析出错，错误信息："+e.toString());
					e.printStackTrace();
					mSelectSourceView.err(1001);
					
				}
			}
		}

		@Override
		public void onFailure(int code, String error) {
			mSelectSourceView.err(1000);
		}
	}
	
	/**
	 * Discussion creation reply; when actId is empty the topicId is used as the activity id too,
	 * so the view always gets a non-empty id if the topic has one.
	 */
	private class BBSCreateCallback implements IStringRequestCallback {
		@Override
		public void onSuccess(int code, String data) {
			if (StringUtils.isEmpty(data)) {
				mSelectSourceView.err(1001);
			} else {
				try {
					JsonObject obj = new JsonObject(data);
					int respCode=obj.optInt("code");
					if(1==respCode){
						String topicId = obj.optString("topicId");
						String actId=obj.optString("actId");
						if(StringUtils.isEmpty(actId)){
							actId=topicId;
						}
						int realCount = obj.optInt("studycount");
						mSelectSourceView.selectedOneCourseware(actId, topicId,realCount);
					} else{
						if(-1==respCode){
							Log.d("params_err", "paramsErr"+",code:"+respCode);
						}
						mSelectSourceView.err(1001);
					}
				} catch (Exception e) {
					Log.e("parseErr", "解析出错，错误信息："+e.toString());
					e.printStackTrace();
					mSelectSourceView.err(1001);
					
				}
			}
		}

		@Override
		public void onFailure(int code, String error) {
			mSelectSourceView.err(1000);
		}
	}

	/**
	 * Shared by bbsCourseSelect and testCourseSelect; requestId and data belong to the latest
	 * call, so two overlapping requests overwrite each other's cache key.
	 */
	class RequestCoursewareCallback implements IStringRequestCallback{
		String requestId="";
		String data="";
		
		@Override
		public void onSuccess(int code, String data) {
			// Saves to the cache only when the network reply differs from the cached copy already
			// shown.
			if(!StringUtils.isEqual(data, this.data)){
				DatabaseRequestHelper.saveData(requestId, code, data);
			}
			result(data);
		}
		
		@Override
		public void onFailure(int code, String error) {
			// On failure the cached reply for the same request id is rendered instead; with no
			// cache entry the view gets 404.
			result(dbHelper.getRequest(requestId));
		}
		
		public void result(String data){
			if(StringUtils.isEmpty(data)){
				mCourseView.requestCoursewareFilure(404);
			} else{
				List<BeanTeacher_CoursewareInfo> mList=null;
				try {
					JsonObject obj=new JsonObject(data);
					// A non-1 code returns without telling the view, unlike an empty body which is
					// reported as 404.
					if(obj.optInt("code")!=1){
						return;
					}
					JsonObject objConfig=null;
					// config is optional; a failure leaves objConfig null and parsing continues.
					try {
						objConfig =obj.optJsonObject("config");
					} catch (Exception e) {
						e.printStackTrace();
					}
					JSONArray array = obj.getJSONArray("list");
					if (array == null) {
						return;
					}
					mList=JsonHelper_CoursewareTeacher.parseCourseWare(array,objConfig);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Reached even when parsing threw, in which case the view receives a null list.
				mCourseView.requestCoursewareSuccess(mList);
			}
		}
	}
	
	/**
	 * Cancel reply for a running activity; success goes to cancelActiveSuccess.
	 */
	private class ExamCancelCallback implements IStringRequestCallback {
		@Override
		public void onSuccess(int code, String data) {
			if (StringUtils.isEmpty(data)) {
				mActiveIngView.err(1001);
			} else {
				try {
					JsonObject obj = new JsonObject(data);
					int respCode=obj.optInt("code");
					if(1==respCode){
						mActiveIngView.cancelActiveSuccess();
					} else{
						if(-1==respCode){
							Log.d("params_err", "paramsErr"+",code:"+respCode);
						}
						mActiveIngView.err(1001);
					}
				} catch (Exception e) {
					Log.e("parseErr", "解析出错，错误信息："+e.toString());
					e.printStackTrace();
					mActiveIngView.err(1001);
					
				}
			}
		}

		@Override
		public void onFailure(int code, String error) {
			mActiveIngView.err(1000);
		}
	}

	/**
	 * End reply for exams, discussions and brainstorms.
	 */
	private class ExamOverCallback implements IStringRequestCallback {
		@Override
		public void onSuccess(int code, String data) {
			if (StringUtils.isEmpty(data)) {
				mActiveIngView.err(1001);
			} else {
				try {
					JsonObject obj = new JsonObject(data);
					int respCode=obj.optInt("code");
					if(1==respCode){
						mActiveIngView.overActiveSuccess();
					} else{
						if(-1==respCode){
							Log.d("params_err", "paramsErr"+",code:"+respCode);
						}
						mActiveIngView.err(1001);
					}
				} catch (Exception e) {
					Log.e("parseErr", "解析出错，错误信息："+e.toString());
					e.printStackTrace();
					mActiveIngView.err(1001);
					
				}
			}
		}

		@Override
		public void onFailure(int code, String error) {
			mActiveIngView.err(1000);
		}
	}

	/**
	 * Used by cancelQuestion and cancelActivity; only a code-1 reply reaches the view, and empty
	 * replies, other codes and failures are silent.
	 */
	class CancelActiveCallback implements IStringRequestCallback{

		@Override
		public void onSuccess(int code, String data) {
			if(!StringUtils.isEmpty(data)){
				try {
					JsonObject obj=new JsonObject(data);
					if(parseJsonCode(obj)){
						mActiveIngView.cancelActiveSuccess();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		@Override
		public void onFailure(int code, String error) {
			
		}
		
	}
	/**
	 * Question ending; like CancelActiveCallback it reports success only and ignores every
	 * failure.
	 */
	class EndQuestionCallback implements IStringRequestCallback{

		@Override
		public void onSuccess(int code, String data) {
			if(!StringUtils.isEmpty(data)){
				try {
					JsonObject obj=new JsonObject(data);
					if(parseJsonCode(obj)){
						mActiveIngView.overActiveSuccess();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		@Override
		public void onFailure(int code, String error) {
			
		}
		
	}

	/**
	 * Exam result reply; both submit and notsubmit arrays must be present, otherwise getJSONArray
	 * throws and the view gets 1001.
	 */
	private class ExamResultCallback implements IStringRequestCallback {

		@Override
		public void onSuccess(int code, String data) {
			if (StringUtils.isEmpty(data)) {
				mExamResultView.err(1001);
			} else {
				try {
					JsonObject obj = new JsonObject(data);
					int respCode=obj.optInt("code");
					if(1==respCode){
						JSONArray arraySubmit = obj.getJSONArray("submit");
						JSONArray arraySubmitNot = obj.getJSONArray("notsubmit");
						// Not-submitted list is passed first, matching the examResultSuccess
						// parameter order.
						List<BeanTeacher_ActiveExamResult> listSubmitNot =parseExamResult(arraySubmitNot);
						List<BeanTeacher_ActiveExamResult> listSubmit=parseExamResult(arraySubmit);
						mExamResultView.examResultSuccess(listSubmitNot,listSubmit);
					} else{
						if(-1==respCode){
							Log.d("params_err", "paramsErr"+",code:"+respCode);
						}
						mExamResultView.err(1001);
					}
				} catch (Exception e) {
					Log.e("parseErr", "解析出错，错误信息："+e.toString());
					e.printStackTrace();
					mExamResultView.err(1001);
					
				}
			}
		}

		private List<BeanTeacher_ActiveExamResult> parseExamResult(JSONArray array)
				throws Exception {
			List<BeanTeacher_ActiveExamResult> list = new ArrayList<BeanTeacher_ActiveExamResult>();
			for (int i = 0; i < array.length(); i++) {
				BeanTeacher_ActiveExamResult info = new BeanTeacher_ActiveExamResult();
				JsonObject obj=new JsonObject(array.getJSONObject(i));
				info.setDisPlayName(obj.optString("displayname"));
				String score=obj.optString("score");
				// An empty score is shown as "0", so students without a score still get a value.
				if(StringUtils.isEmpty(score)){
					info.setScore("0");
				} else{
					info.setScore(score);
				}
				
				info.setUseTime(obj.optString("usetime"));
				info.setAvatorUrl(obj.optString("avatorUrl"));
				info.setStudentNum(obj.optString("studentNum"));
				list.add(info);
			}
			return list;
		}

		@Override
		public void onFailure(int code, String error) {
			mExamResultView.err(1000);
		}
	}

	/**
	 * Reply to getUploadUrl; a pending path in filePath is uploaded once the address arrives and
	 * then cleared so it is not sent twice.
	 */
	class GetUploadUrlCallback implements IStringRequestCallback {

		@Override
		public void onSuccess(int code, String data) {
			if (!StringUtils.isEmpty(data)) {
				try {
					JsonObject obj = new JsonObject(data);
					if(parseJsonCode(obj)){
						uploadUrl = obj.optString("url");
						if (!filePath.isEmpty()) {
							uploadImage(filePath);
							filePath = "";
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		@Override
		public void onFailure(int code, String error) {
			// Passes the transport code straight to the first-page view instead of 1000.
			mFirstView.err(code);
		}
	}

	/**
	 * Handles the upload response; filePath is set by uploadImage before each upload so the result
	 * can be tied to the local file.
	 */
	class UploadFileCallback implements IUploadRequestCallback {

		String filePath;

		@Override
		public void getResponse(HttpResponse response) {
			String responseJson = "";
			HttpEntity en = response.getEntity();
			try {
				// If reading the body fails, responseJson stays empty and the JSON parse below
				// fails with it.
				responseJson = StringUtils.changeInputStream(
						en.getContent(), "utf-8");
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				JsonObject obj = new JsonObject(responseJson);
				// The reported address is the current socket server address plus the fileName from
				// the reply.
				mFirstView.uploadResult(mIsUpload2Server, Socket_key.currentServerIp
						+ "/" + obj.optString("fileName"), filePath);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onProgress(int progress) {

		}

		@Override
		public void onUploadFinish() {

		}

		@Override
		public void onFailure(int statusCode, String result) {
			// A failed upload removes the local file.
			new File(filePath).delete();
		}

	}

	private void getUploadUrl() {
		mHttpHelper.getActivityUploadUrl(getUploadUrlCallback);
	}

	/**
	 * True only when code equals 1.
	 */
	private boolean parseJsonCode(JsonObject obj) {
		int code = obj.optInt("code");
		return (code == 1);
	}

	/**
	 * Uploads straight to the current server's uploadFile path, overwriting uploadUrl, and marks
	 * the result as not uploaded to the main server.
	 */
	public void uploadImage(String filePath) {
		uploadFileCallback.filePath = filePath;
		mIsUpload2Server = false;
		uploadUrl = Socket_key.currentServerIp + "/uploadFile";
		mWrapper.upload(uploadUrl, filePath, uploadFileCallback);
	}

	/**
	 * Reports through endQuestionCallback, which only the running-activity constructor creates.
	 */
	public void endQuestion(String actId, String courseId) {
		mHttpHelper.endQuestion(actId,courseId, endQuestionCallback);
	}

	/**
	 * Reports through cancelActiveCallback, like cancelActivity.
	 */
	public void cancelQuestion(String actId, String questionId) {
		mHttpHelper.cancelQuestion(actId, questionId, cancelActiveCallback);
	}
	
	/**
	 * Uploaded activities are deleted on the server per type and reported to the first-page view;
	 * local-only ones are removed from the device stores with no callback.
	 */
	public void deleteActivity(BeanActiveInfo_Teacher info){
		if (info.isUploaded()) {//获取已上传的活动进行删除
			switch (info.getActType()) {
			case exam:
				mHttpHelper.examCancel(info.getActId(), deleteActiveCallback);
				break;
			case bbs:
				mHttpHelper.bbsDelete(info.getActId(), deleteActiveCallback);
				break;
			case headerStorm:
				mHttpHelper.stormDelete(info.getActId(), deleteActiveCallback);
				break;
			case sign:
				mHttpHelper.deleteSign(info.getActId(), deleteActiveCallback);
				break;
			case question:
				mHttpHelper.cancelQuestion(info.getActId(),
						info.getQuestionId(), deleteActiveCallback);
				break;
			case evaluate:
				mHttpHelper.evaluateDel(info.getActId(), deleteActiveCallback);
				break;
			case askquestion:
				mHttpHelper.deleteShake(info.getActId(), deleteActiveCallback);
				break;
			default:
				break;
			}
			// The socket order is dropped right after the request is sent, without waiting for the
			// server's answer.
			SocketOrderManager.deleteActivityOrder(info.getActId());
		} else {
			switch (info.getActType()) {
				case question:
					QuestionImageUtil.deleteQuestionFile(info.getActId());
					break;

				// Sign-ins keep their student records locally, and questions their files, so those
				// are removed before the activity row itself.
				case sign:
					dbSignUtil.deleteSignStudents(info.getActId());
					break;

				default:
					break;
			}

			dbActivityUtil.deleteActivityByActId(info.getActId());  //获取未上传的活动进行删除
		}
	}
	
	/**
	 * A running activity is cancelled, which reports to the running-activity view; anything else
	 * is deleted, which reports to the first-page view.
	 */
	public void activityDeleteActivity(BeanActiveInfo_Teacher info) {
		if (info.isIng()) {
			cancelActivity(info);
		} else {
			deleteActivity(info);
		}
	}
	
	/**
	 * Mirrors deleteActivity but reports through cancelActiveCallback, and a sign-in uses
	 * cancelSign instead of deleteSign.
	 */
	public void cancelActivity(BeanActiveInfo_Teacher info){
		if (info.isUploaded()) {	//获取已上传的活动进行删除
			switch (info.getActType()) {
			case exam:
				mHttpHelper.examCancel(info.getActId(), cancelActiveCallback);
				break;
			case bbs:
				mHttpHelper.bbsDelete(info.getActId(), cancelActiveCallback);
				break;
			case headerStorm:
				mHttpHelper.stormDelete(info.getActId(), cancelActiveCallback);
				break;
			case sign:
				mHttpHelper.cancelSign(info.getActId(), cancelActiveCallback);
				break;
			case question:
				mHttpHelper.cancelQuestion(info.getActId(),info.getQuestionId(), cancelActiveCallback);
				break;
			case evaluate:
				mHttpHelper.evaluateDel(info.getActId(), cancelActiveCallback);
				break;
			case askquestion:
				mHttpHelper.deleteShake(info.getActId(), cancelActiveCallback);
				break;

			default:
				break;
			}
			SocketOrderManager.deleteActivityOrder(info.getActId());
		} else {
			switch (info.getActType()) {
				case question:
					QuestionImageUtil.deleteQuestionFile(info.getActId());
					break;

				case sign:
					dbSignUtil.deleteSignStudents(info.getActId());
					break;

				default:
					break;
			}
			dbActivityUtil.deleteActivityByActId(info.getActId());  //获取未上传的活动进行删除
		}
	}
	
	/**
	 * Sends the unsigned students' name and avatar over the socket; the null header entries in the
	 * list are skipped.
	 */
	public void sendNoSign(boolean fromRes,List<BeanTeacher_SignResult> list) {
		JSONArray noSignList = new JSONArray();
		boolean newSign=false;
		// newSign is true only for the first call on this instance and only when the sign-in came
		// from a source; every later call sends false.
		if(fromRes && isFirst){
			newSign=true;
		}
		isFirst=false;
		try {
			for (BeanTeacher_SignResult student : list) {
				if (student == null) {
					continue;
				}
				
				JsonObject studentObj = new JsonObject();
				studentObj.put("name", student.getName());
				studentObj.put("avator", student.getAvator());
				noSignList.put(studentObj);
			}
		} catch (Exception e) {
		}
		SocketOrderManager.studentSignResult(newSign,noSignList);
	}
	
	/**
	 * Cleared by the first sendNoSign call.
	 */
	private boolean isFirst=true;
	private ICoursewareOpration_Teacher mCourseView;
	private RequestCoursewareCallback mCallback;
	private RequestCacheUtil dbHelper;
	private String mCurrentData;
	
	
	/**
	 * Same cache-then-network flow as bbsCourseSelect for the test courseware list, sharing the
	 * same callback and cache.
	 */
	public void testCourseSelect(ICoursewareOpration_Teacher interfaces, String courseId){
		mCourseView=interfaces;
		mCallback.requestId=mHttpHelper.testCourseSelect(courseId, mCallback);
		String data=dbHelper.getRequest(mCallback.requestId);
		if(!StringUtils.isEmpty(data)){
			mCallback.data=data;
			mCallback.result(mCallback.data);
		}
	}

	/**
	 * Deletion of an uploaded activity; only a code-1 reply tells the first-page view, and
	 * failures are silent.
	 */
	class DeleteActiveCallback implements IStringRequestCallback {
		@Override
		public void onSuccess(int code, String data) {
			if(!StringUtils.isEmpty(data)){
				try {
					JsonObject obj=new JsonObject(data);
					if(parseJsonCode(obj)){
						mFirstView.deleteActiveSuccess();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		@Override
		public void onFailure(int code, String error) {

		}
	}
	
}
