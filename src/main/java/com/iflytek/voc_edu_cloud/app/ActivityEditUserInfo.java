/*
 * Lets the user edit profile settings through a view manager. The header's "确定" button asks it to
 * save the display name, and a user-info success event on EventBus refreshes the page. A photo
 * picked through the system comes back in onActivityResult. It is compressed with 400 by 400
 * arguments, saved as a JPEG under a fixed name in the photo directory, and uploaded through the
 * view manager. EventBus registration lasts from onCreate until onDestroy.
 */
package com.iflytek.voc_edu_cloud.app;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.iflytek.elpmobile.utils.BitmapUtils;
import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.iclasssx.IClassX_Url;
import com.iflytek.utils.GetPhotoBySys;
import com.iflytek.voc_edu_cloud.app.base.ActivityBase_Voc;
import com.iflytek.voc_edu_cloud.app.viewmanager.ViewManager_ActEditUserInfo;
import com.iflytek.voc_edu_cloud.bean.MessageEvent;
import com.iflytek.vocation_edu_cloud.R;

import de.greenrobot.event.EventBus;

import java.io.File;

/**
 * 类描述：编辑个人信息界面
 */

public class ActivityEditUserInfo extends ActivityBase_Voc implements View.OnClickListener {

    private ViewManager_ActEditUserInfo mViewManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setContentView(R.layout.act_edit_userinfo);
        initTopView();
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initTopView() {
        super.initTopView();
        mLiHeaderRight.setVisibility(View.VISIBLE);
        mImgHeaderRight.setVisibility(View.GONE);
        mTvHeaderRight.setVisibility(View.VISIBLE);
        mTvHeaderRight.setText("确定");
        mTvHeaderTitle.setText("设置");
        mLiHeaderLeft.setOnClickListener(this);
        mLiHeaderRight.setOnClickListener(this);
    }

    @Override
    public void initView() {
        mViewManager = new ViewManager_ActEditUserInfo(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.li_includeHeaderLeft:
                onBackPressed();
                break;
            // This is the "确定" button set up in initTopView.
            case R.id.li_includeHeaderRight:
                // 更新个人信息(用户名)
                mViewManager.updateDisplayName();
                break;
            default:
                break;
        }
    }

    /**
     * Eventbus回调: 获取个人信息成功后刷新界面
     *
     * @param event
     */
    public void onEventMainThread(MessageEvent event) {
        if ("zhijiaoyunGetUserInfoSuccess".equals(event.getKey())) {
            // 刷新界面
            mViewManager.updatePage();
        }
    }

    /**
     * This holds the path of the most recently picked image. It is reassigned on every result and
     * read later inside the posted runnable.
     */
    private String filePath = "";

    /**
     * 取得所选图片后压缩保存为头像文件并上传
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // GetPhotoBySys works out the image path from the request code, result code and data; an
        // empty result skips all later steps.
        filePath = GetPhotoBySys.getImage(this, requestCode, resultCode, data);
        if (!StringUtils.isEmpty(filePath)) {
            // The Handler is created on the main thread here, so the work runs after this callback
            // returns but still on the main thread.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    try {
                        Bitmap bitmap = BitmapUtils.compressBitmap(filePath, 400, 400);
                        // A null bitmap skips both saving and uploading.
                        if (bitmap != null) {
                            // Each pick writes to the same file name, so a new avatar overwrites
                            // the previous file.
                            String fileName = IClassX_Url.PHOTO_PATH + File.separator + "avator.jpg";
                            boolean isSave = BitmapUtils.saveFile(bitmap, fileName, Bitmap.CompressFormat.JPEG);
                            // The upload is only attempted when the save reports success.
                            if (isSave) {
                                mViewManager.uploadImgFile(fileName);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        }

    }


}
