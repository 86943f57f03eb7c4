/*
 * Sends brainstorm requests through the shared HttpHelper_Teacher instance and turns each JSON
 * reply into calls on a view interface. Each public method starts one asynchronous request with an
 * anonymous callback. That callback checks for an empty body, reads an integer "code" where 1
 * means success, parses the remaining fields, and reports a result or an error. Saving, showing
 * and praising report to mView, getNoJoinMember reports to mViewNoJoin, and requestBbs reports to
 * the view passed with that call. The constructor used decides which of mView and mViewNoJoin is
 * set, so one instance serves only one of those two groups of calls.
 */
package com.iflytek.voc_edu_cloud.teacher.app.manager;

import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.asynhttp.IStringRequestCallback;
import com.iflytek.iclasssx.BeanActiveInfo_Teacher;
import com.iflytek.iclasssx.BeanHeaderStorm;
import com.iflytek.iclasssx.JsonObject;
import com.iflytek.voc_edu_cloud.util.HttpHelper_Teacher;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 头脑风暴数据层接口交互控制
 */
public class ManagerHeaderStorm {
    public static final int NO_ACTIVE = 2001;

    /**
     * Set only by the IHeaderStorm constructor; receives the results of saving, showing and
     * praising.
     */
    private IHeaderStorm mView;
    /**
     * Set only by the IHeaderStormNoJoin constructor; receives the list of students who have not
     * joined.
     */
    private IHeaderStormNoJoin mViewNoJoin;
    private HttpHelper_Teacher mHelper;
    private ICreateBbs mCreteView;

    public interface IHeaderStormNoJoin {

        void getNoJoinHeaderStormSuccess(int personCount, List<BeanHeaderStorm> noJoinList);

        void err(int type);
    }

    /**
     * For err(int, int) the methods below pass 1000 for a transport failure and 1001 for an empty,
     * unsuccessful or unparseable reply, with type 2 when saving and 3 when showing.
     */
    public interface IHeaderStorm {

        void saveContentSuccess(String actId, String userCount);

        void showHeaderStormSuccess(String topicTitle, String topicContent, String userCount, String studyCount, List<BeanHeaderStorm> studentList);

        void pariseSuccess(int cont, BeanHeaderStorm info);

        void err(String content);

        void err(int errorCode, int type);

    }

    /**
     * 创建bbs主题
     *
     * @param courseId
     * @param classId
     */
    public void requestBbs(final ICreateBbs view, String actId, String courseId, String classId, String topic, String content, boolean isNeedPraise) {
        // The callback reads the parameter, not this field, so each result reaches the view
        // that made that call.
        mCreteView = view;
        mHelper.bbsNewCreat(actId, courseId, classId, topic, content, isNeedPraise, new IStringRequestCallback() {
            @Override
            public void onSuccess(int statusCode, String data) {
                // An empty body is reported before any parsing, so the JSON code below only ever
                // sees a non-empty string.
                if (StringUtils.isEmpty(data)) {
                    view.createBbsFail("数据库返回数据为空");
                    return;
                }
                try {
                    JsonObject json = new JsonObject(data);
                    int code = json.optInt("code");
                    String msg = json.optString("msg");
                    // Code 1 reports success; any other code passes the server message on as a failure.
                    switch (code) {
                        case 1:
                            String topicId = json.optString("topicId");
                            String studyCount = json.optString("studyCount");
                            // This local shadows the actId parameter, so the view gets the value
                            // from the reply, or an empty string if the reply lacks it.
                            String actId = json.optString("actId");
                            view.createBbsSucess(actId, topicId, studyCount);
                            break;
                        default:
                            view.createBbsFail(msg);
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    view.createBbsFail("访问出错!");
                }
            }

            @Override
            public void onFailure(int i, String s) {
                view.createBbsFail(s);
            }
        });
    }

    public interface ICreateBbs {
        void createBbsFail(String ct);

        void createBbsSucess(String actId, String topicId, String studyCount);
    }

    /**
     * Only mView is set and mViewNoJoin stays null, so an instance built here must not be used for
     * getNoJoinMember.
     */
    public ManagerHeaderStorm(IHeaderStorm view) {
        mView = view;
        mHelper = HttpHelper_Teacher.getInstance();
    }

    /**
     * Only mViewNoJoin is set and mView stays null, so an instance built here serves
     * getNoJoinMember only.
     */
    public ManagerHeaderStorm(IHeaderStormNoJoin view) {
        mViewNoJoin = view;
        mHelper = HttpHelper_Teacher.getInstance();
    }

    /**
     * 保存数据
     */
    public void saveHeaderStormContent(final String actId, final String topic, final String content, final String courseId, final String classId, boolean isShowAllPraise) {
        // On success the view gets the reply's "id" as the activity id and its "studyCount" as the
        // second argument; optString gives an empty string for a missing field.
        mHelper.headerStormCreat(actId, topic, content, courseId, classId, isShowAllPraise, new IStringRequestCallback() {
            @Override
            public void onSuccess(int i, String s) {
                if (StringUtils.isEmpty(s)) {
                    mView.err(1001, 2);
                    return;
                }
                try {
                    JsonObject json = new JsonObject(s);
                    int code = json.optInt("code");
                    // Any code other than 1 is handled exactly like an empty body: err(1001, 2).
                    if (1 != code) {
                        mView.err(1001, 2);
                        return;
                    }
                    String id = json.optString("id");
                    String studyCount = json.optString("studyCount");
                    mView.saveContentSuccess(id, studyCount);
                } catch (Exception e) {
                    e.printStackTrace();
                    mView.err(1001, 2);
                }

            }

            @Override
            public void onFailure(int i, String s) {
                // Transport failures use 1000, so the view can tell them apart from the 1001 reply
                // errors.
                mView.err(1000, 2);
            }
        });
    }


    /**
     * 显示头脑风暴
     *
     * @param actId
     */
    public void showHeaderStorm(String actId) {
        mHelper.headerStormShow(actId, new IStringRequestCallback() {
            @Override
            public void onSuccess(int i, String s) {
                if (StringUtils.isEmpty(s)) {
                    mView.err(1001, 3);
                    return;
                }
                try {
                    JsonObject json = new JsonObject(s);
                    int code = json.optInt("code");
                    if (1 != code) {
                        mView.err(1001, 3);
                        return;
                    }
                    // getJSONArray throws when "list" is missing or is not an array; the catch
                    // turns that into err(1001, 3), so no partial result reaches the view.
                    JSONArray arryList = json.getJSONArray("list");
                    String userCount = json.optString("userCount");
                    String studyCount = json.optString("studyCount");
                    List<BeanHeaderStorm> list = parseHeaderStormList(arryList);
                    mView.showHeaderStormSuccess(json.optString("title"), json.optString("content"), userCount, studyCount, list);
                } catch (Exception e) {
                    e.printStackTrace();
                    mView.err(1001, 3);
                }
            }

            // Builds one BeanHeaderStorm per array element, in array order. An element that is not
            // an object throws, which fails the whole show call.
            private List<BeanHeaderStorm> parseHeaderStormList(JSONArray array) throws Exception {
                List<BeanHeaderStorm> list = new ArrayList<BeanHeaderStorm>();
                for (int i = 0; i < array.length(); i++) {
                    JsonObject jsonObj = new JsonObject(array.getJSONObject(i));
                    BeanHeaderStorm info = new BeanHeaderStorm();
                    info.setStormId(jsonObj.optString("id"));
                    info.setPraiseScore(jsonObj.optInt("pariseCount"));
                    info.setStuName(jsonObj.optString("userName"));
                    info.setStudentContent(jsonObj.optString("content"));
                    info.setPraiseScore(jsonObj.optInt("performanceScore"));
                    info.setAvator(jsonObj.optString("avatorUrl"));
                    info.setUserId(jsonObj.optString("userId"));
                    list.add(info);
                }
                return list;
            }

            @Override
            public void onFailure(int i, String s) {
                mView.err(1000, 3);
            }
        });
    }

    /**
     * 对评论保存加星操作
     *
     * @param actInfo    活动信息
     * @param stormInfo  评论内容
     * @param praiseCont 加星数量
     */
    public void praiseHeaderStorm(BeanActiveInfo_Teacher actInfo, BeanHeaderStorm stormInfo, int praiseCont) {
        // The boolean argument is true when the entry already has a positive praise score (3 gives
        // true, 0 gives false). The literal 2 is passed on unchanged.
        mHelper.markBrainStormScore(stormInfo.getStormId(), praiseCont, 2, actInfo.getCourseId(), actInfo.getClassId(), stormInfo.getPraiseScore() > 0, actInfo.getActId(), stormInfo.getUserId(), new IStringRequestCallback() {
            @Override
            public void onSuccess(int i, String s) {
                if (StringUtils.isEmpty(s)) {
                    mView.err("系统繁忙");
                    return;
                }
                try {
                    JsonObject object = new JsonObject(s);
                    int code = object.optInt("code");
                    if (code == 1) {
                        // The bean is changed in place only after the server confirms, so the
                        // caller's object already holds the new score when pariseSuccess runs. On
                        // any failure it keeps its old score.
                        stormInfo.setPraiseScore(praiseCont);
                        mView.pariseSuccess(code, stormInfo);
                    } else {
                        // A non-1 code shows the server's own "msg" text rather than a fixed
                        // message.
                        mView.err(object.optString("msg"));
                    }
                } catch (Exception e) {
                    // Parse errors here report a fixed message and print no stack trace, unlike
                    // the other callbacks.
                    mView.err("服务器错误");
                }
            }

            @Override
            public void onFailure(int i, String s) {
                mView.err("网络错误");
            }
        });
    }

    /**
     * 获取未参与评论表头风暴的学生资料
     *
     * @param courseId
     * @param activId
     * @param classId
     */
    public void getNoJoinMember(String courseId, String activId, String classId) {
        mHelper.headerStormNoJoinPersonNum(activId, courseId, classId, new IStringRequestCallback() {

            @Override
            public void onSuccess(int i, String s) {
                if (StringUtils.isEmpty(s)) {
                    mViewNoJoin.err(1001);
                    return;
                }
                try {
                    JsonObject json = new JsonObject(s);
                    int code = json.optInt("code");
                    if (1 != code) {
                        mViewNoJoin.err(1001);
                        return;
                    }
                    // The person count comes from "arrCount" in the reply, not from the list size,
                    // so the two numbers can differ.
                    int arrCount = json.optInt("arrCount");
                    JSONArray arryList = json.getJSONArray("arr");
                    List<BeanHeaderStorm> list = parseNoJoinHeaderStorm(arryList);
                    mViewNoJoin.getNoJoinHeaderStormSuccess(arrCount, list);
                } catch (Exception e) {
                    e.printStackTrace();
                    mViewNoJoin.err(1001);
                }
            }

            private List<BeanHeaderStorm> parseNoJoinHeaderStorm(JSONArray arryList) throws Exception {
                List<BeanHeaderStorm> list = new ArrayList<BeanHeaderStorm>();
                for (int i = 0; i < arryList.length(); i++) {
                    JsonObject json = new JsonObject(arryList.getJSONObject(i));
                    BeanHeaderStorm info = new BeanHeaderStorm();
                    // An empty avatar or the literal text "null" ends up stored as an empty
                    // string. Any other value is stored as given.
                    String avator = json.optString("avator");
                    try {
                        if (StringUtils.isEmpty(avator))
                            info.setAvator("");
                        if (StringUtils.isEqual("null", avator)) {
                            info.setAvator("");
                        } else {
                            info.setAvator(avator);
                        }
                    } catch (Exception e) {
                        info.setAvator("");
                        e.printStackTrace();
                    }
                    info.setStuName(json.optString("displayName"));
                    info.setUserId(json.optString("id"));
                    list.add(info);
                }
                return list;
            }

            @Override
            public void onFailure(int i, String s) {
                // Transport failure uses 1000; empty, unsuccessful or unparseable replies use
                // 1001.
                mViewNoJoin.err(1000);
            }
        });
    }
}
