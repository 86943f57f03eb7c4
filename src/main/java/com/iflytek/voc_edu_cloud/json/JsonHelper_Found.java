/*
 * Parses a course detail response into one BeanFoundDetailInfo. The response must hold an arr
 * object with the course and profile fields, and a list object with an optional config and a list
 * array. parseFoundDetailInfo fills the header fields, then the level config, then a recursive
 * outline built by parseChild. Only a failure reading config is caught here; every other failure
 * propagates.
 */
package com.iflytek.voc_edu_cloud.json;

import com.iflytek.iclasssx.JsonObject;
import com.iflytek.voc_edu_cloud.bean.BeanFoundChild;
import com.iflytek.voc_edu_cloud.bean.BeanFoundDetailInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class JsonHelper_Found 
{
	//课程配置字段
	public static final String CONFIG = "config";
	public static final String LEVEL1_FORMAT = "Level1Format";
	public static final String LEVEL1_NUM = "Level1Num";
	public static final String LEVEL2_FORMAT = "Level2Format";
	public static final String LEVEL2_NUM = "Level2Num";
	
	public static BeanFoundDetailInfo parseFoundDetailInfo(JsonObject obj) throws Exception
	{
		BeanFoundDetailInfo info = new BeanFoundDetailInfo();
		JsonObject arrObj = obj.getJsonObject("arr");
		info.setId(arrObj.optString("id"));
		info.setAvatorUrl(arrObj.optString("avatorurl"));
		info.setJob(arrObj.optString("job"));
		info.setDisplayName(arrObj.optString("displayname"));
		info.setCourseName(arrObj.optString("coursename"));
		info.setContent(arrObj.optString("content"));
		info.setCourseCover(arrObj.optString("cover"));
		info.setStudy(arrObj.optBoolean("isstudy"));
		info.setStudyCount(arrObj.optInt("studycount"));
		info.setJoinmethod(arrObj.optInt("joinmethod"));
		info.setInvitationcode(arrObj.optString("invitationcode"));
		
		JsonObject listObj = obj.getJsonObject("list");
		JsonObject objConfig = null;
		// A missing or malformed config is logged and skipped, which leaves the level names and
		// numbers unset while the rest still parses.
		try 
		{
			objConfig = listObj.getJsonObject(CONFIG);
		} catch (Exception e) 
		{
			e.printStackTrace();
		}
		if (objConfig != null)
		{
			info.setLevel1Name(objConfig.optString(LEVEL1_FORMAT));
			info.setLevel1Num(objConfig.optString(LEVEL1_NUM));
			info.setLevel2Name(objConfig.optString(LEVEL2_FORMAT));
			info.setLevel2Num(objConfig.optString(LEVEL2_NUM));
			info.setLevel3Name(objConfig.optString("Level3Format"));
			info.setLevel3Num(objConfig.optString("Level3Num"));
		}
		
		JSONArray listArray = listObj.getJSONArray("list");
		List<BeanFoundChild> childList = parseChild(listArray);
		info.setChildList(childList);
		
		return info;
	}
	
	private static List<BeanFoundChild> parseChild(JSONArray listArray) throws Exception
	{
		List<BeanFoundChild> list = new ArrayList<BeanFoundChild>();
		for (int i = 0; i < listArray.length(); i++)
		{
			JsonObject obj = new JsonObject(listArray.getJSONObject(i));
			BeanFoundChild info = new BeanFoundChild();
			info.setId(obj.optString("id"));
			info.setTitle(obj.optString("title"));
			info.setChildType(obj.optInt("childType"));
			// The children array is read even for type 2 nodes, whose children are then discarded.
			JSONArray array = obj.getJSONArray("children");
			// The default branch is listed first, but switch order does not matter here. Only
			// childType 2 stops the descent; every other value recurses into children, so the tree
			// depth follows the JSON nesting.
			switch (info.getChildType())
			{
			default:
				List<BeanFoundChild> childList = parseChild(array);
				info.setChildTypeList(childList);
				break;
			case 2:
				break;
			}
			list.add(info);
		}
		return list;
	}
}
