/*
 * Fetches one page of questions filtered by course, chapter, section, knowledge point, type and
 * difficulty, and turns each row into a BeanClassTestInfo with its options and correct answers for
 * the view. The callback needs reply code 1; otherwise the server's msg text goes to err.
 * parseList maps the row fields and passes selectContent to parseQuestionOption, which handles it
 * by question type. Single and multiple choice read a JSON array of options, judge builds two
 * fixed options, fill reads a JSON array of answer texts, and qa keeps the raw text as its one
 * answer. A parse exception escaping these methods drops the whole page.
 */
package com.iflytek.voc_edu_cloud.teacher.app.manager;

import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.asynhttp.IStringRequestCallback;
import com.iflytek.iclasssx.JsonObject;
import com.iflytek.voc_edu_cloud.bean.BeanClassTestInfo;
import com.iflytek.voc_edu_cloud.bean.BeanClassTestItemInfo;
import com.iflytek.voc_edu_cloud.util.ClassTestFormatUtil;
import com.iflytek.voc_edu_cloud.util.HttpHelper_Teacher;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class Manager_ActSelectQestion {
    private HttpHelper_Teacher mHelper;

    private IGetQuestionOprate mView;

    /**
     * One stateless callback is shared by every page request.
     */
    private GetQuestionCallback getQuestionCallback;

    public Manager_ActSelectQestion(IGetQuestionOprate view) {
        mHelper = HttpHelper_Teacher.getInstance();
        this.mView = view;
        getQuestionCallback = new GetQuestionCallback();

    }

    /**
     * 根据搜索条件获取题目列表
     *
     * @param courseId
     * @param chapterId
     * @param sectionId
     * @param knowledgeId
     * @param type
     * @param difficulty
     * @param page
     */
    public void getQuestionList(String courseId, String chapterId, String sectionId, String knowledgeId,
                                String type, String difficulty, int page) {
        mHelper.GetChapterQuestion(courseId, chapterId, sectionId, knowledgeId,
						type, difficulty, page,
                getQuestionCallback);
    }

    public interface IGetQuestionOprate {
        public void getQuestionSuccess(List<BeanClassTestInfo> list, boolean hasMore);

        public void err(String errMsg);

    }

    private class GetQuestionCallback implements IStringRequestCallback {

        @Override
        public void onSuccess(int code, String data) {
            if (StringUtils.isEmpty(data)) {
                mView.err("服务器错误");
            } else {
                try {
                    JsonObject obj = new JsonObject(data);
                    if (obj.optInt("code") == 1) {
                        // parseList returns an empty list for a null array.
                        mView.getQuestionSuccess(parseList(obj.optJSONArray("rows")),obj.optBoolean("hasMore"));
                    } else {
                        // The server's msg text is shown unchanged.
                        mView.err(obj.optString("msg"));
                    }

                } catch (Exception e) {
                    // Reached by any exception escaping parseList, including ones
                    // parseQuestionOption does not catch, such as the NullPointerException a
                    // switch throws on a null question type.
                    mView.err("返回数据错误");
                }
            }
        }

        private List<BeanClassTestInfo> parseList(JSONArray arr) throws JSONException {
            List<BeanClassTestInfo> list = new ArrayList<BeanClassTestInfo>();
            if (arr != null) {
                for (int i = 0; i < arr.length(); i++) {
                    JsonObject obj = new JsonObject(arr.getJSONObject(i));
                    BeanClassTestInfo info = new BeanClassTestInfo();
                    //字段：id、content、questionType、difficulty、analyze、selectContent（判断题为 true/false）
                    info.setId(obj.optString("id"));
                    info.setTitle(obj.optString("content"));
                    info.setQuestionType(BeanClassTestInfo.QuestionType.getTypeByInt(obj.optInt("questionType")));
                    info.setDifficulty(obj.optInt("difficulty"));
                    info.setParseString(obj.optString("analyze"));
                    parseQuestionOption(info,obj.optString("selectContent"));
                    list.add(info);
                }
            }
            return list;
        }

        /**
         * 解析问题答案
         * @param info
         * @param arrStr
         */
        public void parseQuestionOption(BeanClassTestInfo info,String arrStr){
            try {
                List<BeanClassTestItemInfo> list = new ArrayList<BeanClassTestItemInfo>();
                ArrayList<String> correctAnswers = new ArrayList<String>();
                switch (info.getQuestionType()) {
                    case single:
                    case multiple:
                        JSONArray arr = new JSONArray(arrStr);
                        for (int i = 0; i < arr.length(); i++) {
                            BeanClassTestItemInfo item = new BeanClassTestItemInfo();
                            JsonObject obj = new JsonObject(arr.getJSONObject(i));
                            item.setContent(obj.optString("content"));
                            item.setAnswer(obj.optBoolean("isAnswer"));
                            // Each option's number label comes from its index, and the same label
                            // is added to the correct answers when isAnswer is set; e.g. options 0
                            // and 2 marked give the labels for indexes 0 and 2.
                            item.setNumber(ClassTestFormatUtil.formatNumber(i));
							if(item.isAnswer()){
								correctAnswers.add(ClassTestFormatUtil.formatNumber(i));
							}
                            list.add(item);
                        }
                        info.setList(list);
                        break;
                    case judge:
                        BeanClassTestItemInfo infoTrue = new BeanClassTestItemInfo();
                        infoTrue.setAnswer(true);
                        infoTrue.setContent("对");
                        infoTrue.setNumber(ClassTestFormatUtil.formatNumber(0));
                        // This overrides the setAnswer(true) above, so only the reply decides:
                        // "true" marks this option.
                        infoTrue.setAnswer(StringUtils.isEqual("true", arrStr));

                        BeanClassTestItemInfo infoFalse = new BeanClassTestItemInfo();
                        infoFalse.setAnswer(false);
                        infoFalse.setContent("错");
                        infoFalse.setNumber(ClassTestFormatUtil.formatNumber(1));
                        // Any other text, e.g. "1", marks neither option, and the correct answer
                        // then falls to 错 because isTrue is false.
                        infoFalse.setAnswer(StringUtils.isEqual("false", arrStr));

                        list.add(infoTrue);
                        list.add(infoFalse);
                        info.setTrue(StringUtils.isEqual("true", arrStr));
                        // Judge questions record the option text, not its number label as choice
                        // questions do.
                        correctAnswers.add(info.isTrue() ? "对":"错");
                        info.setList(list);
                        break;
                    case fill:
                        // Fill questions set no option list, only the answer texts in array order.
                        JSONArray arr1 = new JSONArray(arrStr);
                        for(int i = 0;i < arr1.length();i++){
                            // A non-object element makes optJSONObject return null, and the
                            // resulting NullPointerException is not caught here but in onSuccess.
                            correctAnswers.add(arr1.optJSONObject(i).optString("content"));
                        }
                        break;
                    case qa:
                        // The whole selectContent string is the single correct answer, and no
                        // option list is set.
                        correctAnswers.add(arrStr);
                        break;
					// Other types get an empty correct-answer list.
					default:
						break;
                }
                info.setCorrectAnswerList(correctAnswers);
            } catch (JSONException e) {
                // On a JSONException the correct-answer list is left unset, and so is the option
                // list for choice questions, but the question stays in the page.
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(int code, String error) {
            // The transport code and error are dropped.
            mView.err("网络错误");
        }
    }

}
