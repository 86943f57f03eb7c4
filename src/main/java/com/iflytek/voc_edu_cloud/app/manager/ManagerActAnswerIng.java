/*
 * Asks the server about the answering state of an activity through the shared HttpHelper singleton
 * and passes the result to an IAnswerIng view. requestAnswerIng reuses the one callback built in
 * the constructor. That callback reads code, msg and isFirst from the JSON reply. It reports codes
 * 1 and 0 as success and sends every other outcome to onFail as a message.
 */
package com.iflytek.voc_edu_cloud.app.manager;

import android.content.Context;

import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.asynhttp.IStringRequestCallback;
import com.iflytek.iclasssx.JsonObject;
import com.iflytek.voc_edu_cloud.util.HttpHelper;

public class ManagerActAnswerIng {

  private Context mContext;
  private HttpHelper mHelper = HttpHelper.getInstance();
  private IAnswerIng mView;
  private AnswerIngRequestCallback mAnswerIngCallback;

  public ManagerActAnswerIng(Context context, IAnswerIng view) {
    mContext = context;
    mView = view;
    mAnswerIngCallback = new AnswerIngRequestCallback();
  }

  public void requestAnswerIng(String activityId) {
    mHelper.requestAnswerIng(activityId, mAnswerIngCallback);
  }

  public interface IAnswerIng {
    public void answerIngSuccess(int state, boolean isFirstAnswer);

    public void onFail(String msg);
  }

  class AnswerIngRequestCallback implements IStringRequestCallback {

    @Override
    public void onSuccess(int resultCode, String response) {
      if (StringUtils.isEmpty(response)) {
        mView.onFail("系统错误");
        return;
      }
      try {
        JsonObject json = new JsonObject(response);
        int code = json.optInt("code");
        String msg = json.optString("msg");
        boolean isFirstAnswer = json.optBoolean("isFirst", false);
        // Codes 1 and 0 both reach answerIngSuccess, with the code itself passed as the state;
        // isFirst defaults to false when absent.
        if (code == 1) {
          mView.answerIngSuccess(code, isFirstAnswer);
        } else if (code == 0) {
          mView.answerIngSuccess(code, isFirstAnswer);
        } else {
          mView.onFail(msg);
        }
      } catch (Exception e) {
        // A reply that cannot be parsed gives "server error", an empty reply gives "system error",
        // and a transport failure gives "network error".
        mView.onFail("服务器错误");
        return;
      }
    }

    @Override
    public void onFailure(int resultCode, String error) {
      mView.onFail("网络错误");
    }
  }
}
