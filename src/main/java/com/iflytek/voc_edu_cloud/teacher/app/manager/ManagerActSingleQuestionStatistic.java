/*
 * Fetches statistics for one question and turns the question's correct answer into display text.
 * getQuestion sends the request only when GlobalVariables.isTeacher is set, and keeps the returned
 * request id on the callback. When the reply arrives, the raw body is saved under that id through
 * DatabaseRequestHelper, then parsed and passed to the ISingleQuestionStatistic view along with
 * the formatted answer.
 */
package com.iflytek.voc_edu_cloud.teacher.app.manager;

import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.asynhttp.IStringRequestCallback;
import com.iflytek.iclasssx.JsonObject;
import com.iflytek.voc_edu_cloud.model.GlobalVariables;
import com.iflytek.voc_edu_cloud.util.HttpHelper;
import com.iflytek.voc_edu_cloud.util.HttpHelper_Teacher;
import com.iflytek.voc_edu_cloud.util.dbutils.DatabaseRequestHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class ManagerActSingleQuestionStatistic {
    private HttpHelper_Teacher mHelperTeacher = HttpHelper_Teacher.getInstance();
    private HttpHelper mHelper = HttpHelper.getInstance();
    private GetSingleQuestionCallback getSingleQuestionCallback;
    private ISingleQuestionStatistic view;

    public ManagerActSingleQuestionStatistic(ISingleQuestionStatistic iView) {
        view = iView;

        getSingleQuestionCallback = new GetSingleQuestionCallback();
    }

    public void getQuestion(String actId, String questionId, int questionType){
        // When isTeacher is false no request is made, and the view gets no callback.
        if (GlobalVariables.isTeacher)
            getSingleQuestionCallback.requestId = mHelperTeacher.getSingleQuestionStatistic(actId,questionId,questionType,getSingleQuestionCallback);
    }

    /**
     * Sorts the caller's list in place by string order, maps each 1-based number to the A_Z entry
     * at that number minus one, and joins the results with commas. For ["3","1"] the sort gives
     * ["1","3"], so the result is A_Z[0] and A_Z[2] joined by ",". String order puts "10" before
     * "2". A non-numeric entry, or a number outside A_Z, throws.
     */
    public String getStringAbc(ArrayList<String> list) {
        ArrayList<String> answer_abc = new ArrayList<String>();
        Collections.sort(list, new Comparator<String>() {
            @Override
            public int compare(String lhs, String rhs) {
                return lhs.compareTo(rhs);
            }
        });
        for (String string : list) {
            answer_abc.add(GlobalVariables.A_Z[Integer.parseInt(string) - 1]);
        }
        return StringUtils.join(answer_abc, ",");
    }

    /**
     * Only the exact string "1" gives 对; any other value gives 错.
     */
    public String getStringRight(String str) {
        String ret = "错";
        if (StringUtils.isEqual(str, "1")) {
            ret = "对";
        }

        return ret;
    }

    private class GetSingleQuestionCallback implements IStringRequestCallback {

        /**
         * Set by getQuestion from the helper's return value, and used as the save key when the
         * reply arrives.
         */
        public String requestId;

        @Override
        public void onSuccess(int code, String data) {
            // The raw body is saved before parsing, even when it is empty, so a reply that then
            // fails to parse is still stored.
            DatabaseRequestHelper.saveData(requestId, code, data);
            result(data);
        }

        @Override
        public void onFailure(int code, String error) {
            view.err("网络错误");
        }

        private void result(String data) {
            if (StringUtils.isEmpty(data)) {
                view.err("数据错误");
                return;
            }
            try {
                JsonObject obj = new JsonObject(data);
                int code = obj.optInt("code");
                if (code == 1) {
                    String questionAnswer = obj.optString("correctAnswer");
                    int type = obj.optInt("type");
                    String answer;
                    // For type 1 the answer is shown as right or wrong instead of letters. Other
                    // types go through the letter conversion, so their correctAnswer must parse
                    // as numbers.
                    if (type == 1) {
                        answer = getStringRight(questionAnswer);
                    } else {
                        answer = getStringAbc(StringUtils.split(questionAnswer, ","));
                    }
                    // The result answer is passed as an empty string, and data carries the whole
                    // reply so the view can read other fields.
                    view.getQuestionSuccess(answer, "", data);
                } else {
                    String msg = obj.optString("msg");
                    view.err(msg);
                }
            } catch (Exception e) {
                // Exceptions thrown inside getStringAbc, such as from a non-numeric correctAnswer,
                // also land here as a system error.
                view.err("系统错误");
            }
        }

    }

    public interface ISingleQuestionStatistic{
        public void getQuestionSuccess(String answer, String resultAnswer, String data);

        public void err(String msg);
    }
}
