/*
 * Fetches a user's honor and experience scores, the ways to earn them, rule lists and paged score
 * history from a server through a shared HTTP helper. It turns the JSON replies into beans and
 * hands them to a listener. Each constructor takes one of four listener interfaces and creates the
 * matching inner callback. The request method of that kind then passes this callback to the
 * helper, whose onSuccess or onFailure later parses and delivers the result. A reply counts as
 * success only when its "code" is 1; an empty body, any other code, a parse exception or a
 * transport failure each go to the listener's getOnFail with a message.
 */
package com.iflytek.voc_edu_cloud.teacher.app.manager;

import android.content.Context;

import com.iflytek.elpmobile.utils.IniUtils;
import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.asynhttp.IStringRequestCallback;
import com.iflytek.iclasssx.JsonObject;
import com.iflytek.voc_edu_cloud.bean.BeanDetailScore;
import com.iflytek.voc_edu_cloud.bean.BeanExperience;
import com.iflytek.voc_edu_cloud.bean.BeanHonor;
import com.iflytek.voc_edu_cloud.bean.BeanRuleInfo;
import com.iflytek.voc_edu_cloud.bean.BeanScore;
import com.iflytek.voc_edu_cloud.bean.BeanScoreInfo;
import com.iflytek.voc_edu_cloud.util.HttpHelper_Teacher;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class ManagerHonorExperience {

    private Context mContext;

    /**
     * Obtained through getInstance, so all managers send through the same helper object.
     */
    private HttpHelper_Teacher mHelper = HttpHelper_Teacher.getInstance();
    /**
     * Written by requestGetScoreInfo and read by ScoreInfoCallback when the reply arrives, so a
     * reply is parsed against the type of the latest request.
     */
    private String type;

    /**
     * Only one of these listeners, plus its matching callback below, is set; which one depends on
     * the constructor that ran, and the rest stay null.
     */
    private IHERule mIHERule;
    private IHonorExp mIHonorExp;
    private IMainAccout mIMainAccout;
    private IRecord mIRecord;

    private UserScoreCallback mUserScoreCallback;
    private ScoreInfoCallback mScoreInfoCallback;
    private GetRuleCallback mGetRuleCallback;
    private GetDetailScoreCallback mGetDetailScoreCallback;

    public interface IHERule {
        public void getListRule(ArrayList<BeanRuleInfo> ruleList);

        public void getOnFail(String error);
    }

    public interface IHonorExp {
        public void getOnFail(String error);

        public void getScoreInfo(BeanScoreInfo scoreInfo, String json);
    }

    public interface IMainAccout {
        public void getOnFail(String error);

        public void getUserScore(int chValue, int exValue);
    }

    public interface IRecord {
        public void getOnFail(String error);

        public void getDetailScore(BeanDetailScore score);
    }


    /**
     * Pairs only with requestGetRule, since GetRuleCallback is the only callback created here.
     */
    public ManagerHonorExperience(Context context, IHERule listener) {
        mContext = context;
        mIHERule = listener;
        mGetRuleCallback = new GetRuleCallback();
    }

    /**
     * Pairs only with requestGetScoreInfo, whose callback reports to the IHonorExp listener.
     */
    public ManagerHonorExperience(Context context, IHonorExp listener) {
        mContext = context;
        mIHonorExp = listener;
        mScoreInfoCallback = new ScoreInfoCallback();
    }

    /**
     * Pairs only with requestGetUserScore; the UserScoreCallback made here keeps its last-reply
     * state for the life of this manager.
     */
    public ManagerHonorExperience(Context context, IMainAccout listener) {
        mIMainAccout = listener;
        mContext = context;
        mUserScoreCallback = new UserScoreCallback();
    }

    /**
     * Pairs only with requestGetDetailScore, for loading score history page by page.
     */
    public ManagerHonorExperience(Context context, IRecord listener) {
        mContext = context;
        mIRecord = listener;
        mGetDetailScoreCallback = new GetDetailScoreCallback();
    }

    //获取教师荣誉值/学生经验值
    public void requestGetUserScore() {
        mHelper.requestGetUserScore(mUserScoreCallback);
    }

    /*获取学生成长值/教师荣誉值获得途径
    *   type : 0荣誉值 1 经验值
    * */
    public void requestGetScoreInfo(String type) {
        // Stored before sending so the callback can choose honor or experience parsing; it parses
        // a score block only for "0" and "1".
        this.type = type;
        mHelper.requestGetScoreInfo(type, mScoreInfoCallback);
    }

    /*获取游戏规则
    * */
    public void requestGetRule(String type) {
        mHelper.requestGetRule(type, mGetRuleCallback);   //得到游戏规则
    }

    /**
     * 获取荣誉值/成长值明细（分页）
     */
    public void requestGetDetailScore(String type, int pageIndex) {
        // pageIndex is passed through unchanged; the reply's hasMore flag tells the caller whether
        // another page exists.
        mHelper.requestGetDetailScore(type, pageIndex, mGetDetailScoreCallback);
    }

    /*
    * 获取游戏规则*/
    private class GetRuleCallback implements IStringRequestCallback {
        @Override
        public void onSuccess(int code, String json) {
            // An empty body is reported as a failure before any parsing is tried.
            if (StringUtils.isEmpty(json)) {
                mIHERule.getOnFail("服务器返回为空");
                return;
            }
            try {
                JsonObject jobj = new JsonObject(json);
                // Only 1 means success; any other value, for example 3, is reported with that
                // number appended to the message.
                int code_return = jobj.optInt("code");
                if (code_return == 1) {
                    JSONArray jsonArray = jobj.optJSONArray("list");
                    ArrayList<BeanRuleInfo> ruleInfoList = parseList(jsonArray);
                    mIHERule.getListRule(ruleInfoList);
                } else {
                    mIHERule.getOnFail("服务器出错，错误代码为：" + code_return);
                }
            } catch (Exception e) {
                e.printStackTrace();
                mIHERule.getOnFail("数据异常");
            }
        }

        @Override
        public void onFailure(int errorCode, String errorMsg) {
            mIHERule.getOnFail("请求服务器失败");

        }

        /**
         * Builds one BeanRuleInfo per array element in server order; an element that is not an
         * object throws JSONException, which the caller's catch turns into a failure.
         */
        private ArrayList<BeanRuleInfo> parseList(JSONArray jsonArray) throws JSONException {
            ArrayList<BeanRuleInfo> ruleInfoList = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JsonObject object = new JsonObject(jsonArray.getJSONObject(i));
                BeanRuleInfo info = new BeanRuleInfo();
                info.setTitle(object.optString("title"));
                info.setScore(object.optString("score"));
                info.setContent(object.optString("content"));
                ruleInfoList.add(info);
            }
            return ruleInfoList;
        }
    }

    /*
    * 获取荣誉值获得途径 成长值获得途径*/
    private class ScoreInfoCallback implements IStringRequestCallback {
        @Override
        public void onFailure(int errorCode, String errorMsg) {
            mIHonorExp.getOnFail("请求服务器失败");

        }

        @Override
        public void onSuccess(int code, String json) {
            if (StringUtils.isEmpty(json)) {
                mIHonorExp.getOnFail("服务器返回为空");
                return;
            }
            try {
                JsonObject jobj = new JsonObject(json);
                int code_return = jobj.optInt("code");
                if (code_return == 1) {
                    BeanScoreInfo info = new BeanScoreInfo();
                    // The type comes from the shared field set at request time, not from the
                    // reply.
                    info.setType(type);
                    info.setRankRatio(jobj.optInt("rankRatio"));
                    info.setChValue(jobj.optInt("chValue"));
                    info.setExValue(jobj.optInt("exValue"));
                    // Type "0" fills only honor info and "1" fills only experience info; any other
                    // type leaves both unset but still reports success with the rank ratio and
                    // both values.
                    if (type.equals("0")) {
                        info.setHonorInfo(parseHonor(jobj.optJsonObject("score")));
                    } else if (type.equals("1")) {
                        info.setExInfo(parseExperience(jobj.optJsonObject("score")));
                    }
                    // The raw reply text is also handed over alongside the parsed bean.
                    mIHonorExp.getScoreInfo(info, json.toString());
                } else {
                    mIHonorExp.getOnFail("服务器出错，错误代码为：" + code_return);
                }
            } catch (Exception e) {
                e.printStackTrace();
                mIHonorExp.getOnFail("数据异常");
            }
        }

        // 构造荣誉值进行解析
        private BeanHonor parseHonor(JsonObject jsonObject) {
            BeanHonor honorInfo = new BeanHonor();
            honorInfo.setAddCell(jsonObject.optInt("addCell"));
            honorInfo.setAddActivity(jsonObject.optInt("addActivity"));
            honorInfo.setAddAssignment(jsonObject.optInt("addAssignment"));
            honorInfo.setAddBBSorReply(jsonObject.optInt("addBBSorReply"));
            return honorInfo;
        }

        // 构造经验值进行解析
        private BeanExperience parseExperience(JsonObject jsonObject) {
            BeanExperience exInfo = new BeanExperience();
            exInfo.setFinishCell(jsonObject.optInt("finishCell"));
            exInfo.setJoinTest(jsonObject.optInt("joinTest"));
            exInfo.setJoinActivity(jsonObject.optInt("joinActivity"));
            exInfo.setFinishAssignment(jsonObject.optInt("finishAssignment"));
            return exInfo;
        }
    }

    /*
    * 获取荣誉值/经验值 */
    private class UserScoreCallback implements IStringRequestCallback {
        /**
         * Body of the last reply that parsed with code 1.
         */
        private String data = "";

        @Override
        public void onFailure(int errorCode, String errorMsg) {
            mIMainAccout.getOnFail("请求服务器失败");
        }

        @Override
        public void onSuccess(int code, String json) {
            // A reply whose text is identical to the last successful one is skipped entirely, so
            // the listener is not called again for unchanged scores.
            if (!data.equals(json)) {
                if (StringUtils.isEmpty(json)) {
                    mIMainAccout.getOnFail("服务器返回为空");
                    return;
                }
                try {
                    JsonObject jsonObject = new JsonObject(json);
                    int code_return = jsonObject.optInt("code");
                    if (code_return == 1) {
                        // For example, a reply of {"code":1,"chValue":12,"exValue":30} calls
                        // getUserScore(12, 30) and then saves 12 and 30.
                        int chValue = jsonObject.optInt("chValue");
                        int exValue = jsonObject.optInt("exValue");
                        mIMainAccout.getUserScore(chValue, exValue);
                        // Both values are persisted only after the listener has been notified;
                        // data is updated last, so a failed or error-code reply is processed again
                        // if it repeats.
                        IniUtils.putInt("teacher_honor_number", chValue);
                        IniUtils.putInt("student_experience_number", exValue);
                        data = json;
                    } else {
                        mIMainAccout.getOnFail("服务器出错，错误代码为：" + code_return);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mIMainAccout.getOnFail("数据异常");
                }
            }
        }
    }

    /*获取历史荣誉值/历史经验值*/
    private class GetDetailScoreCallback implements IStringRequestCallback {

        @Override
        public void onFailure(int errorCode, String errorMsg) {
            mIRecord.getOnFail("请求服务器失败");
        }

        @Override
        public void onSuccess(int code, String json) {
            if (StringUtils.isEmpty(json)) {
                mIRecord.getOnFail("服务器返回为空");
                return;
            }
            try {
                JsonObject jobj = new JsonObject(json);
                int code_return = jobj.optInt("code");
                if (code_return == 1) {
                    BeanDetailScore info = new BeanDetailScore();
                    // hasMore is stored with the page so the caller can decide whether to request
                    // pageIndex + 1.
                    info.setHasMore(jobj.optBoolean("hasMore"));
                    JSONArray jsonArray = jobj.optJSONArray("list");
                    info.setList(parseList(jsonArray));
                    mIRecord.getDetailScore(info);
                } else {
                    mIRecord.getOnFail("服务器出错，错误代码为：" + code_return);
                }
            } catch (Exception e) {
                e.printStackTrace();
                mIRecord.getOnFail("数据异常");
            }
        }

        /**
         * Follows the same pattern as the rule list: one BeanScore per element, with score and
         * dateCreated kept as strings exactly as the server sent them.
         */
        private ArrayList<BeanScore> parseList(JSONArray jsonArray) throws JSONException {
            ArrayList<BeanScore> infoList = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JsonObject object = new JsonObject(jsonArray.getJSONObject(i));
                BeanScore info = new BeanScore();
                info.setTitle(object.optString("title"));
                info.setExTitle(object.optString("exTitle"));
                info.setScore(object.optString("score"));
                info.setDateCreated(object.optString("dateCreated"));
                infoList.add(info);
            }
            return infoList;
        }
    }
}
