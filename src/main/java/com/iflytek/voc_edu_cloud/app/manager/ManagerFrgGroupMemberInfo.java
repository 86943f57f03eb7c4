/*
 * Fetches one group member's submitted answer and uploaded documents for an assignment and passes
 * them to an IFrgGroupMemberInfo view. The single callback parses the reply. Code 1 yields a
 * BeanFrgGroupMemberInfo. Code -3 shows a short toast through the stored Context instead of
 * calling the view. Any other code, an empty body or a parse exception calls onFail.
 */
package com.iflytek.voc_edu_cloud.app.manager;

import android.content.Context;

import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.ToastUtil;
import com.iflytek.elpmobile.utils.asynhttp.IStringRequestCallback;
import com.iflytek.iclasssx.JsonObject;
import com.iflytek.voc_edu_cloud.bean.BeanFrgGroupMemberInfo;
import com.iflytek.voc_edu_cloud.bean.DocInfo;
import com.iflytek.voc_edu_cloud.util.HttpHelper;
import com.iflytek.voc_edu_cloud.util.dbutils.DatabaseRequestHelper;

import java.util.ArrayList;

import org.json.JSONArray;

public class ManagerFrgGroupMemberInfo {
	private HttpHelper mHttpHelper = HttpHelper.getInstance();
	private IFrgGroupMemberInfo mView;
	/**
	 * Used only to show the toast for code -3.
	 */
	private Context mContext;
	private GroupMemberInfoCallback mGroupMemberInfoCallback;

	public ManagerFrgGroupMemberInfo(Context context,
			IFrgGroupMemberInfo interfaces) {
		mContext = context;
		mView = interfaces;
		mGroupMemberInfoCallback = new GroupMemberInfoCallback();
	}

	public void requestGroupMemberInfo(String courseId, String assignmentId,
			String userId) {
		mHttpHelper.getGroupMemberInfo(courseId, assignmentId, userId,
				mGroupMemberInfoCallback);
	}

	private class GroupMemberInfoCallback implements IStringRequestCallback {
		String requestId ="";
		@Override
		public void onSuccess(int code, String data) {

			// Prints the raw reply to standard output on every success, before any check.
			System.out.println("GetChooseSchoolDataCallback:" + data);

			if (!StringUtils.isEmpty(data) && code != DatabaseRequestHelper.DATA_FROM_DATABASE) {
			}
			result(data);

		}

		@Override
		public void onFailure(int code, String error) {
			mView.onFail(error);
		}

		public void result(String data) {
			if (StringUtils.isEmpty(data)) {
				mView.onFail("data字符串为空");
			} else {
				try {
					JsonObject obj = new JsonObject(data);
					int respCode = obj.optInt("code");
					// Checked before the general non-1 branch. In this case neither
					// getGroupMemberInfo nor onFail is called, so the view gets no callback.
					if (-3 == respCode) {
						ToastUtil.showShort(mContext, "该学生暂未提交");
					}else if (1 != respCode) {
						mView.onFail("请求数据失败");
					} else {
						BeanFrgGroupMemberInfo info = new BeanFrgGroupMemberInfo();
						info.setAnswerContent(obj.optString("answerContent"));
						JSONArray uploadDocs = obj.optJSONArray("uploadDocList");
						info.setUploadDocList(getParseDocList(uploadDocs));
						mView.getGroupMemberInfo(info);
					}
				} catch (Exception e) {
					// Parse failures are logged and reported to the view.
					e.printStackTrace();
					mView.onFail("请求数据失败");
				}
			}
		}

		/**
		 * Stops at the first failing entry but keeps the entries already parsed; for example, if
		 * the third of five entries fails, a list of two is returned. The md5 value is read from
		 * the docMd5 key.
		 */
		private ArrayList<DocInfo> getParseDocList(JSONArray array) {
			ArrayList<DocInfo> docInfoList = new ArrayList<DocInfo>();
			try {
				DocInfo docInfo;
				JsonObject obj;
				for (int i = 0; i < array.length(); i++) {
					docInfo = new DocInfo();

					obj = new JsonObject(array.getJSONObject(i));
					docInfo.setDocId(obj.optString("docId"));
					docInfo.setDocTitle(obj.optString("docTitle"));
					docInfo.setThumbnailUrl(obj.optString("thumbnailUrl"));
					docInfo.setDocType(obj.optString("docType"));
					docInfo.setDocAudioLength(obj.optString("docAudioLength"));
					docInfo.setDocSize(obj.optString("docSize"));
					docInfo.setDocUrl(obj.optString("docUrl"));
					docInfo.setDocExt(obj.optString("docExt"));
					docInfo.setCategory(obj.optInt("category"));
					docInfo.setMd5(obj.optString("docMd5"));
					docInfoList.add(docInfo);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return docInfoList;
		}
	}

	public interface IFrgGroupMemberInfo {
		void getGroupMemberInfo(BeanFrgGroupMemberInfo info);

		void onFail(String msg);
	}

}
