/*
 * Member screen that adds, removes, lists unplaced members or searches, with the mode taken from a
 * PageShowType extra. initTopView titles the header per mode, and
 * ViewManagerActivityAddRemoveSerch holds the list logic and the right-button action addClass.
 * Class ids posted by ActivityChooseClass under "zhijiaoyunchooseclass" are handed to the view
 * manager, and setRightText lets it show a selection count.
 */
package com.iflytek.voc_edu_cloud.teacher.app;

import android.os.Bundle;
import android.view.View;

import com.iflytek.voc_edu_cloud.app.base.ActivityBase_Voc;
import com.iflytek.voc_edu_cloud.bean.BeanCreateClassInfo;
import com.iflytek.voc_edu_cloud.bean.BeanShowTypePage;
import com.iflytek.voc_edu_cloud.bean.MessageEvent;
import com.iflytek.voc_edu_cloud.teacher.app.viewmanager.ViewManagerActivityAddRemoveSerch;
import com.iflytek.vocation_edu_cloud.R;

import de.greenrobot.event.EventBus;

/**
 * 添加、移除、搜索成员界面
 * 
 */
public class ActivityAddRemoveSerch extends ActivityBase_Voc implements View.OnClickListener {
    private ViewManagerActivityAddRemoveSerch mViewManager;
    private BeanShowTypePage.PageShowType pageShowType;
    private BeanCreateClassInfo info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_addremoveserch);
        EventBus.getDefault().register(this);
        // Intent extras must be read before initView, because initTopView switches on pageShowType
        // and a null mode would make that switch throw.
        getIntentInfo();
        initView();
    }

    private void getIntentInfo() {
        info = (BeanCreateClassInfo) this.getIntent().getSerializableExtra("key_jump2_addremoveserch_info");
        pageShowType = (BeanShowTypePage.PageShowType) this.getIntent().getSerializableExtra("PageShowType");
    }

    public void onEventMainThread(MessageEvent event) {
        if (event.getKey().equals("zhijiaoyunchooseclass")) {
            // Receives the class id that ActivityChooseClass posts when its "完成" button is
            // pressed.
            mViewManager.setClassId(event.getObjMsg());
        }
    }

    @Override
    public void initTopView() {
        super.initTopView();
        // 返回箭头初始化
        mLiHeaderLeft.setOnClickListener(this);
        // 标题和右侧按钮初始化
        switch (pageShowType) {
            case createAdd:
                // Only the add mode hides the right image, and the other modes keep the base
                // header's right-side defaults.
                mImgHeaderRight.setVisibility(View.GONE);
                mTvHeaderTitle.setText("添加成员");
                break;
            case remove:
                mTvHeaderTitle.setText("移除成员");
                break;
            case notPlacement:
                mTvHeaderTitle.setText("未分班成员");
                break;
            case serch:
                mTvHeaderTitle.setText("搜索成员");
                break;
        }

    }

    @Override
    public void initView() {
        initTopView();
        mViewManager = new ViewManagerActivityAddRemoveSerch(this, info, pageShowType);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.li_includeHeaderLeft:
                // 返回箭头
                this.onBackPressed();
                break;
            case R.id.li_includeHeaderRight:
                mViewManager.addClass();
                break;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        System.out.println("关闭软件盘");
        // The view manager closes the soft keyboard whenever the screen stops.
        mViewManager.closesoft();
    }

    /**
     * Shows the confirm count, so 3 gives "确定(3)".
     */
    public void setRightText(int i) {
        mTvHeaderRight.setText("确定(" + i + ")");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
