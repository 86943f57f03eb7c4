/*
 * Requests the correction report for a class test and turns the reply into a
 * BeanClassTestReportInfo for a view. requestTestReport chooses between two HttpHelper calls
 * depending on whether an activity id is given, and both calls share one callback. The callback
 * maps server codes and parse failures onto the report error constants of
 * IClassTestReportOpration.
 */
package com.iflytek.voc_edu_cloud.app.manager;

import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.asynhttp.IStringRequestCallback;
import com.iflytek.iclasssx.JsonObject;
import com.iflytek.voc_edu_cloud.bean.BeanClassTestReportInfo;
import com.iflytek.voc_edu_cloud.interfaces.IClassTestReportOpration;
import com.iflytek.voc_edu_cloud.util.HttpHelper;

import org.json.JSONArray;

public class Manager_ActClassTestReport {

	private IClassTestReportOpration mView;
	private HttpHelper mHttpHelper;
	
	private RequestTestReportCallback mRequestReportCallback;
	
	public Manager_ActClassTestReport(IClassTestReportOpration view) {
		mView = view;
		mHttpHelper = HttpHelper.getInstance();
		mRequestReportCallback = new RequestTestReportCallback();
	}
	
	/**
	 * A null or empty activeId requests the report by test id alone. Otherwise both ids are sent
	 * to the activity variant.
	 */
	public void requestTestReport(String testId, String activeId) {
		if(StringUtils.isEmpty(activeId)){
			mHttpHelper.getTestCorrect(testId, mRequestReportCallback);
		}else{
			mHttpHelper.getTestActiveCorrect(activeId, testId, mRequestReportCallback);
		}
	}
	
	private class RequestTestReportCallback implements IStringRequestCallback {

		@Override
		public void onSuccess(int statusCode, String data) {
			if (StringUtils.isEmpty(data)) {
				mView.requestCorrectErr(IClassTestReportOpration.REPORT_SYSTEM_BUSY);
			}else{
				try {
					JsonObject object = new JsonObject(data);
					int code = object.optInt("code");
					// -2 becomes REPORT_DELETED. Any other code that is not 1 becomes
					// REPORT_GET_DATA_ERR.
					if (1 != code) {
						if (-2 == code ) {
							mView.requestCorrectErr(IClassTestReportOpration.REPORT_DELETED);
						} else {
							mView.requestCorrectErr(IClassTestReportOpration.REPORT_GET_DATA_ERR);
						}
					} else {
						BeanClassTestReportInfo beanClassTestReportInfo = new BeanClassTestReportInfo();
						beanClassTestReportInfo.setTitle(object.optString("title"));
						beanClassTestReportInfo.setSubmitTime(object.optString("time"));
						beanClassTestReportInfo.setCorrectNum(object.optString("Correct"));
						beanClassTestReportInfo.setAllCount(object.optString("count"));
						// "list" and each entry's "Correct" and "id" are read with strict getters.
						// If any one is missing, the whole report is dropped with
						// REPORT_GET_DATA_ERR, and no partial report is delivered.
						JSONArray array = object.getJSONArray("list");
						for (int i = 0; i < array.length(); i++) {
							BeanClassTestReportInfo.BeanAnswerInfo answerInfo = new BeanClassTestReportInfo.BeanAnswerInfo();
							JsonObject json = new JsonObject(array.getJSONObject(i));
							answerInfo.setCorrect(json.getBoolean("Correct"));
							answerInfo.setId(json.getString("id"));
							beanClassTestReportInfo.getAnswerList().add(answerInfo);
						}
						mView.requestCorrectSuccess(beanClassTestReportInfo);
					}
				} catch (Exception e) {
					e.printStackTrace();
					mView.requestCorrectErr(IClassTestReportOpration.REPORT_GET_DATA_ERR);
				}
			}
			
		}

		@Override
		public void onFailure(int statusCode, String errorMsg) {
			// Every transport failure is reported as REPORT_TIME_OUT, whatever the status code.
			mView.requestCorrectErr(IClassTestReportOpration.REPORT_TIME_OUT);
		}
		
	}
	

}
