/*
 * Fetches the detail of one course notice and passes the parsed BeanCourseNoticeInfo to an
 * ICourseNoticeOpration view. requestCourseDetailInfo sends the notice id with the callback built
 * in the one-argument constructor. The callback calls loadeDataFailure only when the transport
 * fails or the reply is not JSON. In every other case it calls loadeDataSuccess, passing null when
 * the reply is empty, the code is not 1, "list" is absent, or the detail parsing throws.
 */
package com.iflytek.voc_edu_cloud.app.manager;

import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.asynhttp.IStringRequestCallback;
import com.iflytek.iclasssx.JsonObject;
import com.iflytek.voc_edu_cloud.bean.BeanCourseNoticeInfo;
import com.iflytek.voc_edu_cloud.interfaces.ICourseNoticeOpration;
import com.iflytek.voc_edu_cloud.json.JsonHelper_CourseNotice;
import com.iflytek.voc_edu_cloud.util.HttpHelper;

import io.vov.vitamio.utils.Log;

public class ManagerActCourseNotice {

  /**
   * Passed to loadeDataFailure when the reply is not JSON, while a transport failure passes its
   * own result code, so the view receives both kinds of number.
   */
  public static final int ERR_NOTICE_NOT_FOUND = 1;

  private HttpHelper mHelper = HttpHelper.getInstance();

  private ICourseNoticeOpration mView;
  private RequestCourseNoticeDetailCallback mCallback;

  public ManagerActCourseNotice(ICourseNoticeOpration view) {
    mView = view;
    mCallback = new RequestCourseNoticeDetailCallback();
  }

  /**
   * An instance built this way has neither a view nor a callback.
   */
  public ManagerActCourseNotice() {
  }

  public void requestCourseDetailInfo(BeanCourseNoticeInfo notice) {
    mHelper.getCourseNoticeInfo(notice.getNoticeId(), mCallback);
  }

  class RequestCourseNoticeDetailCallback implements IStringRequestCallback {

    @Override
    public void onSuccess(int resultCode, String response) {
      BeanCourseNoticeInfo info = null;
      if (StringUtils.isEmpty(response)) {
        Log.e("noticeErr", "err:data is empty!");
        // An empty reply is reported as a success carrying null, not as a failure.
        mView.loadeDataSuccess(info);
        return;
      }
      try {
        JsonObject obj;
        int code;
        try {
          obj = new JsonObject(response);
          code = obj.optInt("code");
        } catch (Exception e1) {
          mView.loadeDataFailure(ERR_NOTICE_NOT_FOUND);
          e1.printStackTrace();
          return;
        }
        if (1 == code) {
          JsonObject objDetail = obj.getJsonObject("list");
          if (objDetail == null) {
            mView.loadeDataSuccess(info);
            Log.e("noticeErr", "err:array is empty !");
            return;
          } else {
            info = JsonHelper_CourseNotice.parseCourseNoticeDetailInfo(objDetail);
          }
        } else {
          Log.e("noticeErr", "parseResponseCode:" + code);
          mView.loadeDataSuccess(info);
          return;
        }
      } catch (Exception e) {
        e.printStackTrace();
        Log.e("noticeErr", "noticeDetail:" + e.toString());
      }
      mView.loadeDataSuccess(info);
    }

    @Override
    public void onFailure(int resultCode, String error) {
      Log.e("noticeErr", "onFailureCode:" + resultCode + "noticeDetail:" + error);
      mView.loadeDataFailure(resultCode);
    }

  }
}
