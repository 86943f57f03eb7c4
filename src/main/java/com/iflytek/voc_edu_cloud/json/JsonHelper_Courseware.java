/*
 * Turns a courseware JSON tree into BeanCoursewareInfo objects. parseCourseWare copies each node's
 * id, title and config numbering, then, by childType, either recurses into the node's children as
 * sub-directories or passes them to parseResourceList, which builds BeanResource leaves with a
 * study flag and a type. The same config object goes down every level unchanged.
 */
package com.iflytek.voc_edu_cloud.json;

import com.iflytek.voc_edu_cloud.bean.BeanCoursewareInfo;
import com.iflytek.voc_edu_cloud.bean.BeanResource;
import com.iflytek.voc_edu_cloud.status.EnumDirChildType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonHelper_Courseware {
	
	public static final String CODE = "code";

	public static final String COURSEWARE_LIST = "list";
	public static final String CHILDREN = "children";
	public static final String CHILD_TYPE = "childType";

	public static final String ID = "id";
	public static final String TITLE = "title";
	public static final String RESOURCE = "resource";
	/**
	 * The resource type is read from the cellType key; parseResourceList maps its values 1 to 6.
	 */
	public static final String RES_TYPE = "cellType";
	public static final String IS_STUDY = "isstudy";
	
	/**
	 * These numbering settings are read from the optional config object and copied onto every node
	 * at every depth.
	 */
	public static final String CONFIG = "config";
	public static final String LEVEL1_NUM = "Level1Num";
	public static final String LEVEL1_FORMAT = "Level1Format";
	public static final String LEVEL2_NUM = "Level2Num";
	public static final String LEVEL2_FORMAT = "Level2Format";
	
	/**
	 * 
	 * @param childrenArray
	 * @param configObj 
	 * @return
	 * @throws Exception
	 */
	public static List<BeanCoursewareInfo> parseCourseWare(JSONArray childrenArray, JSONObject configObj) throws Exception {
		List<BeanCoursewareInfo> coursewareList = new ArrayList<BeanCoursewareInfo>();
		int len = childrenArray.length();
		BeanCoursewareInfo infoObj;
		
		JSONObject temp;
		for (int i = 0; i < len; i++) {
			infoObj = new BeanCoursewareInfo();
			temp = childrenArray.getJSONObject(i);
			infoObj.setId(temp.optString(ID));
			infoObj.setTitle(temp.optString(TITLE));
			// With a null config, the level names and numbers are never set on the bean.
			if(null != configObj){
				infoObj.setLevel1Name(configObj.optString(LEVEL1_FORMAT));
				infoObj.setLevel2Name(configObj.optString(LEVEL2_FORMAT));
				infoObj.setLevel1Num(configObj.optString(LEVEL1_NUM));
				infoObj.setLevel2Num(configObj.optString(LEVEL2_NUM));
			}
			// getJSONArray throws when children is absent, so every node, even one of unknown
			// type, must carry that array.
			JSONArray newChildrenArray = temp.getJSONArray(CHILDREN);
			// A missing childType reads as 0 and falls to unKnown, which sets neither child list.
			switch (temp.optInt(CHILD_TYPE)) {
			case 1:
				infoObj.setChildType(EnumDirChildType.directory);
				infoObj.setCoursewareList(parseCourseWare(newChildrenArray,configObj));//递归调用
				break;
			case 2:
				infoObj.setChildType(EnumDirChildType.resource);
				infoObj.setResourceList(parseResourceList(newChildrenArray));
				break;
			default:
				infoObj.setChildType(EnumDirChildType.unKnown);
				break;
			}
			
			coursewareList.add(infoObj);
		}
		return coursewareList;
	}
	
	/**
	 * Builds leaf resources: a missing id or title becomes an empty string, and a missing isstudy
	 * reads as false.
	 */
	private static List<BeanResource> parseResourceList(JSONArray childrenArray) throws Exception {
		List<BeanResource> resList = new ArrayList<BeanResource>();
		int len = childrenArray.length();
		BeanResource infoObj;
		
		JSONObject temp;
		for (int i = 0; i < len; i++) {
			infoObj = new BeanResource();
			temp = childrenArray.getJSONObject(i);
			infoObj.setId(temp.optString(ID));
			infoObj.setTitle(temp.optString(TITLE));
			infoObj.setStudy(temp.optBoolean(IS_STUDY));
			// Values outside 1 to 6, including a missing cellType read as 0, leave the resource
			// type unset.
			switch (temp.optInt(RES_TYPE)) {
			case 1:
				infoObj.setResType(BeanResource.ResourceType.video);
				break;
			case 2:
				infoObj.setResType(BeanResource.ResourceType.test);
				break;
			case 3:
				infoObj.setResType(BeanResource.ResourceType.discuss);
				break;
			case 4:
				infoObj.setResType(BeanResource.ResourceType.doc);
				break;
			case 5:
				infoObj.setResType(BeanResource.ResourceType.richText);
				break;
			case 6:
				infoObj.setResType(BeanResource.ResourceType.homework);
				break;

			default:
				break;
			}
			
			resList.add(infoObj);
		}
		return resList;
	}
}
