/*
 * Fetches per-course wrong-question counts and hands them to a view. requestErrorBook sends the
 * request through the shared HttpHelper with one reused callback. The callback parses the JSON
 * reply into BeanErrorBook items and calls exactly one IErrorBook method: getCourseQuesCount with
 * the list on code 1, or getOnFail for an empty body, another code, a parse error or a failed
 * request.
 */
package com.iflytek.voc_edu_cloud.app.manager;

import android.content.Context;

import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.asynhttp.IStringRequestCallback;
import com.iflytek.iclasssx.JsonObject;
import com.iflytek.voc_edu_cloud.bean.BeanErrorBook;
import com.iflytek.voc_edu_cloud.util.HttpHelper;

import java.util.ArrayList;

import org.json.JSONArray;

public class ManagerActErrorBook {

    /**
     * Built once in the constructor and reused for every request, so every reply reports to the
     * same view.
     */
    private GetErrorBookCallback mGetErrorBookCallback;

    private HttpHelper mHelper = HttpHelper.getInstance();

    private IErrorBook mView;

    private Context mContext;

    public ManagerActErrorBook(Context mContext, IErrorBook view) {
        this.mContext = mContext;
        this.mView = view;

        mGetErrorBookCallback = new GetErrorBookCallback();
    }

    public void requestErrorBook() {
        mHelper.requestErrorBook(mGetErrorBookCallback);
    }

    private class GetErrorBookCallback implements IStringRequestCallback {
        @Override
        public void onSuccess(int i, String s) {
            // An empty body is reported before any parsing and ends the call, so the view receives
            // no list.
            if (StringUtils.isEmpty(s)) {
                mView.getOnFail("服务器返回为空");
                return;
            }
            try {
                JsonObject obj = new JsonObject(s);
                int code = obj.optInt("code");
                if (code == 1) {
                    ArrayList<BeanErrorBook> errorBookList = new ArrayList<BeanErrorBook>();

                    // If the reply has no list array, the loop's length call throws, and the catch
                    // reports the data error message instead of an empty list.
                    JSONArray array = obj.optJSONArray("list");

                    // Each array element becomes one BeanErrorBook in server order; an exception
                    // on any element discards the whole list through the catch.
                    for (int iii = 0; iii < array.length(); iii++) {
                        BeanErrorBook errorBook = new BeanErrorBook();
                        JsonObject eObj = new JsonObject(array.getJSONObject(iii));

                        errorBook.setCourseId(eObj.getString("courseId"));
                        errorBook.setCourseName(eObj.getString("courseName"));
                        errorBook.setCount(eObj.optInt("count"));

                        errorBookList.add(errorBook);
                    }

                    mView.getCourseQuesCount(errorBookList);
                } else {
                    // Any code other than 1 is appended to the message, so a reply with code 0
                    // produces the server error text ending in 0.
                    mView.getOnFail("服务器出错，错误代码为：" + code);
                }
            } catch (Exception e) {
                e.printStackTrace();
                mView.getOnFail("数据异常");
            }
        }

        @Override
        public void onFailure(int i, String s) {
            mView.getOnFail("请求服务器失败");
        }
    }

    public interface IErrorBook {
        void getCourseQuesCount(ArrayList<BeanErrorBook> errorBookList);

        void getOnFail(String s);
    }
}
