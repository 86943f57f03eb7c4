/*
 * Sends a teacher's change to a class's name or invite code and tells the view how each change
 * ended. requestAlterClassName and requestAlterClassCode each give the shared HttpHelper_Teacher
 * their own callback, made once in the constructor. Both callbacks read the code field of the JSON
 * reply in the same way and differ only in the success method they call and the text they show for
 * a duplicate. An empty body, a network failure, a parse exception and every reply code end in
 * setClassNameSucess, setClassCodeSucess or onFail on the one ISetNameAndCode view.
 */
package com.iflytek.voc_edu_cloud.teacher.app.manager;

import android.content.Context;

import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.asynhttp.IStringRequestCallback;
import com.iflytek.iclasssx.JsonObject;
import com.iflytek.voc_edu_cloud.util.HttpHelper_Teacher;

/**
 * @package com.iflytek.voc_edu_cloud.teacher.app.manager
 * @fileName ManagerSetClassNameAndCode.java
 * @brief 设置班级名称和邀请码的管理者
 */
public class ManagerSetClassNameAndCode
{
    private Context                     mContext;
    private ISetNameAndCode                mView;
    private HttpHelper_Teacher          mHelpter = HttpHelper_Teacher.getInstance();
    /**
     * Separate callbacks let the view tell which change succeeded from the method called; failures
     * share onFail, and the generic 发生错误 text does not say which change failed.
     */
    private SetClassNameCallback        mSetClassNameCallback;
    private SetClassCodeCallback        mSetClassCodeCallback;

    public ManagerSetClassNameAndCode(Context context, ISetNameAndCode interfaces)
    {
        this.mContext = context;
        this.mView = interfaces;
        mSetClassNameCallback = new SetClassNameCallback();
        mSetClassCodeCallback = new SetClassCodeCallback();
    }

    /**
     * 修改班级名称
     */
    public void requestAlterClassName(String classId, String className)
    {
        // The new name is sent unchanged; a duplicate name comes back as code -5.
        mHelpter.requestAlterClassName(classId, className,
                mSetClassNameCallback);
    }

    /**
     * 修改班级邀请码
     */
    public void requestAlterClassCode(String classId, String classCode)
    {
        // The new invite code is sent unchanged; a duplicate comes back as code -5.
        mHelpter.requestAlterClassCode(classId, classCode, mSetClassCodeCallback);
    }

    /**
     * 更新班级名称和邀请码的接口
     * 
     */
    public interface ISetNameAndCode
    {
        // 成功的更新班级名
        void setClassNameSucess();

        // 成功的更新班级邀请码
        void setClassCodeSucess();

        // 更新失败的接口
        void onFail(String msg);
    }

    /**
     * 修改班级名称的CallBack
     * 
     */
    private class SetClassNameCallback implements IStringRequestCallback
    {
        @Override
        public void onSuccess(int statusCode, String data)
        {
            // The HTTP status code is ignored; only the body decides the outcome.
            result(data);
        }

        private void result(String data)
        {
            if (StringUtils.isEmpty(data))
            {
                // An empty body fails before any parsing is tried.
                mView.onFail("服务器返回数据为空!");
            }
            else
            {
                try
                {
                    JsonObject ob = new JsonObject(data);
                    final int code = ob.optInt("code");

                    // Codes 1 and -5 get their own callbacks. Any other code, and any exception below,
                    // ends with a generic failure.
                    if (1 == code)
                    {
                        // 班级名称修改成功
                        mView.setClassNameSucess();
                    }
                    
                    else if (-5 == code)
                    {
                        mView.onFail("该班级名称已存在");
                    }
                    else
                    {
                        mView.onFail("发生错误");
                    }
                }
                catch (Exception e)
                {
                    // Parse errors are logged and reported to the view as a failure.
                    e.printStackTrace();
                    mView.onFail("发生错误");
                }
            }
        }

        @Override
        public void onFailure(int statusCode, String error)
        {
            // A transport failure shows the same text as an unknown reply code, so the view cannot
            // tell the two apart.
            mView.onFail("发生错误");
        }

    }

    /**
     * 修改班级邀请码的callBack
     * 
     */
    private class SetClassCodeCallback implements IStringRequestCallback
    {
        @Override
        public void onSuccess(int statusCode, String data)
        {
            // The status code is ignored here as well; only the body decides.
            result(data);
        }

        private void result(String data)
        {
            if (StringUtils.isEmpty(data))
            {
                // An empty body fails before any parsing is tried.
                mView.onFail("服务器返回数据为空!");
            }
            else
            {
                try
                {
                    JsonObject ob = new JsonObject(data);
                    final int code = ob.optInt("code");

                    // Same handling as the name callback: 1 is success, -5 is a duplicate invite
                    // code, other codes are a generic failure.
                    if (1 == code)
                    {
                        // 班级邀请码修改成功
                        mView.setClassCodeSucess();
                    }
                    
                    else if (-5 == code)
                    {
                        // Code -5 is the only failure with its own text.
                        mView.onFail("该班级邀请码已存在");
                    }
                    else
                    {
                        mView.onFail("发生错误");
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    mView.onFail("发生错误");
                }
            }
        }

        @Override
        public void onFailure(int statusCode, String error)
        {
            // A transport failure gets the same generic text as a bad reply.
            mView.onFail("发生错误");
        }
    }
}
