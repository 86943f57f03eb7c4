/*
 * Shows the teacher's class-management tab for one course. The header shows the course title with
 * search and add buttons, and the member content is built by ViewManager_FrgTabMain_Member from
 * the host bundle. Course info is read from the bundle in onActivityCreated and is needed by the
 * header and both buttons. Search opens the add/remove/search page for the course id, add opens
 * the create-class page. A refresh event reloads the content, and login, exit and register events
 * are left without effect.
 */
package com.iflytek.voc_edu_cloud.teacher.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.iflytek.voc_edu_cloud.app.base.FragmentBase_Voc;
import com.iflytek.voc_edu_cloud.bean.BeanCreateClassInfo;
import com.iflytek.voc_edu_cloud.bean.BeanShowTypePage;
import com.iflytek.voc_edu_cloud.bean.BeanTeacher_CourseInfo;
import com.iflytek.voc_edu_cloud.bean.MessageTeacherEvent;
import com.iflytek.voc_edu_cloud.teacher.app.ActivityPublicTeachFrg;
import com.iflytek.voc_edu_cloud.teacher.app.manager.JumpManager;
import com.iflytek.voc_edu_cloud.teacher.app.viewmanager.ViewManager_FrgTabMain_Member;
import com.iflytek.vocation_edu_cloud.R;

import de.greenrobot.event.EventBus;

/** 教师 - 班级管理*/
public class FrgMainMember extends FragmentBase_Voc implements View.OnClickListener {

    private View mRootView = null;
    private Bundle mBundle;
    private BeanTeacher_CourseInfo mCourseInfo;
    private boolean isFirstLoaded = false;

    private ViewManager_FrgTabMain_Member mViewManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The root view is cached and reused when the view is recreated; it is detached from any
        // previous parent first, because a view can have only one parent and adding it again would
        // throw IllegalStateException.
        if(mRootView == null)
            mRootView = inflater.inflate(R.layout.frg_actfrg_tab_main_member, container, false);

        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            parent.removeView(mRootView);
        }
        return mRootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mBundle = ((ActivityPublicTeachFrg) getActivity()).returnBundle();
        // Must be non-null, because initTopView reads its title and the header buttons read its
        // course id.
        mCourseInfo = (BeanTeacher_CourseInfo)mBundle.getSerializable("zhijiaoyunJump2CourseDetail");
        initView();
    }

    @Override
    public void initTopView(View rootView) {
        super.initTopView(rootView);
        mBaseTvHeaderTitle.setText(mCourseInfo.getTitle());
        mBaseLiHeaderRight.setVisibility(View.VISIBLE);
        mBaseImgHeaderRight.setVisibility(View.VISIBLE);
        mBaseImgHeaderRight2.setVisibility(View.VISIBLE);
        mBaseImgHeaderRight.setImageResource(R.drawable.member_title_serch);
        mBaseImgHeaderRight2.setImageResource(R.drawable.course_add);
        // Clears the right container's background so only the two icons show.
        mBaseLiHeaderRight.setBackgroundDrawable(null);
        mBaseLiHeaderLeft.setOnClickListener(this);
        mBaseImgHeaderRight.setOnClickListener(this);
        mBaseImgHeaderRight2.setOnClickListener(this);
    }

    @Override
    public void initView() {
        // The header is set up here rather than in onCreateView, because the title needs
        // mCourseInfo from the bundle.
        initTopView(mRootView);
        mViewManager = new ViewManager_FrgTabMain_Member(getActivity(), mBundle);
    }


    public void onEventMainThread(MessageTeacherEvent event){
        // The first three keys match empty branches, so these account events never reach the
        // refresh; only key_msg_refresh_activity_page reloads the member content.
        if ("zhijiaoyunLoginSuccess".equals(event.getKey())) {//不刷新页面
        }else if ("zhijiaoyunexitSuccess".equals(event.getKey())) {//不刷新页面
        }else if ("zhijiaoyunregisterSuccessclosepage".equals(event.getKey())) {//不刷新页面
        }else if ("key_msg_refresh_activity_page".equals(event.getKey())) {
            mViewManager.onRefresh();
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.li_includeHeaderLeft:
                ((ActivityPublicTeachFrg) getActivity()).onBackPressed();
                break;
            case R.id.iv_includeHeaderRight: //搜索
                BeanCreateClassInfo info = new BeanCreateClassInfo();
                info.setCourseId(mCourseInfo.getCourseId());
                // The search page gets a new BeanCreateClassInfo carrying only the course id, with
                // the search display type.
                JumpManager.jump2ActivityAddRemoveSerch(getActivity(), info, BeanShowTypePage.PageShowType.serch);
                break;
            case R.id.iv_includeHeaderRight2: //添加
                JumpManager.jump2CreateClass(getActivity(), mCourseInfo);
                break;
            default:
                break;
        }
    }
}
