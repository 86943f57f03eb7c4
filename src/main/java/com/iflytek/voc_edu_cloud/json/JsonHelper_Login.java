/*
 * Reads a login response into a BeanUserInfo holding the url, token, display name, user id, role,
 * school, number and authentication flag.
 */
package com.iflytek.voc_edu_cloud.json;

import android.util.Log;

import com.iflytek.iclasssx.JsonObject;
import com.iflytek.voc_edu_cloud.bean.BeanUserInfo;

public class JsonHelper_Login 
{
	public static final String CODE = "code";
	
	private static final String URL = "url";
	private static final String TOKEN = "token";
	private static final String DISPLAY_NAME = "displayName";
	private static final String USER_ID = "userId";
	
	//获取所属学校
	private static final String SCHOOL_NAME = "schoolName";
	//获取工号
	private static final String NUMBER = "number";
	//实名认证标识
	private static final String ISAUTHEN = "isAuthen";

	
	/**
	 * url, token, displayName and userId are read with getString, and the rest with opt getters.
	 * If any read throws, the error is logged and the bean built so far is returned with its later
	 * fields unset. Callers get null only if the constructor fails.
	 */
	public static BeanUserInfo parseUserInfo(JsonObject obj)
	{
		BeanUserInfo info = null;
		try 
		{
			info = new BeanUserInfo();
			info.setUrl(obj.getString(URL));
			info.setToken(obj.getString(TOKEN));
			info.setDisPlayName(obj.getString(DISPLAY_NAME));
			info.setUserId(obj.getString(USER_ID));
			info.setRole(obj.optInt("role"));
			info.setSchoolName(obj.optString(SCHOOL_NAME));
			info.setNumber(obj.optString(NUMBER));
			info.setAuthen(obj.optBoolean(ISAUTHEN));
		} catch (Exception e) 
		{
			Log.e("loginError", e.toString());
			e.printStackTrace();
		}
		return info;
	}
}
