/*
 * Maps a JSON array of activity entries to BeanActiveInfo objects, one per element, via
 * parseSingleActiveInfo. A failing element aborts the whole list with an exception.
 */
package com.iflytek.voc_edu_cloud.json;

import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.iclasssx.JsonObject;
import com.iflytek.voc_edu_cloud.bean.BeanActiveInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class JsonHelper_Interaction 
{
	public static List<BeanActiveInfo> parseActiveList(JSONArray array) throws Exception
	{
		List<BeanActiveInfo> list = new ArrayList<BeanActiveInfo>();
		for (int i = 0; i < array.length(); i++)
		{
			JsonObject obj = new JsonObject(array.getJSONObject(i));
			list.add(parseSingleActiveInfo(obj));
		}
		return list;
	}
	
	private static BeanActiveInfo parseSingleActiveInfo(JsonObject obj) throws Exception
	{
		BeanActiveInfo info = new BeanActiveInfo();
		info.setId(obj.optString("id"));
		info.setCourseId(obj.optString("courseid"));
		info.setCellId(obj.optString("cellid"));
		info.setTeacherId(obj.optString("teacherId"));
		info.setCourseTitle(obj.optString("coursetitle"));
		info.setTime(obj.optString("time"));
		// partcount is read as an int and stored as its decimal string; for example 12 becomes
		// "12".
		info.setPartCount(String.valueOf(obj.optInt("partcount")));
		info.setActTitle(obj.optString("acttitle"));
		info.setSignType(obj.optInt("signtype"));
		info.setTopicId(obj.optString("topicId"));
		// A posture holding the literal text null is stored as an empty string; other values pass
		// through unchanged.
		info.setPosture(StringUtils.isEqual("null", obj.optString("posture")) ? "" : obj.optString("posture"));
		info.setType(obj.optInt("type"));
		// The status field is stored as the isOver value.
		info.setIsOver(obj.optInt("status"));
		return info;
	}
}
