/*
 * Requests the read status of one notice for a course and a set of classes, one page at a time,
 * and turns the reply into student beans plus read and unread counts for the view. index and
 * isFirst go straight to the helper, and hasMore from the reply tells the view whether another
 * page exists. Only reply code 1 leads to getReadNewsInfo; a reply with any other code calls
 * neither getReadNewsInfo nor getOnFail.
 */
package com.iflytek.voc_edu_cloud.teacher.app.manager;

import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.asynhttp.IStringRequestCallback;
import com.iflytek.iclasssx.JsonObject;
import com.iflytek.voc_edu_cloud.bean.BeanStudentInfo;
import com.iflytek.voc_edu_cloud.util.HttpHelper_Teacher;

import java.util.ArrayList;

import org.json.JSONArray;

public class Manager_ActNoticeList {
	private HttpHelper_Teacher mHelper;
	private IManagerActNoticeList mView;
	/**
	 * One stateless callback serves every request.
	 */
	private GetReadNewsInfoCallback  mGetReadNewsInfoCallback;

	public Manager_ActNoticeList(IManagerActNoticeList interfaces) {
		mHelper = HttpHelper_Teacher.getInstance();
		this.mView = interfaces;
		mGetReadNewsInfoCallback = new GetReadNewsInfoCallback();
	}

	//获取阅读消息状态
	public void requestReadNewsInfo(String courseId, String newsId, String readStatus, String classIds,
			int index, boolean isFirst) {
		mHelper.requestReadNewsInfo(courseId, newsId, readStatus, classIds, index, isFirst, mGetReadNewsInfoCallback);
	}



	private class GetReadNewsInfoCallback implements IStringRequestCallback {
		@Override
		public void onSuccess(int code, String data) {
			if (StringUtils.isEmpty(data)) {
				mView.getOnFail("服务器返回数据为空");
				return;
			}

			try {
				JsonObject obj = new JsonObject(data);
				int respCode = obj.optInt("code");
				if (respCode == 1) {
					boolean hasMore = obj.optBoolean("hasMore");
					int  noReadCount = obj.optInt("noReadCount");
					int readCount = obj.optInt("readCount");
					ArrayList<BeanStudentInfo> list = new ArrayList<BeanStudentInfo>();
					JSONArray array = obj.optJSONArray("list");

					// An exception on any element drops the whole page and reports 系统繁忙, so a
					// partial list is never delivered.
					for (int i = 0; i < array.length(); i++) {
						//进行解析，id,studentNum,avatorUrl ,displayName
						JsonObject nObj = new JsonObject(array.getJSONObject(i));
						BeanStudentInfo info = new BeanStudentInfo();
						// The reply's userId is stored as the bean's id.
						info.setId(nObj.optString("userId"));
						info.setStudentNum(nObj.optString("studentNum"));
						info.setAvatorUrl(nObj.optString("avatorUrl"));
						info.setDisplayName(nObj.optString("displayName"));
						list.add(info);
					}
					mView.getReadNewsInfo(list, hasMore, noReadCount, readCount);
				}

			} catch (Exception e) {
				e.printStackTrace();
				mView.getOnFail("系统繁忙");
			}
		}

		@Override
		public void onFailure(int code, String error) {
			// Every transport failure is shown as a timeout, whatever its code.
			mView.getOnFail("请求服务器超时");
		}
	}
	
	
	public interface IManagerActNoticeList {

		// 获取阅读状态回调
		public void getReadNewsInfo(ArrayList<BeanStudentInfo> list,
                                    boolean hasMore, int noReadSize, int readSize);

		// 获取失败
		public void getOnFail(String errMsg);
	}

}
