/*
 * Turns a courseware directory tree from JSON into BeanCoursewareInfo nodes for the student side.
 * parseCourseWare handles one array level and copies the shared level-naming config into each
 * node. It then recurses into itself for child directories (childType 1) or hands leaf arrays to
 * parseResourceList (childType 2). Open study type and open time passed down from a caller
 * override each node's own values, so the first non-empty value on a path is kept by every node
 * below it. Any parse failure propagates to the caller as an exception, and no partial tree is
 * returned.
 */
package com.iflytek.voc_edu_cloud.json;

import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.iclasssx.JsonObject;
import com.iflytek.voc_edu_cloud.bean.BeanCoursewareInfo;
import com.iflytek.voc_edu_cloud.bean.BeanResource;
import com.iflytek.voc_edu_cloud.bean.BeanResource.ResourceType;
import com.iflytek.voc_edu_cloud.status.EnumDirChildType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class JsonHelper_CoursewareStudent 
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
	public static final String IS_DOWNLOAD = "downloadFlag";
	public static final String IS_MISSION = "isMission";
	public static final String IS_TRYSEE = "isTrySee";
	
	
	
	/**
	 * studyType and openTime are the values inherited from the enclosing directory; a top-level
	 * call can pass empty strings so root nodes use their own. When objConfig is null, the level
	 * names and numbers stay unset on every node.
	 */
	public static List<BeanCoursewareInfo> parseCourseWare(JSONArray array,JsonObject objConfig,String studyType,String openTime) throws Exception
	{
		List<BeanCoursewareInfo> list = new ArrayList<BeanCoursewareInfo>();
		for (int i = 0; i < array.length(); i++)
		{
			BeanCoursewareInfo info = new BeanCoursewareInfo();
			JsonObject obj = new JsonObject(array.getJSONObject(i));
			info.setId(obj.optString(ID));
			info.setTitle(obj.optString(TITLE));
			if (objConfig != null)
			{
				info.setLevel1Name(objConfig.optString(LEVEL1_FORMAT));
				info.setLevel2Name(objConfig.optString(LEVEL2_FORMAT));
				info.setLevel1Num(objConfig.optString(LEVEL1_NUM));
				info.setLevel2Num(objConfig.optString(LEVEL2_NUM));
				info.setLevel3Num(objConfig.optString("Level3Num"));
				info.setLevel3Name(objConfig.optString("Level3Format"));
			}
			// The children array is fetched before childType is checked, so it is read even for
			// nodes that end up unKnown.
			JSONArray children = obj.getJSONArray(CHILDREN);
			int childType = obj.optInt(CHILD_TYPE);
			//课件末级是资源，资源会继承上级课件的信息
			String mStudyType = obj.optString("openStudyType");
			String mOpenTime = obj.optString("openTime");
			// Example: the caller passes an empty studyType and this node has openStudyType 2, so
			// the node takes 2. Its children are then parsed with 2, which overrides whatever they
			// carry themselves.
			if(StringUtils.isEmpty(studyType))
			{
				info.setOpenStudyType(mStudyType);
			}
			else 
			{
				info.setOpenStudyType(studyType);
			}
			if(StringUtils.isEmpty(openTime))
			{
				info.setOpenTime(mOpenTime);
			}
			else 
			{
				info.setOpenTime(openTime);
			}
			switch (childType)
			{
			case 1:
				//还是目录
				info.setChildType(EnumDirChildType.directory);
				// This passes the node's resolved values, not the raw arguments, so the
				// inheritance continues down the tree.
				List<BeanCoursewareInfo> coursewareList = parseCourseWare(children,objConfig,info.getOpenStudyType(),info.getOpenTime());
				info.setCoursewareList(coursewareList);
				break;
			case 2:
				//是资源
				info.setChildType(EnumDirChildType.resource);
				List<BeanResource> resList = parseResourceList(children);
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
	
	private static List<BeanResource> parseResourceList(JSONArray resArray) throws Exception
	{
		List<BeanResource> list = new ArrayList<BeanResource>();
		for (int i = 0; i < resArray.length(); i++)
		{
			BeanResource info = new BeanResource();
			JsonObject obj = new JsonObject(resArray.getJSONObject(i));
			info.setId(obj.optString(ID));
			info.setTitle(obj.optString(TITLE));
			info.setTopicId(obj.optString(TOPICID));
			info.setStudy(obj.optBoolean(IS_STUDY));
			info.setDownloadFlag(obj.optBoolean(IS_DOWNLOAD));
			info.setMission(obj.optBoolean(IS_MISSION));
			info.setTrySee(obj.optBoolean(IS_TRYSEE));
			// Codes 1 to 9 map to fixed types; code 8 and any unlisted code both become other.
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
			default:
				info.setResType(ResourceType.other);
				break;
			}
			list.add(info);
		}
		return list;
	}
}
