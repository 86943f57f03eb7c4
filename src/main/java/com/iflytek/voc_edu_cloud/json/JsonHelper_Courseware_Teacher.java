/*
 * Turns a JSON array of courseware directory nodes into a tree of beans. parseCourseWare reads
 * each node's id and title, then branches on its childType. Type 1 recurses into the node's
 * children as further directory nodes; type 2 hands them to parseResourceList, which maps each
 * resource's cellType to a resource kind. Every node at every depth receives the same
 * heading-format settings from the one config object passed down. Both methods are static and keep
 * no state, and any JSONException from a malformed node propagates out of the top-level call.
 */
package com.iflytek.voc_edu_cloud.json;

import com.iflytek.voc_edu_cloud.bean.BeanTeacher_CoursewareInfo;
import com.iflytek.voc_edu_cloud.bean.BeanTeacher_Resource;
import com.iflytek.voc_edu_cloud.status.EnumDirChildType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 老师端课件资源JSON解析
 *
 */
public class JsonHelper_Courseware_Teacher {

    //返回请求码
    public static final String CODE = "code";
    //课件结点序列化的根对象名
    public static final String COURSEWARE_LIST = "list";
    //目录ID
    public static final String ID = "id";
    //目录title
    public static final String TITLE = "title";
    //目录样式信息
    public static final String CONFIG = "config";
    //1级标题显示格式
    public static final String LEVEL1_FORMAT = "Level1Format";
    //1级标题序号
    public static final String LEVEL1_NUM = "Level1Num";
    //2级标题显示格式
    public static final String LEVEL2_FORMAT = "Level2Format";
    //2级标题序号
    public static final String LEVEL2_NUM = "Level2Num";

    //源数据-资源表里的孩子信息
    public static final String CHILDREN = "children";
    //直接孩子的类型
    public static final String CHILD_TYPE = "childType";
    //是否学习中
    public static final String IS_STUDY = "isstudy";
    //资源(课程安排表资源cellList)对象中,类型字段
    public static final String RES_TYPE = "cellType";


    /**
     * Plain key constant; neither parse method reads it.
     */
    public static final String RESOURCE = "resource";

    /**
     * @Description:解析课件资源JSON
     */
    public static List<BeanTeacher_CoursewareInfo> parseCourseWare(
            JSONArray jsonInfos, JSONObject cfgObject) throws Exception {
        // The working variables are reused across iterations, but each pass builds a fresh bean
        // before filling and adding it, so no two entries share an object.
        List<BeanTeacher_CoursewareInfo> listCoursewareInfo = new ArrayList<BeanTeacher_CoursewareInfo>();
        BeanTeacher_CoursewareInfo beanCoursewareInfo;
        JSONObject coursewareInfo;
        JSONArray children;
        for (int i = 0; i < jsonInfos.length(); i++) {
            beanCoursewareInfo = new BeanTeacher_CoursewareInfo();
            coursewareInfo = jsonInfos.getJSONObject(i);
            beanCoursewareInfo.setId(coursewareInfo
                    .optString(JsonHelper_Courseware_Teacher.ID));
            beanCoursewareInfo.setTitle(coursewareInfo
                    .optString(JsonHelper_Courseware_Teacher.TITLE));

            // When config is null the six level fields keep the bean's initial values. Otherwise
            // optString gives an empty string for any missing key. The level-3 keys are written as
            // literals because no constants exist for them.
            if(cfgObject!=null){
                beanCoursewareInfo.setLevel1Name(cfgObject.optString(LEVEL1_FORMAT));
                beanCoursewareInfo.setLevel2Name(cfgObject.optString(LEVEL2_FORMAT));
                beanCoursewareInfo.setLevel1Num(cfgObject.optString(LEVEL1_NUM));
                beanCoursewareInfo.setLevel2Num(cfgObject.optString(LEVEL2_NUM));
                beanCoursewareInfo.setLevel3Num(cfgObject.optString("Level3Num"));
                beanCoursewareInfo.setLevel3Name(cfgObject.optString("Level3Format"));
            }
            // Precondition: every node needs a children array, even one whose type lands in the
            // default case. getJSONArray throws if the key is missing or is not an array, which
            // aborts the whole parse.
            children = coursewareInfo.getJSONArray(CHILDREN);
            // optInt yields 0 for a missing or non-numeric childType, so such a node becomes
            // unKnown and its children are ignored. For example, {"childType":1,"children":[...]}
            // recurses, while {"childType":3} is marked unKnown.
            switch (coursewareInfo.optInt(CHILD_TYPE)) {
                case 1://孩子类型为课件结点
                    beanCoursewareInfo
                            .setChildType(EnumDirChildType.directory);
                    // Passing cfgObject down is what gives nested directories the same heading
                    // formats, and recursion depth equals the JSON nesting depth.
                    beanCoursewareInfo.setCoursewareList(parseCourseWare(
                            children,cfgObject));
                    break;
                case 2://孩子类型的资源结点
                    beanCoursewareInfo
                            .setChildType(EnumDirChildType.resource);
                    beanCoursewareInfo.setResourceList(parseResourceList(children));
                    break;
                default:
                    beanCoursewareInfo
                            .setChildType(EnumDirChildType.unKnown);
                    break;
            }

            listCoursewareInfo.add(beanCoursewareInfo);
        }
        return listCoursewareInfo;
    }

    /**
     * @Description:解析课件资源列表JSON
     */
    private static List<BeanTeacher_Resource> parseResourceList(
            JSONArray jsonInfos) throws Exception {
        List<BeanTeacher_Resource> listResource = new ArrayList<BeanTeacher_Resource>();
        BeanTeacher_Resource resource;
        JSONObject objRes;
        for (int i = 0; i < jsonInfos.length(); i++) {
            resource = new BeanTeacher_Resource();
            objRes = jsonInfos.getJSONObject(i);
            resource.setId(objRes
                    .optString(JsonHelper_Courseware_Teacher.ID));
            resource.setTitle(objRes
                    .optString(JsonHelper_Courseware_Teacher.TITLE));
            // optBoolean gives false when isstudy is absent.
            resource.setStudy(objRes
                    .optBoolean(IS_STUDY));

            // cellType 1 to 8 map in order to video, test, discuss, doc, richText, photo, ppt and
            // other. For example, cellType 4 becomes doc. A value of 0 (missing) or above 8 leaves
            // resType at the bean's initial value, yet the resource is still added.
            switch (objRes.optInt(RES_TYPE)) {
                case 1://视频对象
                    resource.setResType(BeanTeacher_Resource.ResourceType.video);
                    break;
                case 2://测验对象
                    resource.setResType(BeanTeacher_Resource.ResourceType.test);
                    break;
                case 3://讨论对象
                    resource.setResType(BeanTeacher_Resource.ResourceType.discuss);
                    break;
                case 4://文档对象
                    resource.setResType(BeanTeacher_Resource.ResourceType.doc);
                    break;
                case 5://简文对象
                    resource.setResType(BeanTeacher_Resource.ResourceType.richText);
                    break;
                case 6://照片对象
                    resource.setResType(BeanTeacher_Resource.ResourceType.photo);
                    break;
                case 7://PPT对象
                    resource.setResType(BeanTeacher_Resource.ResourceType.ppt);
                    break;
                case 8://其他对象
                    resource.setResType(BeanTeacher_Resource.ResourceType.other);
                    break;
                default:
                    break;
            }
            listResource.add(resource);

        }

        return listResource;
    }


}
