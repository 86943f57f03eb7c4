/*
 * Holds the fixed request addresses for the student, teacher and password-reset bases as static
 * final strings. Each address joins a base read from GlobalVariables_Config with a module path
 * such as course, study, assignment or message. The class sends no requests and keeps no state
 * apart from these values. Each value is computed once, when the class is first initialized. A
 * base changed later in GlobalVariables_Config therefore does not reach these fields.
 */
package com.iflytek.voc_edu_cloud.model;

import com.iflytek.iclasssx.GlobalVariables_Config;

import java.io.File;

/**
 * Static fields initialize top to bottom, and an initializer may not name a field declared below
 * it, so BASE_URL, BASE_TEACHER_URL, BASE_URL_RESET_PWD and EVALUATE must stay above every field
 * built from them. The word "student" is appended to the configured base with no separator, so the
 * base must already end with one: a base of "B/" gives BASE_URL "B/student" and LOGIN_URL
 * "B/student/login/login" where File.separator is "/". File.separator is "/" on Unix-like systems
 * and "\" on Windows. The online assignment fields near the end use a literal "/" instead.
 * SERVER_PORT and SOCKET_PORT are compile-time constants, so their values are copied into the
 * classes that use them. The other fields depend on a method call and are read at run time.
 */
public class GlobalVariables_Url {
    //服务器的端口号
    public final static String SERVER_PORT = "4000";

    //服务器socket端口号
    public final static String SOCKET_PORT = "6001";

    //基础url
    public final static String BASE_URL = GlobalVariables_Config.getBaseUrl() + "student";

    //老师端的基础url
    public final static String BASE_TEACHER_URL = GlobalVariables_Config.getBaseUrl() + "teacher";

    //重置密码的url
    public final static String BASE_URL_RESET_PWD = GlobalVariables_Config.getResetBaseUrl();

    //1.登陆URL
    public final static String LOGIN_URL = BASE_URL + File.separator + "login/login";

    //2.获取个人信息
    public final static String GET_USER_INFO = BASE_URL + File.separator + "login/persionInfo";

    //3.退出登录
    public final static String EXIT_LOGIN = BASE_URL + File.separator + "login/cleanClients";

    //4.获取我的课程列表
    public final static String MYCOURSE_URL = BASE_URL + File.separator + "course/mycourse";

    //5.取消课程申请
    public final static String MYCOURSE_CANCEL = BASE_URL + File.separator + "course/cancelCourse";

    //6.首页最近课程URL
    public final static String RECENT_COURSE_URL = BASE_URL + File.separator + "course/recentCourse";

    //7.发现中心课程列表
    public final static String FOUND_COURSE_LIST = BASE_URL + File.separator + "found/course";

    //8.获取发现推荐列表
    public final static String FOUND_RECOMMEND_LIST = BASE_URL + File.separator + "newfound/getFoundList";

    //9.获取发现推荐详情
    public final static String FOUND_RECOMMEND_DETAILS = BASE_URL + File.separator + "newfound/getFoundInfo";

    //10.点击学校上请求的列表
    public final static String CHOOSE_SCHOOL_LIST = BASE_URL + File.separator + "register/searchSchool";

    // 09.获取课程评分等级
    public final static String GET_COURSE_SCORE = BASE_URL + File.separator + "course/course_score";

    //13.点击参与提问
    public final static String CLICK_JOIN_ASKQUESTION = BASE_URL + File.separator + "askquestion/involvementAskQuestion";

    //15.请求提问参与者信息
    public final static String GET_JOIN_ASKQUESTION_MEMBER_INFO = BASE_URL + File.separator + "askquestion/getInvolvementStudents";

    //17.获取分组明细
    public final static String GET_GROUP_ASSIGNMENT = BASE_URL + File.separator + "assignment/getGroupAssignment";

    //18.请求分组
    public final static String SAVE_STUDENT_GROUP = BASE_URL + File.separator + "assignment/saveStudentGroup";


    //20.获取组成员信息
    public final static String GET_GROUP_MEMBERINFO = BASE_URL + File.separator + "assignment/getGroupMemberInfo";

    //21.获取作业列表
    public final static String GET_ASSIGNMENTOFF = BASE_URL + File.separator + "assignment/getAssignmentOff";

    //发现中心 课程列表
    public final static String FOUND_COURSE_LIST_ALL = BASE_URL + File.separator + "found/getAllCourse";

    //发现中心 推荐课程详情
    public final static String FOUND_COURSE_DETAIL = BASE_URL + File.separator + "found/courseInfo";

    //加入课程学习
    public final static String FOUND_COURSE_JOIN = BASE_URL + File.separator + "found/joinStudy";

    //点赞
    public final static String FOUND_CLICK_LIKE = BASE_URL + File.separator + "newfound/clickLike";

    //获取校内热门课程列表
    public final static String FOUND_GET_IN_SCHOOL_COURSE = BASE_URL + File.separator + "newfound/schoolCourse";

    //发现中心获取全部课程列表
    public final static String FOUND_GET_ALL_COURSE = BASE_URL + File.separator + "newfound/getAllCourse";

    //获取校内专业列表
    public final static String FOUND_GET_SCHOOL_MAJOR = BASE_URL + File.separator + "newfound/schoolMajor";

    //讨论吧--获取全部帖子评论基础信息列表（分页）
    public final static String GET_ALL_TOPICS = BASE_URL + File.separator + "newbbs/getAllTopics";

    //阶段测验地址 02-获得重做测试地址(休息)
    public final static String GET_REDO_TEST = BASE_URL + File.separator + "study/getRedoTest";


    //错题本——09. 获得错题本课程列表信息(休息)
    public final static String GET_COURSEQUES_COUNT = BASE_URL + File.separator + "wrongquestion/getCourseQuesCount";

    // 活动历史 URL
    public final static String ACTIVE_HISTORY = BASE_URL + File.separator + "sign/historySign"; //签到学生的历史接口

    // 当前活动列表 URL
    public final static String ACTIVE_CURRENT = BASE_URL + File.separator + "activity/list";

    // 签到 URL
    public final static String ACTIVE_SIGN_DETAIL = BASE_URL + File.separator + "sign/signStatus";

    //保存用户签到结果
    public final static String ACTIVE_SIGN_SAVE = BASE_URL + File.separator + "sign/joinSign";

    //签到用户是否已经签到 URL
    public final static String SIGN_IS_JOIN = BASE_URL + File.separator + "sign/signStatus";

    //抢答、抽签用户是否已经抢答 URL
    public final static String TEST_IS_JOIN = BASE_URL + File.separator + "questions/questionStatus";

    //回答提问保存回答内容URL
    public final static String ACTIVE_SAVE_PREPLY = BASE_URL + File.separator + "discussion/saveReply";

    // 获取学校列表 URL
    public final static String REGIST_GET_SCHOOL_LIST = BASE_URL + File.separator + "register/searchSchool";

    //获取确认码 URL
    public final static String REGIST_GET_CONFIRM_CODE = BASE_URL + File.separator + "register/sendCode";

    //通过邀请码 添加个人课程URL
    public final static String ADD_COURSE_BY_REQUEST_CODE = BASE_URL + File.separator + "course/codeJoin";

    //提交注册 URL
    public final static String REGIST_SAVE_REGISTER = BASE_URL + File.separator + "register/saveRegist";

    //测验、抽题、选题、抢题都是一个接口
    //获取课时测验、鼠群+列表
    public final static String GET_EXAM_CELL_QUESTIONS = BASE_URL + File.separator + "questions/getQuestions";

    //获取活动测验题URL
    public final static String GET_EXAM_ACTIVE_QUESTIONS = BASE_URL + File.separator + "questions/getActQuestions";

    //保存内容
    public final static String SAVE_TEST_ANSWER = BASE_URL + File.separator + "tiku/saveQuzi";

    //保存内容 (课件的阶段测试,竞争性答题，抽题，随堂测等)
    public final static String SAVE_COURSEWARE_TEST_ANSWER = BASE_URL + File.separator + "questions/saveQuzi";

    //课时测验的解析URL
    public final static String TEST_PARSE = BASE_URL + File.separator + "tiku/errorAalysis";

    //活动解析URL
    public final static String TEST_PARSE_ACTIVE = BASE_URL + File.separator + "tiku/actErrorAalysis";

    //观察正确答案，有选项的URL
    public final static String TEST_CORRECT = BASE_URL + File.separator + "tiku/getCorrect";

    //活动观察正确答案的URL
    public final static String TEST_ACTIVE_CORRECT = BASE_URL + File.separator + "tiku/actCoorect";

    //获取帖子详情
    public final static String BBS_TOPIC = BASE_URL + File.separator + "bbs/topicInfo";
    /**
     * Differs from BBS_TOPIC only in the module segment. With a "/" separator the two resolve to
     * BASE_URL/bbs/topicInfo and BASE_URL/discussion/topicInfo. Each bbs constant in this block is
     * followed by its discussion counterpart.
     */
    public final static String DISCUSSION_TOPIC = BASE_URL + File.separator + "discussion/topicInfo";

    //获取回复和评论信息
    public final static String BBS_REPLY = BASE_URL + File.separator + "bbs/replyInfo";
    /**
     * Pairs with BBS_REPLY the same way: the suffix replyInfo is kept and only the module segment
     * changes. The upload-config address that follows exists only for the discussion module and
     * has no bbs counterpart here.
     */
    public final static String DISCUSSION_REPLY = BASE_URL + File.separator + "discussion/replyInfo";

    //获取回复上传URL
    public final static String DISCUSSION_UPLOAD_URL = BASE_URL + File.separator + "discussion/getUploadConfig";

    //删除回复或者删除评论
    public final static String BBS_DELETE_REPLY_OR_COMMENT = BASE_URL + File.separator + "bbs/deleteReply";
    /**
     * The suffixes of this pair differ as well as their modules: bbs uses deleteReply while
     * discussion uses delReply. Neither address can be derived from the other by swapping the
     * module segment alone, so each string has to be edited on its own.
     */
    public final static String DISCUSSION_DELETE_REPLY_OR_COMMENT = BASE_URL + File.separator + "discussion/delReply";

    //发布回复或者发布评论
    public final static String BBS_SEND_REPLY_OR_COMMENT = BASE_URL + File.separator + "bbs/saveReply";
    /**
     * Resolves to the same string as ACTIVE_SAVE_PREPLY, since both append discussion/saveReply to
     * BASE_URL. Other fields with identical values are SIGN_IS_JOIN and ACTIVE_SIGN_DETAIL,
     * CHOOSE_SCHOOL_LIST and REGIST_GET_SCHOOL_LIST, and GET_ALL_TOPICS and GET_DISCUSSION_TOPICS.
     * Each pair compares equal with String.equals, but changing one field does not change its
     * twin.
     */
    public final static String DISCUSSION_SEND_REPLY_OR_COMMENT = BASE_URL + File.separator + "discussion/saveReply";

    //首页消息页面
    public final static String MSG_PAGE_URL = BASE_URL + File.separator + "news/getNews";

    //设置消息已读URL
    public final static String MSG_SET_READ = BASE_URL + File.separator + "news/readNews";

    //课程个人消息列表
    public final static String COURSE_NOTICE_LIST_MSG_URL = BASE_URL + File.separator + "study/courseNews";

    //班级作业列表
    public final static String COURSE_GET_ASSIGNMENT_LIST = BASE_URL + File.separator + "assignment/getAssignmentList";

    //作业详情
    public final static String COURSE_GET_ASSIGNMENT_INFO = BASE_URL + File.separator + "assignment/getAssignmentInfo";

    //获取图片预览的URL
    public final static String COURSE_GET_THUMBNAIL_URL = BASE_URL + File.separator + "assignment/getThumbnailUrl";

    //课程详情
    public final static String COURSE_DETAIL_URL = BASE_URL + File.separator + "study/courseInfo";

    //获取课件列表内容
    public final static String COURSE_WARE_URL = BASE_URL + File.separator + "study/getDirectory";

    // 预览课件URL
    public final static String COURSE_WARE_PREVIEW_URL = BASE_URL + File.separator + "study/getPrivew";

    // 预览作业URL
    public final static String HOMEWORK_WARE_PREVIEW_URL = BASE_URL + File.separator + "assignment/previewResource";

    //上传作业保存的URL
    public final static String SAVE_HOMEWORK_URL = BASE_URL + File.separator + "assignment/saveAssignmentAnswer";

    //消息详情
    public final static String COURSE_MSG_INFO_URL = BASE_URL + File.separator + "news/newsInfo";

    //更新用户昵称
    public final static String UPDATE_DISPLAYNAME_URL = BASE_URL + File.separator + "personalinfo/updateDisplayName";

    //更新视频播放时长
    public final static String UPDATE_VIDEO_STUDY_LENGTH = BASE_URL + File.separator + "study/updateVideoLen";

    // 更新课件学习状态
    public final static String UPDATE_STUDY_STATUS = BASE_URL + File.separator + "study/updateStatus";

    //获取头像上传URL
    public final static String GET_UPLOAD_AVATOR_URL = BASE_URL + File.separator + "personalinfo/uploadUrl";

    //上传头像URL
    public final static String UPLOAD_AVATOR_URL = BASE_URL + File.separator + "personalinfo/updateAvator";

    //获取资源下载URL
    public final static String DOWNLOAD_RESOURCE_URL = BASE_URL + File.separator + "study/getDownloadUrl";

    //意见反馈URL
    public final static String SAVE_FEED_BACK_URL = BASE_URL + File.separator + "login/saveFeedBack";

    //课件学习完毕URL
    public final static String STUDY_STUDYOVER = BASE_URL + File.separator + "study/studyOver";

    //头脑风暴
    //获取头脑标题风暴和内容
    public final static String HEADER_STORM_GET_TITLE_CONTENT = BASE_URL + File.separator + "brainstorming/getBrainstorTitle";

    //保存头脑风暴内容
    public final static String HEADER_STORM_SAVE_CONETNT = BASE_URL + File.separator + "brainstorming/savaBrainstor";

    //保存点赞
    public final static String HEADER_STORM_PRAISE = BASE_URL + File.separator + "brainstorming/parise";

    //获取头脑风暴的内容
    public final static String HEADER_STORM_SHOW = BASE_URL + File.separator + "brainstorming/getBarinstor";


    //消息中心
    //获取消息数量
    public final static String MESSAGE_COUNT_INFO = BASE_URL + File.separator + "message/getMessageCountInfo";

    //获取消息列表
    public final static String MESSAGE_LIST = BASE_URL + File.separator + "message/getMessages";

    //设置某条消息已读
    public final static String SET_ONE_MESSAGE_READED = BASE_URL + File.separator + "message/setOneReaded";

    //设置某条类型下的所有消息已读
    public final static String SET_ALL_MESSAGE_READED = BASE_URL + File.separator + "message/setAllReaded";


    //重置密码
    public final static String RESET_ACCOUNT_INFO = BASE_URL_RESET_PWD + File.separator + "getpwd-getPwd_App";

    //获取手机验证码
    public final static String RESET_GET_SMS_CODE = BASE_URL_RESET_PWD + File.separator + "getpwd-getSMSCode_App";

    //获取邮箱验证码
    public final static String RESET_GET_EMAIL_CODE = BASE_URL_RESET_PWD + File.separator + "getpwd-getEmailCode_App";

    //校验验证码
    public final static String RESET_CHECK_CODE = BASE_URL_RESET_PWD + File.separator + "getpwd-checkCode";

    //确认重置密码
    public final static String RESET_RESET_PWD = BASE_URL_RESET_PWD + File.separator + "getpwd-resetPwd_App";


    //====微攻防===start==============
    //获取微攻防某道题目的信息URL
    public final static String ACTIVITY_STUDENT_QUESTION_INFO = BASE_URL + File.separator + "putquestion/getQuestion";

    //获取微攻防某道题目的回答详情信息URL
    public final static String ACTIVITY_STUDENT_QUESTION_ANSWER_INFO = BASE_URL + File.separator + "putquestion/answerInfo";

    //保存回答的内容URL
    public final static String ACTIVITY_STUDENT_SAVE_QUESTION_ANSWER_INFO = BASE_URL + File.separator + "putquestion/savePutQeestion";

    //上传图片URL
    public final static String ACTIVITY_UPLOAD_URL = BASE_TEACHER_URL + File.separator + "putquestion/uploadUrl";

    //获取图片预览URL
    public final static String ACTIVITY_IMAGE_PREVIEW_URL = BASE_TEACHER_URL + File.separator + "putquestion/getPriviewUrl";


    //====微攻防===end==============


    //====讨论吧===start============
    //获得所有分类及其板块
    public final static String GET_DISCUSSION_PLATES = BASE_URL + File.separator + "newbbs/getBBS";

    //获取讨论吧/帖子列表
    public final static String GET_DISCUSSION_TOPICS = BASE_URL + File.separator + "newbbs/getAllTopics";

    //发布帖子
    public final static String ADD_DISCUSSION_TOPICS = BASE_URL + File.separator + "newbbs/saveTopic";

    //====讨论吧===end==============


    //====小组互评/学生互评===start==============
    public final static String EVALUATE = BASE_URL + File.separator + "appraise" + File.separator;

    //学生提交评价
    public final static String EVALUATE_STU_SUBMIT = EVALUATE + "answer";

    //学生查看自己的评价
    public final static String EVALUATE_STU_MY = EVALUATE + "appraiseInfo";

    //====小组互评/学生互评===end==============


    //====在线作业===start==============
    //获取在线作业题目信息
    public final static String ASSIGNMENT_QUESTION = BASE_URL + "/assignment/getAssignmentQuestion";

    //在线作业提交自动保存URL
    public final static String SAVE_ASSIGNMENT_ANSWER = BASE_URL + "/assignment/saveQuzi";

    //在线作业获取上传文件URL
    public final static String GET_ASSIGNMENT_UPLOAD_URL = BASE_URL + "/assignment/getUploadConfig";

    //获取在线作业成绩信息
    public final static String GET_ASSIGNMENT_RESULT = BASE_URL + "/assignment/getAssignmentOnline";
    //====在线作业===end==============
}
