/*
 * Parses a province list, each province carrying its schools, into BeanProvinceInfo objects with
 * nested BeanSchoolInfo lists. Both levels map value to id and text to name. Nothing is caught, so
 * one bad element makes the whole call throw and no partial list is returned.
 */
package com.iflytek.voc_edu_cloud.json;

import com.iflytek.iclasssx.JsonObject;
import com.iflytek.voc_edu_cloud.bean.BeanProvinceInfo;
import com.iflytek.voc_edu_cloud.bean.BeanSchoolInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class JsonHelper_Regist 
{
	public static List<BeanProvinceInfo> parseProvinceList(JSONArray array) throws Exception
	{
		List<BeanProvinceInfo> list = new ArrayList<BeanProvinceInfo>();
		for (int i = 0; i < array.length(); i++)
		{
			JsonObject obj = new JsonObject(array.getJSONObject(i));
			BeanProvinceInfo info = new BeanProvinceInfo();
			info.setId(obj.optString("value"));
			info.setName(obj.optString("text"));
			// Each province is expected to carry a children array of schools.
			JSONArray schoolArray = obj.getJSONArray("children");
			List<BeanSchoolInfo> schoolList = parseSchoolList(schoolArray);
			info.setSchoolList(schoolList);
			list.add(info);
		}
		return list;
	}
	
	private static List<BeanSchoolInfo> parseSchoolList(JSONArray array) throws Exception
	{
		List<BeanSchoolInfo> list = new ArrayList<BeanSchoolInfo>();
		for (int i = 0; i < array.length(); i++)
		{
			JsonObject obj = new JsonObject(array.getJSONObject(i));
			BeanSchoolInfo info = new BeanSchoolInfo();
			info.setId(obj.optString("value"));
			info.setName(obj.optString("text"));
			list.add(info);
		}
		return list;
	}
}
