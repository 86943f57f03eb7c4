/*
 * Builds the teacher-side courseware tree from JSON into BeanTeacher_CoursewareInfo nodes.
 * parseCourseWare handles one array level and stamps each node with sortOrder and with the shared
 * level config. It then either recurses for directory children (childType 1) or converts leaf
 * arrays through parseResourceList (childType 2). No open-time or study-type values are carried
 * down the tree, and resources also collect question ids. Exceptions from any level propagate to
 * the caller.
 */
package com.iflytek.voc_edu_cloud.json;

import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.iclasssx.JsonObject;
import com.iflytek.voc_edu_cloud.bean.BeanTeacher_CoursewareInfo;
import com.iflytek.voc_edu_cloud.bean.BeanTeacher_Resource;
import com.iflytek.voc_edu_cloud.bean.BeanTeacher_Resource.ResourceType;
import com.iflytek.voc_edu_cloud.status.EnumDirChildType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class JsonHelper_CoursewareTeacher 
{
	//接口
	public static final String CODE = "code";
	public static final String CONFIG = "config";
	public static final String COURSEWARE_LIST = "list";
	public static final String RESOURCE = "resource";
	
	//通用属性
	public static final String ID = "id";
	public static final String TITLE = "title";
	
	//课件配置信息
	public static final String LEVEL1_FORMAT = "Level1Format";
	public static final String LEVEL2_FORMAT = "Level2Format";
	public static final String LEVEL1_NUM = "Level1Num";
	public static final String LEVEL2_NUM = "Level2Num";
	
	//课件目录
	public static final String CHILDREN = "children";
	public static final String CHILD_TYPE = "childType";
	
	//资源信息
	public static final String TOPICID = "topicId";
	public static final String RES_TYPE = "cellType";
	public static final String IS_STUDY = "isstudy";
	public static final String SORT_ORDER = "sortOrder";
	
	
	
	/**
	 * objConfig is reused unchanged at every depth; when it is null, the level fields are left
	 * unset on all nodes. Any childType other than 1 or 2 marks the node unKnown, and its children
	 * are not parsed.
	 */
	public static List<BeanTeacher_CoursewareInfo> parseCourseWare(JSONArray array,JsonObject objConfig) throws Exception
	{
		List<BeanTeacher_CoursewareInfo> list = new ArrayList<BeanTeacher_CoursewareInfo>();
		for (int i = 0; i < array.length(); i++)
		{
			BeanTeacher_CoursewareInfo info = new BeanTeacher_CoursewareInfo();
			JsonObject obj = new JsonObject(array.getJSONObject(i));
			info.setId(obj.optString(ID));
			info.setTitle(obj.optString(TITLE));
	        info.setSortOrder(obj.optInt(SORT_ORDER));
			if (objConfig != null)
			{
				info.setLevel1Name(objConfig.optString(LEVEL1_FORMAT));
				info.setLevel2Name(objConfig.optString(LEVEL2_FORMAT));
				info.setLevel1Num(objConfig.optString(LEVEL1_NUM));
				info.setLevel2Num(objConfig.optString(LEVEL2_NUM));
				info.setLevel3Num(objConfig.optString("Level3Num"));
				info.setLevel3Name(objConfig.optString("Level3Format"));
			}
			// This is read before the switch, so the children key is accessed for every node
			// regardless of its type.
			JSONArray children = obj.getJSONArray(CHILDREN);
			int childType = obj.optInt(CHILD_TYPE);
			switch (childType)
			{
			case 1:
				//还是目录
				info.setChildType(EnumDirChildType.directory);
				List<BeanTeacher_CoursewareInfo> coursewareList = parseCourseWare(children, objConfig);
				info.setCoursewareList(coursewareList);
				break;
			case 2:
				//是资源
				info.setChildType(EnumDirChildType.resource);
				List<BeanTeacher_Resource> resList = parseResourceList(children);
				info.setResourceList(resList);
				break;
			default:
				info.setChildType(EnumDirChildType.unKnown);
				break;
			}
			list.add(info);
		}
		return list;
	}
	
	private static List<BeanTeacher_Resource> parseResourceList(JSONArray resArray) throws Exception
	{
		List<BeanTeacher_Resource> list = new ArrayList<BeanTeacher_Resource>();
		for (int i = 0; i < resArray.length(); i++)
		{
			BeanTeacher_Resource info = new BeanTeacher_Resource();
			JsonObject obj = new JsonObject(resArray.getJSONObject(i));
			info.setId(obj.optString(ID));
			info.setTitle(obj.optString(TITLE));
			info.setTopicId(obj.optString(TOPICID));
			info.setStudy(obj.optBoolean(IS_STUDY));
			// questionIds is a comma-separated string; for example "a,b,c" is split into three
			// ids. When it is empty, setQuestionIds is not called and the bean keeps its initial
			// value.
			String questionIds = obj.optString("questionIds");
			if(!StringUtils.isEmpty(questionIds)){
			info.setQuestionIds(StringUtils.split(questionIds,","));
			}
			int type = obj.optInt(RES_TYPE);
			switch (type) {
			case 1:
				info.setResType(ResourceType.video);
				break;
			case 2:
				info.setResType(ResourceType.test);
				break;
			case 3:
				info.setResType(ResourceType.discuss);
				break;
			case 4:
				info.setResType(ResourceType.doc);
				break;
			case 5:
				info.setResType(ResourceType.richText);
				break;
			case 6:
				info.setResType(ResourceType.photo);
				break;
			case 7:
				info.setResType(ResourceType.ppt);
				break;
			case 8:
				info.setResType(ResourceType.other);
				break;
			case 9:
				info.setResType(ResourceType.music);
				break;
			// Codes outside 1 to 9 set no resource type, so the bean keeps its initial value; code
			// 8 maps to other.
			default:
				break;

			}
			list.add(info);
		}
		return list;
	}
}
