/*
 * Holds, as string constants, the request addresses built from server roots and relative paths:
 * login, courses, sign-in, tests, discussions, homework, classes, appraisals, password reset and
 * offline sync. Each address is computed once, when the class is initialized, by joining a root
 * from GlobalVariables_Config to a path. Callers only read the fields, so there is no shared
 * mutable state. Most constants hang off BASE_URL, the password-reset group off
 * BASE_URL_RESET_PWD, and the appraise group off the APPRAISE prefix, which already ends in a
 * slash.
 */
package com.iflytek.voc_edu_cloud.model;

import com.iflytek.iclasssx.GlobalVariables_Config;

import java.io.File;

/**
 * Only public static final String fields live here, so other code reads them directly by class
 * name and never needs an instance. Several fields hold equal strings, for example
 * ACTIVE_SIGN_SAVE and SAVE_SIGN_URL both end in "questions/savesign", and REQUEST_GET_CLASSLIST
 * and GET_MEMBER_CLASS both end in "class/classList". Editing one path therefore leaves its twin
 * unchanged. Because the values are joined at run time, equal ones are still distinct String
 * objects, so comparisons need equals() and not ==.
 */
public class GlobalVariables_Teacher_Url {

    /**
     * This root is not a compile-time constant: getBaseUrl() runs once, during static
     * initialization, and the result is frozen here and in every field built from it. A later
     * change to the configured base URL shows up only if the class has not yet been initialized.
     * Fields are initialized in textual order, which is why every root is declared above the
     * constants that use it. "teacher" is appended with no separator, so any slash before it must
     * already end the string that getBaseUrl() returns.
     */
    public static final String BASE_URL = GlobalVariables_Config.getBaseUrl() + "teacher";

    /**
     * Built the same way as BASE_URL but with the suffix "student". It is fixed at class
     * initialization from the same getBaseUrl() call result, so both roots always share the same
     * prefix. As with BASE_URL, no separator is inserted between the base and "student".
     */
    public static final String BASE_URL_STUDENT = GlobalVariables_Config.getBaseUrl() + "student";

    /**
     * Separate root for the "getpwd-..." reset endpoints further down. It comes from
     * getResetBaseUrl() rather than getBaseUrl(), so those addresses need not share a host or
     * prefix with the teacher paths. Unlike BASE_URL, nothing is appended here. The reset
     * constants add File.separator and then a single hyphenated segment, for example root +
     * separator + "getpwd-checkCode".
     */
    public static final String BASE_URL_RESET_PWD = GlobalVariables_Config.getResetBaseUrl();

    /**
     * Every endpoint in the BASE_URL group has the form BASE_URL + File.separator + relative path.
     * File.separator is the platform's file-path separator, not a URL rule. Where it is "/", this
     * field becomes base + "teacher/setting/authentication"; with base "X/" that gives
     * "X/teacher/setting/authentication". The relative part ("setting/authentication") already
     * contains a literal "/", so only the first join depends on the platform.
     */
    public final static String SUBMIT_PERSONAL_AUTENTICATION = BASE_URL + File.separator + "setting/authentication";


    //登入接口
    public final static String LOGIN_URL = BASE_URL + File.separator + "login/login";

    //获取用户信息
    public final static String GET_USER_INFO = BASE_URL + File.separator + "login/persionInfo";

    //退出登入
    public final static String EXIT_LOGIN = BASE_URL + File.separator + "login/cleanClients";

    //我的课程列表
    public final static String MYCOURSE_URL = BASE_URL + File.separator + "course/myCourse";

    //课程信息
    public final static String COURSE_INFO_URL = BASE_URL + File.separator + "course/courseInfo";

    //课程结束
    public final static String COURSE_END_URL = BASE_URL + File.separator + "course/voerCourse";

    //课程修改加入方式
    public final static String COURSE_UPDATE_JOIN_TYPE_URL = BASE_URL + File.separator + "course/updateJoinType";

    //保存课程修改
    public final static String COURSE_EDIT_SAVE_URL = BASE_URL + File.separator + "course/updateCourse";

    //保存添加课程
    public final static String COURSE_ADD_SAVE_URL = BASE_URL + File.separator + "course/createCourse";

    //获取课程封面默认图片
    public final static String COURSE_COVER_DEFAULT_URL = BASE_URL + File.separator + "course/courseImg";

    //最近浏览课程列表
    public final static String RECENT_COURSE_URL = BASE_URL + File.separator + "course/recentCourse";

    //获取发现我的课程列表
    public final static String FOUND_COURSE_LIST = BASE_URL + File.separator + "found/course";

    //获取发现全部课程列表
    public final static String FOUND_COURSE_LIST_ALL = BASE_URL + File.separator + "found/getAllCourse";

    //获取发现课程详情
    public final static String FOUND_COURSE_DETAIL = BASE_URL + File.separator + "found/courseInfo";

    //发现申请加入课程
    public final static String FOUND_COURSE_JOIN = BASE_URL + File.separator + "found/joinStudy";

    //课程成员列表
    public final static String MEMBER_LIST = BASE_URL + File.separator + "sign/coursePerson";

    //课程成员详情
    public final static String MEMBER_DETAIL = BASE_URL + File.separator + "halltest/courseAct";

    //历史签到列表
    public final static String ACTIVE_HISTORY = BASE_URL + File.separator + "sign/historySign";

    //当前签到列表
    public final static String ACTIVE_CURRENT = BASE_URL + File.separator + "sign/inSign";

    //获取签到详情
    public final static String ACTIVE_SIGN_DETAIL = BASE_URL + File.separator + "sign/signStatus";

    //保存签到
    public final static String ACTIVE_SIGN_SAVE = BASE_URL + File.separator + "questions/savesign";

    //获取活动状态
    public final static String ACTIVE_IS_JOIN = BASE_URL + File.separator + "sign/actStatus";

    //注册获取学校列表
    public final static String REGIST_GET_SCHOOL_LIST = BASE_URL + File.separator + "register/searchSchool";

    //注册获取验证码
    public final static String REGIST_GET_CONFIRM_CODE = BASE_URL + File.separator + "register/sendCode";

    //添加课程 根据注册码
    public final static String ADD_COURSE_BY_REQUEST_CODE = BASE_URL + File.separator + "course/codeJoin";

    //保存注册
    public final static String REGIST_SAVE_REGISTER = BASE_URL + File.separator + "register/saveRegist";

    //获取签到习题
    public final static String SCAN_URL = BASE_URL + File.separator + "question/getQuestions";

    //保存签到
    public final static String SAVE_SIGN_URL = BASE_URL + File.separator + "questions/savesign";

    //保存测验答案
    public final static String SAVE_TEST_ANSWER = BASE_URL + File.separator + "tiku/saveQuzi";

    //获取测验解析
    public final static String TEST_PARSE = BASE_URL + File.separator + "tiku/errorAalysis";

    //获取活动解析
    public final static String TEST_PARSE_ACTIVE = BASE_URL + File.separator + "tiku/actErrorAalysis";

    //获取测验答案
    public final static String TEST_CORRECT = BASE_URL + File.separator + "tiku/getCorrect";

    //获取活动答案
    public final static String TEST_ACTIVE_CORRECT = BASE_URL + File.separator + "tiku/actCoorect";

    //获取讨论问题和回复
    public final static String BBS_TOPIC = BASE_URL + File.separator + "bbs/topicInfo";

    //获取回复
    public final static String BBS_REPLY = BASE_URL + File.separator + "bbs/replyInfo";

    //讨论打分
    public final static String BBS_MARKSCORE = BASE_URL + File.separator + "performance/discussPerformance";

    //头脑风暴打分
    public final static String BRAINSOTRM_MARKSCORE = BASE_URL + File.separator + "performance/brainstormPerformance";

    //提问打分
    public final static String QUESTION_MARKSCORE = BASE_URL + File.separator + "performance/questionPerformance";

    //点赞
    public final static String BBS_PRAISE = BASE_URL + File.separator + "bbs/praise";

    //取消点赞
    public final static String BBS_CANCEL_PRAISE = BASE_URL + File.separator + "bbs/deletePraise";

    //删除回复或评论
    public final static String BBS_DELETE_REPLY_OR_COMMENT = BASE_URL + File.separator + "bbs/deleteReply";

    //发送回复或评论
    public final static String BBS_SEND_REPLY_OR_COMMENT = BASE_URL + File.separator + "bbs/saveReply";

    //删除讨论
    public final static String BBS_DELETE = BASE_URL + File.separator + "discussion/delDiscussion";

    //删除头脑风暴
    public final static String STORM_DELETE = BASE_URL + File.separator + "brainstorming/delBrainstorm";

    //消息页面
    public final static String MSG_PAGE_URL = BASE_URL + File.separator + "news/getNews";

    //课程通知消息列表
    public final static String COURSE_NOTICE_LIST_MSG_URL = BASE_URL + File.separator + "news/newsList";

    //课程详情页面
    public final static String COURSE_DETAIL_URL = BASE_URL + File.separator + "study/courseNews";

    //获取课件目录
    public final static String COURSE_WARE_URL = BASE_URL + File.separator + "directory/getDirectory";

    //获取课件预览
    public final static String COURSE_WARE_PREVIEW_URL = BASE_URL + File.separator + "directory/getPrivew";

    //老师预览作业
    public final static String COURSE_HOMEWORK_URL = BASE_URL + File.separator + "assignment/getPreviewDoc";

    //课程通知消息详情
    public final static String COURSE_MSG_INFO_URL = BASE_URL + File.separator + "news/newsInfo";

    //保存课程消息通知
    public final static String SAVE_COURSE_NEWS_URL = BASE_URL + File.separator + "news/newAddNews";

    //修改用户显示名字
    public final static String UPDATE_DISPLAYNAME_URL = BASE_URL + File.separator + "personalinfo/updateDisplayName";

    //修改视频观看到的时长
    public final static String UPDATE_VIDEO_STUDY_LENGTH = BASE_URL + File.separator + "study/updateVideoLen";

    //修改课件学习状态
    public final static String UPDATE_STUDY_STATUS = BASE_URL + File.separator + "study/updateStatus";

    //获取上传头像地址
    public final static String GET_UPLOAD_AVATOR_URL = BASE_URL + File.separator + "personalinfo/uploadUrl";

    //更新头像
    public final static String UPLOAD_AVATOR_URL = BASE_URL + File.separator + "personalinfo/updateAvator";

    //保存反馈
    public final static String SAVE_FEED_BACK_URL = BASE_URL + File.separator + "login/saveFeedBack";

    //获取课件 根据不同badge
    public final static String GET_COURSE_WARE_BY_TYPE = BASE_URL + File.separator + "directory/getNewDirectory";

    //获取学习人数
    public final static String GET_STUDY_COUNT = BASE_URL + File.separator + "directory/getStudyCount";

    //获取课件习题统计
    public final static String GET_STAT_QUESTION = BASE_URL + File.separator + "directory/statQuestion";

    //获取消息阅读情况
    public final static String GET_READ_NEWS_INFO = BASE_URL + File.separator + "news/getReadNewsInfo";

    //获取活动信息
    public final static String GET_ACTIVITY_INFO = BASE_URL + File.separator + "common/getActivityInfo";

    //获取ppt目录
    public final static String COURSE_PPT = BASE_URL + File.separator + "course/getPPTDirectory";

    //重设账号信息
    public final static String RESET_ACCOUNT_INFO = BASE_URL_RESET_PWD + File.separator + "getpwd-getPwd_App";

    //获取短信验证码
    public final static String RESET_GET_SMS_CODE = BASE_URL_RESET_PWD + File.separator + "getpwd-getSMSCode_App";

    //获取邮件验证码
    public final static String RESET_GET_EMAIL_CODE = BASE_URL_RESET_PWD + File.separator + "getpwd-getEmailCode_App";

    //检测验证码
    public final static String RESET_CHECK_CODE = BASE_URL_RESET_PWD + File.separator + "getpwd-checkCode";

    //重设密码
    public final static String RESET_RESET_PWD = BASE_URL_RESET_PWD + File.separator + "getpwd-resetPwd_App";

    //创建签到、点名、自定义点名活动
    public final static String ACTIVITY_SIGN_CREATE = BASE_URL + File.separator + "sign/createSign";

    //签到点名、自定义点名结束本次签到、点名接口
    public final static String ACTIVITY_SIGN_FINISH = BASE_URL + File.separator + "sign/overSign";

    //取消本次签到、点名接口
    public final static String ACTIVITY_SIGN_CANCEL = BASE_URL + File.separator + "sign/cancelSign";

    //删除本次签到、点名接口
    public final static String ACTIVITY_SIGN_DELETE = BASE_URL + File.separator + "sign/delSign";

    //删除摇一摇提问接口
    public final static String ACTIVITY_SIGN_SHAKE = BASE_URL + File.separator + "askquestion/deleteAskQuestion";

    //获取历史签到(点名)列表
    public final static String ACTIVITY_SIGN_HISTORYS = BASE_URL + File.separator + "sign/historySign";

    //获取摇一摇历史列表接口
    public final static String ACTIVITY_SHAKE_HISTORYS = BASE_URL + File.separator + "askquestion/getHistoryAskQuestionList";

    //获取历史测验列表接口
    public final static String ACTIVITY_EXAM_HISTORY = BASE_URL + File.separator + "halltest/historyTest";

    //更新编辑签到结果接口
    public final static String ACTIVITY_UPDATE_SIGN_RESULT = BASE_URL + File.separator + "sign/updateSign";

    //签到点名统计数据接口
    public final static String ACTIVITY_SIGN_STATISTICS_DATA = BASE_URL + File.separator + "sign/statSign";

    //签到点名统计人员列表接口
    public final static String ACTIVITY_SIGN_STATISTICS_MEMBER = BASE_URL + File.separator + "sign/memStat";

    //获取历史讨论列表
    public final static String ACTIVITY_BBS_HISTORY = BASE_URL + File.separator + "discussion/historyDiscuss";

    //获取头脑风暴历史列表
    public final static String ACTIVITY_HEADER_STORM_HISTORY = BASE_URL + File.separator + "brainstorming/historyBrainstor";

    //获取提问历史列表
    public final static String ACTIVITY_QUESTION_HISTORY = BASE_URL + File.separator + "putquestion/historyQuestion";

    //搜索试题
    public final static String ACTIVITY_EXAM_SELECT = BASE_URL + File.separator + "halltest/searchQuestion";

    //选择讨论
    public final static String ACTIVITY_BBS_SELECT = BASE_URL + File.separator + "discussion/chooseDiscu";

    //获取课程讨论列表
    public final static String ACTIVITY_BBS_COURSE_SELECT = BASE_URL + File.separator + "discussion/getDiscu";

    //获取测验习题
    public final static String ACTIVITY_BBS_HELLTEST_GETQUESTION = BASE_URL + File.separator + "halltest/getQuestion";

    //取消测验
    public final static String ACTIVITY_EXAM_CANCEL = BASE_URL + File.separator + "halltest/cancelQuestion";

    //结束测验
    public final static String ACTIVITY_EXAM_OVER = BASE_URL + File.separator + "halltest/overQuestion";

    //结束讨论
    public final static String ACTIVITY_DISCUSSION_OVER = BASE_URL + File.separator + "discussion/overDiscussion";

    //结束头脑风暴
    public final static String ACTIVITY_HEADSTORMING_OVER = BASE_URL + File.separator + "brainstorming/overBrainstorming";

    //随堂测验习题
    public final static String ACTIVITY_CELL_EXAM_CREATE = BASE_URL + File.separator + "halltest/createCellTest";

    //题库测验接口题目List
    public final static String ACTIVITY_QUESTION_EXAM_CREATE = BASE_URL + File.separator + "halltest/createQuestionBankTest";

    //创建讨论活动
    public final static String ACTIVITY_BBS_CREATE = BASE_URL + File.separator + "discussion/createDiscu";

    //创建新的讨论
    public final static String ACTIVITY_BBS_NEW_CREATE = BASE_URL + File.separator + "discussion/createSelfDiscu";

    //创建头脑风暴活动
    public final static String ACTIVITY_HEADERSTORM_CREATE = BASE_URL + File.separator + "brainstorming/saveBrainstor";

    //根据活动ID显示头脑风暴活动
    public final static String ACTIVITY_HEADERSTORM_SHOW = BASE_URL + File.separator + "brainstorming/getBarinstor";

    //获取头脑风暴未参与人数
    public final static String ACTIVITY_HEADERSTORM_NO_JOIN_PERSON_NUM = BASE_URL + File.separator + "brainstorming/getNoPart";

    //获取测验结果 教师端活动结果列表
    public final static String ACTIVITY_EXAM_RESULT = BASE_URL + File.separator + "halltest/questionResult";

    //获取测验结果统计
    public final static String ACTIVITY_EXAM_STATISTICS_DATA = BASE_URL + File.separator + "halltest/testResult";

    //获取测验正确率统计
    public final static String ACTIVITY_EXAM_STATISTICS_RIGHT_PRECENT = BASE_URL + File.separator + "halltest/statQuestion";

    //测验统计 单题听课人员
    public final static String ACTIVITY_EXAM_SINGLE_STATISTICS = BASE_URL + File.separator + "halltest/getAnswer";

    //课程课件 单题统计
    public final static String ACTIVITY_EXAM_SINGLE_COURSEWARE_STATICTICS = BASE_URL + File.separator + "directory/getAnswer";

    //签到结果统计列表
    public final static String ACTIVITY_SIGN_RESULT = BASE_URL + File.separator + "sign/signResult";

    //获取摇一摇参与人员列表
    public final static String ACTIVITY_SHAKE_PEOPLE = BASE_URL + File.separator + "shake/ShakePeople";

    //摇一摇打分
    public final static String ACTIVITY_SHAKE_MARK_SCORE = BASE_URL + File.separator + "performance/shakePerformance";

    //课堂提问中获取上传地址
    public final static String ACTIVITY_UPLOAD_URL = BASE_URL + File.separator + "putquestion/uploadUrl";

    //课堂提问中获取提问原图
    public final static String ACTIVITY_IMAGE_PREVIEW_URL = BASE_URL + File.separator + "putquestion/getPriviewUrl";

    //课堂提问中保存提问
    public final static String ACTIVITY_SAVE_QUESTION = BASE_URL + File.separator + "putquestion/createQuestion";

    //课堂提问中结束提问
    public final static String ACTIVITY_END_QUESTION = BASE_URL + File.separator + "putquestion/overQuiz";

    //课堂提问中取消提问
    public final static String ACTIVITY_CANCEL_QUESTION = BASE_URL + File.separator + "putquestion/canleQuestion";

    //课堂提问中获取提问结果
    public final static String ACTIVITY_GET_QUESTION_RESULT = BASE_URL + File.separator + "putquestion/questionStat";

    //课堂提问中获取学生答题统计图
    public final static String ACTIVITY_GET_STUDENT_ANSWER_RESULT = BASE_URL + File.separator + "putquestion/answerForUser";

    //课堂提问中获取提问统计
    public final static String ACTIVITY_GET_QUESTION_STATISTICS = BASE_URL + File.separator + "putquestion/putQuestionScore";

    //课堂提问中获取单个习题结果
    public final static String ACTIVITY_GET_QUESTION_STATISTICS_LIST = BASE_URL + File.separator + "putquestion/singerScore";

    //课程预览中课件习题统计列表
    public final static String ACTIVITY_GET_STUDENT_STATISTICS_LIST = BASE_URL + File.separator + "directory/statistics";

    //获取学生答题列表
    public final static String ACTIVITY_GET_STUDENT_ANSWER_LIST = BASE_URL + File.separator + "putquestion/answerWrong";

    //获取提问单个习题统计
    public final static String ACTIVITY_GET_SINGLE_QUESTION_STATISTICS = BASE_URL + File.separator + "putquestion/putQuestionOption";

    //课程作业列表
    public final static String HOMEWORK_LIST = BASE_URL + File.separator + "assignment/getAssignmentList";

    //获取课程下所有学生
    public final static String HOMEWORK_ALL_STUDENT = BASE_URL + File.separator + "assignment/getStudentList";

    //老师评阅
    public final static String HOMEWORK_GET_ASSIGNMENT_OFF = BASE_URL + File.separator + "assignment/getAssignmentOff";
    //老师评阅
    public final static String SAVE_TEACHER_MARKING = BASE_URL + File.separator + "assignment/saveMark";
    //获取上一个、下一个学生
    public final static String REQUEST_CURRENT_STUDENT_INFO = BASE_URL + File.separator + "assignment/getLastNextUserId";
    //获取作业数
    public final static String REQUEST_MARKING_NUMBER = BASE_URL + File.separator + "assignment/getMarkCount";
    //获取作业详情
    public final static String REQUEST_HOMEWORK_DETAILS = BASE_URL + File.separator + "assignment/getInfo";
    //获取上传图片的url
    public final static String REQUEST_UPLOAD_URL = BASE_URL + File.separator + "assignment/getUploadUrl";
    //获取作业原图
    public final static String REQUEST_ORIGINAL_URL = BASE_URL + File.separator + "assignment/getPreviewPic";
    //保存和发布作业
    public final static String REQUEST_SAVE_OR_RELESE_HOMEWORK = BASE_URL + File.separator + "assignment/saveInfo";
    //获取班级
    public final static String REQUEST_GET_COURSE_CLASS = BASE_URL + File.separator + "assignment/getCourseClass";
    //获取班级
    public final static String REQUEST_GET_NEWS_CLASS = BASE_URL + File.separator + "news/getCourseClass";
    //获取手选学生
    public final static String REQUEST_GET_SELECTION_MANUAL_STUDENTS = BASE_URL + File.separator + "askquestion/handSelection";
    //提问
    public final static String REQUEST_CREATE_QUESTION = BASE_URL + File.separator + "askquestion/createdAskQuestion";
    //提问评分
    public final static String REQUEST_NEW_QUESTION_MARKING_SCORE = BASE_URL + File.separator + "askquestion/batchScore";
    //提问结束回答
    public final static String REQUEST_OVER_ANSWERING = BASE_URL + File.separator + "askquestion/endAnswer";
    //取消提问获取提问详情页数据
    public final static String REQUEST_GET_QUESTIONINFO = BASE_URL + File.separator + "askquestion/getAskQuestionInfo";
    //创建班级
    public final static String REQUEST_CREATE_CLASS = BASE_URL + File.separator + "class/addClass";
    //获取 班级成员
    public final static String REQUEST_GET_CLASS_MEMBER = BASE_URL + File.separator + "class/classStudents";
    //获取班级成员管理页面 信息
    public final static String REQUEST_GET_MANAGERMENT_MAMBER_PAGE_INFO = BASE_URL + File.separator + "class/setClass";
    //设置班级加入
    public final static String REQUEST_SET_CLASS_JOIN = BASE_URL + File.separator + "class/setClassJoin";
    //设置班级退出
    public final static String REQUEST_SET_CLASS_EXIT = BASE_URL + File.separator + "class/setClassExit";
    //修改班级名
    public final static String REQUEST_ALTER_CLASSNAME = BASE_URL + File.separator + "class/editClassName";
    //修改班级code
    public final static String REQUEST_ALTER_CLASSCODE = BASE_URL + File.separator + "class/editClassCode";
    //获取学生列表
    public final static String REQUEST_GET_STUDENTLIST = BASE_URL + File.separator + "class/studentList";
    //搜索课程学生
    public final static String REQUEST_GET_SERCH_STUDENTLIST = BASE_URL + File.separator + "class/searchCourseStu";
    //安置学生
    public final static String REQUEST_MEMBER_PLACEMENT = BASE_URL + File.separator + "class/removeStudents";
    //删除学生
    public final static String REQUEST_DELETE_MEMBER = BASE_URL + File.separator + "class/delStudentss";
    //获取班级
    public final static String REQUEST_GET_CLASSLIST = BASE_URL + File.separator + "class/classList";
    //获取分组批阅作业
    public final static String REQUEST_GET_MARKGROUPASSIGNMENT = BASE_URL + File.separator + "assignment/getMarkGroupAssignment";
    //收藏作业
    public final static String REQUEST_STARFLAG = BASE_URL + File.separator + "assignment/saveAssignmentCollection";
    //获取用户积分
    public final static String REQUEST_GET_USERSCORE = BASE_URL + File.separator + "invitationteacher/getUserScore";
    //获取积分信息
    public final static String REQUEST_GET_SCOREINFO = BASE_URL + File.separator + "invitationteacher/getScoreInfo";
    //获取规则
    public final static String REQUEST_GET_RULE = BASE_URL + File.separator + "invitationteacher/getRule";
    //获取积分明细
    public final static String REQUEST_DETAIL_SCORE = BASE_URL + File.separator + "invitationteacher/getDetailScore";
    //delete class
    public final static String REQUEST_DELETE_CLASS = BASE_URL + File.separator + "class/deleteClass";
    //get invitaion info
    public final static String GET_INVITATION_INFO = BASE_URL + File.separator + "invitationteacher/getUserInvitationInfo";
    //del homework
    public final static String DELETE_HOMEWORK = BASE_URL + File.separator + "assignment/deleteAssignments";
    //获取课程信息统计
    public final static String GET_COURSE_INFO_COUNT = BASE_URL + File.separator + "course/getCourseInfoCount";

    //评价 教师端问卷
    public final static String APPRAISE = BASE_URL + File.separator + "appraise/";
    /**
     * The appraise group joins its paths straight onto APPRAISE with no extra separator, because
     * APPRAISE itself ends in "/". Where File.separator is "/", this field is BASE_URL +
     * "/appraise/getAppraises". A path added to this group must not start with a slash, or the
     * address gets a doubled "//" segment. The prefix is evaluated first, since it is declared
     * above.
     */
    public final static String APPRAISE_GET_LIST = APPRAISE + "getAppraises";
    /**
     * Same pattern: APPRAISE + "create" gives BASE_URL + separator + "appraise/create". The value
     * depends on APPRAISE having been initialized first, which holds because fields initialize in
     * textual order and APPRAISE sits above this group.
     */
    public final static String APPRAISE_CREATE = APPRAISE + "create";
    /**
     * Appends "over" to the appraise prefix, giving ".../appraise/over". It shares the single root
     * with the other appraise fields, so moving the appraise endpoints means changing only the
     * APPRAISE line.
     */
    public final static String APPRAISE_OVER = APPRAISE + "over";
    /**
     * The field name says history but the path segment is "list", so the address ends in
     * ".../appraise/list". Go by the string, not the name, when matching this constant to server
     * routes.
     */
    public final static String APPRAISE_HISTORY = APPRAISE + "list";
    /**
     * Appends "studentCount" to the prefix, giving ".../appraise/studentCount". The segment keeps
     * its camel-case spelling, so the address is case-sensitive exactly as written if the server
     * matches paths that way.
     */
    public final static String APPRAISE_STUDENTCOUNT = APPRAISE + "studentCount";
    /**
     * Appends "getNoPartStudents", giving ".../appraise/getNoPartStudents". Like the rest of the
     * group, it is computed once at class initialization and cannot be changed at run time because
     * it is final.
     */
    public final static String APPRAISE_GETNOPARTSTUDENTS = APPRAISE + "getNoPartStudents";
    /**
     * Appends "statistics" to the prefix, giving ".../appraise/statistics". Only the final segment
     * differs between these appraise fields; host, root and "appraise/" come from the shared
     * prefix.
     */
    public final static String APPRAISE_STATISTICS = APPRAISE + "statistics";
    /**
     * Appends "delete", giving ".../appraise/delete". This is the last field built from APPRAISE.
     * Constants declared after it go back to the BASE_URL + File.separator + path form.
     */
    public final static String APPRAISE_DELETE = APPRAISE + "delete";

    //同步离线活动数据
    public final static String SYNCHRONIZE_OFFLINE_ACTIVITY = BASE_URL + File.separator + "offlinetoonline/saveOfflineData";

    //获取老师任教的课
    public final static String GET_TEACHING_CLASS = BASE_URL + File.separator + "teachingclass/getCourseClass";

    //获取成员管理的课
    public final static String GET_MEMBER_CLASS = BASE_URL + File.separator + "class/classList";

    //获取下载包的地址
    public final static String GET_ZIP_DOWNLOAD_URL = BASE_URL + File.separator + "directory/downLoadZip";

    //获取搜索联系人的列表
    public final static String SEARCH_CONTACTS_URL = BASE_URL + File.separator + "common/getUsers";

    //    获取课程的章节
    public final static String GET_QUESTION_CHAPTER = BASE_URL + File.separator + "halltest/list";

    //    获取课程下的问题
    public final static String GET_CHAPTER_QUESTION = BASE_URL + File.separator + "halltest/questionList";

    //    根据问题Id列表获取问题
    public final static String GET_QUESTIONS_BY_IDS = BASE_URL + File.separator + "halltest/getQuestionList";

}
