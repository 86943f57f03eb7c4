/*
 * Loads invitation information and hands it to a view. requestInvitationInfo sends the request
 * with one reused callback. Each reply is turned into a BeanInvitationInfo holding the invited
 * users, a number and a userId, then passed to getInvitationInfoSucess; parse errors and request
 * failures go to onFail.
 */
package com.iflytek.voc_edu_cloud.app.manager;

import android.content.Context;

import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.asynhttp.IStringRequestCallback;
import com.iflytek.iclasssx.JsonObject;
import com.iflytek.voc_edu_cloud.bean.BeanInvitationInfo;
import com.iflytek.voc_edu_cloud.bean.BeanUser;
import com.iflytek.voc_edu_cloud.util.HttpHelper;

import java.util.ArrayList;

import org.json.JSONArray;

public class ManagerActInvitation {
    private Context mContext;
    private HttpHelper mHelper;
    private IActInvitation mView;
    private GetInvitationCallback mGetInvitationCallback;

    public ManagerActInvitation(Context context, IActInvitation view) {
        mHelper = HttpHelper.getInstance();
        mContext = context;
        mView = view;
        mGetInvitationCallback = new GetInvitationCallback();
    }

    public void requestInvitationInfo() {
        mHelper.getInvitationInfo(mGetInvitationCallback);
    }

    class GetInvitationCallback implements IStringRequestCallback {
        String requestId = "";

        @Override
        public void onSuccess(int i, String s) {
            result(s);
        }

        /**
         * An empty reply returns without calling the view, so neither success nor failure is
         * reported; non-empty replies are parsed without checking any code field.
         */
        public void result(String s) {
            if (StringUtils.isEmpty(s)) {
                return;
            }
            JsonObject obj;
            try {
                BeanInvitationInfo invitationInfo = new BeanInvitationInfo();
                obj = new JsonObject(s);
                JSONArray array = obj.optJSONArray("list");
                // parseUserList catches its own exceptions, so a bad list never reaches this
                // catch, and number and userId are still set.
                invitationInfo.setUserList(parseUserList(array));
                invitationInfo.setNumber(obj.optInt("number"));
                invitationInfo.setUserId(obj.optString("userId"));

                mView.getInvitationInfoSucess(invitationInfo);
            } catch (Exception e) {
                e.printStackTrace();
                mView.onFail("服务器返回数据异常");
            }
        }

        @Override
        public void onFailure(int i, String s) {
            // The failure text from the HTTP layer is passed to the view unchanged.
            mView.onFail(s);
        }
    }

    /**
     * Builds one BeanUser per array element, filling only display name and avatar URL; on an
     * exception it returns the users parsed so far, so a failure on the third element yields two
     * users and a null array yields an empty list.
     */
    private ArrayList<BeanUser> parseUserList(JSONArray jsonArray) {
        ArrayList<BeanUser> list = new ArrayList<BeanUser>();
        try {
            for (int ii = 0; ii < jsonArray.length(); ii++) {
                BeanUser user = new BeanUser();
                JsonObject obj = new JsonObject(jsonArray.getJSONObject(ii));
                user.setDisplayName(obj.optString("displayName"));
                user.setAvatorUrl(obj.optString("avatorUrl"));
                list.add(user);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return list;
        }
        return list;
    }

    public interface IActInvitation {
        public void getInvitationInfoSucess(BeanInvitationInfo invitationInfo);

        public void onFail(String err);
    }
}
