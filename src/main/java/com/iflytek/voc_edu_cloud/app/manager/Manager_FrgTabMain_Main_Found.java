/*
 * Requests the recommended-course feed for an IFoundRecommendList view and builds a
 * BeanFoundListInfo with recommended courses and cover entries. Each request gets a new callback
 * holding its own request id; non-empty network replies are cached under that id, and the parsed
 * result goes to onGetRecommendListSucess with the reply's hasMore flag. Errors reach onFail as a
 * code string and a message: "404" for transport failure, "400" for empty or unparsable replies,
 * and the server's code when it is not 1.
 */
package com.iflytek.voc_edu_cloud.app.manager;

import android.content.Context;

import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.asynhttp.IStringRequestCallback;
import com.iflytek.iclasssx.JsonObject;
import com.iflytek.voc_edu_cloud.bean.BeanFoundCoverUrlInfo;
import com.iflytek.voc_edu_cloud.bean.BeanFoundListInfo;
import com.iflytek.voc_edu_cloud.bean.BeanFoundRecommendInfo;
import com.iflytek.voc_edu_cloud.interfaces.IFoundRecommendList;
import com.iflytek.voc_edu_cloud.util.HttpHelper;
import com.iflytek.voc_edu_cloud.util.dbutils.DatabaseRequestHelper;
import com.iflytek.voc_edu_cloud.util.dbutils.RequestCacheUtil;

import java.util.ArrayList;

import org.json.JSONArray;

public class Manager_FrgTabMain_Main_Found {
	
	private Context mContext;
	
	private IFoundRecommendList mView;
	
	private HttpHelper mHttpHelper;
	
	/**
	 * Points at the latest request's callback; each reply is handled by the callback created for
	 * its own request.
	 */
	private GetFoundRecommendListCallback mGetFoundRecommendListCallback;

	public Manager_FrgTabMain_Main_Found(Context context, IFoundRecommendList manager) {
		mContext = context;
		mView = manager; 
		mHttpHelper = HttpHelper.getInstance();
		mGetFoundRecommendListCallback = new GetFoundRecommendListCallback();
		dbRequestUtil = new RequestCacheUtil();
	}
	
	public void request(int requestType,boolean isModel) {
		// The returned id is kept so the reply can be cached under it. Each request gets its own
		// callback.
		GetFoundRecommendListCallback callback = new GetFoundRecommendListCallback();
		mGetFoundRecommendListCallback = callback;
		callback.requestId = mHttpHelper.getRecommendList(requestType, isModel, callback);
	}
	
	private RequestCacheUtil dbRequestUtil;
	
	private class GetFoundRecommendListCallback implements IStringRequestCallback {
		String requestId = "";
		@Override
		public void onSuccess(int statusCode, String result) {
			System.out.println("GetFoundRecommendListCallback:"+result);
			// Follows the same caching rule as the found list: non-empty replies are cached unless
			// statusCode is DATA_FROM_DATABASE.
			if(!StringUtils.isEmpty(result)&&statusCode!=DatabaseRequestHelper.DATA_FROM_DATABASE){//保存缓存
				dbRequestUtil.addRequest(requestId, result);
			}
			result(result);
		}

		@Override
		public void onFailure(int statusCode, String result) {
			// The transport failure text is passed through as the message.
			mView.onFail("404", result);
		}
		
		/**
		 * Parses both network and cached replies the same way.
		 */
		public void result(String result){
			if (StringUtils.isEmpty(result)) {
				mView.onFail("400", "data字符串为空");
			} else {
				try {
					JsonObject obj = new JsonObject(result);
					
					int code = obj.optInt("code");
					// hasMore is read up front but reaches the view only on success; a missing
					// flag is taken as false.
					boolean hasMore = obj.optBoolean("hasMore");
					if (1 != code) {
						mView.onFail(code+"", "请求数据失败");
					} else {
						JSONArray  rArray = obj.getJSONArray("list");
						// "coverUrlList" is required as well; a reply without it raises an
						// exception and ends in the "400" parse-failure path.
						JSONArray cArray = obj.getJSONArray("coverUrlList");
						if (null == rArray) {
							mView.onFail(code+"", "数据为空");
						}
						// 封装 【推荐课程、推荐课程web数据】
						BeanFoundListInfo finfo = new BeanFoundListInfo();
						
						// 封装 推荐课程
						ArrayList<BeanFoundRecommendInfo> rInfolist = new ArrayList<BeanFoundRecommendInfo>();
						// Each recommended item copies id, coverUrl, title and likeCount, and
						// likeCount is kept as a string.
						for (int i = 0; i < rArray.length(); i++) {
							BeanFoundRecommendInfo rinfo = new BeanFoundRecommendInfo();
							JsonObject courseObj = new JsonObject(rArray.getJSONObject(i));
							rinfo.setId(courseObj.optString("id"));
							rinfo.setCoverUrl(courseObj.optString("coverUrl"));
							rinfo.setTitle(courseObj.optString("title"));
							rinfo.setLikeCount(courseObj.optString("likeCount"));
							
							rInfolist.add(rinfo);
						}
						finfo.setrInfoList(rInfolist);
						
						// 封装 【推荐课程web数据】
						ArrayList<BeanFoundCoverUrlInfo> cInfolist = new ArrayList<BeanFoundCoverUrlInfo>();
						// Cover entries keep only id and coverUrl.
						for (int i = 0; i < cArray.length(); i++) {
							BeanFoundCoverUrlInfo cInfo = new BeanFoundCoverUrlInfo();
							JsonObject courseObj = new JsonObject(cArray.getJSONObject(i));
							cInfo.setId(courseObj.optString("id"));
							cInfo.setCoverUrl(courseObj.optString("coverUrl"));
							cInfolist.add(cInfo);
						}
						finfo.setcInfoList(cInfolist);
						mView.onGetRecommendListSucess(finfo, hasMore);
					}
				}catch (Exception e) {
					e.printStackTrace();
					// Any exception while parsing is reported as "400", the same code used for an
					// empty reply.
					mView.onFail("400", "数据解析失败");
				}
			}
		}
	}
}
