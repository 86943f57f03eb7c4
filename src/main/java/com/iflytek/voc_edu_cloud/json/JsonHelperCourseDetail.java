/*
 * Builds a course bean holding only the title and cover URL read from a course JSON object.
 */
package com.iflytek.voc_edu_cloud.json;

import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.iclasssx.BeanCourseInfo;
import com.iflytek.iclasssx.JsonObject;

/**
 * 课程信息解析
 *
 */
public class JsonHelperCourseDetail
{
    /**
     * Key names read from the course object; CODE is not read by parseCourseDetail.
     */
    public static final String COURSE_DETAIL_TITLE = "title";
    public static final String COURSE_DETAIL_URL = "url";
    public static final String CODE = "code";
    /**
     * 解析返回的课程信息
     */
    public static BeanCourseInfo parseCourseDetail(JsonObject objCourseList)
    {
        BeanCourseInfo info = new BeanCourseInfo();
        String title = objCourseList.optString(COURSE_DETAIL_TITLE);
        info.setTitle(title);
        String coverUrl =  objCourseList.optString(COURSE_DETAIL_URL);
        // The literal text "null" for the cover becomes an empty string, so callers see no cover
        // instead of a URL reading null.
        if(StringUtils.isEqual("null",coverUrl))
        {
            coverUrl = "";
        }
        info.setCourseCover(coverUrl);
        return info;
    }
}
