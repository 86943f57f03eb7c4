/*
 * Turns a clicked courseware resource into what the teacher view needs to show or download it.
 * Each public request method stores the resource in mInfo and starts an HttpHelper_Teacher request
 * with one of the inner callbacks. That callback parses the JSON reply, fills mInfo or builds a
 * BeanTeacher_OfficeInfo, and reports to mView. The preview reply also writes title, hasZip and
 * preViewBaseUrl, which the image-array callback later reads to build page paths. Because mInfo is
 * one shared field, a reply is applied to whichever resource was requested last.
 */
package com.iflytek.voc_edu_cloud.teacher.app.manager;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.asynhttp.IStringRequestCallback;
import com.iflytek.iclasssx.JsonObject;
import com.iflytek.mobile.office.teacher.BeanTeacher_OfficeInfo;
import com.iflytek.utils.RecordVideoManager;
import com.iflytek.voc_edu_cloud.bean.BeanDownloadInfo;
import com.iflytek.voc_edu_cloud.bean.BeanTeacher_Resource;
import com.iflytek.voc_edu_cloud.interfaces.ITeacherCoursewareClickOpration;
import com.iflytek.voc_edu_cloud.json.JsonHelper_CoursewareClick;
import com.iflytek.voc_edu_cloud.model.GlobalVariables;
import com.iflytek.voc_edu_cloud.status.ConvertStatus;
import com.iflytek.voc_edu_cloud.util.HttpHelper_Teacher;

import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;

public class Manager_FrgCoursewareClick {

	private HttpHelper_Teacher mHelper = HttpHelper_Teacher.getInstance();
	private ITeacherCoursewareClickOpration mView = null;

	private RequestPreViewCallback mCallback = null;
	private RequestPreviewImgArrayCallback mPreviewImgArrayCallback = null;
	private ClassTestDataCallback mRequestClassTestCallback = null;
	private UpdateStudyStatusCallback mUpdateStudyStatusCallback = null;
	// 富文本
	private RequestRichTextCallback mRichTextCallback;
	// 视频下载地址回调
	private GetVideoDownloadUrlCallback mVideoDownloadUrlCallback;

	/**
	 * Resource of the most recent request; every callback reads it, so it must be set before the
	 * matching HTTP call starts, as each request method does.
	 */
	private BeanTeacher_Resource mInfo = null;

	// 当前点击的文件的名字，用以标题显示
	public String title = "";
	// Office类课件预览基URL
	public String preViewBaseUrl = "";
	// html5 是否有zip
	public boolean hasZip = false;

	/**
	 * Leaves mView and every callback null, so only the interface constructor below yields a
	 * manager that can issue requests.
	 */
	public Manager_FrgCoursewareClick() {

	}

	/**
	 * One callback object per request kind is created here and reused for every later request of
	 * that kind.
	 */
	public Manager_FrgCoursewareClick(ITeacherCoursewareClickOpration interfaces) {
		this.mView = interfaces;
		mCallback = new RequestPreViewCallback();
		mPreviewImgArrayCallback = new RequestPreviewImgArrayCallback();
		mRequestClassTestCallback = new ClassTestDataCallback();
		mUpdateStudyStatusCallback = new UpdateStudyStatusCallback();
		mRichTextCallback = new RequestRichTextCallback();
		mVideoDownloadUrlCallback = new GetVideoDownloadUrlCallback();
	}

	public void getDownloadUrl(String cellId, String resId, BeanTeacher_Resource info) {
		mInfo = info;
	}

	// 获取视频下载地址
	public void getVideoDownloadUrl(BeanTeacher_Resource info) {
		mInfo = info;
		// The reply carries a parent id, title and a single "list" object and is parsed by
		// GetVideoDownloadUrlCallback.
		mHelper.getVideoDownloadUrl(info.getParentId(), info.getId(), mVideoDownloadUrlCallback);
	}

	// 获取H5 ，office预览Url
	public void requestCourseware(BeanTeacher_Resource info) {
		mInfo = info;
		mHelper.getCoursewarePreviewInfo(info.getId(), mCallback);
	}

	// 获取富文本信息
	public void requestRichTextInfo(BeanTeacher_Resource info) {
		mInfo = info;
		// Same endpoint as requestCourseware, but the reply is read as rich text (title plus
		// content) instead of a preview descriptor.
		mHelper.getCoursewarePreviewInfo(info.getId(), mRichTextCallback);
	}

	/**
	 * 发起查看随堂测试题目请求
	 */
	public void requestClassTest(BeanTeacher_Resource info) {
		mInfo = info;
		// Asks for the "Test" kind of the resource; ClassTestDataCallback decides between the
		// write and report screens from the reply code.
		mHelper.getScanSignOrTestInfo(info.getId(), "Test", "", mRequestClassTestCallback);
	}

	// 通过URL请求预览图片数组
	private void requestPreViewImageArrayJson(String jsonUrl) {
		// The reply's image entries are joined with preViewBaseUrl, so a preview reply must have
		// set that base before this reply is parsed.
		mHelper.requestOfficePreviewImgArray(jsonUrl, mPreviewImgArrayCallback);
	}

	// 预览图片数组获取的回调，结束后会将数组转为图片路径数组返回
	class RequestPreviewImgArrayCallback implements IStringRequestCallback {

		@Override
		public void onSuccess(int stausCode, String resultString) {
			// An empty body, a parse error or an empty result reports nothing to the view, and
			// onFailure is silent as well.
			if (!StringUtils.isEmpty(resultString)) {
				try {
					JsonObject object = new JsonObject(resultString);
					JSONArray arrayImgs = object.getJSONArray("imgs");

					if (null != arrayImgs) {
						String[] officePreviewArray = JsonHelper_CoursewareClick.parseOffice(arrayImgs,
								preViewBaseUrl);
						if (officePreviewArray == null || officePreviewArray.length == 0) {
							return;
						}
						BeanTeacher_OfficeInfo office = new BeanTeacher_OfficeInfo();
						office.setCellId(mInfo.getId());
						office.setPreviewPath(officePreviewArray);
						office.setTitle(title);
						mView.requestOfficeSuccess(office);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		@Override
		public void onFailure(int stausCode, String errorString) {

		}

	}

	// 更新学习状态
	public void updateStudyStatus(BeanTeacher_Resource info) {
		// Fire-and-forget: UpdateStudyStatusCallback ignores both success and failure.
		mHelper.updateStudyStatus(info.getId(), mUpdateStudyStatusCallback);
	}

	class UpdateStudyStatusCallback implements IStringRequestCallback {

		@Override
		public void onSuccess(int stausCode, String resultString) {
		}

		@Override
		public void onFailure(int stausCode, String errorString) {

		}

	}

	// 获取视频下载地址回调
	class GetVideoDownloadUrlCallback implements IStringRequestCallback {

		@Override
		public void onSuccess(int stausCode, String resultString) {
			if (StringUtils.isEmpty(resultString)) {
				mView.err("服务器错误");
			} else {
				try {
					final JsonObject obj = new JsonObject(resultString);
					// getInt throws when "code" is missing; the catch below only prints the trace,
					// so the view then gets no answer.
					int code = obj.getInt("code");
					if (1 != code) {
						mView.err(obj.optString("msg"));
					} else {
						String parentId = obj.getString("id");
						String parentName = obj.getString("title");
						JsonObject empObj = obj.getJsonObject("list");

						String resId = empObj.getString("id");
						String downloadTitle = empObj.getString("title");
						final String downloadUrl = empObj.getString("downloadUrl");
						// optInt falls back to 0 when "length" or "extension" is absent.
						final int length = empObj.optInt("length");
						int type = empObj.optInt("extension");

						final BeanDownloadInfo info = new BeanDownloadInfo();
						info.setCellId(resId);
						info.setDownloading(true);
						info.setLength(length);
						// The extension code and the configured SD-card location together decide
						// the stored file type.
						info.setRealType(type, GlobalVariables.getDownloadSdcard());
						info.setFinishedSize(0);
						info.setFinish(false);

						info.setFinishedPosition(0);
						info.setResName(downloadTitle);
						info.setParentId(parentId);
						info.setParentName(parentName);
						info.setTitle(parentName);

						info.setResId(resId);
						info.setUrlString(downloadUrl);

						// A separate thread opens a connection to downloadUrl only to read its
						// Content-Length; when the header is absent getContentLength returns -1,
						// which becomes the total size.
						new Thread(new Runnable() {

							@Override
							public void run() {
								try {
									// The thread gets a Looper because mView's error callback runs
									// on it; the success is handed to the main thread, so this
									// thread ends.
									Looper.prepare();
									URL url = new URL(downloadUrl);
									HttpURLConnection conn = (HttpURLConnection) url.openConnection();
									int fileSize = conn.getContentLength();
									conn.disconnect();
									info.setTotalSize(fileSize);
									new Handler(Looper.getMainLooper()).post(new Runnable() {
										@Override
										public void run() {
											mView.getVideoDownloadUrlSuccess(info);
										}
									});
								} catch (Exception e) {
									e.printStackTrace();
									// Code 0 here marks a size-probe failure, apart from the HTTP
									// status passed by onFailure.
									mView.getVideoDownloadUrlErr(0);
								}
							}
						}).start();

					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		@Override
		public void onFailure(int stausCode, String errorString) {
			Log.d("code", errorString);
			mView.getVideoDownloadUrlErr(stausCode);
		}

	}

	// 课件预览获取回调类
	class RequestPreViewCallback implements IStringRequestCallback {

		@Override
		public void onSuccess(int stausCode, String resultString) {
			if (!StringUtils.isEmpty(resultString)) {
				try {
					JsonObject obj = new JsonObject(resultString);
					// -2 means the file is missing and 1 means success; any other code leaves the
					// view without a callback.
					int code = obj.optInt("code");
					if (-2 == code) {
						mView.err("文件不存在");
					} else if (code == 1) {

						int status = obj.optInt("status");
						final ConvertStatus convertStatus = ConvertStatus.getConvertStatus(status);
						// Any conversion state other than success, such as still converting, is
						// shown to the user by its status name.
						if (convertStatus != ConvertStatus.CONVERT_SUCCESSED) {
							mView.err(convertStatus.getName());
						} else {
							title = obj.optString("title");
							hasZip = obj.optBoolean("hasZip");


							int videoStudyLength = obj.optInt("lengh");
							mInfo.setVideoLength(videoStudyLength);

							String strUrlJson = obj.optString("url");

							// "url" holds a JSON string that is parsed a second time to reach
							// category, extension, urls and args.
							JsonObject objUrl = new JsonObject(strUrlJson);
							String resType = objUrl.optString("category");
							String extension = objUrl.optString("extension");
							JsonObject objUrls = objUrl.optJsonObject("urls");
							String statusUrl = objUrls.optString("status");

							String preview_oss_ori = objUrls.optString("preview_oss_ori");
							String preview_oss_gen = objUrls.optString("preview_oss_gen");
							preViewBaseUrl = objUrls.optString("preview");
							// Stored on mInfo so the "img" branch below can read it back through
							// isHasZip.
							mInfo.setHasZip(hasZip);// 保存HasZip属性
							// 视频
							if (StringUtils.isEqual("video", resType)) {
								String videoUrl;
								// A generated OSS preview is preferred; only without it is the
								// top-level "videoUrl" used.
								if (!TextUtils.isEmpty(preview_oss_gen)) {
									videoUrl = preview_oss_gen;
								} else {
									videoUrl = obj.optString("videoUrl");
								}

								if (StringUtils.isEmpty(videoUrl)) {
									mView.err("资源不存在！");
									return;
								}
								String[] urls = new String[] { "480p", "720p", "original", "360p" };
								String strAllUrls = obj.optString("allUrl");
								JsonObject allUrls = new JsonObject(strAllUrls);
								String hd = GlobalVariables.getVideoHd();
								if (StringUtils.isEmpty(allUrls.optString("_" + hd))) {
									hd = "";
									// This runs only when the quality chosen in GlobalVariables
									// has no "_" + hd entry. It takes the first non-empty entry in
									// the order 480p, 720p, original, 360p and uses that entry's
									// quality as hd, keeping the base URL. If no entry is found, hd
									// stays empty and the "视频信息错误" branch runs.
									for (int i = 0; i < urls.length; ++i) {
										String url = urls[i];
										String entry;
										// Index 2 is "original", whose allUrl key has no "_"
										// prefix, unlike the other qualities.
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
									// Example: base "v" with hd "480p" becomes "v/480p.mp4";
									// "original" keeps the base URL unchanged.
									if (!StringUtils.isEqual("original", hd)) {
										videoUrl += '/' + hd + ".mp4";
									}
									mInfo.setDownloadOrPreviewUrl(videoUrl);
									mView.getH5ZipUrlSuccess(mInfo);
								}
							} else if (StringUtils.isEqual("office", resType)
									|| StringUtils.isEqual("code", resType)) {
								// H5 与 office 类课件，替换 /status 后的部分即得到不同url
								if (hasZip) {
									String url = "";
									if (mInfo.isDownload()) {
										// String.replace changes every "status" occurrence, e.g.
										// "r1/status" becomes "r1/html5.zip/download", or
										// "r1/html/html.html" for preview.
										url = statusUrl.replace("status", "html5.zip/download");
									} else {
										url = statusUrl.replace("status", "html/html.html");
									}
									mInfo.setDownloadOrPreviewUrl(url);
									mView.getH5ZipUrlSuccess(mInfo);
								} else {
									int resourceWay = obj.optInt("ResourceWay");
									if (mInfo.isDownload()) {
										// 如果需要 下载zip包
										if (2 == resourceWay) {
											String step1 = preViewBaseUrl.split("@")[1];
											String name = step1.split("\\.")[0];
											String imgZipUrl = statusUrl.replace("status", name + ".zip/download");

											// 切换url为zip包下载
											mInfo.setDownloadOrPreviewUrl(imgZipUrl);
										} else if (1 == resourceWay) {
											mView.err("当前文件不支持下载");
											return;
										}
										// For a ResourceWay other than 1 or 2 the URL on mInfo is
										// not changed here, yet success is still reported.
										mView.getH5ZipUrlSuccess(mInfo);
									} else {
										String previewUrl;
										if (!TextUtils.isEmpty(preview_oss_gen)) {
											// "[place]" is a page placeholder filled in per page
											// below.
											previewUrl = preview_oss_gen + "/[place].png?";
										} else if (!TextUtils.isEmpty(preview_oss_ori)) {
											previewUrl = preview_oss_ori + "/[place].png?";
										} else {
											previewUrl = statusUrl.replace("status", "[place].preview.jpg");
										}

										Log.e("onSuccess: ", previewUrl);
										JsonObject args = objUrl.optJsonObject("args");
										int pageCount = args.optInt("page_count");
										if (pageCount > 0) {
											String[] officePreviewArray = new String[pageCount];
											for (int i = 0; i < pageCount; ++i) {
												// Pages are one-based: pageCount 3 yields URLs with
												// 1, 2 and 3 in place of "[place]".
												officePreviewArray[i] = previewUrl.replace("[place]", i + 1 + "");
											}
											if (officePreviewArray == null || officePreviewArray.length == 0) {
												return;
											}
											BeanTeacher_OfficeInfo office = new BeanTeacher_OfficeInfo();
											office.setCellId(mInfo.getId());
											office.setPreviewPath(officePreviewArray);
											office.setTitle(title);
											// The web URL is the status URL cut before its last
											// "/status"; if that segment is absent, substring
											// throws and the generic error at the catch is shown.
											office.setWebUrl(statusUrl.substring(0, statusUrl.lastIndexOf("/status")));
											office.setRecordType(RecordVideoManager.RecordType.ppt);
											office.setLocal(false);
											mView.requestOfficeSuccess(office);
										} else {
											mView.err("文件不能预览");
										}
									}
								}
							} else if (StringUtils.isEqual("img", resType)) {// 直接拿到URL,拼接字段即可
								// A non-zip image being downloaded gets a direct download URL;
								// replaceFirst changes only the first "status", unlike replace
								// elsewhere.
								if (!mInfo.isHasZip() && mInfo.isDownload()) {
									mInfo.setDownloadOrPreviewUrl(statusUrl.replaceFirst("status", "download"));
									mView.getH5ZipUrlSuccess(mInfo);
									return;
								}
								// 支持 图片zip 的预览
								String[] officePreviewArray = new String[] { preViewBaseUrl };
								if (officePreviewArray == null || officePreviewArray.length == 0) {
									return;
								}
								BeanTeacher_OfficeInfo office = new BeanTeacher_OfficeInfo();
								office.setCellId(mInfo.getId());
								office.setPreviewPath(officePreviewArray);
								office.setTitle(title);
								office.setHasZip(false);
								office.setWebUrl(statusUrl.substring(0, statusUrl.lastIndexOf("/status")));
								office.setRecordType(RecordVideoManager.RecordType.img);
								office.setLocal(false);
								mView.requestOfficeSuccess(office);
							} else if (StringUtils.isEqual("mp3", resType)) {
								if (StringUtils.isEmpty(preViewBaseUrl)) {
									mView.err("文件出错");
								} else {
									String downloadUrl = statusUrl.replace("status", "download");
									// Audio that is not already mp3 is served as a converted
									// "file.mp3", so both the download URL and the preview URL
									// switch to it.
									if (!StringUtils.isEqual(extension, "mp3")) {
										downloadUrl = statusUrl.replace("status", "file.mp3/download");
										preViewBaseUrl = statusUrl.replace("status", "file.mp3");
									}
									if (mInfo.isDownload()) {
										mInfo.setDownloadOrPreviewUrl(downloadUrl);
										mView.getH5ZipUrlSuccess(mInfo);
									} else {
										// Without a download request the audio plays straight from
										// preViewBaseUrl.
										mView.requestMusicUrlSuccess(preViewBaseUrl, mInfo.getId());
									}

								}
							} else {
								// Any other category, including an empty one, is reported as
								// unsupported.
								mView.cantSupport();
							}

						}
					}
				} catch (Exception e) {
					// Every parse or field error in the branches above ends in one generic error
					// message to the view.
					e.printStackTrace();
					Log.d("err", e.toString());
					mView.err("不支持此文件播放");
				}
			}

		}

		@Override
		public void onFailure(int stausCode, String errorString) {
			// A network failure hands the raw HTTP status code to the view.
			mView.requestPreviewErr(stausCode);
		}
	}

	private class ClassTestDataCallback implements IStringRequestCallback {

		@Override
		public void onSuccess(int stausCode, String resultString) {
			if (StringUtils.isEmpty(resultString)) {
				mView.requestErr("服务器错误");
			} else {
				try {
					JsonObject obj = new JsonObject(resultString);
					int code = obj.optInt("code");
					if (1 != code) {
						// Code -5 opens the test report; code 1 opens the answer screen; any other
						// code is shown as a parameter error.
						if (-5 == code) {
							mView.requestTestJump2Report(mInfo);
						} else {
							mView.requestErr("参数错误");
							return;
						}
					} else {
						mView.requestTestJump2Write(mInfo);
					}
				} catch (Exception e) {
					e.printStackTrace();
					mView.requestErr("服务器错误");
				}

			}
		}

		@Override
		public void onFailure(int stausCode, String errorString) {
			// Every network failure gets the same message, whatever the status code.
			mView.requestErr("请检查网络连接");
		}

	}

	// 富文本请求回调类
	private class RequestRichTextCallback implements IStringRequestCallback {

		@Override
		public void onSuccess(int stausCode, String resultString) {
			if (!StringUtils.isEmpty(resultString)) {
				try {
					JsonObject obj = new JsonObject(resultString);
					int code = obj.optInt("code");
					if (-2 == code) {
						mView.err("文件不存在");
					} else if (code == 1) {
						title = obj.optString("title");
						// Only a null or missing "content" is rejected; an empty string is still
						// passed to the view.
						if (!obj.isNull("content")) {
							mView.requestRichTextSuccess(title, obj.optString("content"), mInfo.getId());
						} else {
							mView.err("内容不存在");
						}
					} else {
						mView.err("服务器错误");
					}
				} catch (Exception e) {
					e.printStackTrace();
					mView.err("服务器错误");
				}
			} else {
				mView.err("服务器错误");
			}
		}

		@Override
		public void onFailure(int stausCode, String errorString) {
			// Network failure goes through requestErr, while reply errors above go through err.
			mView.requestErr("请检查网络连接");
		}

	}

}
