/*
 * Shows one of several shared fragments in the fl_public container, chosen by an enum passed in
 * the launching Intent. onCreate registers with the default EventBus, inflates the layout that
 * holds the container, reads the Bundle and type extras, and then initView builds the matching
 * fragment and commits it. The Bundle stays in this activity, and returnBundle hands it to a
 * hosted fragment. The registration made in onCreate is undone in onDestroy.
 */
package com.iflytek.voc_edu_cloud.teacher.app;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.iflytek.voc_edu_cloud.app.base.FragmentActivityBase_Voc;
import com.iflytek.voc_edu_cloud.app.fragment.FrgCourseSearch;
import com.iflytek.voc_edu_cloud.app.fragment.FrgGroupMemberInfo;
import com.iflytek.voc_edu_cloud.app.fragment.FrgJoinGroup;
import com.iflytek.voc_edu_cloud.bean.BeanCurrencySwitch;
import com.iflytek.voc_edu_cloud.bean.MessageEvent;
import com.iflytek.voc_edu_cloud.teacher.app.fragment.FrgChooseClass;
import com.iflytek.voc_edu_cloud.teacher.app.fragment.FrgChooseGroup;
import com.iflytek.vocation_edu_cloud.R;

import de.greenrobot.event.EventBus;

/**
 * 教师公用fragment
 */
public class ActivityPublicFrg extends FragmentActivityBase_Voc{

    /**当前加载的Fragment*/
    private FrgChooseGroup mFrgchooseCroup;
    /**
     * After onCreate, only the field for the chosen type is set; the others stay null.
     */
    private FrgJoinGroup mFrgJoinGroup;
    private FrgGroupMemberInfo mFrgGroupMemberInfo;
    private FrgCourseSearch mFrgCourseSearch;
    private FrgChooseClass mFrgChooseClass;

    /**
     * Launch arguments taken from the Intent; null when the caller put no Bundle under that key.
     */
    private Bundle mBundle;
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    /**
     * Decides which fragment initView creates. It must be non-null, because a switch on a null
     * enum throws NullPointerException.
     */
    private BeanCurrencySwitch.PublicFrgType mFrgType;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy; the empty onEventMainThread below is this
        // subscriber's MessageEvent handler.
        EventBus.getDefault().register(this);
        setContentView(R.layout.frg_act_public);
        // Must run before initView, which switches on the type read here.
        getIntentInfo();
        initView();


    }

    private void getIntentInfo() {
        mBundle = getIntent().getBundleExtra("key_jump2_publicfrg_bundle");
        mFrgType = (BeanCurrencySwitch.PublicFrgType) getIntent().getSerializableExtra("key_jump2_publicfrg_type");

    }


    @Override
    public void initView() {
        // Each case creates a new fragment and uses replace, so anything already in fl_public is
        // removed. A type without a case here leaves the container empty.
        switch(mFrgType){
            case FrgChooseGroup:
                mFrgchooseCroup=new FrgChooseGroup();
                fragmentManager=getSupportFragmentManager();
                fragmentTransaction=fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.fl_public,mFrgchooseCroup);
                fragmentTransaction.commit();
                break;
            case JoinGroupPage:
                mFrgJoinGroup=new FrgJoinGroup();
                fragmentManager=getSupportFragmentManager();
                fragmentTransaction=fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.fl_public,mFrgJoinGroup);
                fragmentTransaction.commit();
                break;
            case GroupMemberPage:
                mFrgGroupMemberInfo=new FrgGroupMemberInfo();
                fragmentManager=getSupportFragmentManager();
                fragmentTransaction=fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.fl_public,mFrgGroupMemberInfo);
                fragmentTransaction.commit();
                break;
            case CourseSearchPage:
                mFrgCourseSearch=new FrgCourseSearch();
                fragmentManager=getSupportFragmentManager();
                fragmentTransaction=fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.fl_public,mFrgCourseSearch);
                fragmentTransaction.commit();
                break;

            case FrgChooseClass:
                mFrgChooseClass=new FrgChooseClass();
                fragmentManager=getSupportFragmentManager();
                fragmentTransaction=fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.fl_public,mFrgChooseClass);
                fragmentTransaction.commit();
                break;
        }
    }
    
    /**
     * Receives every MessageEvent posted on the default bus while this activity is registered, and
     * does nothing with it.
     */
    public void onEventMainThread(MessageEvent msg) {
    }
    
    /**
     * Hosted fragments can read the launch arguments here; the result is null when none were
     * passed.
     */
    public Bundle returnBundle() {
        return mBundle;
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy leaves the bus with no reference to the finished
        // activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
