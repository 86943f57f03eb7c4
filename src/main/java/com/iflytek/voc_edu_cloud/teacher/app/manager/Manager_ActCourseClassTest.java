/*
 * Fetches a classroom test's question list and its answer analysis over HTTP, and hands the
 * outcome to the ICourseClassTestOpration view. Each public request method records its arguments
 * in fields and passes one of two reusable callbacks to the HttpHelper_Teacher singleton. The
 * callback then parses the JSON reply and reports either a titled list of BeanClassTestInfo or an
 * error code. Transport failures forward the HTTP state code, while an empty body, a reply code
 * other than 1, a missing list or a parsing exception report CODE_PARSE_ERR.
 */
package com.iflytek.voc_edu_cloud.teacher.app.manager;

import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.asynhttp.IStringRequestCallback;
import com.iflytek.iclasssx.JsonObject;
import com.iflytek.voc_edu_cloud.bean.BeanClassTestInfo;
import com.iflytek.voc_edu_cloud.bean.BeanTeacher_Resource;
import com.iflytek.voc_edu_cloud.interfaces.ICourseClassTestOpration;
import com.iflytek.voc_edu_cloud.json.JsonHelper_CourseClassTest;
import com.iflytek.voc_edu_cloud.util.HttpHelper_Teacher;

import java.util.List;

import org.json.JSONArray;

public class Manager_ActCourseClassTest {

	/**
	 * Error code given to the view for any reply that arrives but cannot be used, so the view can
	 * tell it apart from the state codes forwarded on transport failure.
	 */
	public static final int	CODE_PARSE_ERR	= 564566;
	
	private HttpHelper_Teacher	mHttpHelper;
	private ICourseClassTestOpration mView;

	private ClassTestDataCallback	mClassTestDataCallback;
	private ClassTestParseCallback	mParseCallback;
	
	/**
	 * The parse callback reads this when the reply arrives, so if parse requests overlap, every
	 * reply is parsed with the flag from the most recent call.
	 */
	private boolean	mIsErr = false;
	
	private BeanTeacher_Resource		mResourceInfo;
	
	public Manager_ActCourseClassTest(ICourseClassTestOpration iClassTest) {
		this.mView		= iClassTest;
		mHttpHelper		= HttpHelper_Teacher.getInstance();
		mClassTestDataCallback 	= new ClassTestDataCallback();
		mParseCallback			= new ClassTestParseCallback();
	}
	
	/**
	 * 请求课堂检测数据
	 * @param resourceInfo
	 */
	public void requestClassTestData(BeanTeacher_Resource resourceInfo) {
		this.mResourceInfo	= resourceInfo;
		mHttpHelper.getScanSignOrTestInfo(resourceInfo.getId(), "Test", "", mClassTestDataCallback);		
	}
	
	/**
	 * 请求课堂检测解析
	 * @param isErr		是否是解析错误试题列表
	 * @param resourceInfo
	 * @param actId		为空时请求普通解析，否则请求活动解析
	 */
	public void requestClassTestParse(boolean isErr, BeanTeacher_Resource resourceInfo, String actId) {
		this.mResourceInfo	= resourceInfo;
		this.mIsErr	= isErr;		
		// An empty or null actId selects the plain analysis request; any other value requests the
		// analysis tied to that activity.
		if (StringUtils.isEmpty(actId)) {
			mHttpHelper.getTestParse(resourceInfo.getId(), mParseCallback);
		}	else {
			mHttpHelper.getTestParseActive(actId, resourceInfo.getId(), mParseCallback);
		}
	}
	
	/**
	 * 请求课堂检测回调
	 */
	class ClassTestDataCallback implements IStringRequestCallback {

		@Override
		public void onFailure(int stateCode, String msg) {
			mView.requestClassTestErr(stateCode);
		}

		@Override
		public void onSuccess(int stateCode, String result) {
			// Checked before parsing so that an empty body reports CODE_PARSE_ERR instead of
			// reaching the JSON constructor.
			if (StringUtils.isEmpty(result)) {
				mView.requestClassTestErr(CODE_PARSE_ERR);
			} else {			
				try {
					JsonObject obj	= new JsonObject(result);
					int code		= obj.optInt("code");
					if (1 != code) {
						mView.requestClassTestErr(CODE_PARSE_ERR);
					} else {
						String title	= obj.optString("title");
						// A missing list reaches CODE_PARSE_ERR either through the null check
						// below or, if this call throws instead, through the catch block.
						JSONArray array	= obj.getJSONArray("list");
						if (null == array) {
							mView.requestClassTestErr(CODE_PARSE_ERR);
						} else {
							List<BeanClassTestInfo> list	= JsonHelper_CourseClassTest.parseClassTestList(array);
							// 更新数据
							mView.requestClassTestSuccess(title, list);
						}	
					}	
				}	catch (Exception e) {
					e.printStackTrace();
					mView.requestClassTestErr(CODE_PARSE_ERR);
				}
			}
		}		
	}
	
	private class ClassTestParseCallback implements IStringRequestCallback{

		@Override
		public void onFailure(int stateCode, String msg) {
			mView.requestClassTestParseErr(stateCode);		
		}

		@Override
		public void onSuccess(int stateCode, String result) {
			if (!StringUtils.isEmpty(result)) {
				try {
					JsonObject obj	= new JsonObject(result);
					int code		= obj.optInt("code");
					if (1 != code) {
						return;
					}
					String title	= obj.optString("title");
					JSONArray array	= obj.getJSONArray("list");
					if (null != array) {
						List<BeanClassTestInfo> list = JsonHelper_CourseClassTest.parseClassTestParse(mIsErr, array);
						mView.requestClassTestParseSuccess(title, list);
					} else {
						mView.requestClassTestParseErr(CODE_PARSE_ERR);
					}
				} catch (Exception e) {
					e.printStackTrace();
					mView.requestClassTestParseErr(CODE_PARSE_ERR);
				}
			} else {
				mView.requestClassTestParseErr(CODE_PARSE_ERR);
			}	
		}		
	}
}
