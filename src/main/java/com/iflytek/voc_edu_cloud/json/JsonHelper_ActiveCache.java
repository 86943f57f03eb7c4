/*
 * Converts cached classroom activity data between JSON and beans: parsing per-user evaluation
 * entries, packing a question for sending and reading it back, packing a student's answer with
 * timing and user details, and scoring a received answer against the correct answers. Most methods
 * catch and print exceptions and return what they built so far or an empty string;
 * activiyResultJson2Bean has no catch.
 */
package com.iflytek.voc_edu_cloud.json;

import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.iclasssx.BeanActiveInfo_Teacher;
import com.iflytek.iclasssx.BeanEvaluate;
import com.iflytek.iclasssx.JsonObject;
import com.iflytek.iclasssx.Socket_key;
import com.iflytek.voc_edu_cloud.bean.BeanClassQuestionInfo;
import com.iflytek.voc_edu_cloud.bean.BeanTeacher_ActiveResult;
import com.iflytek.voc_edu_cloud.util.DateTimeFormatUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class JsonHelper_ActiveCache
{
    /**
     * Walks every key of the object and adds one entry per key: a BeanEvaluate for the evaluate
     * type, null for any other type, so on success the list size equals the key count. The result
     * is a List returned as Object; on a parse error the items collected so far are returned.
     */
    public static Object parseActiveList(BeanActiveInfo_Teacher.ActType actType , String jsons)
    {
        List<Object> resultList = new ArrayList<Object>();
        try
        {
            JsonObject objList = new JsonObject(jsons);
            Iterator<String> iter = objList.keys();
            while (iter.hasNext())
            {
                String key = iter.next();
                JsonObject objInteraction = objList.getJsonObject(key);
                // 只解析评价类型，其他类型以null占位
                Object item = null;
                switch (actType)
                {
                    case evaluate:
                        item = parseOneEvaluate(key,objInteraction);
                        break;
                    default:
                        break;
                }
                resultList.add(item);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return resultList;
    }
    /**
     * Uses the cached field names isAnonymous, starNum, avator and userName, which differ from the
     * isAnonymity and starCount keys JsonHelperEvauate reads; the map key becomes the user id.
     */
    private static Object parseOneEvaluate(String userId ,JsonObject objInteraction)
    {
         BeanEvaluate info = new BeanEvaluate();
         info.setAnonymous(objInteraction.optBoolean("isAnonymous"));
         info.setContent(objInteraction.optString("content"));
         info.setStarNum(objInteraction.optInt("starNum"));
         info.setUserId(userId);
        info.setAvator(objInteraction.optString("avator"));
        info.setStuName(objInteraction.optString("userName"));

        return info;
    }
     /**
      * Serializes question data under the keys questionJson2Bean reads back, so renaming a key
      * must be done in both. A null info throws NullPointerException on the first getter, which is
      * caught, and an empty string is returned.
      */
     public static String appendQuestionInfo2Json(BeanClassQuestionInfo info)
     {
         String strQtInfo = "";
         try
         {
             JsonObject obj = new JsonObject();
             obj.put("preview_url" , info.getUrl());
             obj.put("correctAnswer" , info.getAnswerString());
             obj.put("subjectCount" , info.getCount());
             obj.put("questionType" ,info.getType());
             obj.put("title" , info.getTitle());
             obj.put("questionId" , info.getId());

             obj.put("content" , info.getContent());

             strQtInfo  = obj.toString();
         }
         catch (Exception e)
         {
             e.printStackTrace();
         }
         return strQtInfo;
     }
    /**
     * Reads back question fields into a new bean; on malformed JSON the bean keeps whatever fields
     * were set before the failure.
     */
    public static BeanClassQuestionInfo questionJson2Bean(String json)
    {
        BeanClassQuestionInfo info = new BeanClassQuestionInfo();
        try {
            JsonObject obj = new JsonObject(json);
            info.setUrl(obj.optString("preview_url"));
            info.setTitle(obj.optString("title"));
            info.setCount(obj.optInt("subjectCount"));
            info.setType(obj.optInt("questionType"));
            info.setContent(obj.optString("content"));
            info.setId(obj.optString("questionId"));
            obj.optString("correctAnswer");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return info;
    }

    /**
     * Builds a student's answer message; the same answer string is written under both answer and
     * picAnswerList.
     */
    public static  String answer2Json(BeanClassQuestionInfo info)
    {
        String answerInfo = "";
        try
        {
            JsonObject obj = new JsonObject();
            obj.put("actId" , info.getActId());
            obj.put("answer" , info.getAnswerString());
            obj.put("type" ,info.getType());
            obj.put("questionId" , info.getId());
            obj.put("startTime" , DateTimeFormatUtil.dateToString(info.getStartTime() , "yyyy-MM-dd HH:mm:ss"));
            obj.put("submitTime" , DateTimeFormatUtil.dateToString(info.getSubmitTime() , "yyyy-MM-dd HH:mm:ss"));
            // Elapsed whole seconds, truncated: start 10:00:00.000 and submit 10:01:05.900 give
            // 65900 ms / 1000 = 65. A null start or submit time throws here at the latest, is
            // caught, and the method returns an empty string.
            obj.put("timeSum" , (info.getSubmitTime().getTime()- info.getStartTime().getTime())/1000);
            // User id, name and avatar come from static Socket_key accessors, not from info.
            obj.put("userId" , Socket_key.getUserId());
            obj.put("userName" , Socket_key.getUserName());
            obj.put("avator" , Socket_key.getAvator());
            // The moment of packing, separate from submitTime.
            obj.put("time" ,  StringUtils.date2String(new Date() , "yyyy-MM-dd HH:mm:ss"));
            obj.put("picAnswerList" , info.getAnswerString());

            answerInfo = obj.toString();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return answerInfo;
    }
    /**
     * Scores one student's answer message as the percentage of questions whose answer matches the
     * correct one, and copies the student's identity and raw JSON. With noScore true the answer is
     * not read and the score is 0.
     */
    public static BeanTeacher_ActiveResult activiyResultJson2Bean(JsonObject answerObj  , String[] correctAnswer  , boolean noScore)
    {
        BeanTeacher_ActiveResult result = new BeanTeacher_ActiveResult();
        int corectNum = 0;
        if(!noScore)
        {
            String studentAnswerString = answerObj.optString("answer");
            if(!StringUtils.isEmpty(studentAnswerString))
            {
                // Limit -1 keeps trailing empty fields, so "A;;" gives three answers and an
                // unanswered question stays aligned with its position in correctAnswer.
                String[] answerArray = studentAnswerString.split(";", -1);
                // Only positions present in both arrays are compared; extra student answers are
                // ignored and missing ones count as wrong.
                for (int i = 0; i < answerArray.length && i < correctAnswer.length; i++)
                {
                    String answer = answerArray[i];
                    List<String> rs = StringUtils.split(answer, ",");
                    String correct = correctAnswer[i];
                    List<String> crs = StringUtils.split(correct, ",");
                    boolean rst = false;
                    // A question counts as correct when both lists have the same size and every
                    // correct item is in the student's list, so order does not matter: ["B","A"]
                    // matches ["A","B"], but ["A"] does not.
                    if (rs.size() == crs.size())
                    {
                        rst = true;
                        for (String c : crs)
                        {
                            if (!rs.contains(c))
                            {
                                rst = false;
                                break;
                            }
                        }
                    }
                    if (rst)
                    {
                        corectNum++;
                    }
                }
            }
        }


        // Integer percentage rounded down: 2 of 3 correct gives 2*100/3 = 66. An empty
        // correctAnswer divides by zero here and the ArithmeticException is not caught.
        int score = corectNum * 100 / correctAnswer.length;

        result.setActId(answerObj.optString("actId"));
        result.setAvator(answerObj.optString("avator"));
        result.setDisPlayName(answerObj.optString("userName"));
        // The whole raw answer JSON is kept on the result.
        result.setInfo(answerObj.toString());
        result.setScore(score);
        result.setUserId(answerObj.optString("userId"));
        // Reads the same timeSum key that answer2Json writes as elapsed seconds.
        result.setUseTime(answerObj.optInt("timeSum"));
        return result;
    }
}
