/*
 * Sends a student's evaluation of an activity and fetches the student's saved evaluation,
 * reporting each result to one listener. Each public method hands the request to the shared
 * HttpHelper along with a callback object built once in the constructor. The callback reads the
 * integer "code" from the reply, treats 1 as success and turns every other outcome into a numeric
 * error. Errors are tagged with save or get so the listener can tell which operation failed.
 */
package com.iflytek.voc_edu_cloud.app.manager;

import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.asynhttp.IStringRequestCallback;
import com.iflytek.iclasssx.BeanEvaluate;
import com.iflytek.iclasssx.JsonObject;
import com.iflytek.voc_edu_cloud.json.JsonHelperEvauate;
import com.iflytek.voc_edu_cloud.util.HttpHelper;
import com.iflytek.voc_edu_cloud.view.ActiveList;

public class ManagerStuEvaluate {
	/**
	 * These mirror the "code" values the server returns, except ACTIVE_DO_NOT, which is raised
	 * here when a fetch succeeds but carries no "appraiseInfo".
	 */
	public final static int ACTIVE_PARAMS_ERR_OR_NOT_LOGIN = -1;
	public final static int ACTIVE_NOT_FOUND = -2;
	public final static int ACTIVE_ALREADYED_OVER = -3;
	public final static int ACTIVE_DO_NOT = -6;

	private HttpHelper mHttpHelper;
	private IEvaluateStuOpration mEvaluate;
	private SubmitEvaluateCallback mSubmitEvaluateCallback;
	private GetMyEvaluate mGetEvaluate;

	public enum StuEvaluateOprateType {
		save, get
	}

	/**
	 * errId is one of the constants above, 1000 for a transport failure, or 1001 for an empty
	 * body, a parse failure or an unlisted code.
	 */
	public interface IEvaluateStuOpration {
		void submitEvaluateSuccess();

		void getEvaluateSuccess(BeanEvaluate beanEvaluate);

		void err(int errId, StuEvaluateOprateType type);
	}

	/**
	 * Both callbacks are created once and reused for every request, so overlapping calls all
	 * report to the same listener.
	 */
	public ManagerStuEvaluate(IEvaluateStuOpration eval) {
		mEvaluate = eval;
		mSubmitEvaluateCallback = new SubmitEvaluateCallback();
		mGetEvaluate = new GetMyEvaluate();
		mHttpHelper = HttpHelper.getInstance();
	}

	public void submitEvaluate(BeanEvaluate eval) {
		mHttpHelper.submitEvaluate(eval, mSubmitEvaluateCallback);
	}

	public void getMyEvaluate(String activeId) {
		mHttpHelper.getMyEvaluate(activeId, mGetEvaluate);
	}

	private class SubmitEvaluateCallback implements IStringRequestCallback {

		@Override
		public void onSuccess(int statusCode, String data) {
			if (StringUtils.isEmpty(data)) {
				err(1001);
			} else {
				try {
					JsonObject obj = new JsonObject(data);
					int code = obj.optInt("code");
					// On save, a code of -3 is passed through as ACTIVE_ALREADYED_OVER. The fetch
					// path does not list it.
					if (1 == code) {
						ActiveList.notifyRefresh();
						mEvaluate.submitEvaluateSuccess();
					} else {
						switch (code) {
						case ACTIVE_PARAMS_ERR_OR_NOT_LOGIN:
							err(ACTIVE_PARAMS_ERR_OR_NOT_LOGIN);
							break;
						case ACTIVE_NOT_FOUND:
							err(ACTIVE_NOT_FOUND);
							break;
						case ACTIVE_ALREADYED_OVER:
							err(ACTIVE_ALREADYED_OVER);
							break;
						default:
							err(1001);
							break;
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					err(1001);
				}
			}
		}

		@Override
		public void onFailure(int statusCode, String errorMsg) {
			err(1000);
		}

		private void err(int errId) {
			mEvaluate.err(errId, StuEvaluateOprateType.save);
		}
	}

	private class GetMyEvaluate implements IStringRequestCallback {

		@Override
		public void onSuccess(int statusCode, String data) {
			if (StringUtils.isEmpty(data)) {
				err(1001);
			} else {
				try {
					JsonObject obj = new JsonObject(data);
					int code = obj.optInt("code");
					if (1 == code) {
						JsonObject objEvaluate = null;
						try {
							objEvaluate = obj.optJsonObject("appraiseInfo");
						} catch (Exception e) {
							// a missing evaluation is reported below
						}

						// A missing "appraiseInfo" and an exception while looking it up end the
						// same way, as ACTIVE_DO_NOT.
						if (objEvaluate == null) {
							err(ACTIVE_DO_NOT);
						} else {
							BeanEvaluate evaluate = JsonHelperEvauate
									.parseEvaluate(objEvaluate);
							mEvaluate.getEvaluateSuccess(evaluate);
						}
					} else {
						// Code -3 is not handled here, so on fetch it falls to the default and
						// becomes 1001.
						switch (code) {
						case ACTIVE_PARAMS_ERR_OR_NOT_LOGIN:
							err(ACTIVE_PARAMS_ERR_OR_NOT_LOGIN);
							break;
						case ACTIVE_NOT_FOUND:
							err(ACTIVE_NOT_FOUND);
							break;
						default:
							err(1001);
							break;
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					err(1001);
				}
			}
		}

		@Override
		public void onFailure(int statusCode, String errorMsg) {
			err(1000);
		}

		private void err(int errId) {
			mEvaluate.err(errId, StuEvaluateOprateType.get);
		}
	}
}
