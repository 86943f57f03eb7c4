/*
 * Sends a teacher's marking-screen requests through the shared HttpHelper_Teacher singleton and
 * turns each JSON reply into calls on one of two view interfaces. Each public method hands the
 * helper one of four callback objects, created once in the constructor and reused for every
 * request of that kind. Member-info, save and star replies go to IHomeworkMemberInfo, while
 * document previews go to IResouseGet. Two fields carry request state into the callbacks: docInfo
 * is set by requestOpenResourse and read by the preview callback, and finished is set by
 * requestSaveMarking and read by the save callback, so a callback sees whatever the latest call
 * stored.
 */
package com.iflytek.voc_edu_cloud.teacher.app.manager;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.ToastUtil;
import com.iflytek.elpmobile.utils.asynhttp.IStringRequestCallback;
import com.iflytek.iclasssx.JsonObject;
import com.iflytek.mobile.office.teacher.BeanTeacher_OfficeInfo;
import com.iflytek.utils.dbutils.ActivityCacheUtil;
import com.iflytek.voc_edu_cloud.bean.BeanHomeworkMemberInfo;
import com.iflytek.voc_edu_cloud.bean.DocInfo;
import com.iflytek.voc_edu_cloud.interfaces.IResouseGet;
import com.iflytek.voc_edu_cloud.util.HttpHelper_Teacher;

import java.util.ArrayList;

import org.json.JSONArray;

public class ManagerMarking {
	
	private Context mContext;
	private IHomeworkMemberInfo mView;
	private IResouseGet mResouseGetView;
	private ActivityCacheUtil dbActivityUtil;
	private HttpHelper_Teacher mHelper = HttpHelper_Teacher.getInstance();
	private HomeworkMemberInfoCallback mHomeworkMemberInfoCallback;
	private SaveMarkingInfoCallback mSaveMarkingInfoCallback;
	private RequestPreViewCallback mRequestPreViewCallback;
	private StarFlagCallback mStarFlagCallback;
	/**
	 * Document of the latest preview request; its id and docType are read when the preview reply
	 * arrives.
	 */
	private DocInfo docInfo;
	/**
	 * Finish flag of the latest save request; "1" selects the first success toast in
	 * SaveMarkingInfoCallback, and any other value selects the second.
	 */
	private String finished = "";
	private boolean isNextOrPre = false;

	public ManagerMarking(Context context, IHomeworkMemberInfo interfaces, IResouseGet resouseGetView) {
		mContext = context;
		mView = interfaces;
		mResouseGetView = resouseGetView;
		dbActivityUtil = new ActivityCacheUtil();
		mHomeworkMemberInfoCallback = new HomeworkMemberInfoCallback();
		mRequestPreViewCallback = new RequestPreViewCallback();
		mSaveMarkingInfoCallback = new SaveMarkingInfoCallback();
		mStarFlagCallback = new StarFlagCallback();
	}
	
	/**
	 * Replies reach HomeworkMemberInfoCallback, which parses them into a BeanHomeworkMemberInfo
	 * for the view.
	 */
	public void requestHomeworkMemberInfo(String courseId, String assignmentId, String userId){
		mHelper.requestHomeworkMemberInfo(courseId, assignmentId, userId, mHomeworkMemberInfoCallback);
	}
	
	public void requestOpenResourse(DocInfo docInfo){
		this.docInfo = docInfo;
		isNextOrPre = false;
		mHelper.getCourseHomworkPreviewInfo(docInfo.getDocId(), mRequestPreViewCallback);
	}
	
	/**
	 * Validates the score only when finish is "1": it must parse as a float in 0..100 inclusive,
	 * so "100" is sent, while "101" or "abc" only shows an error toast and sends nothing. Other
	 * finish values are sent without checking the score.
	 */
	public void requestSaveMarking(String courseId, String userId, String assginmentId, String score, String userComment, String finish){
		// Stored before sending so SaveMarkingInfoCallback can pick its toast; an overlapping
		// second call overwrites it.
		finished = finish;
		try{
			if (finish.equals("1")) {
				if (!(Float.parseFloat(score) <= 100 && Float.parseFloat(score) >= 0))
					ToastUtil.showShort(mContext, "请输入正确的分数");
				else
					mHelper.requestSaveMarkingInfo(courseId, userId, assginmentId, score, userComment, finish, mSaveMarkingInfoCallback);
			}else {
				mHelper.requestSaveMarkingInfo(courseId, userId, assginmentId, score, userComment, finish, mSaveMarkingInfoCallback);
			}
		}catch (Exception e) {
			ToastUtil.showShort(mContext, "请输入正确的分数");
		}
		
	}
	
	/**
	 * Uses the same callback as requestHomeworkMemberInfo, so the other student's data arrives
	 * through requestHomeworkMemberInfoSucess; orderType is passed to the helper unchanged.
	 */
	public void requestUpOrDownStudent(String courseId, String assignmentId, String queryUserId, String userId, String classId, int orderType){
		isNextOrPre = true;
		mHelper.getCurrentStudentInfo(courseId, assignmentId, queryUserId, userId, classId, orderType,  mHomeworkMemberInfoCallback);
	}
	
	public void requestStarFlag(String courseId, String assginmentId, String queryUserId, boolean isAdd){
		mHelper.requestGeStarFlag(courseId, assginmentId, queryUserId, isAdd, mStarFlagCallback);
	}
	
	/**
	 * Maps a member-info reply to the view: code 1 yields a parsed bean, code -3 forwards the
	 * server's msg, and any other code, an empty body or a parse exception becomes a failure
	 * message.
	 */
	private class HomeworkMemberInfoCallback implements IStringRequestCallback{

		@Override
		public void onFailure(int arg0, String errorMessage) {
			mView.requestOnFail("网络错误,请在网络正常时同步");
		}

		@Override
		public void onSuccess(int arg0, String response) {
			if (StringUtils.isEmpty(response)) {
				mView.requestOnFail("系统繁忙");
			} else {
				try {
					JsonObject object = new JsonObject(response);
					int code = object.optInt("code");
					if (code == -3) {
						String msg = object.getString("msg");
						mView.requestOnFail(msg);
					} else if (code != 1) {
						mView.requestOnFail("系统繁忙");
					} else {
						BeanHomeworkMemberInfo mInfo =new BeanHomeworkMemberInfo();
						// Student identity, answer text and attachments come from the nested obj,
						// while score, title, submit state, teacher comment and the star flag are
						// read from the top-level reply.
						JsonObject obj = object.optJsonObject("obj");
						mInfo.setUserId(obj.optString("userId"));
						mInfo.setAvatarUrl(obj.optString("avatarUrl"));
						mInfo.setDisplayName(obj.optString("displayName"));
						mInfo.setStudentNumber(obj.optString("studentNum"));
						mInfo.setAnswerId(obj.optString("answerId"));
						mInfo.setScore(object.optString("score"));
						mInfo.setTitle(object.optString("title"));
						mInfo.setIsSubmit(object.optString("isSubmit"));
						mInfo.setTeacherComment(object.optString("teacherComment"));
						mInfo.setAnswerContent(obj.optString("answerContent"));
						mInfo.setDocInfoList(getParseList(obj.optJSONArray("docList")));
						mInfo.setStarFlag(object.optBoolean("isCollection"));
						mView.requestHomeworkMemberInfoSucess(mInfo);
					}
				} catch (Exception e) {
					mView.requestOnFail("服务器错误");
				}
			}
		}

		/**
		 * Builds one DocInfo per array element in order. A null array or a bad element stops the
		 * loop inside the try, so the list holds only the entries parsed before the failure,
		 * possibly none.
		 */
		private ArrayList<DocInfo> getParseList(JSONArray docList) {
			ArrayList<DocInfo> docInfoList = new ArrayList<DocInfo>();
			DocInfo docInfo = null;
			try {
				JsonObject mJsonObject;
				for (int i = 0; i < docList.length(); i++) {
					docInfo = new DocInfo();
					mJsonObject = new JsonObject(docList.getJSONObject(i));
					docInfo.setDocId(mJsonObject.optString("docId"));
					docInfo.setDocTitle(mJsonObject.optString("docTitle"));
					docInfo.setThumbnailUrl(mJsonObject.optString("thumbnailUrl"));
					docInfo.setDocType(mJsonObject.optString("docType"));
					docInfo.setDocAudioLength(mJsonObject.optString("docAudioLength"));
					docInfo.setDocSize(mJsonObject.optString("docSize"));
					docInfo.setDocUrl(mJsonObject.optString("docUrl"));
					docInfo.setDocExt(mJsonObject.optString("docExt"));
					docInfo.setCategory(mJsonObject.optInt("category"));
					docInfoList.add(docInfo);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return docInfoList;
		}
	}

	/**
	 * Turns a preview reply into the view call for the resource's category: video, office, img or
	 * mp3; any other category goes to cantSupport. An empty body, or a code other than 1, -2 or
	 * -3, produces no call at all.
	 */
	class RequestPreViewCallback implements IStringRequestCallback {

		@Override
		public void onFailure(int arg0, String errorMessage) {
			mResouseGetView.getError(errorMessage);
		}

		@Override
		public void onSuccess(int arg0, String response) {
			if (!StringUtils.isEmpty(response)) {
				try {
					JsonObject jsonObject = new JsonObject(response);
					int code = jsonObject.optInt("code");
					if (-2 == code) {
						mResouseGetView.getError("文件不存在");
					} else if(code == -3){
						String msg = jsonObject.optString("msg");
						mResouseGetView.getError(msg);
					} else if (code == 1) {
						int status = jsonObject.optInt("status");// 文档是否可以预览
						String title = jsonObject.optString("title");// 文档title
						boolean hasZip = jsonObject.optBoolean("html5state");// 是否是ZIP包
						int videoStudyLength = jsonObject.optInt("lengh");
						String strUrlJson = jsonObject.optString("url");
						// The url field holds a JSON string, which is parsed again to reach
						// category, extension and the urls object.
						JsonObject objUrl = new JsonObject(strUrlJson);
						String resType = objUrl.optString("category");// 文档的资源类型 mp3,video,office,img
						String extension = objUrl.optString("extension");// 文档的扩展名 mp3
						JsonObject objUrls = objUrl.optJsonObject("urls");
						String statusUrl = objUrls.optString("status");
						String preViewBaseUrl = objUrls.optString("preview");// 预览地址
						String preview_oss_ori = objUrls.optString("preview_oss_ori");
						String preview_oss_gen = objUrls.optString("preview_oss_gen");
						if (StringUtils.isEqual("video", resType)) {// 视频
							String videoUrl;
							// preview_oss_gen takes priority over the top-level videoUrl.
							if (!TextUtils.isEmpty(preview_oss_gen)) {
								videoUrl = preview_oss_gen;
							} else {
								videoUrl = jsonObject.optString("videoUrl");
							}
							if(StringUtils.isEmpty(videoUrl)){
								mResouseGetView.getError("资源不存在！");
								return;
							}
							// Rewrites a URL that does not already name a resolution file: "a/b?t"
							// becomes "a/b/360p.mp4?t"; a URL without "?" is left unchanged.
							if(!videoUrl.contains("0p.mp4")){
								videoUrl = videoUrl.replace("?", "/360p.mp4?");
							}
							mResouseGetView.requestVideoUrlSuccess(videoUrl, videoStudyLength, docInfo);
							
						} else if (StringUtils.isEqual("office", resType)) {// office文档
							if (hasZip) {// zip包
								String url;
								// Without preview_oss_gen, the page path is derived from the
								// status URL, for example "x/status" becomes "x/html/html.html".
								if(TextUtils.isEmpty(preview_oss_gen)){
									url = statusUrl.replace("status", "html/html.html");
								}else {
									url = preview_oss_gen + "/html/html.html";
								}
								BeanTeacher_OfficeInfo mOfficeInfo = new BeanTeacher_OfficeInfo();
								mOfficeInfo.setCellId(docInfo.getDocId());
								mOfficeInfo.setTitle(title);
								mOfficeInfo.setH5ZipUrl(url);
								mResouseGetView.requestOfficeSuccess(mOfficeInfo, hasZip);
							} else {// 图片
								String previewImgUrl;
								// The page URL template uses "[place]" as the page slot,
								// preferring preview_oss_gen, then preview_oss_ori, then the
								// status URL.
								if(!TextUtils.isEmpty(preview_oss_gen)){
									previewImgUrl = preview_oss_gen + "/[place].png?";
								}else if(!TextUtils.isEmpty(preview_oss_ori)){
									previewImgUrl = preview_oss_ori + "/[place].png?";
								}else{
									previewImgUrl = statusUrl.replace("status",
											"[place].preview.jpg");
								}
								Log.e("onSuccess: ", previewImgUrl );
								JsonObject argsObj = objUrl.optJsonObject("args");
								int count = argsObj.optInt("page_count");
								// A page_count of zero or less is reported as not previewable.
								if(count>0){
									String[] officePreviewArray = new String[count];
									String imageUrl;
									// Pages are numbered from 1: with page_count 3 and template
									// "p/[place].png?", the array holds "p/1.png?", "p/2.png?" and
									// "p/3.png?".
									for (int i = 0; i < count; i++) {
										imageUrl = previewImgUrl.replace("[place]", i + 1 + "");
										officePreviewArray[i] = imageUrl;
									}
									if (officePreviewArray == null
											|| officePreviewArray.length == 0) {
									} else {
										BeanTeacher_OfficeInfo mOfficeInfo = new BeanTeacher_OfficeInfo();
										mOfficeInfo
												.setCellId(docInfo.getDocId());
										mOfficeInfo
												.setPreviewPath(officePreviewArray);
										mOfficeInfo.setTitle(title);
										mResouseGetView.requestOfficeSuccess(
												mOfficeInfo, hasZip);
									}
								}else{
									mResouseGetView.getError("文件不能预览");
								}
							}
						} else if (StringUtils.isEqual("img", resType)) {// 图片
							// An image is shown as a single-page preview that uses the preview URL
							// directly.
							String[] officePreviewArray = new String[1];// 只有一张图
							officePreviewArray[0] = preViewBaseUrl;
							if (officePreviewArray == null
									|| officePreviewArray.length == 0) {
							} else {
								BeanTeacher_OfficeInfo mOfficeInfo = new BeanTeacher_OfficeInfo();
								mOfficeInfo.setCellId(docInfo.getDocId());
								mOfficeInfo.setPreviewPath(officePreviewArray);
								mOfficeInfo.setTitle(title);
								mOfficeInfo.setHasZip(false);
								mResouseGetView.requestOfficeSuccess(
										mOfficeInfo, false);
							}
						} else if (StringUtils.isEqual("mp3", resType)) {// mp3
							if(StringUtils.isEmpty(preViewBaseUrl)){
								mResouseGetView.getError("文件出错");
							}else{
								// For a non-mp3 extension, the playable file is taken from the
								// status URL, for example "x/status" becomes "x/file.mp3".
								if(!StringUtils.isEqual(extension, "mp3")){
									preViewBaseUrl = statusUrl.replace("status", "file.mp3");
								}
								// docType "0" goes to the music player with the document id; any
								// other docType is treated as a recording.
								if(docInfo.getDocType().equals("0"))
									mResouseGetView.requestMusicUrlSuccess(preViewBaseUrl, docInfo.getDocId());
								else
									mResouseGetView.requestRecordingUrlSuccess(preViewBaseUrl);
							}
						} else {
							mResouseGetView.cantSupport();
						}
					}
				} catch (Exception e) {
					// Any exception during parsing is reported to the view as an unsupported-file
					// error.
					e.printStackTrace();
					io.vov.vitamio.utils.Log.d("err", e.toString());
					mResouseGetView.getError("不支持此文件播放");
				}
			}
		}

	}
	
	/**
	 * Star toggle replies: code 1 calls requestStarFlagSucess, other codes only show a toast, and
	 * empty bodies or parse errors go to requestOnFail.
	 */
	private class StarFlagCallback implements IStringRequestCallback{
		@Override
		public void onFailure(int arg0, String errorMessage) {
		}

		@Override
		public void onSuccess(int arg0, String response) {
			if (StringUtils.isEmpty(response)) {
				mView.requestOnFail("系统繁忙");
			} else {
				try {
					JsonObject object = new JsonObject(response);
					int code = object.optInt("code");
					String message = object.optString("msg");
							if (code != 1) {
								ToastUtil.showShort(mContext, "设置失败");
							} else {
								mView.requestStarFlagSucess();
						}
					} catch (Exception e) {
					mView.requestOnFail("错误");
					}
				}
			}
	}
	
	/**
	 * Save replies: code 1 calls requestOnSucess(1) and shows a toast chosen by finished; other
	 * codes show a failure toast only.
	 */
	private class SaveMarkingInfoCallback implements IStringRequestCallback{

		@Override
		public void onFailure(int arg0, String errorMessage) {
		}

		@Override
		public void onSuccess(int arg0, String response) {
			if (StringUtils.isEmpty(response)) {
				mView.requestOnFail("系统繁忙");
			} else {
				try {
					JsonObject object = new JsonObject(response);
					int code = object.optInt("code");
					String message = object.optString("msg");
							if (code != 1) {
								ToastUtil.showShort(mContext, "保存失败");
							} else {
								if (finished.equals("1")) {
									mView.requestOnSucess(code);
									ToastUtil.showShort(mContext, "保存成功");
								} else {
									mView.requestOnSucess(code);
									ToastUtil.showShort(mContext, "打回成功");
								}
						}
					} catch (Exception e) {
					mView.requestOnFail("错误");
					}
				}
			}
	}
	
	/**
	 * Callbacks for the marking screen; requestOnFail receives the message text for member-info,
	 * star and save failures.
	 */
	public interface IHomeworkMemberInfo {
		void requestHomeworkMemberInfoSucess(BeanHomeworkMemberInfo info);
		void requestOnSucess(int code);
		void requestStarFlagSucess();
		void requestOnFail(String error);
	}

}
