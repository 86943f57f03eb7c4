/*
 * Groups the enums used across the app as plain values: user role, personal or group homework,
 * page types for create and teach screens, navigation targets and grouping modes. The class itself
 * holds no fields.
 */
package com.iflytek.voc_edu_cloud.bean;

import java.io.Serializable;

public class BeanCurrencySwitch implements Serializable {

    public static enum UserType {
        Teacher,
        Student
    }

    public static enum HomeworkType {
        personHomework,
        groupHomework
    }

    /**
     * Enums nested in a class are implicitly static, so this one behaves the same as its siblings
     * declared static.
     */
    public enum PublicCreateFrgType {
        FrgSign,
        bbs,
        FrgTest,
        FrgAnwserIng
    }

    public static enum PublicTeachFrgType {
        FrgCourseware,
        FrgMainMember,
        FrgCourseNotice,
        FrgActive,
        FrgDiscussion,
        FrgSet
    }

    /**
     * 用于标识页面跳转类型
     */
    public static enum PublicFrgType {
        FrgChooseGroup, //到指定选择组的页面
        JoinGroupPage, //到指定加入组的页面
        GroupMemberPage,//到指定分组成员页面
        CourseSearchPage, //到指定课程搜索页面
        err,
        FrgChooseClass //到指定选择班级组的页面
    }

    /**
     * 标识本页面分组的方式
     */
    public static enum GroupType {
        notDividedGroups, //不分组
        randomDividedGroups, //随机分组
        lineDivideGroups, //连线分组
        userLastTime //按上一次用的分组方式
    }

}
