/*
 * Uploads one queued question image through UploadWrapper and writes the returned url into the
 * activity cache. The upload url comes from HttpHelper and is kept in static fields, shared by all
 * instances, together with the time it was fetched. The url counts as stale after 540000 ms, nine
 * minutes. When the upload response arrives, the local image is deleted and
 * QuestionImageUtil.beginUpload is called.
 */
package com.iflytek.utils;

import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.asynhttp.IStringRequestCallback;
import com.iflytek.elpmobile.utils.asynhttp.IUploadRequestCallback;
import com.iflytek.elpmobile.utils.asynhttp.UploadWrapper;
import com.iflytek.iclasssx.JsonObject;
import com.iflytek.utils.dbutils.ActivityCacheUtil;

import java.io.File;
import java.io.IOException;
import java.util.Date;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.json.JSONException;

class UploadImageCallback implements IUploadRequestCallback {
	
	private static ActivityCacheUtil dbActivityUtil = new ActivityCacheUtil();
	
	private static String uploadUrl;
	
	private static long time;
	
	private UploadImageInfo info;
	
	private UploadWrapper uploadWrapper = new UploadWrapper();
	
	public UploadImageCallback(UploadImageInfo info) {
		this.info = info;
	}
	
	private boolean uploadUrlTimeout() {
		return new Date().getTime() - time > 540000;
	}

	public void beginUpload() {
		if (StringUtils.isEmpty(uploadUrl)) {
			getUploadUrl();
		} else {
			// A stale url starts a refresh, but this upload still uses the old url. The refresh
			// calls beginUpload only when no url was held before.
			if (uploadUrlTimeout()) {
				getUploadUrl();
			}
			uploadWrapper.upload(uploadUrl, info.path, this);
		}
	}
	
	private void getUploadUrl() {
		HttpHelper.getInstance().getActivityUploadUrl(new GetUploadUrlCallback());
	}
	
	class GetUploadUrlCallback implements IStringRequestCallback {

		@Override
		public void onSuccess(int statusCode, String jsonStr) {
			if (!StringUtils.isEmpty(jsonStr)) {
				try {
					JsonObject json = new JsonObject(jsonStr);
					// Only replies with code 1 are used; other replies and request failures are
					// dropped, and the upload does not start.
					if (json.optInt("code") == 1) {
						String url = json.optString("url");
						boolean empty = StringUtils.isEmpty(uploadUrl);
						uploadUrl = url;
						time = new Date().getTime();
						// beginUpload here belongs to the outer instance, which resumes the upload
						// that asked for the first url.
						if (empty) beginUpload();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		@Override
		public void onFailure(int statusCode, String err) {
			
		}
		
	}

	@Override
	public void onProgress(int progress) {
		
	}

	@Override
	public void onUploadFinish() {
		
	}

	@Override
	public void onFailure(int statusCode, String err) {
		
	}

	@Override
	public void getResponse(HttpResponse response) {
		HttpEntity entity = response.getEntity();
		String json = "";
		try {
			json = StringUtils.changeInputStream(entity.getContent(), "utf-8");
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			JsonObject retJson = new JsonObject(json);
			String url = retJson.optString("url");
			// "question.jpg" updates the activity's question url; any other name updates the
			// student image matched by path.
			if (StringUtils.isEqual(info.name, "question.jpg")) {
				dbActivityUtil.updateQuestionUrl(url, info.actId);
			} else {
				dbActivityUtil.updateStudentQuestionImage(info.path, url, info.actId);
			}
			// The local file is deleted only after the url has been stored.
			new File(info.path).delete();
			QuestionImageUtil.beginUpload();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
