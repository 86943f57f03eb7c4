/*
 * Full-screen image viewer: reads the original and preview image URLs and a start index from the
 * intent, then hands them to ViewManager_ActImagesView.
 */
package com.iflytek.voc_edu_cloud.app;

import android.os.Bundle;

import com.iflytek.iclasssx.SocketOrderManager;
import com.iflytek.voc_edu_cloud.app.base.ActivityBase_Voc;
import com.iflytek.voc_edu_cloud.app.viewmanager.ViewManager_ActImagesView;
import com.iflytek.vocation_edu_cloud.R;

import java.util.ArrayList;

public class ActivityImagesView extends ActivityBase_Voc {

    /**
     * 原图信息
     */
    private ArrayList<String> urls;
    /**
     * 预览图信息
     */
    private ArrayList<String> previewUrls;
    /**
     * 对应的索引号
     */
    private int index = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //禁用屏幕左滑跳转
        setNeedBackGesture(false);
        setContentView(R.layout.act_images_view);
        urls = getIntent().getStringArrayListExtra("zhijiaoyunjump2imagesurl");
        previewUrls = getIntent().getStringArrayListExtra("zhijiaoyunjump2imagespreviewurl");
        // index defaults to 1 when the intent carries none.
        index = getIntent().getIntExtra("zhijiaoyunjump2imagesindex", 1);
        initView();
    }

    @Override
    public void initView() {
        // With an empty list the screen closes at once.
        if (urls.size() == 0) {
            onBackPressed();
        } else {
            new ViewManager_ActImagesView(this, index, urls, previewUrls, getLayoutInflater());
        }
    }

    @Override
    public void onBackPressed() {
        SocketOrderManager.closeResource();
        super.onBackPressed();
    }
}
