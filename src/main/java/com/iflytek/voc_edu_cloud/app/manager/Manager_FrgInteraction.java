/*
 * Turns server replies about class activities into calls on an IInteraction view: the history and
 * current activity lists, a sign-in status, saving a sign-in, and checking whether the user
 * already took part in a sign-in or test. Each public method passes HttpHelper a callback object
 * built once in the constructor, so repeated calls reuse the same callback. Replies are JSON in
 * which code 1 means success, and other codes map to this class's error constants sent to
 * mView.err. saveSignInfo, checkSignIsJoin and checkTestIsJoin set mCurrentActiveInfo before
 * sending, and the reply hands it back, so overlapping requests report whichever activity was set
 * last.
 */
package com.iflytek.voc_edu_cloud.app.manager;

import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.asynhttp.IStringRequestCallback;
import com.iflytek.iclasssx.JsonObject;
import com.iflytek.voc_edu_cloud.bean.BeanActiveInfo;
import com.iflytek.voc_edu_cloud.interfaces.IInteraction;
import com.iflytek.voc_edu_cloud.json.JsonHelper_Interaction;
import com.iflytek.voc_edu_cloud.util.HttpHelper;
import com.iflytek.voc_edu_cloud.util.dbutils.DatabaseRequestHelper;

import java.util.List;

import org.json.JSONArray;

public class Manager_FrgInteraction {

	private IInteraction mView;
	
	private HttpHelper mHelper;
	// 是否参与课程
	public static final int NOT_JOIN_COURSE = 2456321;
	// 活动是否 失效
	public static final int ACTIVE_IS_FINISH = 8754213;
	/**
	 * Error codes passed to mView.err; the list, detail and transport-failure paths use 0 instead
	 * as their generic failure value.
	 */
	public static final int TIME_OUT = 345641644;
	public static final int ERR_SIGN_TIME_OUT = 1211043315;
	public static final int ERR_SIGN = 12110415;
	
	public static final int ERR_SIGN_ALREADY = 123024545;
	public static final int ERR_SIGN_FINISH = 123024546;
	
	/**
	 * Activity of the latest sign or join-check request, read when the reply arrives rather than
	 * carried with the request.
	 */
	private BeanActiveInfo mCurrentActiveInfo;
	
	/**
	 * All five callbacks are created here and reused for every request of their kind.
	 */
	public Manager_FrgInteraction(IInteraction view) {
		this.mView = view;
		mHelper = HttpHelper.getInstance();
		mHistoryCallback = new GetHistoryActiveCallback();
		mCurrentCallback = new GetCurrentActiveCallback();
		mSignDetailCallback = new GetSignDetailCallback();
		mSaveSignCallback = new SaveSignInfoCallback();
		mCheckActiveIsJoinCallback = new CheckActiveIsJoinCallback();
	}
	
	public void saveSignInfo(BeanActiveInfo info, boolean grature) {
		// Stored before sending so the success reply can hand the same activity to
		// successSaveSignInfo.
		mCurrentActiveInfo = info;
		mHelper.saveSignInfoActive(info.getId(), info.getCourseId(), mSaveSignCallback);
	}

	private GetHistoryActiveCallback mHistoryCallback;
	public void getHistoryActive() {
		mHelper.getHistoryActive(mHistoryCallback);
	}
	
	private class GetHistoryActiveCallback implements IStringRequestCallback {

		@Override
		public void onSuccess(int statusCode, String result) {
			try {
				// An empty reply counts as a generic failure, the same as a transport failure.
				if (StringUtils.isEmpty(result)) {
					mView.err(0);
				} else {
					JsonObject obj = new JsonObject(result);
					int code = obj.optInt("code");
					if (1 != code) {
						// Any code other than 1 is a failure; only -2 gets its own meaning
						// (NOT_JOIN_COURSE), and every other code becomes 0.
						if (-2 == code) {
							mView.err(NOT_JOIN_COURSE);
						} else {
							mView.err(0);
						}
					} else {
						JSONArray array = obj.getJSONArray("list");
						if (null == array) {
							mView.err(0);
						} else {
							List<BeanActiveInfo> list = JsonHelper_Interaction.parseActiveList(array);
							mView.successGetHistory(list);
						} 
					}
				}
			} catch (Exception e) {
				// Malformed JSON or a missing "list" key ends here and is reported as a generic
				// failure.
				e.printStackTrace();
				mView.err(0);
			}
		}

		@Override
		public void onFailure(int statusCode, String result) {
			mView.err(0);
		}
		
	}
	
	private GetCurrentActiveCallback mCurrentCallback;
	public void getCurrentActive(String courseId, int requestType) {
		// The returned id is kept on the shared callback so its onSuccess can save the reply under
		// it; a later call overwrites the id.
		mCurrentCallback.requestId = mHelper.getCurrentActive(courseId, requestType, mCurrentCallback);
	}
	
	private class GetCurrentActiveCallback implements IStringRequestCallback {

		String requestId;
		
		@Override
		public void onSuccess(int statusCode,String result) {
			// The raw reply is saved before parsing, so empty and error replies are stored too.
			DatabaseRequestHelper.saveData(requestId, statusCode,result);
			
			try {
				if (StringUtils.isEmpty(result)) {
					mView.err(0);
				} else {
					JsonObject obj = new JsonObject(result);
					int code = obj.optInt("code");
					if (1 != code) {
						if (-2 == code) {
							mView.err(NOT_JOIN_COURSE);
						} else {
							mView.err(0);
						}
					} else {
						JSONArray array = obj.getJSONArray("list");
						if (null == array) {
							mView.err(0);
						} else {
							List<BeanActiveInfo> list = JsonHelper_Interaction.parseActiveList(array);
							mView.successGetCurrent(list);
						} 
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				mView.err(0);
			}
		}

		@Override
		public void onFailure(int statusCode,String result) {
			mView.err(0);
		}
		
	}
	
	private GetSignDetailCallback mSignDetailCallback;
	public void getSignDetail(BeanActiveInfo info) {
		mHelper.getSignDetail(info.getCourseId(), info.getId(), mSignDetailCallback);
	}
	
	private class GetSignDetailCallback implements IStringRequestCallback {

		@Override
		public void onSuccess(int statusCode,String result) {
			try {
				if (StringUtils.isEmpty(result)) {
					mView.err(0);
				} else {
					JsonObject obj = new JsonObject(result);
					int code = obj.optInt("code");
					if (1 != code) {
						mView.err(0);
					} else {
						// The numeric status is turned into display text by
						// ManagerActSign.getSignStatus before it reaches the view.
						int status = obj.optInt("status");
						
						String strSignStatus = ManagerActSign.getSignStatus(status);
						mView.successGetCurrentSignDetail(strSignStatus);
					} 
				}
			} catch (Exception e) {
				mView.err(0);
				e.printStackTrace();
			}
		}

		@Override
		public void onFailure(int statusCode,String result) {
			mView.err(0);
		}
		
	}
	
	private SaveSignInfoCallback mSaveSignCallback;
	
	private class SaveSignInfoCallback implements IStringRequestCallback {

		@Override
		public void onSuccess(int statusCode,String result) {
			if (StringUtils.isEmpty(result)) {
				mView.err(ERR_SIGN);
			} else {
				try {
					JsonObject obj = new JsonObject(result);
					
					int code = obj.optInt("code");
					
					// Maps the server code to a sign error: -2 gives ERR_SIGN_ALREADY, -3 gives
					// ERR_SIGN_FINISH, and any other non-1 code such as 0 gives ERR_SIGN.
					if (1 != code) {
						if (-2 == code ) {
							mView.err(ERR_SIGN_ALREADY);
						} else if (-3 == code) {
							mView.err(ERR_SIGN_FINISH);
						} else {
							mView.err(ERR_SIGN);
						}
					} else {
						mView.successSaveSignInfo("成功！", mCurrentActiveInfo);
					}
				} catch (Exception e) {
					e.printStackTrace();
					// A reply that cannot be parsed is reported as ERR_SIGN_TIME_OUT, an empty one
					// as ERR_SIGN, and a transport failure as 0.
					mView.err(ERR_SIGN_TIME_OUT);
				}
			}
		}

		@Override
		public void onFailure(int statusCode,String result) {
			mView.err(0);
		}
		
	}
	
	/**
	 * The sign and test checks differ only in the endpoint; both reply to the same callback.
	 */
	public void checkSignIsJoin(BeanActiveInfo info) {
		this.mCurrentActiveInfo = info;
		mHelper.signIsJoin(info.getId(), mCheckActiveIsJoinCallback);
	}
	
	public void checkTestIsJoin(BeanActiveInfo info) {
		this.mCurrentActiveInfo = info;
		mHelper.testIsJoin(info.getId(), mCheckActiveIsJoinCallback);
	}
	
	private CheckActiveIsJoinCallback mCheckActiveIsJoinCallback;

	private class CheckActiveIsJoinCallback implements IStringRequestCallback {

		@Override
		public void onSuccess(int statusCode,String result) {
			if (StringUtils.isEmpty(result)) {
				mView.err(TIME_OUT);
			} else {
				try {
					JsonObject obj = new JsonObject(result);
					int code = obj.optInt("code");
					String msg = obj.optString("msg");
					
					// On failure the server's "msg" text is passed to the view, not a numeric
					// code.
					if (1 != code) {
						mView.err(msg);
					} else {
						// isParticipate is sent to the view together with the activity stored when
						// the check was sent.
						boolean isSubmit = obj.optBoolean("isParticipate");
						mView.checkActiveIsJoin(isSubmit, mCurrentActiveInfo);
					}
				} catch (Exception e) {
					e.printStackTrace();
					// Empty replies, parse errors and transport failures are all reported as
					// TIME_OUT.
					mView.err(TIME_OUT);
				}
			}
		}

		@Override
		public void onFailure(int statusCode,String result) {
			mView.err(TIME_OUT);
		}
		
	}
}
