/*
 * Turns evaluation JSON into BeanEvaluate objects: one student evaluation with stars, content and
 * anonymity, or the teacher-side list that adds author id, avatar, name and time.
 */
package com.iflytek.voc_edu_cloud.json;

import com.iflytek.iclasssx.BeanEvaluate;
import com.iflytek.iclasssx.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/*
 * 评价解析
 */
public class JsonHelperEvauate
{
    /**
     * Reads a single evaluation; anonymity comes from the isAnonymity key and stars from
     * starCount.
     */
    public static BeanEvaluate parseEvaluate(JsonObject objEvaluate) throws Exception
    {
        BeanEvaluate info = new BeanEvaluate();
        info.setStarNum(objEvaluate.optInt("starCount"));
        info.setContent(objEvaluate.optString("content"));
        info.setAnonymous(objEvaluate.optBoolean("isAnonymity"));
        return info;
    }

    /** ==============  下面是教师端代码  ============== **/
    public static List<BeanEvaluate> parseTeacherEvaluateList(JSONArray arrEvaluate) throws Exception
    {
        List<BeanEvaluate> evaluateInfos = new ArrayList<BeanEvaluate>();
        for(int i = 0; i < arrEvaluate.length(); i++)
        {
            // Each element is wrapped in the project's JsonObject to use its opt readers;
            // org.json's getJSONObject throws if an element is not an object, which aborts the
            // whole list.
            JsonObject objEvaluate = new JsonObject(arrEvaluate.getJSONObject(i));
            BeanEvaluate info = new BeanEvaluate();
            info.setActId(objEvaluate.optString("actId"));
            info.setAvator(objEvaluate.optString("url"));
            info.setStuName(objEvaluate.optString("name"));
            info.setStarNum(objEvaluate.optInt("starCount"));
            info.setContent(objEvaluate.optString("content"));
            info.setTime(objEvaluate.optString("dateTime"));
            evaluateInfos.add(info);
        }
        // An empty array yields a one-element list holding null rather than an empty list, so
        // callers must expect a null entry: [] gives [null], while two items give a size-2 list
        // with no null.
        if(evaluateInfos.size() == 0)
        {
            evaluateInfos.add(null);
        }
        return evaluateInfos;
    }
}
