/*
 * Shows the details of one course member. onCreate reads a course-info bean and a user id from the
 * launching Intent, then wires the back button in the header. It then hands both values to
 * ViewManager_ActMemberDetails, which builds the rest of the page.
 */
package com.iflytek.voc_edu_cloud.app;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.iflytek.iclasssx.BeanCourseInfo;
import com.iflytek.voc_edu_cloud.app.base.ActivityBase_Voc;
import com.iflytek.voc_edu_cloud.app.viewmanager.ViewManager_ActMemberDetails;
import com.iflytek.vocation_edu_cloud.R;

/**
 * 成员详情页面
 *
 */
public class Activity_MemberDetails extends ActivityBase_Voc implements View.OnClickListener{
    private ViewManager_ActMemberDetails mViewManager;
    private LinearLayout					 mLiIncludeHeaderLeft;
    
    private BeanCourseInfo info;
    private String userId;
    
/**************************************************************生命周期相关************************************************************************/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_member_details);
        // Both extras are read before initView, because init passes them straight into the view
        // manager; a missing extra arrives there as null.
        info =  (BeanCourseInfo) getIntent().getSerializableExtra("zhijiaoyunJump2MemberDetail");
        userId =  getIntent().getStringExtra("zhijiaoyunJump2MemberDetailUserId");
        initView();
    }
    
    @Override
    public void initView() {
        mLiIncludeHeaderLeft = (LinearLayout)findViewById(R.id.include_li_Leftback);
        mLiIncludeHeaderLeft.setOnClickListener(this);
        
        // Runs after the header's back button is wired, so the view manager is created last.
        init();
    }
    
    private void init(){
        // The view manager gets this activity as its host plus the course bean and user id taken
        // from the Intent.
        mViewManager = new ViewManager_ActMemberDetails(this, info, userId);
    }
    
/**************************************************************点击相关************************************************************************/
    
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
                // 顶部栏-Left
            case R.id.include_li_Leftback:
                // The left area of the included header acts as the back button.
                onBackPressed();
                break;
            default:
                break;
        }
    }
}
