/*
 * Fetches the classes linked to a news item of a course and hands them to a view.
 * requestNewsClassList sends the request through the shared teacher HTTP helper with a fresh
 * callback. That callback turns the reply's "list" entries into BeanClassInfo objects stamped with
 * the requested course id, then calls requestClassListSucess. A non-1 code, a JSON error or a
 * network failure calls requestOnFail instead, while an empty reply only shows a toast and leaves
 * the view without a call.
 */
package com.iflytek.voc_edu_cloud.teacher.app.manager;

import android.content.Context;

import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.ToastUtil;
import com.iflytek.elpmobile.utils.asynhttp.IStringRequestCallback;
import com.iflytek.iclasssx.BeanClassInfo;
import com.iflytek.iclasssx.JsonObject;
import com.iflytek.voc_edu_cloud.util.HttpHelper_Teacher;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class ManagerFrgChooseClass {

	private HttpHelper_Teacher mHelper;

	private GetClassInfoCallback mGetClassInfoCallback;

	private Context mContext;

	private IManagerFrgChooseClass mView;

	/**
	 * The context is used only for the empty-reply toast; every other outcome goes to the view.
	 */
	public ManagerFrgChooseClass(Context context, IManagerFrgChooseClass view) {
		mHelper = HttpHelper_Teacher.getInstance();
		this.mContext = context;
		this.mView = view;
		mGetClassInfoCallback = new GetClassInfoCallback();
	}

	public void requestNewsClassList(String courseId, String newsId) {
        // The course id is kept on a callback created for this request so that each parsed class
        // can be tagged with it.
        this.mGetClassInfoCallback = new GetClassInfoCallback();
        this.mGetClassInfoCallback.courseId = courseId;
		mHelper.requestNewsClassList(courseId, newsId, mGetClassInfoCallback);
	}

	private class GetClassInfoCallback implements IStringRequestCallback {
        /**
         * Set by requestNewsClassList before the request is sent; it stays empty on the callback
         * made in the constructor.
         */
        public String courseId = "";
		public void onSuccess(int statusCode, String response) {
			if (StringUtils.isEmpty(response)) {
				ToastUtil.showShort(ManagerFrgChooseClass.this.mContext, "服务器返回数据为空");
			} else {
				try {
					JsonObject resp = new JsonObject(response);
					int code = resp.optInt("code");
					// Only code 1 delivers the list to the view. Other codes and JSON errors are
					// reported to the view as failures.
					if (code == 1) {// sucess
						JSONArray array = resp.optJSONArray("list");
						ArrayList<BeanClassInfo> arrayBean = new ArrayList<BeanClassInfo>();
						// Example: a reply {"code":1,"list":[{"id":"7","name":"A"}]} yields one
						// BeanClassInfo with class id "7", name "A" and the requested course id.
						for (int i = 0; i < array.length(); i++) {
							BeanClassInfo info = new BeanClassInfo();
							JsonObject obj = new JsonObject(array.getJSONObject(i));
							info.setClassId(obj.optString("id"));
							info.setName(obj.optString("name"));
                            info.setCourseId(courseId);
							arrayBean.add(info);
						}
						ManagerFrgChooseClass.this.mView.requestClassListSucess(arrayBean);
					} else {
						ManagerFrgChooseClass.this.mView.requestOnFail("获取班级列表失败");
					}
				} catch (JSONException e) {
					e.printStackTrace();
					ManagerFrgChooseClass.this.mView.requestOnFail("获取班级列表失败");
				}
			}
		}

		/**
		 * The helper's failure text is passed to the view unchanged.
		 */
		public void onFailure(int errcode, String content) {
			ManagerFrgChooseClass.this.mView.requestOnFail(content);
		}
	}

	public static interface IManagerFrgChooseClass {
		void requestClassListSucess(ArrayList<BeanClassInfo> arrayBean);

		void requestOnFail(String errorMsg);
	}

}
