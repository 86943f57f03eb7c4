/*
 * Loads an activity's sign-in results for the teacher view and splits students into not-signed and
 * signed lists. It forwards the not-signed names and avatars over SocketOrderManager, and saves a
 * teacher's change to one student's sign-in type. signResult parses the reply, calls sendNoSign
 * with the not-signed list, then gives both lists and both counts to the IActiveSignResultOpration
 * view. saveResult records its arguments and builds a new SaveSignResultCallback that copies them.
 * On a code 1 reply that callback updates the bean and reports it through IUpdateSignResult. The
 * isFirst flag lets sendNoSign mark only its first call as a restore.
 */
package com.iflytek.voc_edu_cloud.teacher.app.manager;

import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.asynhttp.IStringRequestCallback;
import com.iflytek.iclasssx.BeanActiveInfo_Teacher;
import com.iflytek.iclasssx.BeanTeacher_SignResult;
import com.iflytek.iclasssx.JsonObject;
import com.iflytek.iclasssx.SocketOrderManager;
import com.iflytek.voc_edu_cloud.interfaces.IBaseInterfaceEx;
import com.iflytek.voc_edu_cloud.model.GlobalVariables;
import com.iflytek.voc_edu_cloud.util.HttpHelper_Teacher;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class Manager_ActSignDetails {


    // save sign result callback
    private class SaveSignResultCallback implements IStringRequestCallback {

        /**
         * These copies of the outer fields are taken when the callback is built, so a later
         * saveResult call that overwrites those fields does not change what this request reports.
         */
        private final BeanTeacher_SignResult mInfo;
        private final int type;
        private final IUpdateSignResult mIUpdateSignResultView;

        SaveSignResultCallback() {
            mInfo = Manager_ActSignDetails.this.mInfo;
            type = Manager_ActSignDetails.this.type;
            mIUpdateSignResultView = Manager_ActSignDetails.this.mIUpdateSignResultView;
        }

        @Override
        public void onSuccess(int requestId, String data) {

            if (StringUtils.isEmpty(data)) {
                mIUpdateSignResultView.updateFails("服务器返回数据为空");
            } else {
                try {
                    JsonObject jsonObject = new JsonObject(data);
                    int code = jsonObject.optInt("code");
                    if (code == 1) {
                        // mInfo and type hold the arguments of the saveResult call that sent this request; the
                        // bean's type changes only after the server returns code 1.
                        mInfo.setType(type);
                        mIUpdateSignResultView.updateSucess(mInfo);
                    } else {
                        // Any non-1 code reports a fixed message and leaves the bean's type
                        // unchanged.
                        mIUpdateSignResultView.updateFails("服务器返回数据错误");
                    }
                } catch (Exception e) {
                    mIUpdateSignResultView.updateFails("服务器错误");
                }
            }


        }

        @Override
        public void onFailure(int requestId, String message) {
            mIUpdateSignResultView.updateFails("网络错误");
        }

    }

    public interface IUpdateSignResult {
        public void updateSucess(BeanTeacher_SignResult info);

        public void updateFails(String reason);
    }

    private HttpHelper_Teacher mHttpHelper;

    private SaveSignResultCallback saveSignResultCallback;

    private BeanTeacher_SignResult mInfo;

    private int type;

    private IUpdateSignResult mIUpdateSignResultView;

    public Manager_ActSignDetails(IActiveSignResultOpration interfaces) {
        mISignDetailsView = interfaces;
        mHttpHelper = HttpHelper_Teacher.getInstance();
        saveSignResultCallback = new SaveSignResultCallback();
    }

    /**
     * 保存更改结果
     */
    public void saveResult(IUpdateSignResult iUpdateSignResultView, BeanTeacher_SignResult info, int type) {
        // These three fields must be set before the callback below is created, because its
        // constructor reads them.
        mInfo = info;
        this.type = type;
        mIUpdateSignResultView = iUpdateSignResultView;
        saveSignResultCallback = new SaveSignResultCallback();
        mHttpHelper.updateSignResult(info.getId(), type, saveSignResultCallback);
    }

    public static interface IActiveSignResultOpration extends IBaseInterfaceEx {
        public void signResultSuccess(List<BeanTeacher_SignResult> noSign, List<BeanTeacher_SignResult> signed, int count,
                int notSignCount);
    }

    private IActiveSignResultOpration mISignDetailsView;

    public void signResult(final BeanActiveInfo_Teacher info) {
        mHttpHelper.signResult(info.getActId(), info.getCourseId(), new IStringRequestCallback() {

            @Override
            public void onSuccess(int requestId, String data) {
                if (StringUtils.isEmpty(data)) {
                    mISignDetailsView.err(1001);
                } else {
                    try {
                        JsonObject jo = new JsonObject(data);
                        // Both counts come from the reply, not from the array lengths, and decide
                        // below whether a list is parsed or replaced by a lone null placeholder.
                        int signCount = jo.optInt("signCount");
                        int notSignCount = jo.optInt("notSignCount");

                        List<BeanTeacher_SignResult> notSignList = new ArrayList<BeanTeacher_SignResult>();
                        List<BeanTeacher_SignResult> signList = new ArrayList<BeanTeacher_SignResult>();

                        // 获取未签到人员列表
                        JSONArray array = null;
                        try {
                            array = jo.getJSONArray("notSignUser");
                            // With a zero count the list holds a single null even if notSignUser
                            // has entries; sendNoSign skips nulls, so nothing is forwarded then.
                            if (notSignCount == 0) {
                                notSignList.add(0, null);
                            } else {
                                notSignList = parseSignedList(array, false);
                            }
                            // Runs only when notSignUser was read and parsed without error;
                            // otherwise nothing is sent for this reply.
                            sendNoSign(info.isFromSource(), notSignList);
                        } catch (Exception e) {
                            // array is still null only when reading notSignUser itself failed, and
                            // then a null placeholder is appended. If a later step failed, no
                            // placeholder is added, so the list may reach the view empty.
                            if (array == null) {
                                notSignList.add(null);
                            }
                            e.printStackTrace();
                        }

                        // 获取已签到人员列表
                        array = null;
                        try {
                            array = jo.getJSONArray("signUser");
                            if (signCount == 0) {
                                signList.add(null);
                            } else {
                                signList = parseSignedList(array, true);
                            }
                        } catch (Exception e) {
                            if (array == null) {
                                signList.add(null);
                            }
                            e.printStackTrace();
                        }

                        // Both lists reach the view even when one section failed; each may be
                        // empty, hold only a null placeholder, or hold parsed beans.
                        mISignDetailsView.signResultSuccess(notSignList, signList, signCount, notSignCount);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Reached when the reply cannot be built into a JsonObject or a step
                        // outside the inner handlers throws.
                        mISignDetailsView.err(GlobalVariables.ERR_CODE_DATA_ERR);
                    }
                }
            }

            // 解析人员列表
            private List<BeanTeacher_SignResult> parseSignedList(JSONArray array, boolean join) throws Exception {
                List<BeanTeacher_SignResult> list = new ArrayList<BeanTeacher_SignResult>();
                BeanTeacher_SignResult info;
                JsonObject json;
                for (int i = 0; i < array.length(); i++) {
                    json = new JsonObject(array.getJSONObject(i));
                    info = new BeanTeacher_SignResult();
                    info.setAvator(json.optString("avator"));
                    info.setName(json.optString("name"));
                    info.setType(json.optInt("type"));
                    // actUserId becomes the bean's id, which saveResult later sends to
                    // updateSignResult, while the student's own id goes to userId.
                    info.setId(json.optString("actUserId"));
                    info.setUserId(json.optString("id"));
                    // join records which array the entry came from: true for signUser, false for
                    // notSignUser.
                    info.setJoin(join);
                    list.add(info);
                }
                // An empty array yields a one-element list holding null, matching the zero-count
                // placeholder above.
                if (list.size() == 0) {
                    list.add(0, null);
                }


                return list;
            }

            @Override
            public void onFailure(int requestId, String message) {
                // A network failure reports code 1000, while an empty body reports 1001.
                mISignDetailsView.err(1000);
            }
        });
    }

    private boolean isFirst = true;
    /**
     * 将未签到学生列表通过 SocketOrderManager 发送
     */
    public void sendNoSign(boolean fromSource, List<BeanTeacher_SignResult> data) {
        JSONArray notSignUser = new JSONArray();
        // Only the first call on this manager can be a restore, and only when fromSource is set;
        // e.g. two calls with fromSource true give isRestore true, then false.
        boolean isRestore = fromSource && isFirst;
        isFirst = false;
        JsonObject jsonObject;
        try {
            for (BeanTeacher_SignResult lastSignInfo : data) {
                if (lastSignInfo == null) {
                    continue;
                }
                jsonObject = new JsonObject();
                jsonObject.put("name", lastSignInfo.getName());
                jsonObject.put("avator", lastSignInfo.getAvator());
                notSignUser.put(jsonObject);
            }
        } catch (Exception e) {
        }
        // An exception while building an entry stops the loop, and the entries already added are
        // still sent.
        SocketOrderManager.studentSignResult(isRestore, notSignUser);
    }
}
