/*
 * Shows the class test report screen. It reads a cell id, an active id and a resource bean from
 * the launching intent, builds the header, and passes the two ids to a view manager that renders
 * the report. When the resource still has redo attempts, a header button labelled with the
 * remaining count lowers that count by one, reopens the test page with the updated bean and closes
 * this report.
 */
package com.iflytek.voc_edu_cloud.app;

import android.os.Bundle;
import android.view.View;

import com.iflytek.voc_edu_cloud.app.base.ActivityBase_Voc;
import com.iflytek.voc_edu_cloud.app.manager.JumpManager;
import com.iflytek.voc_edu_cloud.app.viewmanager.ViewManager_ActClassTestReport;
import com.iflytek.voc_edu_cloud.bean.BeanResource;
import com.iflytek.vocation_edu_cloud.R;

public class ActivityClassTestReport extends ActivityBase_Voc {

    private ViewManager_ActClassTestReport mViewManager;
    private String cellId = "";
    private String mActiveId = "";
    private BeanResource info;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_classtest_report);
        // getStringExtra returns null when an extra is missing, so the "" defaults are replaced by
        // null before they reach the view manager.
        cellId = getIntent().getStringExtra("zhijiaoyunjump2classtestreport");
        mActiveId = getIntent().getStringExtra("zhijiaoyunjump2classtestreportactiveid");
        info = (BeanResource) getIntent().getSerializableExtra("zhijiaoyunjump2classtestreportresource");
        initTopView();
        initView();
    }

    @Override
    public void initTopView() {
        super.initTopView();
        mTvHeaderTitle.setText("测验报告");
        mLiHeaderLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The redo button is set up only when the bean arrived and its count is positive;
        // otherwise the right header keeps whatever state the base class gave it.
        if (info != null && info.getRedoCount() > 0) {
            mLiHeaderRight.setVisibility(View.VISIBLE);
            mImgHeaderRight.setVisibility(View.GONE);
            mTvHeaderRight.setVisibility(View.VISIBLE);
            mTvHeaderRight.setText("重做(" + info.getRedoCount() + ")");
            mLiHeaderRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The count is lowered before the jump so the test page gets the reduced
                    // value, e.g. 2 becomes 1; the zero check keeps it from going negative.
                    int redoCount = info.getRedoCount();
                    if (redoCount != 0) {
                        info.setRedoCount(--redoCount);
                    }
                    JumpManager.jump2ClassTestPage(ActivityClassTestReport.this, info, false, false, "");
                    // Finishing here keeps the old report off the back stack once a redo starts.
                    finish();
                }
            });
        }
    }

    @Override
    public void initView() {
        mViewManager = new ViewManager_ActClassTestReport(this, cellId, mActiveId);
    }
}
