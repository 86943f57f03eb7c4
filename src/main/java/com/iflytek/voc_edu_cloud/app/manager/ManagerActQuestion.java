/*
 * Handles the student side of a classroom question activity: it loads the question's metadata and
 * earlier answers, checks and submits answers, and uploads photo answers. The
 * BeanClassQuestionInfo set by getQuestionInfo or setCurrentQuestionInfo is shared state that the
 * callbacks fill and read, so one of those calls has to come first; without it getQuestionAnswer
 * does nothing and the save, upload and preview paths have no question to write into. Answers are
 * submitted either through SocketStudentManager, with the teacher id from setCurrentQuestionInfo,
 * or through HttpHelper with the save callback. A photo is posted to the current socket server's
 * /uploadFile address, and the file name in the reply becomes both an answer and a preview URL on
 * the question.
 */
package com.iflytek.voc_edu_cloud.app.manager;

import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.asynhttp.IStringRequestCallback;
import com.iflytek.elpmobile.utils.asynhttp.IUploadRequestCallback;
import com.iflytek.elpmobile.utils.asynhttp.UploadWrapper;
import com.iflytek.iclasssx.JsonObject;
import com.iflytek.iclasssx.SocketStudentManager;
import com.iflytek.iclasssx.Socket_key;
import com.iflytek.voc_edu_cloud.bean.BeanClassQuestionAnswer;
import com.iflytek.voc_edu_cloud.bean.BeanClassQuestionInfo;
import com.iflytek.voc_edu_cloud.interfaces.IQuestionOpration;
import com.iflytek.voc_edu_cloud.json.JsonHelper_ActiveCache;
import com.iflytek.voc_edu_cloud.util.HttpHelper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * 随机提问答题逻辑
 * 
 */

public class ManagerActQuestion {

	private HttpHelper mHelper = HttpHelper.getInstance();
	/**
	 * Answer rows supplied by the caller; parseQuestionAnswer fills them by position, so for
	 * choice questions there must be at least as many rows as the reply's arr has entries.
	 */
	private ArrayList<BeanClassQuestionAnswer> answerList;
	private IQuestionOpration mView;
	private BeanClassQuestionInfo questionInfo;
	/**
	 * Upload target; uploadImage rebuilds it from the socket server address each time it runs.
	 */
	private String uploadUrl = "";
	/**
	 * Local image path kept so the upload reply can delete the file and the upload-url reply can
	 * start a pending upload; an empty string means nothing is pending.
	 */
	private String filePath = "";
	/**
	 * Copied into the question by both image callbacks; uploadImage resets it to false.
	 */
	private boolean mIsUpload2Server;
	private boolean mIsFirst = true;
	/**
	 * Teacher id sent with socket submissions; only setCurrentQuestionInfo assigns it.
	 */
	private String mCurrentTeacherId;

	/******** 回调 *********/
	private QuestionInfoCallback getQuestionInfoCallback; // 获取随机提问信息的回调
	private QuestionAnswerInfoCallback getQuestionAnswerInfoCallback; // 获取随机提问答案信息的回调
	private QuestionSaveAnswerCallback saveQuestionAnswerInfoCallback; // 保存随机提问答案的回调
	private GetUploadUrlCallback getUploadUrlCallback;
	private UploadFileCallback uploadFileCallback;
	private GetPreviewUrlCallback getPreviewUrlCallback;

	/**
	 * Performs the file upload whose response goes to uploadFileCallback.
	 */
	private UploadWrapper mWrapper;

	/******** 构造方法 *********/
	public ManagerActQuestion(IQuestionOpration view) {
		this.mView = view;
		getQuestionInfoCallback = new QuestionInfoCallback(); // 获取随机提问信息的回调
		getQuestionAnswerInfoCallback = new QuestionAnswerInfoCallback(); // 获取随机提问答案信息的回调
		saveQuestionAnswerInfoCallback = new QuestionSaveAnswerCallback(); // 保存随机提问答案的回调
		getUploadUrlCallback = new GetUploadUrlCallback();
		uploadFileCallback = new UploadFileCallback();
		getPreviewUrlCallback = new GetPreviewUrlCallback();

		mWrapper = new UploadWrapper();
	}

	/**
	 * Asks the server for an upload address; GetUploadUrlCallback stores it and starts any pending
	 * upload.
	 */
	private void getUploadUrl() {
		mHelper.getActivityUploadUrl(getUploadUrlCallback);
	}

	public void getQuestionInfo(BeanClassQuestionInfo questionInfo) {
		// Stored before the request so QuestionInfoCallback fills this same object in place.
		this.questionInfo = questionInfo;
		mHelper.getStudentQuestionInfo(questionInfo.getActId(), getQuestionInfoCallback);
	}

	public void setCurrentQuestionInfo(String teacherId, BeanClassQuestionInfo info) {
		this.mCurrentTeacherId = teacherId;
		this.questionInfo = info;
	}

	public void getQuestionAnswer(ArrayList<BeanClassQuestionAnswer> answerList) {
		// Without a question the call is dropped silently, because the activity id comes from it.
		if (questionInfo != null) {
			this.answerList = answerList;
			mHelper.getStudentQuestionAnswerInfo(questionInfo.getActId(), getQuestionAnswerInfoCallback);
		}
	}

	public void saveQuestionAnswer(boolean isFromSocket, ArrayList<BeanClassQuestionAnswer> answerList) {
		this.answerList = answerList;
		// Earlier answers are cleared only when new rows exist; with an empty list the old answers
		// stay and are submitted again.
		if (answerList.size() > 0) {
			questionInfo.getAnswers().clear();
		}
		// 1-based question number used in the error text.
		int i = 1;

		for (BeanClassQuestionAnswer questionAnswer : answerList) {
			String answerString = questionAnswer.getAnswerString();
			if (!answerString.isEmpty()) {
				questionInfo.addAnswer(answerString);
			} else {
				// Types 0 and 1 are single and multiple choice, so a blank row there aborts the
				// whole save, while blank rows in photo questions are skipped. E.g. rows "A", "",
				// "B" on a choice question stop at question 2, with "A" already added to the
				// question.
				if (questionInfo.getType() < 2) {
					mView.err(-1, "第" + i + "题没有选择任何选项");
					return;
				}
			}
			i++;
		}

		// Reached only when every blank row was allowed; if nothing was collected an error is
		// shown and nothing is sent.
		if (questionInfo.getAnswers().size() == 0) {
			mView.err(-1, "您还没有答题");
		} else {
			if (isFromSocket) {
				// The socket path serialises the answers itself and registers no reply callback
				// here.
				String answerJson = JsonHelper_ActiveCache.answer2Json(questionInfo);
				SocketStudentManager.questionSubmit(questionInfo.getActId(), mCurrentTeacherId, answerJson);
			} else {
				// The HTTP path sends the whole question object, and QuestionSaveAnswerCallback
				// reports the result.
				mHelper.saveStudentQuestionInfo(questionInfo, saveQuestionAnswerInfoCallback);
				mIsFirst = false;
			}
		}
	}

	public void uploadImage(String filePath) {
		this.filePath = filePath;
		mIsUpload2Server = false;
		// The address is rebuilt from the socket server IP on every call, so a URL stored by
		// GetUploadUrlCallback is replaced before use.
		uploadUrl = Socket_key.currentServerIp + "/uploadFile";
		mWrapper.upload(uploadUrl, filePath, uploadFileCallback);
	}

	public void getPreviewUrl(String stiaId) {
		// The reply goes to GetPreviewUrlCallback, which appends the URL to the shared question.
		mHelper.getActivityImagePreviewUrl(stiaId, getPreviewUrlCallback);
	}

	/**
	 * Only code 1 counts as success; any other code reaches the view with a fixed parameter-error
	 * text instead of the server's message, and the caller stops there.
	 */
	private boolean parseJsonCode(JsonObject json) {
		int code = json.optInt("code");
		if (code != 1) {
			mView.err(code, "参数错误");
			return false;
		}
		return true;
	}

	private void parseQuestionInfo(JsonObject json) {
		// Overwrites the shared question's fields in place; missing keys take the optString and
		// optInt defaults.
		questionInfo.setId(json.optString("id"));
		questionInfo.setUrl(json.optString("url"));
		questionInfo.setTitle(json.optString("title"));
		questionInfo.setCount(json.optInt("questionCount"));
		questionInfo.setType(json.optInt("type"));
	}

	/**
	 * 答案：用分号隔开。多选的用逗号分隔。
	 */

	private void parseQuestionAnswer(JsonObject json) throws JSONException {
		// Limit -1 keeps trailing empty pieces, so "A;;C" gives three entries and each question
		// keeps its slot; entry i belongs to arr element i, so there must be one for every
		// element.
		String realAnswers[] = json.optString("correctAnswer").split(";", -1);
		int type = json.optInt("type"); // 答题方式(0:单选,1:多选,2:照片)
		JSONArray jsonArray = json.optJSONArray("arr");

		for (int i = 0; i < jsonArray.length(); i++) {
			// For photo questions each element is an object whose url becomes a preview and whose
			// sortUrl is stored as the answer; otherwise each element is a comma-separated string
			// of the student's choices, e.g. "A,C" adds A and C to row i.
			if (type == 2) {
				JsonObject urlObj = new JsonObject(jsonArray.optJSONObject(i));
				questionInfo.addUrls(urlObj.optString("url"));
				questionInfo.addAnswer(urlObj.optString("sortUrl"));
			} else {
				String studentAnswers[] = jsonArray.optString(i).split(",", -1);
				BeanClassQuestionAnswer question = answerList.get(i);
				question.setType(type);
				question.setRealAnswers(realAnswers[i]);
				for (int j = 0; j < studentAnswers.length; j++) {
					question.addStudentAnswer(studentAnswers[j]);
				}
			}
		}
	}

	/* 内部回调类，用于回调数据 */
	/**
	 * 获取随机提问信息回调
	 * 
	 */
	class QuestionInfoCallback implements IStringRequestCallback {
		public void onSuccess(int statusCode, String result) {
			if (StringUtils.isEmpty(result)) {
				mView.err(500, "服务器错误");

			} else {
				try {
					JsonObject json = new JsonObject(result);
					// parseJsonCode has already reported a non-1 code to the view, so that branch
					// does nothing more.
					if (parseJsonCode(json)) {
						parseQuestionInfo(json);
						mView.setQuestionInfo(questionInfo);
					}
				} catch (JSONException e) {
					// Parse failures are logged and reported to the view as a server error.
					e.printStackTrace();
					mView.err(500, "服务器错误");
				}
			}
		}

		public void onFailure(int statusCode, String error) {
			mView.err(statusCode, "网络错误");
		}
	}

	class QuestionAnswerInfoCallback implements IStringRequestCallback {
		@Override
		public void onSuccess(int statusCode, String result) {
			if (StringUtils.isEmpty(result)) {
				mView.err(500, "服务器错误");
			} else {
				try {
					JsonObject json = new JsonObject(result);
					if (parseJsonCode(json)) {
						parseQuestionAnswer(json);
						// The view re-reads what parseQuestionAnswer wrote into the rows and the
						// question; a JSONException below is only logged, so the view then gets no
						// call.
						mView.updateAnswer();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}

		@Override
		public void onFailure(int statusCode, String error) {
			mView.err(statusCode, "网络错误");
		}

	}

	class QuestionSaveAnswerCallback implements IStringRequestCallback {
		@Override
		public void onSuccess(int statusCode, String result) {
			if (StringUtils.isEmpty(result)) {
				mView.err(500, "服务器错误");
			} else {
				try {
					JsonObject json = new JsonObject(result);
					if (parseJsonCode(json)) {
						// Only code 1 reaches the view; parse errors are logged without a view
						// call.
						mView.saveResult(IQuestionOpration.SuccessResult.StudentSaveSuccess);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}

		@Override
		public void onFailure(int statusCode, String error) {
			mView.err(statusCode, "网络错误");

		}
	}

	class GetUploadUrlCallback implements IStringRequestCallback {

		@Override
		public void onSuccess(int statusCode, String result) {
			if (StringUtils.isEmpty(result)) {
				mView.err(500, "服务器错误");
			} else {
				try {
					JsonObject json = new JsonObject(result);
					if (parseJsonCode(json)) {
						// Stores the returned address, then starts the pending upload if a path is
						// waiting and clears the path so a later reply does not start it again.
						uploadUrl = json.optString("url");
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
		public void onFailure(int statusCode, String error) {

		}

	}

	class UploadFileCallback implements IUploadRequestCallback {

		@Override
		public void onFailure(int statusCode, String result) {
			mView.uploadError();
		}

		@Override
		public void onUploadFinish() {
		}

		@Override
		public void getResponse(HttpResponse response) {
			// The local image is deleted as soon as a response arrives, before its body is read.
			new File(filePath).delete();
			String s = "";
			HttpEntity en = response.getEntity();
			try {
				s = StringUtils.changeInputStream(en.getContent(), "utf-8");
			} catch (IllegalStateException e) {
				// Read failures are only logged, and the parse below then fails and reports
				// uploadError.
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				JsonObject json = new JsonObject(s);
				String resUrl = "";
				String fileName = json.optString("fileName");
				resUrl = Socket_key.currentServerIp + "/" + fileName;
				questionInfo.addAnswer(resUrl);
				questionInfo.addUrls(resUrl);
				questionInfo.setmIsUpload2Server(mIsUpload2Server);
				mView.saveResult(IQuestionOpration.SuccessResult.UploadImgSuccess);

			} catch (JSONException e) {
				e.printStackTrace();
				mView.uploadError();
			}

		}

		@Override
		public void onProgress(int value) {

		}
	}

	class GetPreviewUrlCallback implements IStringRequestCallback {

		@Override
		public void onSuccess(int statusCode, String result) {
			if (StringUtils.isEmpty(result)) {
				mView.err(500, "服务器错误");
			} else {
				try {
					JsonObject json = new JsonObject(result);
					if (parseJsonCode(json)) {
						String url = json.optString("url");
						// Only a preview URL is added here; unlike the upload reply, no answer is
						// recorded.
						questionInfo.addUrls(url);
						questionInfo.setmIsUpload2Server(mIsUpload2Server);
						mView.saveResult(IQuestionOpration.SuccessResult.UploadImgSuccess);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		@Override
		public void onFailure(int statusCode, String error) {
			mView.err(statusCode, "上传失败");
		}

	}
}
