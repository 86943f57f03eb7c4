/*
 * Backs a homework-editing screen: it fetches an upload address, uploads files, asks for a preview
 * image URL, loads the course's class list, and hands the opening of a resource to a
 * ManagerActivityCreateHomework. Requests go through the shared HttpHelper_Teacher or an
 * UploadWrapper. Each kind of reply has its own callback object created once in the constructor,
 * except uploads, which get a fresh UploadFileCallback each time. Successful results reach the
 * IGetRequestData view. Failures show a toast, are logged, or are dropped without telling the
 * view.
 */
package com.iflytek.voc_edu_cloud.teacher.app.manager;

import android.content.Context;
import android.util.Log;

import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.ToastUtil;
import com.iflytek.elpmobile.utils.asynhttp.IStringRequestCallback;
import com.iflytek.elpmobile.utils.asynhttp.IUploadRequestCallback;
import com.iflytek.elpmobile.utils.asynhttp.UploadWrapper;
import com.iflytek.iclasssx.BeanClassInfo;
import com.iflytek.iclasssx.JsonObject;
import com.iflytek.voc_edu_cloud.bean.DocInfo;
import com.iflytek.voc_edu_cloud.interfaces.IResouseGet;
import com.iflytek.voc_edu_cloud.util.HttpHelper_Teacher;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.json.JSONArray;
import org.json.JSONException;

public class ManagerCreateHomeworkDetail {
	private IGetRequestData mView;
	private Context mContext;
	private ManagerActivityCreateHomework mOldManager; 
	private GetUpLoadUrlCallback mGetUpLoadUrlCallback;
	private UploadWrapper mWrapper;
	private HttpHelper_Teacher mHelper = HttpHelper_Teacher.getInstance();
	/**
	 * The upload helper holds its callback weakly, so each pending upload's callback is kept here
	 * until that upload finishes.
	 */
	private ArrayList<UploadFileCallback> mUploadFileCallbacks = new ArrayList<UploadFileCallback>();
	private GetOriginalUrlCallBack mGetOriginalUrlCallBack;
	private GetClassInfoCallback mGetClassInfoCallback;
	/**
	 * docPath
	 */
	private String filePath;
	/**
	 * 文件名
	 */
	private String fileName;
	/**
	 * 返回上传图片还是资源
	 */
	private boolean isImg;
	
	public ManagerCreateHomeworkDetail(Context context,IResouseGet resView,IGetRequestData view) {
		mView = view;
		mContext = context;
		// Only requestOpenResourse uses this delegate. It is built with resView and with null in
		// place of its second argument.
		mOldManager = new ManagerActivityCreateHomework(context,null, resView);
		mGetUpLoadUrlCallback = new GetUpLoadUrlCallback();
		mWrapper = new UploadWrapper();
		mGetOriginalUrlCallBack = new GetOriginalUrlCallBack();
		mGetClassInfoCallback = new GetClassInfoCallback();
		
	}
	
	public void requestOpenResourse(DocInfo docInfo){
		mOldManager.requestOpenResourse(docInfo);
	}
	
	public void requestUpLoadUrl(String courseId) {
		// The address comes back to the view through getUpLoadUrlSucess. A non-1 code or a failed
		// request gives the view nothing.
		mHelper.requesUpLoadUrl(courseId, mGetUpLoadUrlCallback);
	}
	/**
	 * filePath, fileName and isImg are stored before uploading, and each upload's UploadFileCallback
	 * copies them when it is created, so a second upload does not change what the first reports. With
	 * an empty upLoadPath the fields are still overwritten, but nothing is sent.
	 */
	public void uploadImage(String upLoadPath, String filePath, String fileName, boolean isImg) {
		this.filePath = filePath;
		this.fileName = fileName;
		this.isImg =isImg;
		
			if(!StringUtils.isEmpty(upLoadPath)){
				UploadFileCallback callback = new UploadFileCallback();
				mUploadFileCallbacks.add(callback);
				mWrapper.upload(upLoadPath, filePath, callback);
		}
	}
	
	/**
	 * Integer division truncates at each step: 1536 gives "1KB", and 5,000,000 gives "4MB" because
	 * 5000000/1048576 is about 4.77. Sizes of 1,073,741,824 bytes and above yield null, and no
	 * value is ever rounded up.
	 */
	private String formatSize(int size){
		String docSize;
		if(size < 1024){
			docSize = size+"B";
		}else if(size<1024*1024){
			docSize = size/1024+"KB";
		}else if(size < 1024*1024*1024){
			docSize = size/(1024*1024)+"MB";
		}else{
			docSize = null;
		}
		return docSize;
	}
	
	/**
	 * 获取可预览的图片netUrl
	 * @param courseId 课程id
	 * @param docUrl 资源地址
	 */
	public void requestReadUpLoadImgUrl(String courseId,String docUrl){
		mHelper.requestReadUpLoadImgUrl(courseId, docUrl, mGetOriginalUrlCallBack);
	}
	
	/**
	 * 请求班级列表
	 * @param courseId 课程id
	 */
	public void requestClassList(String courseId){
		// Replies land in GetClassInfoCallback, which calls the view only when the code is 1.
		mHelper.requestClassList(courseId, true, mGetClassInfoCallback);
	}
	
	private class GetClassInfoCallback implements IStringRequestCallback{

		@Override
		public void onSuccess(int code, String data) {
			// An empty body shows a toast instead of calling the view, so the view receives no
			// answer in this case.
			if(StringUtils.isEmpty(data)){
				ToastUtil.showShort(mContext, "服务器返回数据为空");
			}else {
				try {
					JsonObject response = new JsonObject(data);
					int errorCode = response.optInt("code");
					// Codes other than 1 are ignored without notice, and a JSONException is only
					// logged.
					if(errorCode==1){
						JSONArray array = response.optJSONArray("classList");
						ArrayList<BeanClassInfo> classInfoList = new ArrayList<BeanClassInfo>();
						JsonObject obj;
						BeanClassInfo info;
						// Each entry maps its id to classId and its title to name, keeping the
						// order of the server array.
						for (int i = 0; i < array.length(); i++) {
							info = new BeanClassInfo();
							obj = new JsonObject(array.getJSONObject(i));
							info.setClassId(obj.optString("id"));
							info.setName(obj.optString("title"));
							classInfoList.add(info);
						}
						mView.requestClassListSucess(classInfoList);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			
			}
			
		}

		@Override
		public void onFailure(int code, String error) {
			
		}
		
	}
	

	
	class GetOriginalUrlCallBack implements IStringRequestCallback {

		@Override
		public void onSuccess(int code, String data) {
			if(!StringUtils.isEmpty(data)){
				try {
					JsonObject response = new JsonObject(data);
					int errorCode = response.optInt("code");
					if (errorCode == 1) {
						// previewUrl is itself a JSON string. It is parsed a second time, and its
						// urls.preview value is what the view receives. Any exception here ends
						// silently with no view call.
						String urlData = response.optString("previewUrl");
						JsonObject obj = new JsonObject(urlData).optJsonObject("urls");
						mView.getPreImgUrlSucess(obj.optString("preview"));
					}
				} catch (Exception e) {
				}
			}
		}
		
		@Override
		public void onFailure(int code, String error) {

		}
	}

	class GetUpLoadUrlCallback implements IStringRequestCallback {
		@Override
		public void onSuccess(int code, String data) {
			if (!StringUtils.isEmpty(data)) {
				try {
					JsonObject response = new JsonObject(data);
					int errorCode = response.optInt("code");
					// Only code 1 reaches the view. A parse exception shows the 获取上传地址失败 toast,
					// and other codes do nothing.
					if (errorCode == 1) {
						String upLoadUrl = response.optString("uploadUrl");
						mView.getUpLoadUrlSucess(upLoadUrl);
					}
				} catch (Exception e) {
					ToastUtil.showShort(mContext, "获取上传地址失败");
				}
			}
		}

		@Override
		public void onFailure(int code, String error) {

		}
	}
	
	class UploadFileCallback implements IUploadRequestCallback {
		private final String filePath = ManagerCreateHomeworkDetail.this.filePath;
		private final String fileName = ManagerCreateHomeworkDetail.this.fileName;
		private final boolean isImg = ManagerCreateHomeworkDetail.this.isImg;
		@Override
		public void getResponse(HttpResponse response) {
			// The body is read as UTF-8. If reading fails, data stays null, a toast is shown and
			// processing stops.
			HttpEntity en = response.getEntity();
			String data = null;
			try {
				data = StringUtils.changeInputStream(en.getContent(), "utf-8");
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (data == null) {
				ToastUtil.showShort(mContext, "上传失败");
				return;
			}
			JsonObject obj;
			try {
				obj = new JsonObject(data);
				DocInfo docInfo = new DocInfo();
				// The two branches differ only in type code, extension and local path. Images get
				// type "0", extension jpg and no local path; other files get type "1", extension
				// aac and the stored filePath. The size is kept both as the server's string and,
				// through formatSize, as readable text.
				if(isImg){
					docInfo.setDocUrl(obj.optString("url"));
					docInfo.setMd5(obj.optString("md5"));
					docInfo.setResultSize(obj.optString("size"));
					docInfo.setDocSize(formatSize(obj.optInt("size")));
					docInfo.setDocTitle(fileName);
					docInfo.setDocType("0");
					docInfo.setDocExt("jpg");
				}else{
					docInfo.setDocUrl(obj.optString("url"));
					docInfo.setMd5(obj.optString("md5"));
					docInfo.setResultSize(obj.optString("size"));
					docInfo.setDocSize(formatSize(obj.optInt("size")));
					docInfo.setDocTitle(fileName);
					docInfo.setLocalFilePath(filePath);
					docInfo.setDocType("1");
					docInfo.setDocExt("aac");
				}
				mView.upLoadSucess(docInfo);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	
		@Override
		public void onFailure(int statusCode, String result) {
			// A failed upload is logged only, and the view is not told.
			Log.e("onFailure: ", result);
		}
	
		@Override
		public void onProgress(int progress) {
		}
	
		@Override
		public void onUploadFinish() {
			// ArrayList.remove uses equals, which this class does not override, so only this
			// instance is dropped, even if another upload of the same file is still pending.
			mUploadFileCallbacks.remove(this);
		}
	}

	/**
	 * Carries only success callbacks, so every failure in this manager stays inside it as a toast,
	 * a log line or nothing at all.
	 */
	public interface IGetRequestData {
		void getPreImgUrlSucess(String PreImgUrl);
		void getUpLoadUrlSucess(String uploadUrl);
		void upLoadSucess(DocInfo docInfo);
		void requestClassListSucess(ArrayList<BeanClassInfo> classInfoList);
	}
}
