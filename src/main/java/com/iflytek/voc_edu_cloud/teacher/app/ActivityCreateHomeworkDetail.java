/*
 * Screen that edits either a homework's content and attachments or its class selection, depending
 * on a flag in the Intent. onCreate reads the homework bean, that flag, the class list and a
 * source flag from the Intent, then builds the view manager, which owns the page's widgets.
 * Leaving takes two steps: the first back press asks the view manager to save, and any later back
 * press closes the page. Photos that are picked or taken arrive in onActivityResult, are
 * compressed into the photo directory, and the Handler uploads the compressed file. The shared
 * audio playback is paused, resumed and released along with the screen's lifecycle.
 */
package com.iflytek.voc_edu_cloud.teacher.app;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.iclasssx.BeanClassInfo;
import com.iflytek.iclasssx.IClassX_Url;
import com.iflytek.utils.GetPhotoBySys;
import com.iflytek.utils.MD5FileUtil;
import com.iflytek.utils.QuestionImageUtil;
import com.iflytek.voc_edu_cloud.app.base.ActivityBase_Voc;
import com.iflytek.voc_edu_cloud.bean.BeanHomeworkDetails;
import com.iflytek.voc_edu_cloud.teacher.app.manager.MediaManager;
import com.iflytek.voc_edu_cloud.teacher.app.viewmanager.ViewManager_CreateHomworkDetail;
import com.iflytek.vocation_edu_cloud.R;

import java.io.File;
import java.util.ArrayList;

/**
 * 作业详情：作业内容和附件（图片、录音），或选择班级。返回时把结果发回创建作业页面
 */
public class ActivityCreateHomeworkDetail extends ActivityBase_Voc implements
        View.OnClickListener {
    private BeanHomeworkDetails bhdInfo;
    private boolean isSelectClass;
    private ArrayList<BeanClassInfo> mClassList;
    /**
     * Read from the Intent with false as the default and passed to the view manager unchanged.
     */
    private boolean fromRes = false;
    private ViewManager_CreateHomworkDetail mViewManager;
    /**
     * 压缩后的图片目录
     */
    private String tempFilePath = IClassX_Url.getPHOTO_PATH() + File.separator;
    /**
     * 已保存：保存会调用onBackPressed关闭页面，这时直接返回
     */
    private boolean isSaved = false;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard hidden when the screen opens, even if a text field takes focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Must run before setContentView, because Android throws if a window feature is requested
        // after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.act_create_homework_detail);
        // Null if the caller did not put this extra; it is passed to the view manager as is.
        bhdInfo = (BeanHomeworkDetails) getIntent().getSerializableExtra("key_jump2_create_homework_detail");
        isSelectClass = getIntent().getBooleanExtra("isSelectClass", false);
        // Unchecked cast of the serialized extra; the annotation on onCreate suppresses the
        // warning.
        mClassList = (ArrayList<BeanClassInfo>) getIntent().getSerializableExtra("key_jump2_teacher_homework_classeslist");
        fromRes = getIntent().getBooleanExtra("zhijiaoyunjump2activityfromres", false);
        initView();
    }

    @Override
    public void initView() {
        initTopView();
        // courseId由ViewManager自己从Intent中读取
        mViewManager = new ViewManager_CreateHomworkDetail(this, bhdInfo, isSelectClass, mClassList, fromRes);
    }

    @Override
    public void initTopView() {
        super.initTopView();
        mLiHeaderLeft.setOnClickListener(this);
        mTvHeaderTitle.setText(isSelectClass ? "选择班级" : "作业详情");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.li_includeHeaderLeft:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Second and later calls: the save already ran, so the default back handling closes the
        // screen.
        if (isSaved) {
            super.onBackPressed();
            return;
        }
        // Set before saving, so a back press that arrives during or after the save closes the page
        // instead of saving again.
        isSaved = true;
        // 保存后ViewManager会再次调用onBackPressed
        if (isSelectClass) {
            mViewManager.saveClasses();
        } else {
            mViewManager.saveHomeworkDetailsData();
        }
    }

    /**
     * 压缩完成（2001），obj为压缩后的图片路径，上传
     */
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // The compressed file's own name is used as the upload name (for example abc.jpg
                // from a path ending in /abc.jpg); other message codes are ignored.
                case 2001:
                    String compressImageUrl = msg.obj.toString();
                    mViewManager.uploadImage(compressImageUrl, new File(compressImageUrl).getName(), true);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 拍照或图库选图的结果，其他结果得到空路径
        String imagePath = GetPhotoBySys.getImage(this, requestCode, resultCode, data);
        // Nothing is compressed or uploaded when no image came back.
        if (!StringUtils.isEmpty(imagePath)) {
            File file = new File(imagePath);
            String md5Filename = null;
            try {
                // The compressed copy is named after the source file's MD5 (for example
                // <md5>.jpg), so the same picture picked twice maps to the same target file.
                md5Filename = MD5FileUtil.getFileMD5String(file) + ".jpg";
            } catch (Exception e) {
            }
            // If hashing failed, the name falls back to temp.jpg, so all such images share one
            // target file; compression reports back through mHandler.
            QuestionImageUtil.compressImage(imagePath, tempFilePath
                    + (md5Filename == null ? "temp.jpg" : md5Filename), mHandler);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback is static and shared, so it is paused here, resumed in onResume and released in
        // onDestroy.
        MediaManager.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MediaManager.resume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MediaManager.release();
    }
}
