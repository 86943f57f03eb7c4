/*
 * Requests the school's majors through HttpHelper. It turns the reply into a list of
 * BeanSchoolMajor for an IPpwSelectMajor listener, or into a short failure message. One callback
 * instance is reused for every request.
 */
package com.iflytek.voc_edu_cloud.app.manager;

import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.asynhttp.IStringRequestCallback;
import com.iflytek.iclasssx.JsonObject;
import com.iflytek.voc_edu_cloud.bean.BeanSchoolMajor;
import com.iflytek.voc_edu_cloud.util.HttpHelper;

import java.util.ArrayList;

import org.json.JSONArray;

public class Manager_PpwSelectMajor {
	private IPpwSelectMajor mView;
	private HttpHelper mHttpHelper;
	private SchoolMajorListCallback mSchoolMajorListCallback;

	public Manager_PpwSelectMajor(IPpwSelectMajor interfaces){
		mView = interfaces;
		mHttpHelper = HttpHelper.getInstance();
		mSchoolMajorListCallback = new SchoolMajorListCallback();
	}
	
	public void requestSchoolMajor(){
		mHttpHelper.requestSchoolMajor(mSchoolMajorListCallback);
	}
	
	
	private class SchoolMajorListCallback implements IStringRequestCallback{

		@Override
		public void onSuccess(int code, String data) {
			result(data);
		}

		@Override
		public void onFailure(int code, String error) {
			mView.onFail("网络出错");
		}
		
		/**
		 * Code 1 is required before parsing. Each element of the schoolMajor array becomes one
		 * bean with id, name and course count, and the whole list is delivered in a single
		 * getSchoolMajor call.
		 */
		public void result(String data){
			if(StringUtils.isEmpty(data)){
				mView.onFail("服务器返回为空");
			}else{
				try {
					JsonObject obj = new JsonObject(data);
					int respCode = obj.optInt("code");
					
					if(1 != respCode){
						// A non-1 code reports the same message as an empty reply.
						mView.onFail("服务器返回为空");
					}
					else{
						JSONArray array = obj.getJSONArray("schoolMajor");
						ArrayList<BeanSchoolMajor> list = new ArrayList<BeanSchoolMajor>();
						for(int i = 0 ; i < array.length() ; i ++){
							BeanSchoolMajor info = new BeanSchoolMajor();
							JsonObject courseObj = new JsonObject(array.getJSONObject(i));
							info.setId(courseObj.optString("id"));
							info.setName(courseObj.optString("name"));
							info.setCourseCount(courseObj.optInt("courseCount"));
							
							list.add(info);
						}
						
						mView.getSchoolMajor(list);
					}
				} catch (Exception e) {
					// Any exception while reading the array drops the partly built list and
					// reports a parse failure instead.
					e.printStackTrace();
					mView.onFail("数据解析出错");
				}
			}
		}
	}
	
	
	public interface IPpwSelectMajor{
		public void getSchoolMajor(ArrayList<BeanSchoolMajor> majorList);
		
		public void onFail(String msg);
	}
}
