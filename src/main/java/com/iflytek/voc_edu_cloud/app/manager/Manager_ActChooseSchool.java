/*
 * Loads the province and school tree used for choosing a school, stores the raw reply in a request
 * cache and gives the parsed list to a view. The constructor starts the first request itself. The
 * returned request id is kept on the callback and used as the cache key. Each province entry maps
 * "value" to an id, "text" to a name and "children" to a list of schools parsed the same way.
 */
package com.iflytek.voc_edu_cloud.app.manager;

import android.content.Context;

import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.asynhttp.IStringRequestCallback;
import com.iflytek.iclasssx.JsonObject;
import com.iflytek.voc_edu_cloud.bean.BeanChooseSchoolInfo;
import com.iflytek.voc_edu_cloud.bean.BeanChooseSchoolProvinceList;
import com.iflytek.voc_edu_cloud.interfaces.IGetChooseSchoolListInfo;
import com.iflytek.voc_edu_cloud.util.HttpHelper;
import com.iflytek.voc_edu_cloud.util.dbutils.DatabaseRequestHelper;
import com.iflytek.voc_edu_cloud.util.dbutils.RequestCacheUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class Manager_ActChooseSchool {

	private Context mContext;
	private IGetChooseSchoolListInfo mView;
	private HttpHelper mHttpHelper;
	/**
	 * Stores raw reply bodies keyed by the request id so that they can be served again later.
	 */
	private RequestCacheUtil dbRequestUtil;
	
	private GetChooseSchoolDataCallback mGetChooseSchoolDataCallback;

	
	/**
	 * The request starts inside the constructor, so the view passed in must be ready to receive
	 * callbacks before construction finishes.
	 */
	public Manager_ActChooseSchool(Context context, IGetChooseSchoolListInfo view) {
		mContext = context;
		mView = view;
		mHttpHelper = HttpHelper.getInstance();
		dbRequestUtil = new RequestCacheUtil();
		mGetChooseSchoolDataCallback = new GetChooseSchoolDataCallback();
		request();
	}
	
	public void request() {
		// Each call overwrites the stored id, so a reply is cached under whichever id was set most
		// recently.
		mGetChooseSchoolDataCallback.requestId = mHttpHelper.getChooseSchoolData(mGetChooseSchoolDataCallback);
	}
	
	private class GetChooseSchoolDataCallback implements IStringRequestCallback {

		String requestId = "";
		@Override
		public void onSuccess(int statusCode, String data) {
			System.out.println("GetChooseSchoolDataCallback:" + data);
			// Only non-empty bodies are cached, and a reply with status DATA_FROM_DATABASE is never
			// written. Either way the body is still parsed.
			if (!StringUtils.isEmpty(data) && statusCode != DatabaseRequestHelper.DATA_FROM_DATABASE) {
				dbRequestUtil.addRequest(requestId, data);
			}
			result(data);
		}

		@Override
		public void onFailure(int statusCode, String errorMsg) {
			// The helper's error text is passed to the view unchanged.
			mView.getFail(errorMsg);
		}
		
		public void result(String data) {
			if (StringUtils.isEmpty(data)) {
				mView.getFail("data字符串为空");
			}else{
				try {
					JsonObject object = new JsonObject(data);
					int code = object.optInt("code");
					if (1 != code) {
						mView.getFail("请求数据失败");
					} else {
						// "children" is read with getJSONArray, so a province without it makes the
						// whole reply fail with "请求数据失败".
						JSONArray jsonProvinceArray = object.optJSONArray("list");
						List<BeanChooseSchoolProvinceList> bcspList = new ArrayList<BeanChooseSchoolProvinceList>();
						for (int i=0;i < jsonProvinceArray.length(); i++) {
							JsonObject jsonObject = new JsonObject(jsonProvinceArray.getJSONObject(i));
							BeanChooseSchoolProvinceList bcsp = new BeanChooseSchoolProvinceList();
							bcsp.setId(jsonObject.optString("value"));
							bcsp.setName(jsonObject.optString("text"));
							bcsp.setSchoolList(getSchoolDataJson(jsonObject.getJSONArray("children")));
							bcspList.add(bcsp);
						}
						mView.getChooseSchoolListInfoSucess(bcspList);
						
					}
				} catch (Exception e) {
					e.printStackTrace();
					mView.getFail("请求数据失败");
				}
			}
		}
		
		/**
		 * Only a JSONException is caught, and it ends the loop while keeping the schools already
		 * added. For example, if the third of five children is not an object, two schools are
		 * returned.
		 */
		public List<BeanChooseSchoolInfo> getSchoolDataJson(JSONArray cityArray) {
			List<BeanChooseSchoolInfo> bcsiList = new ArrayList<BeanChooseSchoolInfo>();
			try {
				for (int j=0; j < cityArray.length(); j++) {
					BeanChooseSchoolInfo bcsi = new BeanChooseSchoolInfo();
					JsonObject school = new JsonObject(cityArray.getJSONObject(j));
					bcsi.setSchoolId(school.optString("value"));
					bcsi.setSchoolName(school.optString("text"));
					bcsiList.add(bcsi);
				}
			} catch (JSONException e) {
				
				e.printStackTrace();

			}

			return bcsiList;
		}
	}
}
