/*
 * Loads the class list of a course for a member screen and hands it to an IMViewInterface.
 * requestGetClasses starts the network request through HttpHelper_Teacher. On the first call only,
 * it also replays the response cached under the returned request id through the same
 * GetClassCallback. The callback keeps the last shown response text. A network reply identical to
 * it triggers noChange instead of a reparse, while a different reply is saved to the request cache
 * and parsed into BeanClassInfo items.
 */
package com.iflytek.voc_edu_cloud.teacher.app.manager;

import android.content.Context;

import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.asynhttp.IStringRequestCallback;
import com.iflytek.iclasssx.BeanClassInfo;
import com.iflytek.iclasssx.JsonObject;
import com.iflytek.voc_edu_cloud.model.GlobalVariables_Teacher;
import com.iflytek.voc_edu_cloud.util.HttpHelper_Teacher;
import com.iflytek.voc_edu_cloud.util.dbutils.DatabaseRequestHelper;
import com.iflytek.voc_edu_cloud.util.dbutils.RequestCacheUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class Manager_FrgTabMain_Member {
	private HttpHelper_Teacher mHelper;
	private GetClassCallback getClassCallback;
	private Context mContext;
	private IMViewInterface mView;
	private RequestCacheUtil dbRequestUtil;
	
	/**
	 * Cleared after the first requestGetClasses call, so later calls, for any course, skip the
	 * cache lookup.
	 */
	private boolean isFirst = true;
	
	public static interface IMViewInterface {
		public void getClassListSucess(List<BeanClassInfo> list);
		public void onFail(String message);
		public void noChange();
	}
	
	public Manager_FrgTabMain_Member(Context context, IMViewInterface interfa) {
		mHelper = HttpHelper_Teacher.getInstance();
		mContext = context;
		mView = interfa;
		getClassCallback = new GetClassCallback();
		dbRequestUtil = new RequestCacheUtil();
	}
	
	
	public void requestGetClasses(String courseId) {
		getClassCallback.requestId = mHelper.getMemberClass(courseId, getClassCallback);
		// On the first request, show the cached response right away
		if (isFirst) {
			final String data = dbRequestUtil.getRequest(getClassCallback.requestId);
			if (!StringUtils.isEmpty(data)) {				
				// Storing the cached text before parsing lets onSuccess compare the network reply
				// with it and report noChange when they match.
				getClassCallback.data = data;
				getClassCallback.result(data);
			}
			isFirst = false;
		}
	}
	
	private class GetClassCallback implements IStringRequestCallback {
		
		String requestId;
		/**
		 * Starts empty so the first non-empty reply differs from it and gets parsed.
		 */
		String data = "";
		
		@Override
		public void onSuccess(int code, final String result) {
			
			// data holds the last response shown, whether it came from the cache or the network.
			if (StringUtils.isEqual(result, data))  {
				mView.noChange();
			} else {
				DatabaseRequestHelper.saveData(requestId, code, result);
				data = result;
				result(result);
			}
		}

		private void result(final String result) {
			if(! StringUtils.isEmpty(result)) {
				try {
					JsonObject obj = new JsonObject(result);
					int respCode = obj.optInt("code");
					// Any other response code leaves the view unnotified; only exceptions thrown
					// while parsing reach onFail.
					if (1 == respCode) {
						JSONArray array = obj.getJSONArray("list");
						List<BeanClassInfo> classList = parseClassList(array);
						GlobalVariables_Teacher.setClassList(classList);
						int noClassCount = obj.optInt("noClaCount");
						// Students outside any class become one extra trailing entry with class id
						// "null". For example, noClaCount 3 after two parsed classes gives three
						// entries, the last with member count "3".
						if (noClassCount > 0) {
							BeanClassInfo info = new BeanClassInfo();
							info.setClassId("null");
							info.setName("未分班");
							info.setMemberNum("" + noClassCount);
							classList.add(info);
						}
						mView.getClassListSucess(classList);
					}
				} catch (Exception e) {
					// Parse errors are printed and reported to the view as a failure.
					e.printStackTrace();
					mView.onFail(e.getMessage());
				}
			}
		}
		
		private List<BeanClassInfo> parseClassList(final JSONArray array) throws Exception{
			List<BeanClassInfo> list = new ArrayList<BeanClassInfo>();
			for (int i = 0; i < array.length(); i++) {
				JsonObject obj = new JsonObject(array.getJSONObject(i));
				BeanClassInfo info = new BeanClassInfo();
				info.setClassId(obj.optString("id"));
				info.setName(obj.optString("name"));
				info.setMemberNum(obj.optString("memberNum"));
				list.add(info);
			}
			return list;
		}

		@Override
		public void onFailure(int code, String errorMsg) {
			mView.onFail(errorMsg);
		}
		
	}
}
