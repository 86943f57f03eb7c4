/*
 * Displays one recommended news item. onCreate pulls a BeanFoundRecommendInfo from the Intent and
 * sets up the header with a share icon and the item's title. It then passes the item and the title
 * view to ViewManager_ActRecommendInfoDetails, which renders the content. Only the left header
 * area gets a click handler here.
 */
package com.iflytek.voc_edu_cloud.app;

import android.os.Bundle;
import android.view.View;

import com.iflytek.voc_edu_cloud.app.base.ActivityBase_Voc;
import com.iflytek.voc_edu_cloud.app.viewmanager.ViewManager_ActRecommendInfoDetails;
import com.iflytek.voc_edu_cloud.bean.BeanFoundRecommendInfo;
import com.iflytek.vocation_edu_cloud.R;

/**
 * 浏览推荐资讯
 */

public class Activity_RecommendInfoDetails extends ActivityBase_Voc implements View.OnClickListener{
    private View       mRootView          = null;
    /**
     * Starts false for every new instance, so the setup block below runs on this instance's first
     * onCreate.
     */
    private boolean    isFirstLoaded      = false;
    private BeanFoundRecommendInfo info;
    private ViewManager_ActRecommendInfoDetails mViewManager;
    /** 生命周期 */
/*******************************************************生命周期********************************************************/  
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_recommen_info_details);
        info = (BeanFoundRecommendInfo) getIntent().getSerializableExtra("zhijiaoyunjump2recommendinfodeatils");
        // initTopView must run before initView: it sets up the base header fields, and initView
        // hands mTvHeaderTitle to the view manager.
        if (!isFirstLoaded) {
            initTopView();
            initView();
            isFirstLoaded = true;
        }
    }

    @Override
    public void initTopView() {
        super.initTopView();
        mLiHeaderRight.setVisibility(View.VISIBLE);
        // Shows a share icon in the header's right slot; no click handler for that slot is set in
        // this class.
        mImgHeaderRight.setImageDrawable(getResources().getDrawable(R.drawable.share));
        // Needs the extra read in onCreate; the header title is the item's own title.
        mTvHeaderTitle.setText(info.getTitle());
        mLiHeaderLeft.setOnClickListener(this);
    }

    /***************************************************界面初始化********************************************************/
    @Override
    public void initView() {
        mViewManager = new ViewManager_ActRecommendInfoDetails(this, info,mTvHeaderTitle);
    }
    
    /******************************************************各种点击事件************************************************************/
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        // 顶部栏-Left
            case R.id.li_includeHeaderLeft:
                // The header's left area takes the same path as the system back key.
                onBackPressed();
                break;
            default:
                break;
        }
    }
}
