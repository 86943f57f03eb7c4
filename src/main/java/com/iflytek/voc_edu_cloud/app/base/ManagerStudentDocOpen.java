/*
 * Requests preview information for a document and turns the reply into calls on an IResouseGet
 * view. Office files give page image URLs or an HTML5 zip URL, images give a single preview, video
 * gives a video URL, and audio gives a music or recording URL. One shared instance is rebound to
 * the caller's context and view on each getInstance, and requestOpenResourse stores the DocInfo
 * that the reply handler later reads. Most URLs are built by replacing the word "status" in the
 * reply's status URL with a fixed suffix. Error codes, unknown categories and parse failures are
 * reported to the view as errors or as cantSupport.
 */
package com.iflytek.voc_edu_cloud.app.base;

import android.content.Context;
import android.text.TextUtils;

import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.asynhttp.IStringRequestCallback;
import com.iflytek.iclasssx.JsonObject;
import com.iflytek.mobile.office.student.BeanOfficeInfo;
import com.iflytek.voc_edu_cloud.bean.DocInfo;
import com.iflytek.voc_edu_cloud.interfaces.IResouseGet;
import com.iflytek.voc_edu_cloud.util.HttpHelper;

import io.vov.vitamio.utils.Log;

/**
 * 该管理类主要负责获取不同文件的Url
 *
 */
public class ManagerStudentDocOpen {

	/**
	 * Shared instance. Each getInstance call sets the context and view on the instance it
	 * returns.
	 */
	private static ManagerStudentDocOpen mManagerDocOpen;

	private Context mContext;
	private HttpHelper mHelper = HttpHelper.getInstance();
	private IResouseGet mResouseGetView;
	private DocInfo docInfo;

	/**
	 * Only the most recent context and view receive results, including replies to requests that an
	 * earlier caller started.
	 */
	public static ManagerStudentDocOpen getInstance(Context context, IResouseGet view) {

		if (mManagerDocOpen == null) {
			mManagerDocOpen = new ManagerStudentDocOpen(context, view);
		} else {
			mManagerDocOpen.mContext = context;
			mManagerDocOpen.mResouseGetView = view;
		}
		return mManagerDocOpen;
	}

	public ManagerStudentDocOpen(Context context, IResouseGet resouseGetView) {

		mContext = context;
		mResouseGetView = resouseGetView;
		mRequestPreViewCallback = new RequestPreViewCallback();
	}

	/**
	 * 调用请求获取文件Url
	 *
	 */
	public void requestOpenResourse(DocInfo docInfo) {
		// Only one document is tracked: a second call before the first reply arrives changes the
		// docInfo that both replies use.
		this.docInfo = docInfo;
		mHelper.getHomeworkwarePreviewInfo(docInfo.getDocId(), mRequestPreViewCallback);
	}

	private RequestPreViewCallback mRequestPreViewCallback;

	class RequestPreViewCallback implements IStringRequestCallback {
		@Override
		public void onSuccess(int code, String data) {
			// An empty reply body is ignored without notifying the view.
			if (!StringUtils.isEmpty(data)) {
				try {
					JsonObject obj = new JsonObject(data);
					int responseCode = obj.optInt("code");
					// Codes other than -2, -4 and 1 fall through with no call on the view.
					if (-2 == responseCode || -4 == responseCode) {
						mResouseGetView.getError("文件不存在");
					} else if (responseCode == 1) {
						// 标题
						String title = obj.optString("title");
						// 是否有html5压缩包
						boolean hasZip = obj.optBoolean("hasZip");
						// 视频长度
						int videoStudyLength = obj.optInt("lengh");

						// The url field holds JSON text of its own, so it is parsed a second time.
						String strUrlJson = obj.optString("url");
						JsonObject objUrl = new JsonObject(strUrlJson);
						String resType = objUrl.optString("category");
						String extension = objUrl.optString("extension");
						JsonObject objUrls = objUrl.optJsonObject("urls");
						String statusUrl = objUrls.optString("status");
						String preview_oss_ori = objUrls.optString("preview_oss_ori");
						String preview_oss_gen = objUrls.optString("preview_oss_gen");
						String preview = objUrls.optString("preview");


						if (StringUtils.isEqual("office",resType)) {

							// 是否有html5压缩包
							if (hasZip) {
								// html5文件
								String h5DownloadUrl = statusUrl.replace("status", "html5.zip/download");
								// String.replace changes every occurrence of "status" in the URL,
								// so ".../doc/status" becomes ".../doc/html5.zip/download".
								BeanOfficeInfo info = new BeanOfficeInfo();
								info.setH5ZipUrl(h5DownloadUrl);
								info.setCellId(docInfo.getDocId());
								info.setTitle(title);
								mResouseGetView.requestOfficeSuccess(info, hasZip);
							} else {
								String previewUrl;
								// Without a generated-preview base, pages come from the status
								// URL, so ".../doc/status" becomes ".../doc/[place].preview.png";
								// with a base, the template is that base followed by
								// "/[place].png?".
								if(TextUtils.isEmpty(preview_oss_gen)){
									// 图片文件,使用statusUlr
									previewUrl = statusUrl.replace("status", "[place].preview.png");
								}else {
									// 使用gen_url
									previewUrl =  preview_oss_gen + "/[place].png?";
								}
								JsonObject args = objUrl.optJsonObject("args");
								int podCount = args.optInt("page_count");
								String officePreviewArray[] = null;
								if(podCount > 0) {
									officePreviewArray = new String[podCount];
									for(int i = 0;i < podCount;i++) {
										// Pages are numbered from 1: with page_count 3 and the
										// template ".../[place].png?", the array holds
										// ".../1.png?", ".../2.png?" and ".../3.png?".
										officePreviewArray[i] = previewUrl.replace("[place]", ""+(i+1));
									}

									if (officePreviewArray == null || officePreviewArray.length == 0) {
										return;
									}

									BeanOfficeInfo office = new BeanOfficeInfo();
									office.setCellId(docInfo.getDocId());
									office.setPreviewPath(officePreviewArray);
									office.setTitle(title);
									mResouseGetView.requestOfficeSuccess(office, hasZip);

								} else {
									// A page_count of zero or less is reported as a missing
									// resource.
									mResouseGetView.getError("资源不存在！");
									return;
								}
							}

						} else if (StringUtils.isEqual("video",resType)) {
							// The video URL is derived the same way, so ".../doc/status" becomes
							// ".../doc/360p.mp4".
							String videoUrl = statusUrl.replace("status", "360p.mp4");

							if (StringUtils.isEmpty(videoUrl)) {
								// 视频地址不存在
								mResouseGetView.getError("资源不存在！");
							} else {

								// 获取到视频的Url
								mResouseGetView.requestVideoUrlSuccess(videoUrl,videoStudyLength,docInfo);
							}

						}else if(StringUtils.isEqual("img",resType)){
							// 图片使用preview地址
							// An image is shown as a one-page preview without a zip.
							String officePreviewArray[] = new String[1];
							// The image preview URL is used as is and passed with hasZip false.
							officePreviewArray[0] = preview;
							if (officePreviewArray == null || officePreviewArray.length == 0) {
								return;
							}

							BeanOfficeInfo office = new BeanOfficeInfo();
							office.setCellId(docInfo.getDocId());
							office.setPreviewPath(officePreviewArray);
							office.setTitle(title);
							mResouseGetView.requestOfficeSuccess(office, false);
						} else if (StringUtils.isEqual("mp3", resType)) {
							// 音频,录音和音频都使用该地址
							String audioPath;

							audioPath = preview;

							// The preview URL must be non-empty even when it is not used: a
							// non-mp3 extension switches to the status-derived ".../doc/file.mp3".
							if(!StringUtils.isEmpty(audioPath)){
								if (!StringUtils.isEqual(extension,"mp3")) {
									audioPath = statusUrl.replace("status", "file.mp3");
								}
								// A doc type of "0" is sent as music together with the document
								// id; any other type is sent as a recording.
								if (docInfo.getDocType().equals("0")) {
									mResouseGetView.requestMusicUrlSuccess(audioPath,docInfo.getDocId());
								} else{
									// 录音
									mResouseGetView.requestRecordingUrlSuccess(audioPath);
								}
							}else{
								mResouseGetView.getError("文件出错");
							}

						}else{
							mResouseGetView.cantSupport();
						}

					}
				} catch (Exception e) {
					// Any exception during parsing, such as a malformed url field, ends in the
					// generic unsupported-file error.
					e.printStackTrace();
					Log.d("err",e.toString());
					mResouseGetView.getError("不支持此文件播放");
				}
			}
		}

		@Override
		public void onFailure(int code, String error) {

			// The request's error text is passed to the view unchanged.
			mResouseGetView.getError(error);
		}
	}


}
