/*
 * Fetches the details of one recommendation and sends a like for it, and reports each result to
 * the view interface passed in. Each request goes through the shared HttpHelper and uses one
 * long-lived callback object per kind of request. A non-empty body that did not come from the
 * database is cached under the callback's requestId and then parsed as JSON, where only a code of
 * 1 counts as success. A detail response becomes a BeanRecommendInfoDetails for the view, and a
 * like response ends in the view's clickLikeSucess or clickLikeFail.
 */
package com.iflytek.voc_edu_cloud.app.manager;

import android.content.Context;

import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.asynhttp.IStringRequestCallback;
import com.iflytek.iclasssx.JsonObject;
import com.iflytek.voc_edu_cloud.bean.BeanRecommendInfoDetails;
import com.iflytek.voc_edu_cloud.interfaces.IFoundRecommendDetails;
import com.iflytek.voc_edu_cloud.util.HttpHelper;
import com.iflytek.voc_edu_cloud.util.dbutils.DatabaseRequestHelper;
import com.iflytek.voc_edu_cloud.util.dbutils.RequestCacheUtil;

public class Manager_ActRecommendInfoDetails{
	private ClikckLikeCallback mClikckLikeCallback;
	private GetFoundRecommendDetailsCallback mGetFoundRecommendDetailsCallback;
	private Context mContext;
	private HttpHelper mHttpHelper;
	private IFoundRecommendDetails mView;
	/**
	 * Cache shared by both callbacks, written in their onSuccess under each callback's own
	 * requestId.
	 */
	private RequestCacheUtil dbRequestUtil;
	public Manager_ActRecommendInfoDetails(Context context,IFoundRecommendDetails interfaces){
		mContext=context;
		mView=interfaces;
		mHttpHelper=HttpHelper.getInstance();
		dbRequestUtil = new RequestCacheUtil();
		// Each callback object is reused, so overlapping requests of the same kind share its
		// requestId field.
		mClikckLikeCallback=new ClikckLikeCallback();
		mGetFoundRecommendDetailsCallback=new GetFoundRecommendDetailsCallback();
	}
	
	public void request(String recommendId){
		// A null id sends no request, and the view gets no callback at all.
		if(recommendId!=null){
			// The id that HttpHelper returns is kept so the later response is cached under it; a
			// second call before the first answer replaces it.
			mGetFoundRecommendDetailsCallback.requestId = mHttpHelper.getRecommendDetails(recommendId, mGetFoundRecommendDetailsCallback);
		}
	}
	
	/**
	 * Unlike request, there is no null check here, so the id goes to HttpHelper as given.
	 */
	public void requestClickLike(String recommendId){
		mHttpHelper.requestClickLike(recommendId, mClikckLikeCallback);
	}

	private class ClikckLikeCallback implements IStringRequestCallback{
		String requestId = "";
		@Override
		public void onSuccess(int code,String data){
			System.out.println("GetFoundRecommendListCallback:"+data);
			// Only non-empty bodies whose transport code is not DATA_FROM_DATABASE are cached, but
			// result still runs for every body.
			if(!StringUtils.isEmpty(data)&&code!=DatabaseRequestHelper.DATA_FROM_DATABASE){
				dbRequestUtil.addRequest(requestId, data);
			}
			result(data);
		}
		@Override
		public void onFailure(int code,String error){
			mView.getFail(error);
		}
		
		public void result(String data){
			if(StringUtils.isEmpty(data)){
				mView.getFail("data字符串为空");
				return;
			}else{
			// A body that is not valid JSON lands in the catch below, and the view is told it failed.
			try {
				JsonObject jsonObj=new JsonObject(data);
				int respCode=jsonObj.optInt("code");
				// Any code other than 1 fails, so {"code":0} calls getFail and then clickLikeFail.
				if(1!=respCode){
					mView.getFail("请求数据失败");
					mView.clickLikeFail();
					return;
				}else{	
					mView.clickLikeSucess();
				}
			} catch (Exception e) {
			 e.printStackTrace();
			 mView.getFail("请求数据失败");
			 mView.clickLikeFail();
			}
			}
		}
	}
	
	private class GetFoundRecommendDetailsCallback implements IStringRequestCallback{
		String requestId = "";
		@Override
		public void onSuccess(int code,String data){
			System.out.println("GetFoundRecommendListCallback:"+data);
			if(!StringUtils.isEmpty(data)&&code!=DatabaseRequestHelper.DATA_FROM_DATABASE){
				dbRequestUtil.addRequest(requestId, data);
			}
			result(data);
		}
		@Override
		public void onFailure(int code,String error){
			// The transport's error text is dropped, and the view gets a fixed message instead.
			mView.getFail("网络错误");
		}
		
		public void result(String data){
			if(StringUtils.isEmpty(data)){
				mView.getFail("data字符串为空");
				return;
			}else{
			try {
				JsonObject jsonObj=new JsonObject(data);
				int respCode=jsonObj.optInt("code");
				if(1!=respCode){
					mView.getFail("请求数据失败");
					return;
				}else{
					// Every field is read from the top level of the response; likeCount is read as
					// a string, type as an int and isLike as a boolean.
					BeanRecommendInfoDetails brid = new BeanRecommendInfoDetails();			
					brid.setId(jsonObj.optString("id"));
					brid.setTitle(jsonObj.optString("title"));
					brid.setContent(jsonObj.optString("content"));
					brid.setCoverUrl(jsonObj.optString("coverUrl"));
					brid.setLikeCount(jsonObj.optString("likeCount"));
					brid.setCourseId(jsonObj.optString("courseId"));
					brid.setType(jsonObj.optInt("type"));
					brid.setLike(jsonObj.optBoolean("isLike"));
					System.out.println("id"+jsonObj.optString("id"));
					mView.getRecommendDetailsSucess(brid);
				}
			} catch (Exception e) {
			 e.printStackTrace();
			 // Unlike the like callback, a parse failure here only calls getFail.
			 mView.getFail("请求数据失败");
			}
			}
		}
	}
}
