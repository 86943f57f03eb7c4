/*
 * Decides how to open a teacher's resource and, when a computer is linked, first makes sure the
 * file exists on that computer. openResource sends resources with no local record to online
 * preview. When the link is up, it asks the server whether a file with the same name and size
 * already exists, uploads it over a socket if not (falling back to HTTP upload), and then opens it
 * locally. Otherwise it opens the local copy directly. readLocal parses the local record and
 * dispatches to video, PPT, audio or Office preview on the IResMore view. mResInfo, set by
 * openResource, and fileInfo, set before the existence check, are shared by every callback.
 */
package com.iflytek.voc_edu_cloud.teacher.app.manager;

import com.iflytek.application.VocApplication;
import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.asynhttp.IStringRequestCallback;
import com.iflytek.elpmobile.utils.asynhttp.IUploadRequestCallback;
import com.iflytek.elpmobile.utils.asynhttp.UploadWrapper;
import com.iflytek.iclasssx.IClassX_Url;
import com.iflytek.iclasssx.JsonObject;
import com.iflytek.iclasssx.Socket_key;
import com.iflytek.mobile.office.teacher.BeanTeacher_OfficeInfo;
import com.iflytek.mobile.util.FileUtil_Voc;
import com.iflytek.utils.RecordVideoManager;
import com.iflytek.utils.SocketUpload;
import com.iflytek.voc_edu_cloud.app.manager.LocalResourceManager;
import com.iflytek.voc_edu_cloud.bean.BeanTeacher_Resource;
import com.iflytek.voc_edu_cloud.util.AppInitUtil;
import com.iflytek.voc_edu_cloud.util.HttpHelper_Teacher;

import java.io.File;

import org.apache.http.HttpResponse;

/**
 * 和资源相关的业务处理单元
 *
 */

public class Manager_ResourceOpration_More {
	
	/**
	 * Receives every preview, upload progress, success and error call made by this manager.
	 */
	private IResMore mView;
	/**
	 * Resource from the latest openResource; readLocal and all callbacks read and modify it, so
	 * opening another resource mid-upload retargets pending callbacks.
	 */
	private BeanTeacher_Resource mResInfo;
	private CheckIsUploadCallback mCheckIsUploadCallback;

	/**
	 * File name followed by its byte length, e.g. "a.mp4" of 1024 bytes gives "a.mp41024"; stored
	 * as the upload file name when an upload finishes.
	 */
	private String fileInfo = "";

	/**
	 * HTTP uploader, used only after a socket upload reports failure.
	 */
	UploadWrapper upload = new UploadWrapper();
	private ResUpload2PCCallback mResUpload2PCCallback;

	/**
	 * Socket uploader, tried first when the server does not already have the file.
	 */
	SocketUpload socketUpload = new SocketUpload();
	private SocketUploadCallback mSocketCallback;

	public Manager_ResourceOpration_More(IResMore mView){
		this.mView = mView;
		this.mCheckIsUploadCallback = new CheckIsUploadCallback();
		this.mResUpload2PCCallback = new ResUpload2PCCallback();
		this.mSocketCallback = new SocketUploadCallback();
	}

	/**
	 * 取消上传或者下载资源
	 */
	public void cancelUpload(){
		// Both are cancelled because either one may be running, depending on whether the socket
		// upload failed.
		socketUpload.cancelUpload();
		upload.cancelUpload();
	}

	public void openResource(BeanTeacher_Resource info){
		this.mResInfo = info;

		boolean isInlocal = checkIsInLocal(info.getId());

		if(!isInlocal){
			// Without a local record, the download flag is cleared and the resource goes to online
			// preview.
			mResInfo.setDownload(false);
			mView.previewOnline(mResInfo);
		}else{
			// The existence check and upload run only when both link flags are set.
			if(VocApplication.isConnectedP2P
					&& Socket_key.SOCKET_IS_LINK_COMPUTER){
				checkIsUpload(info);
			}else{
				readLocal(mResInfo);
			}
		}
	}

	/**
	 * 判断是否上传过
	 * @param info
	 */
	private void checkIsUpload(BeanTeacher_Resource info){
		File file = getLocalResourceFile(info);
		if(file == null){
			readLocal(mResInfo);
		}else{
			// Set before the request so upload callbacks can later store it as the file name.
			fileInfo = file.getName()+file.length();

			HttpHelper_Teacher.getInstance().checkFileExist(
					file.getName(),
					String.valueOf(file.length()),
					mCheckIsUploadCallback);
		}
	}

	/**
	 * 根据传入的资源的信息获取本地的文件对象
	 * 文件如果不存在，返回null
	 *
	 * @param info
	 * @return
	 */
	private File getLocalResourceFile(BeanTeacher_Resource info){
		String resId = info.getId();
		// For PPT, the "_source" record is preferred when both it and the plain id are stored
		// locally.
		if(BeanTeacher_Resource.ResourceType.ppt == info.getResType()
				&&  checkIsInLocal(info.getId())
				&&  checkIsInLocal(resId+"_source")){
			resId = resId+"_source";
		}
		String localPath = LocalResourceManager.queryHasH5File(resId).split(";")[0];

		// Cache files are named by the MD5 of the path without its query string, the same scheme
		// preViewVideo and photo preview use.
		String fineName = AppInitUtil.getMd5(localPath.split("\\?")[0]);
		String filePath = IClassX_Url.getVIDEO_CACHE() + File.separator + fineName;

		File file = new File(filePath);

		// A null return tells checkIsUpload to skip the server check and read locally.
		if(!file.exists()){
			file = null;
		}
		return file;
	}

	private boolean checkIsInLocal(String resId){
		boolean isInlocal = false;
		String result = LocalResourceManager.queryHasH5File(resId);
		// Any result other than the literal "false" counts as stored locally.
		if(!StringUtils.isEqual("false", result)){
			isInlocal = true;
		}
		return isInlocal;
	}

	private void readLocal(BeanTeacher_Resource info){
		String result = LocalResourceManager.queryHasH5File(info.getId());
		// The record must hold at least two ';'-separated fields, the path and an integer type.
		String[] results = result.split(";", -1);
		String url = results[0];
		int type = Integer.parseInt(results[1]);

		// 高8位为存储卡序号，低8位为资源类型
		IClassX_Url.sdcardNumber = 0;
		// Example: type 258 (0x0102) sets sdcardNumber to 1 and leaves type 2, a PPT; the static
		// field is global to IClassX_Url.
		IClassX_Url.sdcardNumber = type >> 8;
		type = type & 0xFF;

		// The preview methods read the URL from mResInfo, so it is set before dispatch.
		mResInfo.setDownload(false);
		mResInfo.setDownloadOrPreviewUrl(url);

		switch (type) {

			//视频预览
			case 1:
				preViewVideo(mResInfo);
				break;

			//PPT预览
			case 2:
				mView.previewPPT(mResInfo);
				break;

			//音频预览
			case 9:
				mView.previewMusicLocal(url, info.getId(), info.getUploadFileName());
				break;

			// Every other type, photos included, goes to previewOffice, which branches on the
			// resource type rather than on this number.
			default:
				//Office预览
				previewOffice(mResInfo);
				break;
		}
	}

	/**
	 * 视频预览
	 *
	 * @param info
	 */
	private void preViewVideo(BeanTeacher_Resource info) {
		String offLinePath = info.getDownloadOrPreviewUrl();
		offLinePath = offLinePath.split("\\?")[0];

		String fineName = AppInitUtil.getMd5(offLinePath);
		String filePath = IClassX_Url.getVIDEO_CACHE() + File.separator
				+ fineName;

		File file = new File(filePath);
		// Without a cached file the video is previewed online; otherwise the preview URL is
		// replaced with the local path.
		if (!file.exists()) {
			mView.previewOnline(mResInfo);
		} else {
			mResInfo.setDownloadOrPreviewUrl(filePath);
			mView.previewVideo(mResInfo);
		}
	}

	/**
	 * Office类文件预览
	 *
	 * @param info
	 */
	private void previewOffice(BeanTeacher_Resource info) {
		BeanTeacher_OfficeInfo officeInfo = new BeanTeacher_OfficeInfo();

		officeInfo.setCellId(info.getId());
		officeInfo.setTitle(info.getTitle());
		officeInfo.setHasZip(info.isHasZip());
		officeInfo.setLocal(true);

		String url = info.getDownloadOrPreviewUrl();
		/*图片类型的文件直接跳转到office预览界面*/
		if (BeanTeacher_Resource.ResourceType.photo == info.getResType()) {
			// A photo's single preview path is its cached image; if "/download" is absent,
			// substring throws, which is caught, so web URL and record type stay unset but the
			// preview still opens.
			String offLinePath = info.getDownloadOrPreviewUrl();
			offLinePath = offLinePath.split("\\?")[0];
			String previewUrl = IClassX_Url.getVIDEO_CACHE()
					+ File.separator + AppInitUtil.getMd5(offLinePath);
			officeInfo.setPreviewPath(new String[]{previewUrl});
			officeInfo.setUploadFileName(info.getUploadFileName());
			try {
				officeInfo.setWebUrl(url.substring(0, url.lastIndexOf("/download")));
				officeInfo.setRecordType(RecordVideoManager.RecordType.img);
			} catch (Exception e) {
			}
			mView.previewOffice(officeInfo);
		} else {
			try {
				url = url.substring(0, url.lastIndexOf("/download"));
				officeInfo.setWebUrl(url.substring(0, url.lastIndexOf("/")));
				officeInfo.setRecordType(RecordVideoManager.RecordType.ppt);
			} catch (Exception e) {
			}

			// Uses the original URL, not the trimmed one above, to name the unpacked directory.
			String fineName = AppInitUtil.getMd5(info.getDownloadOrPreviewUrl()
					.split("\\?")[0]);
			String officePath = IClassX_Url.getPIC_ZIP_UP_ZIP_FILE_PATH()
					+ File.separator + fineName;

			File[] files = FileUtil_Voc.returnDirFileList(officePath);

			if (files == null) {
				mView.previewOnline(mResInfo);
			} else {
				try {
					// Page paths are built rather than listed: with three files and a first file
					// "x.png" they are 0.0.1.png to 0.0.3.png under officePath. An empty directory
					// makes files[0] throw, which leads to online preview.
					String[] officePreviewArray = new String[files.length];
					String fileName = files[0].getName();
					for (int i = 0; i < files.length; i++) {
						officePreviewArray[i] = officePath + File.separator
								+ "0.0." + (i + 1)
								+ "."
								+ fileName.substring(fileName
								.lastIndexOf(".") + 1);
					}
					officeInfo.setPreviewPath(officePreviewArray);
					officeInfo.setUploadFileName(info.getUploadFileName());
				} catch (Exception e) {
					e.printStackTrace();
					mView.previewOnline(mResInfo);
					// Returning here keeps previewOffice from also being called.
					return;
				}

				mView.previewOffice(officeInfo);
			}
		}
	}

	private class CheckIsUploadCallback implements IStringRequestCallback{
		@Override
		public void onSuccess(int statusCode, String result) {
			try {
				JsonObject o = new JsonObject(result);
				int code = o.optInt("code");

				// Code 1 means the server already has the file; its name is stored and the file
				// opens locally. Other codes upload it, and a null local file throws inside the
				// try, so it falls back to readLocal.
				if(1 == code){
					String fname = o.optString("fileName");
					mResInfo.setUploadFileName(fname);
					readLocal(mResInfo);
				}else{
					socketUpload.upload(
							Socket_key.computerIp,
							IClassX_Url.UPLOAD_PORT,
							getLocalResourceFile(mResInfo).getAbsolutePath(),
							mSocketCallback
					);
				}
			} catch (Exception e) {
				//查询过程出异常，直接读取本地
				readLocal(mResInfo);
				e.printStackTrace();
			}
		}

		@Override
		public void onFailure(int statusCode,String result) {
			//查询过程出异常，直接读取本地
			readLocal(mResInfo);
		}
	}

	private class ResUpload2PCCallback implements IUploadRequestCallback{

		/**
		 * Starts at -1 so the first report is always forwarded; repeated values are dropped.
		 */
		int lastProgress = -1;

		@Override
		public void onProgress(int progress) {
			if(lastProgress != progress){
				lastProgress = progress;
				mView.uploadResProgress(progress);
			}
		}

		@Override
		public void getResponse(HttpResponse response) {

		}

		@Override
		public void onUploadFinish() {
			// readLocal runs before the success notice, so the view is already previewing when
			// told the upload succeeded.
			mResInfo.setUploadFileName(fileInfo);
			readLocal(mResInfo);
			mView.uploadResSuccess(mResInfo);
		}

		@Override
		public void onFailure(int statusCode, String result) {
			// A failed upload is reported, but the resource is still opened from local storage.
			mView.errDetail(IResMore.ERR_UPLOAD_FAILURE);
			readLocal(mResInfo);
		}
	}

	class SocketUploadCallback implements SocketUpload.ISocketUploadCallback{
		int lastProgress = -1;

		@Override
		public void onProgress(int progress) {
			if(lastProgress != progress){
				lastProgress = progress;
				mView.uploadResProgress(progress);
			}
		}

		@Override
		public void onUploadFinish(String filename) {
			mResInfo.setUploadFileName(fileInfo);
			readLocal(mResInfo);
			mView.uploadResSuccess(mResInfo);
		}

		@Override
		public void onFailure(String message) {
			// A failed socket upload retries over HTTP to the current server, with progress
			// handled by ResUpload2PCCallback.
			upload.upload(
					Socket_key.currentServerIp + "/uploadFile",
					getLocalResourceFile(mResInfo).getAbsolutePath(),
					mResUpload2PCCallback
			);
		}

	}

	public interface IResMore {
		String TAG = "ResMoreTag";
		String LOG_FILE_NOT_FIND = "file not find...";
		String LOG_NET_ERR = "net err...";
		String LOG_NO_DATA_ERR = "no data err...";
		String LOG_PARSE_ERR = "parse err...";
		int ERR_UPLOAD_FAILURE = 1;
		int ERR_CHECK_UPLOAD_FAILURE = 2;

		void previewVideo(BeanTeacher_Resource info);
		void previewPPT(BeanTeacher_Resource info);
		void previewMusicLocal(String url, String id, String uploadFileName);
		void previewOnline(BeanTeacher_Resource info);
		void previewOffice(BeanTeacher_OfficeInfo info);

		void uploadResProgress(int progress);
		void uploadResSuccess(BeanTeacher_Resource info);
		void errDetail(int code);
	}
}
