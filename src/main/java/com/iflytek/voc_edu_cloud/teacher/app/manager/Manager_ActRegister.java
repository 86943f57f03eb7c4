/*
 * Runs teacher registration against the server: it fetches the school list, requests the
 * confirmation text message and submits the registration, each through the shared
 * HttpHelper_Teacher. Each request has one callback object, made in the constructor and reused.
 * Each callback parses the reply's integer code and calls either a success method on the
 * IRegisterOpration view or err with one of the constants below. A successful registration also
 * stores the returned user as the local user and posts an event on the default EventBus.
 */
package com.iflytek.voc_edu_cloud.teacher.app.manager;

import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.asynhttp.IStringRequestCallback;
import com.iflytek.iclasssx.BeanTeacher_UserInfo;
import com.iflytek.voc_edu_cloud.bean.BeanProvinceInfo;
import com.iflytek.voc_edu_cloud.bean.BeanRegisterInfo;
import com.iflytek.voc_edu_cloud.bean.MessageTeacherEvent;
import com.iflytek.voc_edu_cloud.interfaces.IRegisterOpration;
import com.iflytek.voc_edu_cloud.json.JsonHelper_Regist;
import com.iflytek.voc_edu_cloud.model.GlobalVariables_Teacher;
import com.iflytek.voc_edu_cloud.util.HttpHelper_Teacher;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Manager_ActRegister
{
	// 获取学校列表出错
	public static final int GET_SCHOOL_LIST_ERR = 42323;
	// 获取验证码出错
	public static final int GET_CONFIRM_CODE_ERR = 4565645;
	// 保存注册码出错
	public static final int SAVE_REGISTER_ERR = 852147;
	// 由于验证码错误造成的注册失败
	public static final int SAVE_REGISTER_ERR_FOR_CONFIRM_CODE_ERR = 2546312;
	// 验证码短信已发送，请勿重复获取
	public static final int GET_CONFIRM_CODE_ALREADY = 123456;
	
	/**
	 * Reported when the confirmation-code request answers with code -1.
	 */
	public static final int GET_CONFIRM_IS_REGISTER = 889966;

	private IRegisterOpration mView;
	private HttpHelper_Teacher mHttpHelper;

	private GetSchoolListCallback mGetSchoolListCallback;
	private GetConfirmCodeCallback mConfirmCodeCallback;
	private RegisterCallback mRegisterCallback;

	public Manager_ActRegister(IRegisterOpration view)
	{
		this.mView = view;
		mHttpHelper = HttpHelper_Teacher.getInstance();
		// The callbacks hold no fields, so one instance serves every request of its kind.
		mGetSchoolListCallback = new GetSchoolListCallback();
		mConfirmCodeCallback = new GetConfirmCodeCallback();
		mRegisterCallback = new RegisterCallback();
	}

	/**
	 * 获取学校列表
	 */
	public void getSchoolList()
	{
		mHttpHelper.getSchoolList(mGetSchoolListCallback);
	}

	/**
	 * 获取验证码短信
	 * 
	 * @param registerInfo
	 */
	public void getConfirmCode(BeanRegisterInfo registerInfo)
	{
		// Only the login info from registerInfo is sent at this step.
		mHttpHelper.getConfirmCodeInfo(registerInfo.getLoginInfo(),
				mConfirmCodeCallback);
	}

	/**
	 * 用户注册
	 * 
	 * @param verfifyInfo
	 * @param registerInfo
	 */
	public void register(String verfifyInfo, BeanRegisterInfo registerInfo)
	{
		mHttpHelper.saveRegisterInfo(verfifyInfo, registerInfo, mRegisterCallback);
	}

	/**
	 * 获取学校列表回调
	 */
	private class GetSchoolListCallback implements IStringRequestCallback
	{
		@Override
		public void onSuccess(int statusCode, String result)
		{
			try
			{
				// An empty body counts as a failure, the same as a missing or bad code.
				if (StringUtils.isEmpty(result))
				{
					mView.err(GET_SCHOOL_LIST_ERR);
				}
				else
				{
					JSONObject object = new JSONObject(result);
					// optInt yields 0 when code is missing or not a number, which falls to the
					// error branch.
					int code = object.optInt("code");
					switch (code)
					{
						// 成功
						case 1:
							// getJSONArray throws when list is missing or not an array, and the
							// catch below reports that as GET_SCHOOL_LIST_ERR.
							JSONArray array = object.getJSONArray("list");
							if (array == null)
							{
								mView.err(GET_SCHOOL_LIST_ERR);
							}
							else
							{
								List<BeanProvinceInfo> mList = JsonHelper_Regist
										.parseProvinceList(array);
								mView.successGetSchoolList(mList);
							}
							break;
						default:
							mView.err(GET_SCHOOL_LIST_ERR);
							break;
					}
				}

			}
			catch (Exception e)
			{
				// Any exception in the try block, whether from parsing or from the view's own
				// success handler, ends in the same error code.
				e.printStackTrace();
				mView.err(GET_SCHOOL_LIST_ERR);
			}
		}

		@Override
		public void onFailure(int statusCode, String message)
		{
			mView.err(GET_SCHOOL_LIST_ERR);
		}
	}

	/**
	 * 获取验证码回调
	 */
	private class GetConfirmCodeCallback implements IStringRequestCallback
	{
		@Override
		public void onSuccess(int statusCode, String result)
		{
			try
			{
				if (StringUtils.isEmpty(result))
				{
					mView.err(GET_CONFIRM_CODE_ERR);
				}
				else
				{
					JSONObject object = new JSONObject(result);
					int code = object.optInt("code");
					switch (code)
					{
						// 成功
						case 1:
							String jsonMsg = object.optString("msg");
							String jsonVerifyInfo = object.optString("verifyInfo");
							String jsonVerifyCode = object.optString("verifyCode");
							// The view receives the server message and the verify code.
							mView.successGetConfirmInfo(jsonMsg, jsonVerifyCode);
							break;
						case -2:
							// 验证码短信已发送，请勿重复获取
							mView.err(GET_CONFIRM_CODE_ALREADY);
							break;
						case -1:
							//用户已注册
							mView.err(GET_CONFIRM_IS_REGISTER);
							break;
						default:
							mView.err(GET_CONFIRM_CODE_ERR);
							break;
					}
				}

			}
			catch (Exception e)
			{
				e.printStackTrace();
				mView.err(GET_CONFIRM_CODE_ERR);
			}
		}

		@Override
		public void onFailure(int statusCode, String message)
		{
			mView.err(GET_CONFIRM_CODE_ERR);
		}

	}

	/**
	 * 用户注册回调
	 */
	private class RegisterCallback implements IStringRequestCallback
	{
		@Override
		public void onSuccess(int statusCode, String result)
		{
			try
			{
				if (StringUtils.isEmpty(result))
				{
					mView.err(SAVE_REGISTER_ERR);
				}
				else
				{
					JSONObject object = new JSONObject(result);
					// Only 1 and -1 are told apart; every other code, including a missing one,
					// reports SAVE_REGISTER_ERR.
					int code = object.optInt("code");
					switch (code)
					{
						// 成功
						case 1:
							String jsonMsg = object.optString("msg");
							String jsonToken = object.optString("token");
							String jsonUrl = object.optString("url");
							String jsonDisplayName = object.optString("displayName");
							String jsonUserId = object.optString("userId");
							// The view is told first. The user record is then saved as the local
							// user, and finally a MessageTeacherEvent with a fixed key is posted
							// for any EventBus subscriber that handles it.
							mView.successSaveRegistInfo();
							BeanTeacher_UserInfo info = new BeanTeacher_UserInfo();
							info.setToken(jsonToken);
							info.setUrl(jsonUrl);
							info.setDisPlayName(jsonDisplayName);
							info.setUserId(jsonUserId);
							GlobalVariables_Teacher.setLocalUserInfo(info);
							MessageTeacherEvent teacherEvent = new MessageTeacherEvent();
							teacherEvent.setKey("zhijiaoyunregisterSuccessclosepage");
							de.greenrobot.event.EventBus.getDefault().post(teacherEvent);
							break;
						case -1:
							//验证码验证失败
							mView.err(SAVE_REGISTER_ERR_FOR_CONFIRM_CODE_ERR);
							break;
						default:
							mView.err(SAVE_REGISTER_ERR);
							break;
					}
				}

			}
			catch (Exception e)
			{
				e.printStackTrace();
				mView.err(SAVE_REGISTER_ERR);
			}
		}

		@Override
		public void onFailure(int statusCode, String message)
		{
			// A failed request reports 0, not SAVE_REGISTER_ERR, so the view's err must handle 0
			// as well.
			mView.err(0);
		}
	}
}
