/*
 * Creates a classroom question activity: it asks the server for a preview URL of an image and
 * saves a BeanClassQuestionInfo, then reports back to the ViewManager_ActCreateQuestion that
 * constructed it. Both replies go through parseResponse, which turns the JSON code into 1 for
 * success or 404 otherwise, and reports a present non-1 code to the view. A successful save is
 * turned into a BeanActiveInfo_Teacher and passed to saveSuccess.
 */
package com.iflytek.voc_edu_cloud.teacher.app.manager;

import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.asynhttp.IStringRequestCallback;
import com.iflytek.iclasssx.BeanActiveInfo_Teacher;
import com.iflytek.iclasssx.JsonObject;
import com.iflytek.voc_edu_cloud.bean.BeanClassQuestionInfo;
import com.iflytek.voc_edu_cloud.interfaces.IReturnRequestMsgOpration;
import com.iflytek.voc_edu_cloud.teacher.app.viewmanager.ViewManager_ActCreateQuestion;
import com.iflytek.voc_edu_cloud.util.HttpHelper_Teacher;

public class Manager_ActCreateQuestion {

	public interface ICreateQuestionReturn {
		/**
		 * 给UI设置预览图片的Url
		 * @param url
		 */
		void setPreviewUrl(String url);
		void saveSuccess(BeanActiveInfo_Teacher questionInfo);
	}

	private IReturnRequestMsgOpration mView;
	private	HttpHelper_Teacher		mHelper;
	
	private GetPreviewUrlCallback	getPreviewUrlCallback;
	private SaveQuestionCallback	saveQuestionCallback;
	
	private ICreateQuestionReturn iCreateQuestionReturn;
	
	/**
	 * The one view object is stored under two interfaces, IReturnRequestMsgOpration for errors and
	 * ICreateQuestionReturn for results, so it must implement both.
	 */
	public Manager_ActCreateQuestion(ViewManager_ActCreateQuestion iCreateQuestion) {
		this.mView		= iCreateQuestion;
		this.iCreateQuestionReturn = iCreateQuestion;
		mHelper			= HttpHelper_Teacher.getInstance();
		getPreviewUrlCallback	= new GetPreviewUrlCallback();
		saveQuestionCallback	= new SaveQuestionCallback();
	}
	/**
	 * 获取预览图片的Url
	 * @param url
	 */
	public void getPreviewUrl(String url) {
		mHelper.getActivityImagePreviewUrl(url, getPreviewUrlCallback);
	}
	
	/**
	 * 上传问题
	 * @param questionInfo
	 */
	public void saveQuestion(BeanClassQuestionInfo questionInfo) {
		mHelper.saveActivityQuestion(questionInfo, saveQuestionCallback);
		
	}
	
	/**
	 * 解析返回的json
	 * @param obj
	 * @return
	 */
	public int parseResponse(JsonObject obj) {
		// Example: {"code":1} returns 1, and {"code":3} calls mView.err(3) and returns 404. A
		// reply with no code, or an empty one, returns 404 without notifying the view.
		int state = 404;
		String resCode	= obj.optString("code");
		if (StringUtils.isEmpty(resCode)) {
			state	=404;
		} else {
			int code	= obj.optInt("code");
			if (1==code) {
				state	= 1;
			} else {
				state	= 404;
				mView.err(code);
			}
		}
		return state;
	}
	
	private void parseSaveQuestion(JsonObject obj ) {
		BeanActiveInfo_Teacher info = new BeanActiveInfo_Teacher();
		info.setQuestionId(obj.optString("questionId"));
		info.setActId(obj.optString("actId"));
		// A new question starts with nobody joined, and studyCount from the reply is used as the
		// total.
		info.setJoinedNum(0);
		info.setTotalNum(obj.optInt("studyCount"));
		info.setActType(BeanActiveInfo_Teacher.ActType.question);
		info.setFromSource(false);
		iCreateQuestionReturn.saveSuccess(info);
	}
	
	/**
	 * 获取预览图回调
	 */
	class GetPreviewUrlCallback implements IStringRequestCallback {
		@Override
		public void onFailure(int stateCode, String msg) {
			mView.err(stateCode);
		}

		@Override
		public void onSuccess(int stateCode, String result) {
			if (StringUtils.isEmpty(result)) {
				mView.err(500);
			} else {
				try {
					JsonObject obj	= new JsonObject(result);
					// For any other result, parseResponse has already reported the code if one was
					// present, so nothing more is shown here.
					if(parseResponse(obj)==1){
						iCreateQuestionReturn.setPreviewUrl(obj.optString("url"));
					}
					
				} catch (Exception e) {
					e.printStackTrace();
					mView.err(500);
				}
			}
		}		
	}
	
	class SaveQuestionCallback implements IStringRequestCallback {

		@Override
		public void onFailure(int stateCode, String msg) {
			mView.returnRequestMsg("网络错误");
		}

		@Override
		public void onSuccess(int stateCode, String result) {
			if (StringUtils.isEmpty(result)) {
				mView.returnRequestMsg("服务器错误");
			} else {
				try {
					JsonObject obj	= new JsonObject(result);
					if (parseResponse(obj)==1) {
						parseSaveQuestion(obj);
					} else {
						// When the code is present but not 1, the view gets this message in
						// addition to the err(code) call already made by parseResponse.
						mView.returnRequestMsg("创建提问失败");
					}

				} catch (Exception e) {
					e.printStackTrace();
					mView.returnRequestMsg("服务器错误");
				}				
			}			
		}		
	}
}
