/*
 * Parses a class list response and stores it in GlobalVariables_Teacher as the shared class list.
 * The work happens in GetClassListCallback. An empty body reports a fixed message to the
 * IChooseClass view. A code other than 1 or a parsing exception ends quietly. A good response
 * replaces the global list.
 */
package com.iflytek.voc_edu_cloud.teacher.app.manager;

import android.content.Context;

import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.asynhttp.IStringRequestCallback;
import com.iflytek.iclasssx.BeanClassInfo;
import com.iflytek.iclasssx.JsonObject;
import com.iflytek.voc_edu_cloud.model.GlobalVariables_Teacher;
import com.iflytek.voc_edu_cloud.util.HttpHelper_Teacher;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class ManagerChooseClass
{
	private Context mContext;

	private IChooseClass mView;

	private HttpHelper_Teacher mHelper = HttpHelper_Teacher.getInstance();

	private GetClassListCallback mGetClassListCallback;

	public ManagerChooseClass(Context context, IChooseClass view)
	{
		mContext = context;
		mView = view;
		mGetClassListCallback = new GetClassListCallback();
	}

	/**
	 * The success path writes global state instead of calling the view, so readers of
	 * GlobalVariables_Teacher see the new list only after this has run.
	 */
	private class GetClassListCallback implements IStringRequestCallback
	{

		@Override
		public void onSuccess(int result, String responseString)
		{
			if (StringUtils.isEmpty(responseString))
			{
				mView.onFail("系统繁忙");
				return;

			}
			try
			{
				JsonObject actJson = new JsonObject(responseString);
				int resultCode = actJson.optInt("code");
				if (resultCode != 1)
				{
					// Non-success codes return without notifying the view or touching the global
					// list.
					return;
				}
				JSONArray etsObjs = actJson.getJSONArray("list");
				List<BeanClassInfo> mClassInfoList = parseClassList(etsObjs);
				actJson.optInt("noClaCount");
				GlobalVariables_Teacher.setClassList(mClassInfoList);
			} catch (Exception e)
			{
				e.printStackTrace();
			}
		}

		/**
		 * There is no per-entry catch, so one malformed entry throws out of this method. The whole
		 * list is then dropped and the previous global list is kept.
		 */
		private List<BeanClassInfo> parseClassList(JSONArray etsObjs) throws Exception
		{
			List<BeanClassInfo> mClassList = new ArrayList<BeanClassInfo>();
			for (int i = 0; i < etsObjs.length(); i++)
			{
				JsonObject classObj = new JsonObject(etsObjs.getJSONObject(i));
				BeanClassInfo mBean = new BeanClassInfo();
				mBean.setClassId(classObj.optString("id"));
				mBean.setName(classObj.optString("name"));
				mBean.setMemberNum(classObj.optString("memberNum"));
				mClassList.add(mBean);
			}
			return mClassList;
		}

		@Override
		public void onFailure(int statusCode, String errString)
		{
		}
	}

	public interface IChooseClass
	{
		void getClassSucess();

		public void onFail(String msg);
	}
}
