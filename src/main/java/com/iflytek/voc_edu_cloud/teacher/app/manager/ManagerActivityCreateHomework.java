/*
 * Sends a teacher's homework requests through the shared HttpHelper_Teacher and turns each JSON
 * reply into calls on the two views passed to the constructor. Homework details, save or publish,
 * uploaded-image lookup and resource preview each have one callback object, built once and reused
 * for every request of that kind. Details, image URL and save results go to
 * IRequestGetHomeworkDetails, while preview results and errors go to IResouseGet.
 * requestOpenResourse keeps its DocInfo in a field that the preview callback reads when the reply
 * arrives, so a second call before that reply changes which document the reply is matched to.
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
import com.iflytek.voc_edu_cloud.bean.BeanClassSimpleInfo;
import com.iflytek.voc_edu_cloud.bean.BeanHomeworkDetails;
import com.iflytek.voc_edu_cloud.bean.BeanHomeworkItemInfo;
import com.iflytek.voc_edu_cloud.bean.DocInfo;
import com.iflytek.voc_edu_cloud.interfaces.IResouseGet;
import com.iflytek.voc_edu_cloud.util.HttpHelper_Teacher;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class ManagerActivityCreateHomework {
	/**
	 * 上下文
	 */
	private Context mContext;
	/**
	 * Shared singleton helper; every request below goes through it with one of the callback
	 * fields.
	 */
	private HttpHelper_Teacher mHelper = HttpHelper_Teacher.getInstance();
	private IRequestGetHomeworkDetails mView;
	private IResouseGet mResouseGetView;//用于开放资源
	
	private HomeworkDetailsCallback mHomeworkDetailsCallback;
	private SaveOrReleaseCallback mSaveOrReleaseCallback;
	private RequestPreViewCallback mRequestPreViewCallback;
	private GetOriginalUrlCallBack mGetOriginalUrlCallBack;
	
	/**
	 * Document from the latest requestOpenResourse call; RequestPreViewCallback reads its id and
	 * type, so it must be set before that reply is handled.
	 */
	private DocInfo docInfo;
    private ActivityCacheUtil dbActivityUtil;
	
	/**
	 * The callbacks keep no per-request state of their own, so one instance of each serves all
	 * requests.
	 */
	public ManagerActivityCreateHomework(Context context,IRequestGetHomeworkDetails interfaces,IResouseGet resouseGetView){
		mContext = context;
		mView = interfaces;
		mResouseGetView = resouseGetView;
		mHomeworkDetailsCallback = new HomeworkDetailsCallback();
		mRequestPreViewCallback = new RequestPreViewCallback(); //用于开放资源
		mGetOriginalUrlCallBack = new GetOriginalUrlCallBack();
		mSaveOrReleaseCallback =  new SaveOrReleaseCallback();
	}

	
	/***
	 * 请求作业详情
	 * @param bhIInfo 发布作业实体类
	 */
	public void requestGetHomeworkDetails(BeanHomeworkItemInfo bhIInfo){
		// Only the course id and homework id of the item are sent; the reply is parsed by
		// HomeworkDetailsCallback.
		mHelper.requestHomeworkDetails(bhIInfo.getCourseId(),bhIInfo.getId(),mHomeworkDetailsCallback);
	}
	
	/***
	 * 请求开放资源
	 * @param docInfo
	 */
	public void requestOpenResourse(DocInfo docInfo){
		// Set before the request so the callback can attach the doc id to the result and choose
		// music or recording by doc type.
		this.docInfo = docInfo;
		mHelper.getCourseHomworkPreviewInfo(docInfo.getDocId(), mRequestPreViewCallback);
	}

	/***
	 * 请求获取提交的oss图片路径
	 * @param courseId
	 * @param docUrl
	 */
	public void requestReadUpLoadImgUrl(String courseId,String docUrl){
		mHelper.requestReadUpLoadImgUrl(courseId, docUrl, mGetOriginalUrlCallBack);
	}

	/**
	 * The arguments are handed to the helper as they are; SaveOrReleaseCallback reports the
	 * outcome to the view and shows the server message.
	 */
	public void requestSaveOrReleaseHomework(String courseId,String courseClassIds,boolean isSubmit,String dataEnclosure,String assignmentId,String title,String content,String endDate,String totalScore,String deleteResIds,int groupType,int groupSize){

		mHelper.requestSaveOrReleaseHomework(courseId,courseClassIds,isSubmit,dataEnclosure,assignmentId,assignmentId,title,content,endDate,totalScore,deleteResIds,groupType,groupSize,mSaveOrReleaseCallback);

	}
	/***
	 * 作业详情回调
	 *
	 */
	private class HomeworkDetailsCallback implements IStringRequestCallback {

		@Override
		public void onSuccess(int code, String data) {
			// An empty body, a code other than 1 or an exception during parsing ends here without
			// any call to the view.
			if(!StringUtils.isEmpty(data)){
				try {
					JsonObject response = new JsonObject(data);
					if(response.optInt("code") == 1){
						BeanHomeworkDetails bhdInfo = new BeanHomeworkDetails();
						JsonObject obj = response.optJsonObject("data");
						bhdInfo.setId(obj.optString("id"));
						bhdInfo.setTitle(obj.optString("title"));
						bhdInfo.setContent(obj.optString("content"));
						bhdInfo.setPublish(obj.optBoolean("isPublish"));
						bhdInfo.setEndDate(obj.optString("endDate"));
						bhdInfo.setTotalScore(obj.optString("totalScore"));

						bhdInfo.setClassList(parseHomeworkDetailsClassList(obj.optJSONArray("courseClass")));  //班级列表
						bhdInfo.setDocList(getParseList(obj.optJSONArray("docList")));//资源列表
						bhdInfo.setGroupType(obj.optInt("groupType"));
						bhdInfo.setGroupSize(obj.optInt("groupSize"));

						mView.getHomeworkDetailsSucess(bhdInfo);
					}
				} catch (Exception e) {

				}

			}

		}

		@Override
		public void onFailure(int code, String error) {

		}
		/**
		 * Builds one entry per element from id and name; if any element is not a JSON object, the
		 * list becomes null and the loop stops, so the caller gets null rather than a partial
		 * list.
		 */
		private ArrayList<BeanClassSimpleInfo> parseHomeworkDetailsClassList(JSONArray array){
			ArrayList<BeanClassSimpleInfo> classInfoList = new ArrayList<BeanClassSimpleInfo>();
			for (int i = 0; i < array.length(); i++) {
				try {
					JsonObject obj = new JsonObject(array.getJSONObject(i));
					BeanClassSimpleInfo classInfo = new BeanClassSimpleInfo();
					classInfo.setClassId(obj.optString("id"));
					classInfo.setClassName(obj.optString("name"));
					classInfoList.add(classInfo);
				} catch (JSONException e) {
					e.printStackTrace();
					classInfoList = null;
					break;
				}
			}
			return classInfoList;
		}

		/**
		 * A failure here keeps the documents parsed so far, e.g. three elements with the second
		 * not an object return a list of one.
		 */
		private ArrayList<DocInfo> getParseList(JSONArray array) {
			ArrayList<DocInfo> docInfoList = new ArrayList<DocInfo>();
			try {
				for (int i = 0; i < array.length(); i++) {
					DocInfo docInfo = new DocInfo();
					JsonObject obj = new JsonObject(array.getJSONObject(i));
					docInfo.setDocId(obj.optString("id"));
					docInfo.setDocTitle(obj.optString("name"));
					docInfo.setDocType(obj.optString("docType"));
					docInfo.setDocAudioLength(obj.optString("docAudioLength"));
					docInfo.setDocSize(obj.optString("size"));
					docInfo.setDocUrl(obj.optString("url"));
					docInfo.setDocExt(obj.optString("ext"));
					docInfo.setCategory(obj.optInt("category"));
					docInfoList.add(docInfo);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return docInfoList;
		}
	}

	class SaveOrReleaseCallback implements IStringRequestCallback{
		@Override
		public void onSuccess(int code, String data) {
			if(!StringUtils.isEmpty(data)){
				try {
					JsonObject response = new JsonObject(data);
					if(response.optInt("code") == 1){
						// Both outcomes fall through to the toast, so the server's msg is shown
						// whether the code is 1 or not.
						mView.createHomeworkSucess();
					}else{
						mView.createHomeworkFail();
					}
					String msg = response.optString("msg");
					ToastUtil.showShort(mContext, msg);
					} catch (Exception e) {
				}
			}
		}

		@Override
		public void onFailure(int code, String error) {

		}
	}

	class RequestPreViewCallback implements IStringRequestCallback{

		@Override
		public void onSuccess(int code, String data) {
			if(!StringUtils.isEmpty(data)){
				try {
					JsonObject obj = new JsonObject(data);
					int responseCode = obj.optInt("code");
					// Codes -2 and -3 report errors and code 1 builds a preview; any other code
					// calls nothing.
					if (-2==responseCode) {
						mResouseGetView.getError("文件不存在");
					}else if(responseCode==-3){
						String msg = obj.optString("msg");
						mResouseGetView.getError(msg);
					}else if(responseCode==1){
						obj.optInt("status");
						String title = obj.optString("title");
						boolean hasZip = obj.optBoolean("hasZip");
						int videoStudyLength = obj.optInt("lengh");
						String strUrlJson = obj.optString("url");
						// The url field holds a JSON object encoded as a string, so it is parsed a
						// second time; its category picks the branch below.
						JsonObject objUrl = new JsonObject(strUrlJson);
						String resType = objUrl.optString("category");
						String extension = objUrl.optString("extension");
						JsonObject objUrls = objUrl.optJsonObject("urls");
						String statusUrl = objUrls.optString("status");
						String preViewBaseUrl = objUrls.optString("preview");

						String preview_oss_ori = objUrls.optString("preview_oss_ori");
						String preview_oss_gen = objUrls.optString("preview_oss_gen");

						if(StringUtils.isEqual("video", resType)){
							String videoUrl;
							// A generated OSS preview takes priority over the top-level videoUrl.
							if(!TextUtils.isEmpty(preview_oss_gen) ){
								videoUrl=preview_oss_gen;
							}else {
								videoUrl = obj.optString("videoUrl");
							}
							if(StringUtils.isEmpty(videoUrl)){
								mResouseGetView.getError("资源不存在！");
							}else{
								// Each '?' becomes '/360p.mp4?', e.g. a/v?x=1 becomes
								// a/v/360p.mp4?x=1; a URL with no '?' is left unchanged.
								if(!videoUrl.contains("0p.mp4")){
									videoUrl = videoUrl.replace("?","/360p.mp4?");
								}
								mResouseGetView.requestVideoUrlSuccess(videoUrl, videoStudyLength,docInfo);
							}
						}else if(StringUtils.isEqual("office", resType)){//office预览
							if(hasZip){
								String url;
								// The HTML package is under the generated OSS path when one
								// exists; otherwise every 'status' in the status URL is swapped
								// for the package path.
								if(TextUtils.isEmpty(preview_oss_gen)) {
									url = statusUrl.replace("status", "html/html.html");
								}else{
									url=preview_oss_gen+"/html/html.html";
								}
								BeanTeacher_OfficeInfo office = new BeanTeacher_OfficeInfo();
								office.setCellId(docInfo.getDocId());
								office.setTitle(title);
								office.setH5ZipUrl(url);
								mResouseGetView.requestOfficeSuccess(office, hasZip);
							}else{
								String previewUrl;
								// Page-image template preferring the generated OSS path, then the
								// original one, then the status URL; [place] is later filled with
								// the page number.
								if(!TextUtils.isEmpty(preview_oss_gen) ) {
									previewUrl = preview_oss_gen + "/[place].png?";
								}else if(!TextUtils.isEmpty(preview_oss_ori) ){
									previewUrl = preview_oss_ori + "/[place].png?";
								}else {
									previewUrl = statusUrl.replace("status", "[place].preview.jpg");
								}
								Log.e("onSuccess: ",previewUrl);
								JsonObject args = objUrl.optJsonObject("args");
								// page_count sets how many page URLs are built: with 3, [place]
								// becomes 1, 2 and 3, since i+1 is added before the string
								// concatenation; zero or less reports that the file cannot be
								// previewed.
								int count = args.optInt("page_count");
								String[] officePreviewArray = null;
								if(count > 0){
									officePreviewArray = new String[count];
									for (int i = 0 ; i < count ; i++) {
										officePreviewArray[i] = previewUrl.replace("[place]", i+1+"");
									}
								}else{
									mResouseGetView.getError("文件不能预览");
									return;
								}
								if(officePreviewArray == null || officePreviewArray.length == 0){
									return;
								}
								BeanTeacher_OfficeInfo office = new BeanTeacher_OfficeInfo();
								office.setCellId(docInfo.getDocId());
								office.setPreviewPath(officePreviewArray);
								office.setTitle(title);
								mResouseGetView.requestOfficeSuccess(office, hasZip);
							}
						}else if(StringUtils.isEqual("img", resType)){
							// An image is shown as a one-page preview using the preview URL
							// directly.
							String[] officePreviewArray = new String[1];
							officePreviewArray[0] = preViewBaseUrl;
							if(officePreviewArray == null || officePreviewArray.length == 0){
								return;
							}
							BeanTeacher_OfficeInfo office = new BeanTeacher_OfficeInfo();
							office.setCellId(docInfo.getDocId());
							office.setPreviewPath(officePreviewArray);
							office.setTitle(title);
							office.setHasZip(false);
							mResouseGetView.requestOfficeSuccess(office, false);
						}else if(StringUtils.isEqual("mp3", resType)){
							if(StringUtils.isEmpty(preViewBaseUrl)){
								mResouseGetView.getError("文件出错");
							}else{
								// A source whose extension is not mp3 uses the file.mp3 URL
								// derived from the status URL instead of the preview URL.
								if (!StringUtils.isEqual(extension, "mp3")) {
									preViewBaseUrl = statusUrl.replace("status", "file.mp3");
								}
								// Doc type "0" goes to the music player with its doc id; any other
								// type goes to the recording player.
								if(docInfo.getDocType().equals("0")){//音频
									mResouseGetView.requestMusicUrlSuccess(preViewBaseUrl,docInfo.getDocId());
								}else{//录音
									mResouseGetView.requestRecordingUrlSuccess(preViewBaseUrl);
								}
							}
						}else{
							mResouseGetView.cantSupport();
						}
					}
				} catch (Exception e) {
					// Any exception while parsing or building the preview is reported to the view
					// as a file that cannot be played.
					e.printStackTrace();
					io.vov.vitamio.utils.Log.d("err",e.toString());
					mResouseGetView.getError("不支持此文件播放");
				}
			}
		}

		@Override
		public void onFailure(int code, String error) {
			// Transport failures pass the helper's error text straight to the view.
			mResouseGetView.getError(error);
		}
	}

	class GetOriginalUrlCallBack implements IStringRequestCallback{
		@Override
		public void onSuccess(int code, String data) {
			if(!StringUtils.isEmpty(data)){
				try {
					JsonObject response = new JsonObject(data);
					if(response.optInt("code") == 1){
						String urlData = response.optString("previewUrl");
						// previewUrl is itself a JSON string; only its urls.preview value reaches
						// the view.
						JsonObject urlObj = new JsonObject(urlData).optJsonObject("urls");
						mView.getPreImgUrlSucess(urlObj.optString("preview"));
					}
				} catch (Exception e) {
				}
			}
		}

		@Override
		public void onFailure(int code, String error) {

		}
	}
	/**
	 * Implemented by the screen; the details, image-URL and save callbacks above are the callers.
	 */
	public interface IRequestGetHomeworkDetails{
		void getHomeworkDetailsSucess(BeanHomeworkDetails bhdinfo);
		void getPreImgUrlSucess(String preImgUrl);
		void createHomeworkSucess();

		void createHomeworkFail();
	}
	
}
