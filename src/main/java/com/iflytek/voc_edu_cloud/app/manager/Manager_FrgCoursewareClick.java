/*
 * Handles a student's tap on a course resource. Each public method except updateStudyStatus stores
 * the tapped BeanResource in mInfo, then sends one HttpHelper request. The matching callback
 * parses the JSON reply and calls an ICoursewareClickOpration method, reading mInfo when the reply
 * arrives, so replies are reported against whichever resource was stored last. The preview
 * callback picks a display from the reply's category: office or code pages as numbered image URLs
 * or an HTML5 zip, video at a quality taken from allUrl, a single image, or mp3 audio. The
 * download callback fetches the file size on a worker thread and passes the result to the main
 * thread. The study-status callback posts an EventBus message instead of calling the view.
 */
package com.iflytek.voc_edu_cloud.app.manager;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.asynhttp.IStringRequestCallback;
import com.iflytek.iclasssx.JsonObject;
import com.iflytek.mobile.office.student.BeanOfficeInfo;
import com.iflytek.voc_edu_cloud.bean.BeanDownloadInfo;
import com.iflytek.voc_edu_cloud.bean.BeanResource;
import com.iflytek.voc_edu_cloud.bean.MessageEvent;
import com.iflytek.voc_edu_cloud.interfaces.ICoursewareClickOpration;
import com.iflytek.voc_edu_cloud.model.GlobalVariables;
import com.iflytek.voc_edu_cloud.status.ConvertStatus;
import com.iflytek.voc_edu_cloud.util.HttpHelper;

import de.greenrobot.event.EventBus;

import io.vov.vitamio.utils.Log;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 点击课件处理类
 * 
 */
public class Manager_FrgCoursewareClick {

	private HttpHelper mHelper = HttpHelper.getInstance();
	private ICoursewareClickOpration mView;
	private RequestPreViewCallback mCallback;
	private RequestRichTextCallback mRichTextCallback;
	private ClassTestDataCallback mRequestClassTestCallback;
	private GetDownloadUrlCallback mGetDownloadUrlCallback;
	private BeanResource mInfo;
	private CheckStudyOverCallback mCheckStudyOverCallback;
	private CheckRedoTestCallback mCheckRedoTestCallback;
	/**
	 * Set from the title field of a preview or rich-text reply.
	 */
	public String title = "";
	/**
	 * Holds the last image or mp3 URL taken from a preview reply.
	 */
	public String preViewBaseUrl = "";
	private UpdateStudyStatusCallback mUpdateStudyStatusCallback;

	/**
	 * Builds one reusable callback per request kind; updateStudyStatus creates a fresh callback on
	 * each call.
	 */
	public Manager_FrgCoursewareClick(ICoursewareClickOpration interfaces) {
		mView = interfaces;
		mCallback = new RequestPreViewCallback();
		mRequestClassTestCallback = new ClassTestDataCallback();
		mRichTextCallback = new RequestRichTextCallback();
		mGetDownloadUrlCallback = new GetDownloadUrlCallback();
		mCheckStudyOverCallback = new CheckStudyOverCallback();
		mCheckRedoTestCallback = new CheckRedoTestCallback();
		
	}

	/**
	 * Sets up only the study-status callback; mView and the other callbacks stay null, so this
	 * instance serves updateStudyStatus.
	 */
	public Manager_FrgCoursewareClick(String resid) {
		mUpdateStudyStatusCallback = new UpdateStudyStatusCallback(resid);
	}

	public void getDownloadUrl(String cellId, String resId, BeanResource info) {
		mInfo = info;
		mHelper.getDownloadUrl(cellId, resId, mGetDownloadUrlCallback);
	}

	public void requestCourseware(BeanResource info) {
		mInfo = info;
		// Same endpoint as requestRichTextInfo; only the callback differs, and this one reads the
		// converted file's URLs.
		mHelper.getCoursewarePreviewInfo(info.getId(), mCallback);
	}

	public void requestRichTextInfo(BeanResource info) {
		mInfo = info;
		mHelper.getCoursewarePreviewInfo(info.getId(), mRichTextCallback);
	}

	public void requestClassTest(BeanResource info) {
		mInfo = info;
		mHelper.getTestQuestionInfo(info.getId(), "", mRequestClassTestCallback);
	}

	public void checkStudyFinish(String chapterId, String courseId,
			BeanResource info) {
		mInfo = info;
		mHelper.checkIsStudyFinish(chapterId, courseId, mCheckStudyOverCallback);
	}

	public void checkRedoTest(BeanResource info) {
		mInfo = info;
		mHelper.checkRedoTest(info.getId(), mCheckRedoTestCallback);
	}

	public void updateStudyStatus(BeanResource info) {
		// A new callback per call keeps this resource's id for the event that is posted on
		// success.
		mUpdateStudyStatusCallback = new UpdateStudyStatusCallback(info.getId());
		mHelper.updateStudyStatus(info.getId(), mUpdateStudyStatusCallback);
	}

	/**
	 * Maps reply codes: 1 goes on to read the redo fields, -3 is passed to successErr as -3, any
	 * other code or a parse error gives 1001, and a network failure gives 1000.
	 */
	private class CheckRedoTestCallback implements IStringRequestCallback {

		@Override
		public void onSuccess(int code, String data) {
			if (StringUtils.isEmpty(data)) {
				// empty json
				mView.successErr(1001);
				return;
			}

			// 解析data
			try {
				JsonObject obj = new JsonObject(data);
				int rspCode = obj.optInt("code");
				// Code 1 falls through to read isSubmit and redoCount below.
				if (1 == rspCode) {

				} else if (-3 == rspCode) {
					// 未登录
					mView.successErr(-3);
					return;
				} else if (-2 == rspCode) {
					mView.successErr(1001);
					return;
				} else {
					mView.successErr(1001);
					return;
				}

				// isSubmit is read with getBoolean, so an exception from it ends in the catch and
				// reports 1001.
				boolean canRedo = obj.getBoolean("isSubmit");
				int redoCount = obj.optInt("redoCount");
				mView.checkRedoTest(canRedo, redoCount, mInfo);
			} catch (Exception e) {
				e.printStackTrace();
				mView.successErr(1001);
			}
		}

		@Override
		public void onFailure(int code, String error) {
			mView.successErr(1000);
		}
	}

	/**
	 * Uses the same code mapping as CheckRedoTestCallback, then reads canStudy.
	 */
	private class CheckStudyOverCallback implements IStringRequestCallback {

		@Override
		public void onSuccess(int code, String data) {
			if (StringUtils.isEmpty(data)) {
				// empty json
				mView.successErr(1001);
				return;
			}

			// 解析data
			try {
				JsonObject obj = new JsonObject(data);
				int rspCode = obj.optInt("code");
				if (1 == rspCode) {

				} else if (-3 == rspCode) {
					// 未登录
					mView.successErr(-3);
					return;
				} else if (-2 == rspCode) {
					mView.successErr(1001);
					return;
				} else {
					mView.successErr(1001);
					return;
				}

				boolean allow = obj.optBoolean("canStudy");
				mView.checkStudyOver(allow, mInfo);
			} catch (Exception e) {
				e.printStackTrace();
				mView.successErr(1001);
			}
		}

		@Override
		public void onFailure(int code, String error) {
			mView.successErr(1000);
		}
	}

	/**
	 * A code other than 1 shows the server's msg. Code 1 builds a BeanDownloadInfo from the list
	 * object, then measures the file before reporting it.
	 */
	class GetDownloadUrlCallback implements IStringRequestCallback {
		@Override
		public void onSuccess(int code, String data) {
			if (StringUtils.isEmpty(data)) {
				// empty json
				mView.err("服务器错误");
			} else {
				// 解析data
				try {
					JsonObject obj = new JsonObject(data);
					// Unlike the other callbacks, this reads code with getInt; any exception ends
					// in getDownloadUrlErr for mInfo's id.
					int rspCode = obj.getInt("code");
					if (1 != rspCode) {
						mView.err(obj.optString("msg"));
					} else {
						String parentId = obj.getString("id");
						String parentName = obj.getString("title");
						JsonObject empObj = obj.getJsonObject("list");
						String resId = empObj.getString("id");
						String downloadTitle = empObj.getString("title");
						String url = empObj.getString("downloadUrl");
						int length = empObj.optInt("length");
						int type = empObj.optInt("extension");
						// The resource type overrides the server's extension: video forces 1 and
						// music forces 9. A music URL without .mp3 is rewritten, so
						// "…/abc/download" becomes "…/abc/file.mp3/download".
						switch (mInfo.getResType()) {
						case video:
							type = 1;
							break;
						case music:
							if (!url.contains(".mp3")) {
								url = url.replace("/download", "/file.mp3/download");
							}
							type = 9;
							break;
						default:
							break;
						}

						// Final copy so the worker thread below can read the adjusted URL.
						final String downloadUrl = url;
						// 文件生成，获取文件大小,新建线程
						final BeanDownloadInfo info = new BeanDownloadInfo();
						info.setCellId(resId);
						info.setDownloading(true);
						info.setLength(length);
						info.setRealType(type, GlobalVariables.getDownloadSdcard());
						info.setFinishedSize(0);
						info.setFinish(false);
						info.setFinishedPosition(0);
						info.setResName(downloadTitle);
						info.setTitle(parentName);
						info.setParentId(parentId);
						info.setParentName(parentName);
						info.setResId(resId);
						info.setUrlString(downloadUrl);

						// Opening the connection does network I/O, so it runs off the main thread.
						// Looper.prepare lets the error path's view code create Handlers on this
						// thread; the success is handed to the main thread, so this thread ends.
						new Thread(new Runnable() {
							@Override
							public void run() {
								try {
									Looper.prepare();
									URL url = new URL(downloadUrl);
									// 连接 URL地址
									HttpURLConnection conn = (HttpURLConnection) url
											.openConnection();
									// Only the response headers are needed. getContentLength
									// returns -1 when the server sends no length, and that value
									// is stored as the total size.
									int fileSize = conn.getContentLength();
									conn.disconnect();
									info.setTotalSize(fileSize);

									new Handler(Looper.getMainLooper()).post(new Runnable() {
										@Override
										public void run() {
											mView.getDownloadUrlSucess(info);
										}
									});
								} catch (Exception e) {
									e.printStackTrace();
									// On this path the view is called from the worker thread, not
									// the main thread.
									mView.getDownloadUrlErr(mInfo.getId());
								}

							}
						}).start();
					}
				} catch (Exception e) {
					e.printStackTrace();
					mView.getDownloadUrlErr(mInfo.getId());
				}
			}
		}

		@Override
		public void onFailure(int code, String error) {
			Log.d("code", error);
			mView.getDownloadUrlErr(mInfo.getId());
		}
	}

	/**
	 * Empty data does nothing. Code -2 reports the resource as missing. Code 1 goes on only if the
	 * conversion status is CONVERT_SUCCESSED; otherwise the status name is shown.
	 */
	class RequestPreViewCallback implements IStringRequestCallback {
		@Override
		public void onSuccess(int code, String data) {
		    Log.e("111", data.toString());
			if (!StringUtils.isEmpty(data)) {
				try {
					JsonObject obj = new JsonObject(data);
					int responseCode = obj.optInt("code");
					if (-2 == responseCode) {
						mView.err("资源不存在！");
					} else if (1 == responseCode) {
						int statusInt = obj.optInt("status");
						ConvertStatus status = ConvertStatus
								.getConvertStatus(statusInt);
						if (status != ConvertStatus.CONVERT_SUCCESSED) {
							mView.err(status.getName());
						} else {
							title = obj.optString("title");
							// 视频长度
							int videoStudyLength = obj.optInt("lengh");
							// The url field is itself a JSON string and is parsed a second time.
							// It holds category, extension, urls and args.
							String strUrlJson = obj.optString("url");
							JsonObject objUrl = new JsonObject(strUrlJson);
							String resType = objUrl.optString("category");
							JsonObject objUrls = objUrl.getJsonObject("urls");
							String extension = objUrl.optString("extension");
							String statusUrl = objUrls.optString("status");
							String preview_oss_ori = objUrls.optString("preview_oss_ori");
							String preview_oss_gen = objUrls.optString("preview_oss_gen");

							if (StringUtils.isEqual("office", resType)
									|| StringUtils.isEqual("code", resType)) {
								boolean hasZip = obj.optBoolean("hasZip");
								if (hasZip) {
									// replace swaps every "status" in the URL, e.g. "…/x/status"
									// becomes "…/x/html5.zip/download".
									String h5DownloadUrl = statusUrl.replace(
											"status", "html5.zip/download");
									BeanOfficeInfo info = new BeanOfficeInfo();
									info.setH5ZipUrl(h5DownloadUrl);
									info.setCellId(mInfo.getId());
									info.setTitle(title);
									mView.requestOfficeSuccess(
											info, hasZip);
								} else {
									// Page template priority: preview_oss_gen, then
									// preview_oss_ori, then the status URL. "[place]" marks where
									// the page number goes.
									String previewUrl = "";
									if(!TextUtils.isEmpty(preview_oss_gen)){
										previewUrl = preview_oss_gen + "/[place].png?";
									}else if(!TextUtils.isEmpty(preview_oss_ori)){
										previewUrl = preview_oss_ori + "/[place].png?";
									}else{
										previewUrl = statusUrl.replace("status",
												"[place].preview.jpg");
									}
									android.util.Log.e("onSuccess: ",previewUrl );
									JsonObject args = objUrl.optJsonObject("args");
									int count = args.optInt("page_count");
									if (count > 0) {
										String[] officePreviewArray = new String[count];
										// Pages are numbered from 1: with count 3 and template
										// "G/[place].png?" the array is "G/1.png?", "G/2.png?",
										// "G/3.png?".
										for (int i = 0; i < count; i++) {
											int pageNumber = i + 1;
											officePreviewArray[i] = previewUrl
													.replace("[place]", pageNumber + "");
										}
									    
										if (officePreviewArray == null
												|| officePreviewArray.length == 0) {

										} else {
											BeanOfficeInfo info = new BeanOfficeInfo();
											info.setCellId(mInfo.getId());
											info.setPreviewPath(officePreviewArray);
											info.setTitle(title);
											mView.requestOfficeSuccess(info, hasZip);
										}
									} else {
										// A page_count of zero or less means there is nothing to
										// show.
										mView.err("资源不存在！");
									}
								}
							} else if (StringUtils.isEqual("video", resType)) {
							    String videoUrl;
							    // preview_oss_gen takes priority over the reply's videoUrl field
							    // as the base URL.
							    if (!TextUtils.isEmpty(preview_oss_gen)) {
                                    videoUrl = preview_oss_gen;
                                } else {
                                    videoUrl = obj.optString("videoUrl");
                                }
								if (StringUtils.isEmpty(videoUrl)) {
									mView.err("资源不存在！");
								} else {
									// Fallback order when the preferred quality is missing. allUrl
									// keys carry a leading "_" except for original (index 2).
									String[] urls = { "480p", "720p", "original", "360p" };
									String hd = "";
									JsonObject allUrls = new JsonObject(obj.optString("allUrl"));
									hd = GlobalVariables.getVideoHd();
									// The stored preference is kept if allUrl has "_" plus it.
									// Otherwise the first listed quality with an entry wins: if
									// the preference is 720p and only "_480p" exists, hd becomes
									// 480p.
									if (StringUtils.isEmpty(allUrls.optString("_" + hd))) {
										hd = "";
										for (int i = 0; i < urls.length; i++) {
											String url = urls[i];
											String entry;
											if (i == 2) {
												entry = allUrls.optString(url);
											} else {
												entry = allUrls.optString("_" + url);
											}
											if (!StringUtils.isEmpty(entry)) {
												hd = url;
												break;
											}
										}
									}

									if (StringUtils.isEmpty(hd)) {
										mView.err("视频信息错误");
									} else {
										if (!StringUtils.isEqual("original", hd)) {
											// A chosen quality is appended as a file name: base
											// "V" with 480p gives "V/480p.mp4"; original plays the
											// base URL as is.
											videoUrl = videoUrl + "/" + hd
													+ ".mp4";
										}
										mView.requestVideoUrlSuccess(videoUrl,
												videoStudyLength, mInfo);
									}

								}
							}else if (StringUtils.isEqual("img", resType)) {
								// An image is shown as a one-page preview with hasZip false.
								preViewBaseUrl = objUrls.optString( "preview" );
								String[] officePreviewArray = new String[1];
								officePreviewArray[0] = preViewBaseUrl;
								if (officePreviewArray == null
										|| officePreviewArray.length == 0) {

								} else {
									BeanOfficeInfo info = new BeanOfficeInfo();
									info.setCellId(mInfo.getId());
									info.setPreviewPath(officePreviewArray);
									info.setTitle(title);
									mView.requestOfficeSuccess(info, false);
								}
							}else if (StringUtils.isEqual("mp3", resType)) {
								preViewBaseUrl = objUrls.optString( "preview" );
								if (StringUtils.isEmpty( preViewBaseUrl )) {
									mView.err("文件出错");
								}else{
									if(!StringUtils.isEqual(extension , "mp3")){
										// A non-mp3 source is played from the converted copy:
										// "…/x/status" becomes "…/x/file.mp3".
										preViewBaseUrl = statusUrl.replace("status", "file.mp3");
									}
									mView.requestMusicUrlSuccess( preViewBaseUrl,mInfo.getId() );
								}
							} else {
								// Any other category is reported as unsupported.
								mView.cantSupport();
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					// Any parse exception, such as a missing urls object, shows the
					// unsupported-preview message.
					mView.err("暂不支持该资源类型预览！");
				}

			}
		}

		@Override
		public void onFailure(int code, String error) {
			mView.requestPreviewErr(code);

		}
	}

	/**
	 * Code 1 with a non-null content field opens the rich text. Every other reply, parse error or
	 * network failure shows an error message, and empty data shows a server error.
	 */
	private class RequestRichTextCallback implements IStringRequestCallback {

		@Override
		public void onSuccess(int code, String data) {
			if (!StringUtils.isEmpty(data)) {
				try {
					JsonObject obj = new JsonObject(data);
					int responseCode = obj.optInt("code");
					if (-2 == responseCode) {
						mView.err("资源不存在！");
					} else if (1 == responseCode) {

						title = obj.optString("title");
						if (!obj.isNull("content")) {
							mView.requestRichTextSuccess(title,
									obj.optString("content"), mInfo.getId());
						} else {
							mView.err("暂不支持该资源类型预览！");
						}
					} else {
						mView.err("暂不支持该资源类型预览！");
					}
				} catch (Exception e) {
					e.printStackTrace();
					mView.err("暂不支持该资源类型预览！");
				}

			} else {
				mView.err("服务器错误");
			}
		}

		@Override
		public void onFailure(int code, String error) {
			mView.err("暂不支持该资源类型预览！");
		}
	}

	/**
	 * Code 1 opens the test for writing and -5 opens the report. Other codes, empty data and parse
	 * errors report 0; a network failure passes its own code.
	 */
	private class ClassTestDataCallback implements IStringRequestCallback {

		@Override
		public void onSuccess(int code, String data) {
			if (StringUtils.isEmpty(data)) {
				// empty json
				mView.requestTestErr(0);
			} else {
				// 解析data
				try {
					JsonObject obj = new JsonObject(data);
					int rspCode = obj.optInt("code");
					if (1 == rspCode) {
						mView.requestTestJump2Write(mInfo);
					} else if (-5 == rspCode) {
						// 跳转报告页
						mView.requestTestJump2Report(mInfo);
					} else {
						mView.requestTestErr(0);
					}

				} catch (Exception e) {
					e.printStackTrace();
					mView.requestTestErr(0);
				}
			}
		}

		@Override
		public void onFailure(int code, String error) {
		    mView.requestTestErr(code);
		}
	}

	/**
	 * Needs no view: code 1 posts a MessageEvent carrying the resource id, and all other outcomes
	 * are only logged or ignored.
	 */
	class UpdateStudyStatusCallback implements IStringRequestCallback {

		private String mResId;

		public UpdateStudyStatusCallback(String resid) {
			mResId = resid;
		}

		@Override
		public void onSuccess(int code, String data) {
			if (!StringUtils.isEmpty(data)) {
				try {
					JsonObject obj = new JsonObject(data);
					int rspCode = obj.optInt("code");
					if (1 == rspCode) {
						MessageEvent event = new MessageEvent();
						event.setKey("key_msg_update_study_state_local");
						event.setmUpdateStudyState(mResId);
						// Posted on the default EventBus under the key set above, for subscribers
						// that update the resource's local study state.
						EventBus.getDefault().post(event);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		@Override
		public void onFailure(int code, String error) {
			Log.d("studyStateErr", "study state err!");
		}

	}
}
