/*
 * Fetches the answer report of a class test and gives it to an IClassTestReportOpration view as a
 * BeanClassTestReportInfo, or else as an error number. requestTestReport picks one of two
 * HttpHelper_Teacher requests, depending on whether an activeId is given, and both use the single
 * RequestTestReportCallback made in the constructor. That callback checks the code field, copies
 * the title, time, Correct and count fields, and adds one answer entry for each element of list.
 */
package com.iflytek.voc_edu_cloud.teacher.app.manager;

import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.asynhttp.IStringRequestCallback;
import com.iflytek.iclasssx.JsonObject;
import com.iflytek.voc_edu_cloud.bean.BeanClassTestReportInfo;
import com.iflytek.voc_edu_cloud.interfaces.IClassTestReportOpration;
import com.iflytek.voc_edu_cloud.util.HttpHelper_Teacher;

import org.json.JSONArray;

public class Manager_ActClassTestReport
{
    private HttpHelper_Teacher        mHttpHelper;
    private IClassTestReportOpration  mView;

    // request
    private RequestTestReportCallback mRequestReportCallback;

    public Manager_ActClassTestReport(IClassTestReportOpration interfaces)
    {
        this.mView = interfaces;

        this.mHttpHelper = HttpHelper_Teacher.getInstance();

        this.mRequestReportCallback = new RequestTestReportCallback();
    }

    /**
     * 查询测试报告
     */
    public void requestTestReport(String cellId,String activeId)
    {
    	// With no activeId the report is asked for by cellId alone; otherwise both ids are sent,
    	// activeId first.
    	if(StringUtils.isEmpty(activeId)){
    		mHttpHelper.getTestCorrect(cellId, mRequestReportCallback);
    	}else{
    		mHttpHelper.getTestActiveCorrect(activeId,cellId,mRequestReportCallback);
    	}
        
    }

    /**
     * 请求测试反馈回调
     * 
     */
    private class RequestTestReportCallback implements IStringRequestCallback
    {
        @Override
        public void onSuccess(int statusCode, String data)
        {
            if (StringUtils.isEmpty(data))
            {
                // Each failure kind gets its own number: one for an empty body, one for code -2,
                // one for other codes and exceptions, and one for transport failure.
                mView.requestCorrectErr(23654);
                return;
            }
            try
            {
                JsonObject obj = new JsonObject(data);

                int code = obj.optInt("code");
                // Only code 1 goes on to build the report.
                if (1 != code)
                {
                    if (-2 == code)
                    {
                        mView.requestCorrectErr(321465);
                    }
                    else
                    {
                        mView.requestCorrectErr(3654123);
                    }
                    return;
                }

                BeanClassTestReportInfo info = new BeanClassTestReportInfo();

                info.setTitle(obj.optString("title"));
                info.setSubmitTime(obj.optString("time"));
                info.setCorrectNum(obj.optString("Correct"));
                info.setAllCount(obj.optString("count"));
                // Unlike the opt calls above, getJSONArray throws when list is missing, so the
                // view gets the error number and no report.
                JSONArray array = obj.getJSONArray("list");
                for (int i = 0; i < array.length(); i++)
                {
                    BeanClassTestReportInfo.BeanAnswerInfo answerInfo = new BeanClassTestReportInfo.BeanAnswerInfo();
                    JsonObject answerObj = new JsonObject(
                            array.getJSONObject(i));
                    // getBoolean and getString are strict, so one malformed answer fails the whole
                    // report and the view gets none of the answers already read.
                    answerInfo.setCorrect(answerObj.getBoolean("Correct"));
                    answerInfo.setId(answerObj.getString("id"));
                    // Answers are added in the server's order.
                    info.getAnswerList().add(answerInfo);
                }

                mView.requestCorrectSuccess(info);
            }
            catch (Exception e)
            {
                e.printStackTrace();
                mView.requestCorrectErr(3654123);
            }
        }

        @Override
        public void onFailure(int statusCode, String error)
        {
            // The status code and error text are ignored, so every transport failure gives the
            // same number.
            mView.requestCorrectErr(123456);
        }
    }

}
