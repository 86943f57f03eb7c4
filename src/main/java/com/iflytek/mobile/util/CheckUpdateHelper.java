/*
 * Checks for a newer app version against the app's own update URL and presents the result through
 * Umeng's update dialog. autoCheckUpdate and checkUpdate each store a listener in the shared
 * umengUpdateListener field, then send the installed versionCode. UpdateInfoCallback turns the
 * server reply into Umeng status codes and a response object. It hands them to whichever listener
 * is stored when the reply arrives. The automatic variant shows the dialog only when an update
 * exists, while the manual one also shows toasts for no update and for timeout.
 */
package com.iflytek.mobile.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.Toast;

import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.asynhttp.IStringRequestCallback;
import com.iflytek.elpmobile.utils.asynhttp.StringRequestHelper;
import com.iflytek.iclasssx.IClassX_Url;
import com.iflytek.iclasssx.JsonObject;
import com.loopj.android.http.RequestParams;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateConfig;
import com.umeng.update.UpdateResponse;

import org.json.JSONException;

public class CheckUpdateHelper {

    static {
        // Applied once when the class loads: checks run on any network, and the agent never pops
        // up its dialog by itself. The listeners alone decide when to call showUpdateDialog.
        UmengUpdateAgent.setUpdateOnlyWifi(false);
        UmengUpdateAgent.setUpdateAutoPopup(false);
    }

    private UpdateInfoCallback updateInfoCallback;
    /**
     * Replaced by every check call and read only when a reply arrives. If a second check starts
     * before the first returns, both replies go to the newer listener.
     */
    private UmengUpdateListener umengUpdateListener;

    public CheckUpdateHelper() {
        updateInfoCallback = new UpdateInfoCallback();
    }

    public void autoCheckUpdate(final Context context) {
        umengUpdateListener = new UmengUpdateListener() {
            @Override
            public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
                switch (updateStatus) {
                    case 0: // has update
                        UmengUpdateAgent.showUpdateDialog(context, updateInfo);
                        break;
                    default:
                        break;
                }
            }
        };
        requestUpdateInfo(context);
    }

    public void checkUpdate(final Context context) {
        umengUpdateListener = new UmengUpdateListener() {
            @Override
            public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
                String md5 = UpdateConfig.getIgnoreMd5(context);
                // When the offered package's md5 matches the one the user chose to ignore, the
                // force flag is set before the dialog is shown. It is cleared after the switch, so
                // it applies to this reply only.
                if (!StringUtils.isEmpty(md5) && updateInfo != null && md5.equals(updateInfo.new_md5)) {
                    UpdateConfig.setUpdateForce(true);
                }
                switch (updateStatus) {
                    case 0: // has update
                        UmengUpdateAgent.showUpdateDialog(context, updateInfo);
                        break;
                    case 1: // has no update
                        Toast.makeText(context, "当前已经是最新版本啦！", Toast.LENGTH_SHORT)
                                .show();
                        break;
                    case 3: // time out
                        Toast.makeText(context, "连接超时！", Toast.LENGTH_SHORT)
                                .show();
                        break;
                    default:
                        break;
                }
                UpdateConfig.setUpdateForce(false);
            }
        };
        requestUpdateInfo(context);
    }

    private void requestUpdateInfo(Context context) {
        RequestParams params = new RequestParams();
        try {
            // If the package lookup throws NameNotFoundException, the stack trace is printed and
            // the request still goes out without versionCode.
            params.put("versionCode", context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        StringRequestHelper stringRequestHelper = new StringRequestHelper();
        stringRequestHelper.setIAsyncCallBack(updateInfoCallback);
        stringRequestHelper.request(IClassX_Url.UPDATE_URL, params);
    }

    /**
     * Maps the server's JSON code onto the status values the listeners switch on. Code 1 becomes 0
     * (update, with a built UpdateResponse), 2 becomes 1 (no update), and an empty body becomes 3
     * (timeout). Any other code, or a JSON parse failure, leaves the incoming request code in
     * place. That code matches a listener case only if it happens to be 0, 1 or 3.
     */
    private class UpdateInfoCallback implements IStringRequestCallback {

        @Override
        public void onSuccess(int code, String responseString) {
            UpdateResponse updateResponse = null;
            if (StringUtils.isEmpty(responseString)) {
                code = 3;
            } else {
                try {
                    JsonObject responseJson = new JsonObject(responseString);
                    int result = responseJson.optInt("code");
                    if (result == 1) {// 存在更新
                        updateResponse = getUmengResponse(responseJson);
                        code = 0;
                    } else if (result == 2) {// 不存在更新
                        code = 1;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (umengUpdateListener != null) {
                umengUpdateListener.onUpdateReturned(code, updateResponse);
            }
        }

        @Override
        public void onFailure(int code, String responseSring) {
            if (umengUpdateListener != null) {
                // Every request failure is reported as status 3 with no response, so checkUpdate
                // shows its timeout toast.
                umengUpdateListener.onUpdateReturned(3, null);
            }
        }

        /**
         * Rebuilds the server reply in the key layout UpdateResponse reads: url becomes path, info
         * becomes update_log and md5 becomes new_md5. Size is turned into a string, so 1048576
         * gives "1048576". update is fixed to Yes and delta to false.
         */
        private UpdateResponse getUmengResponse(JsonObject updateResponse) throws JSONException {
            JsonObject responseJson = new JsonObject();
            responseJson.put("update", "Yes");
            responseJson.put("version", updateResponse.opt("version"));
            responseJson.put("path", updateResponse.opt("url"));
            responseJson.put("update_log", updateResponse.opt("info"));
            responseJson.put("delta", false);
            responseJson.put("new_md5", updateResponse.opt("md5"));
            responseJson.put("target_size", "" + updateResponse.optInt("size"));
            return new UpdateResponse(responseJson);
        }
    }
}
