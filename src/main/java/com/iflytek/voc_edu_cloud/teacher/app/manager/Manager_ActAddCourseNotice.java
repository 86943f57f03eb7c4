/*
 * Posts a new teaching notice for a course and its classes and reports the result to an
 * IReturnRequestMsgOpration view as a success text or an error number. saveNotice gives the shared
 * HttpHelper_Teacher the one AddCourseNoticeCallback. That callback calls parseResponse, which
 * itself reports any code other than 1 to the view, so the callback only has to report the cases
 * parseResponse leaves unreported.
 */
package com.iflytek.voc_edu_cloud.teacher.app.manager;

import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.asynhttp.IStringRequestCallback;
import com.iflytek.iclasssx.JsonObject;
import com.iflytek.voc_edu_cloud.interfaces.IReturnRequestMsgOpration;
import com.iflytek.voc_edu_cloud.util.HttpHelper_Teacher;

public class Manager_ActAddCourseNotice
{

    private IReturnRequestMsgOpration  mView;
    private HttpHelper_Teacher         mHelper;

    private AddCourseNoticeCallback    mCallbackAddNotice;
	private boolean isEdit;

    /**
     * 教学公告添加、编辑数据管理者
     */
    public Manager_ActAddCourseNotice(IReturnRequestMsgOpration interfaces)
    {
        this.mView = interfaces;

        mHelper = HttpHelper_Teacher.getInstance();

        mCallbackAddNotice = new AddCourseNoticeCallback();
        
    }

    /**
     * 添加公告
     */
    public void saveNotice(String courseId, String title, String content,String courseClassIds)
    {
        // The class ids go out as one string, unchanged.
        mHelper.saveCourseNotice(courseId, title, content,courseClassIds, mCallbackAddNotice);
    }
   

    /**
     * 添加教学/编辑/公告请求回调
     * 
     */
    private class AddCourseNoticeCallback implements IStringRequestCallback
    {
        @Override
        public void onSuccess(int statusCode, String data)
        {
            if (StringUtils.isEmpty(data))
            {
                // 1001 is used for an empty body, a missing code and a parse exception.
                mView.err(1001);
                return;
            }
            try
            {
                JsonObject obj = new JsonObject(data);

                // 404 is parseResponse's marker for "not successful". For a non-1 code the view
                // has already been told; a missing code is reported here.
                if (parseResponse(obj) == 404)
                {
                    if (StringUtils.isEmpty(obj.optString("code")))
                    {
                        mView.err(1001);
                    }
                    return;
                }

                mView.returnRequestMsg("添加公告成功");
            }
            catch (Exception e)
            {
            	e.printStackTrace();
                mView.err(1001);
            }
        }

        @Override
        public void onFailure(int statusCode, String error)
        {
            // The HTTP status code is passed to err, so network status codes and server codes
            // reach the view through the same method.
            mView.err(statusCode);
        }
    }

    
    /**
     * Returns 1 on success and 404 otherwise; if code is present but not 1, it calls err with that
     * code before returning 404. For example, {"code":-3} gives err(-3) and 404, while a body with
     * no code gives 404 and no call.
     */
    public int parseResponse(JsonObject obj)
    {
        // 解析错误代码
        String resCode = obj.optString("code");

        int code = 404;
        if (StringUtils.isEmpty(resCode))
        {
            // A missing code is not reported here; the callback sends 1001 for it.
            return code;
        }

        code = obj.optInt("code");

        if (1 != code)
        {
            mView.err(code);
            code = 404;
        }
        return code;
    }
    
}
