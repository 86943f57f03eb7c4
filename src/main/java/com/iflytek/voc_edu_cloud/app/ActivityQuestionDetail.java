/*
 * Answer screen for a single classroom question, opened with a BeanActiveInfo whose isOver flag
 * picks between viewing a past answer and answering. ViewManager_ActQuestion holds the form and
 * performs saving and image upload. Submitting goes through the header button, and success comes
 * back as a BeanActivitySuccess event on EventBus. Success then ends the save state, shows the
 * result, deletes the locally stored activity, refreshes the active list, and after 500 ms
 * requests the latest activity and leaves. Images from the gallery (request 1000) or camera
 * (request 2000) are compressed into the photo directory, and the handler receives the result for
 * upload.
 */
package com.iflytek.voc_edu_cloud.app;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;

import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.ToastUtil;
import com.iflytek.iclasssx.BeanActivitySuccess;
import com.iflytek.iclasssx.IClassX_Url;
import com.iflytek.iclasssx.JsonHelper_ParseSocketMsg;
import com.iflytek.utils.MD5FileUtil;
import com.iflytek.utils.QuestionImageUtil;
import com.iflytek.utils.dbutils.StudentActivityUtil;
import com.iflytek.voc_edu_cloud.app.base.ActivityBase_Voc;
import com.iflytek.voc_edu_cloud.app.viewmanager.ViewManager_ActQuestion;
import com.iflytek.voc_edu_cloud.bean.BeanActiveInfo;
import com.iflytek.voc_edu_cloud.view.ActiveList;
import com.iflytek.vocation_edu_cloud.R;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.util.Date;

public class ActivityQuestionDetail extends ActivityBase_Voc implements View.OnClickListener {
    private ViewManager_ActQuestion mViewManager;
    private BeanActiveInfo mActiveInfo;
    /**
     * Replaced in onCreate by the activity's isOver value. 0 gives a read-only "my answer" view;
     * any other value allows answering with a submit button.
     */
    private int status = 1; // 0:查看答案   1：可答题
    /**
     * Directory prefix for compressed images; the file name and ".jpg" are appended in
     * onActivityResult.
     */
    private String tempFilePath = IClassX_Url.PHOTO_PATH + File.separator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNeedBackGesture(false);
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_question);
        // 获取传递过来的参数
        mActiveInfo = (BeanActiveInfo) getIntent().getSerializableExtra("zhijiaoyunjump2classactiveid");
        // Must be set before initTopView and initView, because both read status.
        status = mActiveInfo.getIsOver();
        initTopView();
        initView();
    }

    // 接收socket提交成功回调
    public void onEventMainThread(BeanActivitySuccess event) {
        // Only the activity-success key is handled; other BeanActivitySuccess events are ignored.
        if (StringUtils.isEqual(event.getKey(), "socket_activity_success")) {
            mViewManager.saveEnd();
            String result = event.getResult();
            // An empty server result falls back to a default "submitted" message.
            if (StringUtils.isEmpty(result)) {
                result = "提交成功";
            }
            ToastUtil.showShort(this, result);
            // The cached copy is removed by its local id, and the list is told to refresh, so the
            // question no longer shows as pending.
            new StudentActivityUtil().deleteActivityById(mActiveInfo.getLocalId());
            ActiveList.notifyRefresh();


            // Runs 500 ms after the toast. It fetches the latest activity, then leaves the screen.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    JsonHelper_ParseSocketMsg.getActivityLast();
                    onBackPressed();
                }
            }, 500);


        }
    }

    @Override
    public void initTopView() {
        super.initTopView();
        mLiHeaderRight.setVisibility(View.GONE);
        // In view-only mode the header's right button stays hidden, so no submit is possible.
        if (status == 0) {
            setTitle("我的答题详情");
        } else {
            setTitle("提问");
            mImgHeaderRight.setVisibility(View.GONE);
            mTvHeaderRight.setVisibility(View.VISIBLE);
            mLiHeaderRight.setVisibility(View.VISIBLE);
            mTvHeaderRight.setText("提交");
            mLiHeaderRight.setOnClickListener(this);
        }

        mLiHeaderLeft.setOnClickListener(this);
    }

    public void setTitle(String title) {
        mTvHeaderTitle.setText(title);
    }

    @Override
    public void initView() {
        mViewManager = new ViewManager_ActQuestion(this, mActiveInfo,status);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.li_includeHeaderRight:
                // isSaving blocks repeat taps while a save is in progress, avoiding duplicate
                // submissions.
                if (!mViewManager.isSaving) {
                    mViewManager.saveQuestionAnswer();
                }
                break;
            case R.id.li_includeHeaderLeft:
                onBackPressed();
                break;
        }
    }

    @SuppressLint("HandlerLeak")
    public Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2001:
                    mViewManager.uploadImage(msg.obj.toString());
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 选择相册图片或拍摄照片的回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        String filePath = "";
        // Gallery result: the content Uri is resolved to a file path through the media DATA
        // column. If the query throws, the Uri's own path is used instead.
        if (requestCode == 1000 && resultCode == RESULT_OK && null != data) {
            Uri selectedImage = data.getData();
            Cursor cursor = null;
            try {

                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                cursor = this.getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                cursor.moveToFirst();

                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                filePath = cursor.getString(columnIndex);
            } catch (Exception e) {
                filePath = selectedImage.getPath();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        // Camera result: the photo is read from the fixed camera path. Without mounted external
        // storage, the method returns before compressing.
        if (requestCode == 2000 && resultCode == RESULT_OK) {
            if (!Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                return;
            }
            filePath = IClassX_Url.CAMERA_PHOTO_PATH;
        }
        // A cancelled result or another request code leaves filePath empty, so nothing is
        // compressed.
        if (filePath != null && !filePath.isEmpty()) {
            // The name defaults to the current time in milliseconds. It is replaced by the MD5 of
            // the file contents, so picking the same image twice yields the same name.
            String fileName = "" + new Date().getTime();
            try {
                fileName = MD5FileUtil.getFileMD5String(new File(filePath));
            } catch (IOException e) {
                e.printStackTrace();
            }

            // The compressed copy is written to tempFilePath + name + ".jpg", and the handler is
            // passed along for the follow-up.
            QuestionImageUtil.compressImage(filePath, tempFilePath + fileName + ".jpg", mHandler);
        }

    }

}
