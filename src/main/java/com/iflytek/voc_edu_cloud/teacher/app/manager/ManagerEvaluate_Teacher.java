/*
 * Runs a teacher's evaluation activity requests (listing, finishing, deleting and creating)
 * through the shared HttpHelper_Teacher and reports to one of two view interfaces. Which
 * operations an instance can serve depends on its constructor: one wires the list, finish and
 * delete callbacks to an ITeacherEvaluateOpration, and the other wires only the create callback to
 * an ICreateEvaluateOpration. Every callback follows one pattern. Code 1 is success and the
 * operation's own negative codes are passed on unchanged. 1001 covers an empty body, a parse error
 * or an unknown code, and 1000 covers a transport failure. A successful create, finish or delete
 * also asks Manager_TeahcerActive to refresh the history list.
 */
package com.iflytek.voc_edu_cloud.teacher.app.manager;

import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.asynhttp.IStringRequestCallback;
import com.iflytek.iclasssx.BeanActiveInfo_Teacher;
import com.iflytek.iclasssx.BeanEvaluate;
import com.iflytek.iclasssx.JsonObject;
import com.iflytek.voc_edu_cloud.json.JsonHelperEvauate;
import com.iflytek.voc_edu_cloud.util.HttpHelper_Teacher;

import java.util.List;

import org.json.JSONArray;

public class ManagerEvaluate_Teacher {

	/**
	 * These are the codes the server returns for each operation. -1 and -2 recur with a different
	 * meaning per operation, so the view must read them together with the EvaluateRequestType or
	 * with the create callback they arrived on.
	 */
	public static final int CREATE_EVALUATE_NOT_LOGIN = -1;
	public static final int CREATE_EVALUATE_COURSE_NOT_FOUND = -2;

	public static final int DEL_EVALUATE_PARAMS_ERR = -1;
	public static final int DEL_EVALUATE_NOT_FOUND = -2;

	public static final int GET_EVALUATE_PARAMS_ERR = -1;
	public static final int GET_EVALUATE_ACT_NOT_FOUND = -2;

	public static final int OVER_EVALUATE_PARAMS_ERR = -1;
	public static final int OVER_EVALUATE_NOT_FOUND = -2;

	/**
	 * Sent with each err call so the view can tell which request failed.
	 */
	public static enum EvaluateRequestType {
		getEvaluate, deleteEvaluate, overEvaluate, getStuNum,
	}

	private DelEvaluateCallback mDelEvaluateCallback;
	private OverEvaluateCallback mOverEvaluateCallback;
	private GetEvaluateListCallback mGetEvaluateListCallback;
	private CreateEvaluateCallback mCreateEvaluateCallback;
	private HttpHelper_Teacher mHelper = HttpHelper_Teacher.getInstance();
	private ITeacherEvaluateOpration mEvaluateView;

	private ICreateEvaluateOpration mEvaluateCreate;

	/**
	 * Leaves mCreateEvaluateCallback and mEvaluateCreate unset, so createEvaluate belongs to
	 * instances built with the other constructor.
	 */
	public ManagerEvaluate_Teacher(ITeacherEvaluateOpration iTeacherEvaluateOpration) {
		this.mEvaluateView = iTeacherEvaluateOpration;
		mGetEvaluateListCallback = new GetEvaluateListCallback();
		mDelEvaluateCallback = new DelEvaluateCallback();
		mOverEvaluateCallback = new OverEvaluateCallback();
	}
	
	/**
	 * Leaves the list, finish and delete callbacks and mEvaluateView unset, so only createEvaluate
	 * applies to an instance built this way.
	 */
	public ManagerEvaluate_Teacher(ICreateEvaluateOpration iCreateEvaluateOpration) {
		mCreateEvaluateCallback = new CreateEvaluateCallback();
		this.mEvaluateCreate = iCreateEvaluateOpration;
	}
	
	public void getNotPartStuList(String actId) {
		
	}
	
	/**
	 * An uploaded activity is fetched from the server and answered later. Otherwise the list comes
	 * from CacheManager_TeachingActive for the evaluate type and the activity's info, and it
	 * reaches the view at once, inside this call, with no error path.
	 */
	public void getEvaluateList(BeanActiveInfo_Teacher iBeanActiveInfo_Teacher,String classId) {
		if (iBeanActiveInfo_Teacher.isUploaded()) {
			mHelper.getEvaluate(iBeanActiveInfo_Teacher.getActId(),classId, mGetEvaluateListCallback);
		} else {
			List<BeanEvaluate> list = (List) CacheManager_TeachingActive
					.getCacheInteractionList(
							BeanActiveInfo_Teacher.ActType.evaluate,
							iBeanActiveInfo_Teacher.getInfo());
			mEvaluateView.successGetEvaluate(list);
		}
	}

	public void getStatistics(String courseId) {

	}

	public void overEvaluate(String actId) {
		mHelper.evaluateOver(actId, mOverEvaluateCallback);
	}

	public void deleteEvaluate(String actId) {
		mHelper.evaluateDel(actId, mDelEvaluateCallback);
	}

	public void createEvaluate(String courseId) {
		mHelper.evaluateCreate(courseId,"", mCreateEvaluateCallback);
	}

	public void getStuCount(String actId) {

	}

	private class CreateEvaluateCallback implements IStringRequestCallback {

		@Override
		public void onSuccess(int code, String data) {
			if (StringUtils.isEmpty(data)) {
				mEvaluateCreate.errEvaluateCreate(1001);
			} else {
				try {
					JsonObject obj = new JsonObject(data);
					int respCode = obj.optInt("code");
					switch (respCode) {
					case 1:
						// The new activity bean carries only the actId and a total taken from
						// studyCount. The view is called before the history refresh.
						String actId = obj.optString("actId");
						int studyCount = obj.optInt("studyCount");
						BeanActiveInfo_Teacher info = new BeanActiveInfo_Teacher();
						info.setActId(actId);
						info.setTotalNum(studyCount);
						mEvaluateCreate.successCreateEvaluate(info);
						Manager_TeahcerActive.sendMsgToRefreshHistoryList();
						break;
					// Known negative codes are forwarded unchanged, so the view receives -1 or -2
					// itself rather than 1001.
					case CREATE_EVALUATE_NOT_LOGIN:
						mEvaluateCreate.errEvaluateCreate(CREATE_EVALUATE_NOT_LOGIN);
						break;
					case CREATE_EVALUATE_COURSE_NOT_FOUND:
						mEvaluateCreate.errEvaluateCreate(CREATE_EVALUATE_COURSE_NOT_FOUND);
						break;
					default:
						mEvaluateCreate.errEvaluateCreate(1001);
						break;
					}
				} catch (Exception e) {
					e.printStackTrace();
					mEvaluateCreate.errEvaluateCreate(1001);
				}
			}
		}

		@Override
		public void onFailure(int code, String error) {
			// 1000 marks a transport failure, kept apart from the 1001 used for empty, unreadable
			// or unexpected replies.
			mEvaluateCreate.errEvaluateCreate(1000);
		}

	}

	private class OverEvaluateCallback implements IStringRequestCallback {

		@Override
		public void onSuccess(int code, String data) {
			if (StringUtils.isEmpty(data)) {
				err(1001);
			} else {
				try {
					JsonObject obj = new JsonObject(data);
					int respCode = obj.optInt("code");
					switch (respCode) {
					case 1:
						// partCount and noPartCount become the joined and not-joined counts passed
						// to the view.
						int joinedCount = obj.optInt("partCount");
						int notJoinCount = obj.optInt("noPartCount");
						mEvaluateView.successOver(joinedCount, notJoinCount);
						Manager_TeahcerActive.sendMsgToRefreshHistoryList();
						break;
					case OVER_EVALUATE_PARAMS_ERR:
						err(OVER_EVALUATE_PARAMS_ERR);
						break;
					case OVER_EVALUATE_NOT_FOUND:
						err(OVER_EVALUATE_NOT_FOUND);
						break;
					default:
						err(1001);
						break;
					}
				} catch (Exception e) {
					e.printStackTrace();
					err(1001);
				}
			}
		}

		@Override
		public void onFailure(int code, String error) {
			err(1000);
		}

		private void err(int code) {
			mEvaluateView.err(code, EvaluateRequestType.overEvaluate);
		}
	}

	private class DelEvaluateCallback implements IStringRequestCallback {

		@Override
		public void onSuccess(int code, String data) {
			if (StringUtils.isEmpty(data)) {
				err(1001);
			} else {
				try {
					JsonObject obj = new JsonObject(data);
					int respCode = obj.optInt("code");
					switch (respCode) {
					case 1:
						mEvaluateView.successDel();
						Manager_TeahcerActive.sendMsgToRefreshHistoryList();
						break;
					case DEL_EVALUATE_PARAMS_ERR:
						err(DEL_EVALUATE_PARAMS_ERR);
						break;
					case DEL_EVALUATE_NOT_FOUND:
						err(DEL_EVALUATE_NOT_FOUND);
						break;
					default:
						err(1001);
						break;
					}
				} catch (Exception e) {
					e.printStackTrace();
					err(1001);
				}
			}
		}

		@Override
		public void onFailure(int code, String error) {
			err(1000);
		}

		private void err(int code) {
			mEvaluateView.err(code, EvaluateRequestType.deleteEvaluate);
		}

	}

	private class GetEvaluateListCallback implements IStringRequestCallback {

		@Override
		public void onSuccess(int code, String data) {
			if (StringUtils.isEmpty(data)) {
				err(1001);
			} else {
				try {
					JsonObject obj = new JsonObject(data);
					int respCode = obj.optInt("code");
					switch (respCode) {
					case 1:
						// Any exception while reading or parsing the list, including one from
						// JsonHelperEvauate, is caught below and reported as 1001.
						JSONArray arr = obj.getJSONArray("list");
						List<BeanEvaluate> list = JsonHelperEvauate
								.parseTeacherEvaluateList(arr);
						mEvaluateView.successGetEvaluate(list);
						break;
					case GET_EVALUATE_PARAMS_ERR:
						err(GET_EVALUATE_PARAMS_ERR);
						break;
					case GET_EVALUATE_ACT_NOT_FOUND:
						err(GET_EVALUATE_ACT_NOT_FOUND);
						break;
					default:
						err(1001);
						break;
					}
				} catch (Exception e) {
					e.printStackTrace();
					err(1001);
				}
			}
		}

		@Override
		public void onFailure(int code, String error) {
			err(1000);
		}

		private void err(int code) {
			mEvaluateView.err(code, EvaluateRequestType.getEvaluate);
		}

	}

	public interface ICreateEvaluateOpration {
		void errEvaluateCreate(int code);
		void successCreateEvaluate(BeanActiveInfo_Teacher evaluateInfo);
	}
	
	/**
	 * Shared by the list, finish and delete flows. Failures from all three arrive in err and are
	 * told apart by the type argument.
	 */
	public interface ITeacherEvaluateOpration {
		void successGetEvaluate(List<BeanEvaluate> list);

		void successDel();

		void successOver(int joinedCount, int notJoinCount);

		void err(int code, EvaluateRequestType type);
	}

}
