/*
 * Searches contacts by keyword one page at a time and gives the parsed members to an
 * ISelectContact view, or gives it an error message. searchContacts forwards the keyword and page
 * index, with a fixed page size of 10, to the shared HttpHelper_Teacher. The single
 * SearchContactsCallback turns the reply's "list" array into BeanTeacher_MemberInfo objects.
 */
package com.iflytek.voc_edu_cloud.teacher.app.manager;

import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.asynhttp.IStringRequestCallback;
import com.iflytek.iclasssx.BeanTeacher_MemberInfo;
import com.iflytek.iclasssx.JsonObject;
import com.iflytek.voc_edu_cloud.util.HttpHelper_Teacher;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class ManagerActSelectContacts {

    private ISelectContact mView;
    
    private HttpHelper_Teacher mHelper=HttpHelper_Teacher.getInstance();

    private SearchContactsCallback callback;

    // 每页的大小
    private int                   pageSize = 10;

    public ManagerActSelectContacts(ISelectContact view) {
        mView = view;

        callback = new SearchContactsCallback();
    }

    /**
     * pageIndex is passed through unchanged, and every call reuses the same callback instance.
     */
    public void searchContacts(String keyword, int pageIndex) {
        mHelper.searchContacts(keyword, pageIndex, pageSize, callback);
    }

    public interface ISelectContact {
        public void searchSuccess(List<BeanTeacher_MemberInfo> memberInfoList);

        public void err(String msg);
    }

    private class SearchContactsCallback implements IStringRequestCallback {

        @Override
        public void onSuccess(int code, String data) {
            // An empty body, a parse failure and a transport failure each give a fixed message. A
            // reply with a code other than 1 passes the server's own "msg" to the view.
            if (StringUtils.isEmpty(data)) {
                mView.err("服务器错误");
                return;
            }
            try {
                JsonObject obj=new JsonObject(data);
                int respCode=obj.optInt("code");
                if(respCode==1) {
                    mView.searchSuccess(paraseList(obj.optJSONArray("list")));
                } else {
                    String msg=obj.optString("msg");
                    mView.err(msg);
                }
            } catch (Exception e) {

                mView.err("服务器错误");
            }
        }

        @Override
        public void onFailure(int code, String error) {
            mView.err("网络错误");
        }

        /**
         * A missing "list" gives an empty list, so searchSuccess can receive zero members. Each
         * element's avatorUrl, displayName, userId and studentNum fill the bean's avatar, name, id
         * and study number. An element that is not an object throws, and onSuccess reports that as
         * a server error.
         */
        private List<BeanTeacher_MemberInfo> paraseList(JSONArray jsonArray) throws JSONException {
            List<BeanTeacher_MemberInfo> list = new ArrayList<BeanTeacher_MemberInfo>();
            if(jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JsonObject jsonObject = new JsonObject(jsonArray.getJSONObject(i));
                    BeanTeacher_MemberInfo one = new BeanTeacher_MemberInfo();
                    one.setAvator(jsonObject.optString("avatorUrl"));
                    one.setName(jsonObject.optString("displayName"));
                    one.setId(jsonObject.optString("userId"));
                    one.setStudyNum(jsonObject.optString("studentNum"));
                    list.add(one);
                }
            }
            return list;
        }

    }

}
