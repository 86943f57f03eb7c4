/*
 * Fetches either a class test's questions or its answer analysis over HTTP, and hands the parsed
 * list and the reply's title to the ICourseClassTestOpration view. Each request method stores its
 * arguments and starts a request whose reply goes to one of two callbacks, both created once in
 * the constructor and reused. A reply is used only when its body is non-empty, its "code" is 1 and
 * it holds a "list" array. Other outcomes reach the view as the transport's code or as
 * CODE_PARSE_ERR. mIsErr is set before the analysis request and read when that reply is parsed.
 */
package com.iflytek.voc_edu_cloud.app.manager;

import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.asynhttp.IStringRequestCallback;
import com.iflytek.iclasssx.JsonObject;
import com.iflytek.voc_edu_cloud.bean.BeanClassTestInfo;
import com.iflytek.voc_edu_cloud.bean.BeanResource;
import com.iflytek.voc_edu_cloud.interfaces.ICourseClassTestOpration;
import com.iflytek.voc_edu_cloud.json.JsonHelper_CourseClassTest;
import com.iflytek.voc_edu_cloud.util.HttpHelper;

import java.util.List;

import org.json.JSONArray;

public class Manager_ActCourseClassTest {
	
	/**
	 * Code handed to the view instead of a transport code when a reply arrives but cannot be
	 * turned into a list.
	 */
	public static final int CODE_PARSE_ERR = 564566;

	private HttpHelper mHttpHelper;
	
	private ICourseClassTestOpration mView;
	
	private ClassTestDataCallback mClassTestDataCallback;
	private ClassTestParseCallback mParseCallback;
	
	private BeanResource mResourceInfo;
	/**
	 * Read by ClassTestParseCallback when the reply arrives and passed to parseClassTestParse. A
	 * second requestClassTestParse made before the first reply arrives therefore changes how the
	 * first reply is parsed.
	 */
	private boolean mIsErr = false;
	
	public Manager_ActCourseClassTest(ICourseClassTestOpration interfaces)
	{
		mView = interfaces;
		mHttpHelper = HttpHelper.getInstance();
		mClassTestDataCallback = new ClassTestDataCallback();
		mParseCallback = new ClassTestParseCallback();
	}
	
	public void requestClassTestData(BeanResource info, String actId)
	{
		mResourceInfo = info;
		mHttpHelper.getTestQuestionInfo(mResourceInfo.getId(), actId,mClassTestDataCallback);
	}
	
	public void requestClassTestParse(boolean isErr, BeanResource info, String actId)
	{
		mResourceInfo = info;
		mIsErr = isErr;
		// An empty or null actId asks for the analysis by resource id alone; otherwise the active
		// variant is asked with actId as well.
		if(StringUtils.isEmpty(actId))
		{
			mHttpHelper.getTestParse(info.getId(), mParseCallback);
		}
		else
		{
			mHttpHelper.getTestParseActive(actId,info.getId(), mParseCallback);
		}
	}
	
	class ClassTestDataCallback implements IStringRequestCallback
	{

		@Override
		public void onSuccess(int code, String data) {
			if(StringUtils.isEmpty(data))
			{
				mView.requestClassTestErr(CODE_PARSE_ERR);
			}
			else{
				try{
					JsonObject obj = new JsonObject(data);
					int respCode = obj.optInt("code");
					// Only a code of exactly 1 counts as success; any other code is reported as
					// CODE_PARSE_ERR, not as the server's value.
					if(1 != respCode)
					{
						mView.requestClassTestErr(CODE_PARSE_ERR);
						return;
					}
					String title = obj.optString("title");
					JSONArray array = obj.getJSONArray("list");
					if(array == null)
					{
						mView.requestClassTestErr(CODE_PARSE_ERR);
						return;
					}
					List<BeanClassTestInfo> list = JsonHelper_CourseClassTest.parseClassTestList(array);
					mView.requestClassTestSuccess(title, list);
				}catch(Exception e)
				{
					// Every exception, including one thrown inside parseClassTestList, becomes
					// CODE_PARSE_ERR, so each reply on this path ends in exactly one view call.
					e.printStackTrace();
					mView.requestClassTestErr(CODE_PARSE_ERR);
				}
			}
		}

		@Override
		public void onFailure(int code, String error) {
			// A transport failure passes its own code to the view unchanged.
			mView.requestClassTestErr(code);
		}
		
	}
	
	private class ClassTestParseCallback implements IStringRequestCallback
	{

		@Override
		public void onSuccess(int code, String data) {
			// A code other than 1 returns without calling the view. Empty data, a missing list or a
			// parse exception report CODE_PARSE_ERR; onFailure reports the transport's code.
			if(StringUtils.isEmpty(data))
			{
				mView.requestClassTestParseErr(CODE_PARSE_ERR);
				return;
			}
			try{
				JsonObject obj = new JsonObject(data);
				int respCode = obj.optInt("code");
				if(1 != respCode)
				{
					return;
				}
				String title = obj.optString("title");
				JSONArray array = obj.getJSONArray("list");
				if(array == null)
				{
					mView.requestClassTestParseErr(CODE_PARSE_ERR);
					return;
				}
				List<BeanClassTestInfo> list = JsonHelper_CourseClassTest.parseClassTestParse(mIsErr, array);
				mView.requestClassTestParseSuccess(title, list);
			}catch(Exception e)
			{
				e.printStackTrace();
				mView.requestClassTestParseErr(CODE_PARSE_ERR);
			}
			
		}

		@Override
		public void onFailure(int code, String error) {
			mView.requestClassTestParseErr(code);
		}
		
	}

}
