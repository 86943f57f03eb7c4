/*
 * Hosts a student's homework editor for either a personal or a group assignment, and forwards
 * commits, picked images and teardown to the matching view manager. The homework type from the
 * intent decides, in initView, which of the two managers is created, and every later switch on
 * that type calls that same manager. Images come back through onActivityResult from the gallery
 * (request 1000) or the camera (request 2000). Each image is named and compressed into the photo
 * directory, then uploaded once mHandler receives message 2001.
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

import com.iflytek.iclasssx.BeanCourseInfo;
import com.iflytek.iclasssx.IClassX_Url;
import com.iflytek.utils.MD5FileUtil;
import com.iflytek.utils.QuestionImageUtil;
import com.iflytek.voc_edu_cloud.app.base.ActivityBase_Voc;
import com.iflytek.voc_edu_cloud.app.viewmanager.ViewManager_ActStuGroupHomework;
import com.iflytek.voc_edu_cloud.app.viewmanager.ViewManager_ActStudentHomework;
import com.iflytek.voc_edu_cloud.bean.BeanAssignmentInfo;
import com.iflytek.voc_edu_cloud.bean.BeanCurrencySwitch;
import com.iflytek.vocation_edu_cloud.R;

import java.io.File;
import java.io.IOException;
import java.util.Date;

/**
 * description: 学生作业
 * <p/>
 */
public class ActivityStudentHomework extends ActivityBase_Voc
        implements View.OnClickListener {


    private ViewManager_ActStuGroupHomework mViewStuGHManager;
    private BeanAssignmentInfo info;
    private BeanCourseInfo courseInfo;
    private ViewManager_ActStudentHomework mViewManager_ActStudentHomework;
    /**
     * Directory prefix for compressed copies; the final path is this prefix plus the file name
     * plus ".jpg".
     */
    private String tempFilePath = IClassX_Url.PHOTO_PATH + File.separator;
    private BeanCurrencySwitch.HomeworkType mHomeworkType;
    /**
     * Set in onActivityResult and read later by mHandler, so the upload uses the name from the
     * most recent image pick.
     */
    private String fileName;

    private boolean isSave = false;// 是否为保存状态

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_student_homework);

        info = (BeanAssignmentInfo) getIntent().getSerializableExtra("zhijiaoyunjump2studenthomework");
        courseInfo = (BeanCourseInfo) getIntent().getSerializableExtra("zhijiaoyunJump2CourseDetail");
        mHomeworkType = (BeanCurrencySwitch.HomeworkType) getIntent().getSerializableExtra("zhijiaoyunJump2coursedetailtype");

        initTopView();
        initView();
    }

    @Override
    public void initTopView() {
        super.initTopView();
        mLiHeaderLeft.setOnClickListener(this);
        mTvHeaderTitle.setText(info.getTitle());
        mLiHeaderRight.setVisibility(View.VISIBLE);
        mTvHeaderRight.setVisibility(View.VISIBLE);
        mImgHeaderRight.setVisibility(View.GONE);
        mTvHeaderRight.setText("提交");
        mLiHeaderRight.setOnClickListener(this);

        // Set here so that initView, which runs after initTopView, passes true to whichever view
        // manager it builds.
        isSave = true;
    }

    @Override
    public void initView() {
        // Only personHomework and groupHomework create a manager; the commit, upload and destroy
        // methods switch on the type the same way and call the manager built here.
        switch (mHomeworkType) {
            case personHomework:
                mViewManager_ActStudentHomework = new ViewManager_ActStudentHomework(this, info, courseInfo, isSave);
                break;
            case groupHomework:
                mViewStuGHManager = new ViewManager_ActStuGroupHomework(this, info, courseInfo, isSave);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.li_includeHeaderLeft:
                onBackPressed();
                break;
            case R.id.li_includeHeaderRight:
                homeworkCommit();
                break;
        }
    }

    private void homeworkCommit() {
        switch (mHomeworkType) {
            case personHomework:
                mViewManager_ActStudentHomework.saveHomework();
                break;
            case groupHomework:
                mViewStuGHManager.saveHomework();
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        String picturePath = "";

        // 1000: 本地相册选图
        if (requestCode == 1000 && resultCode == RESULT_OK && null != data) {
            Uri selectedImage = data.getData();
            Cursor cursor = null;
            try {
                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                // Looks up the file-system path in the MediaStore DATA column. If the query or the
                // cursor access throws, the catch falls back to the URI's own path.
                cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                cursor.moveToFirst();
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                picturePath = cursor.getString(columnIndex);
                cursor.close();
            } catch (Exception e) {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
                picturePath = selectedImage.getPath();
            }
        }

        // 2000: 相机拍照
        if (requestCode == 2000 && resultCode == RESULT_OK) {
            // Without mounted external storage the camera result is ignored and nothing is
            // compressed.
            if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                return;
            }

            picturePath = IClassX_Url.CAMERA_PHOTO_PATH;
        }

        // This check covers both an unmatched request and a null path from the cursor. The name
        // starts as a millisecond timestamp string and becomes the file's MD5 string when the file
        // can be read, so picking the same readable image twice gives the same output name.
        if (picturePath != null && !picturePath.isEmpty()) {
            fileName = new Date().getTime() + "";
            try {
                File file = new File(picturePath);
                fileName = MD5FileUtil.getFileMD5String(file);
            } catch (IOException e) {
                e.printStackTrace();
            }
            QuestionImageUtil.compressImage(picturePath, tempFilePath + fileName + ".jpg", mHandler);
        }
    }

    @SuppressLint("HandlerLeak")
    public Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 2001: 图片压缩完成
                case 2001:
                    // msg.obj is turned into a string and used as the upload path; the name comes
                    // from the fileName field.
                    upLoadImage(msg.obj.toString(), fileName);
                    break;
                default:
                    break;
            }
        }
    };

    private void upLoadImage(String filePath, String fileName) {
        switch (mHomeworkType) {
            case personHomework:
                mViewManager_ActStudentHomework.uploadImage(filePath, fileName);
                break;
            case groupHomework:
                mViewStuGHManager.uploadImage(filePath, fileName);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases playback held by whichever manager initView created.
        switch (mHomeworkType) {
            case personHomework:
                mViewManager_ActStudentHomework.playRelease();
                break;
            case groupHomework:
                mViewStuGHManager.playRelease();
                break;
        }
    }
}
