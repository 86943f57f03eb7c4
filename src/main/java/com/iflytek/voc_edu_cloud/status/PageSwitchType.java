package com.iflytek.voc_edu_cloud.status;

/**
 * Which state a page shows: loading, a prompt, normal content or an empty case.
 */
public enum PageSwitchType {
    loading, //正在加载...
    notLogin, //未登陆
    notInternet, //未连接网络
    normalShow, //正常频道
    noData, //频道无数据
    notClass, // 没有绑定班级
    notCourse, // 班级无课程
    selectClass, //选择班级
    noAuthentication; //未认证
}
