/*
 * Shows one teaching fragment in the fl_public container, chosen by a PublicTeachFrgType read from
 * the launching Intent. onCreate inflates the layout, reads the Bundle and type extras, and then
 * calls initView, which builds and commits the matching fragment. The Bundle stays here and
 * returnBundle exposes it to the hosted fragment. Activity results delivered to this activity are
 * turned into an image path by GetPhotoBySys, and a non-empty path opens the whiteboard screen
 * through JumpManager.
 */
package com.iflytek.voc_edu_cloud.teacher.app;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.utils.GetPhotoBySys;
import com.iflytek.voc_edu_cloud.app.base.FragmentActivityBase_Voc;
import com.iflytek.voc_edu_cloud.bean.BeanCurrencySwitch;
import com.iflytek.voc_edu_cloud.teacher.app.fragment.FrgActive;
import com.iflytek.voc_edu_cloud.teacher.app.fragment.FrgCourseNotice;
import com.iflytek.voc_edu_cloud.teacher.app.fragment.FrgCourseware;
import com.iflytek.voc_edu_cloud.teacher.app.fragment.FrgDiscussion;
import com.iflytek.voc_edu_cloud.teacher.app.fragment.FrgMainMember;
import com.iflytek.voc_edu_cloud.teacher.app.fragment.FrgSet;
import com.iflytek.voc_edu_cloud.teacher.app.manager.JumpManager;
import com.iflytek.vocation_edu_cloud.R;

/**
 * 教师公用fragment
 */
public class ActivityPublicTeachFrg extends FragmentActivityBase_Voc{

    /**当前加载的Fragment*/
    private FrgCourseware mFrgCourseware;
    /**
     * Each fragment field is assigned only in its own switch case, so after onCreate only the
     * chosen type's field is non-null.
     */
    private FrgMainMember mFrgMainMember;
    private FrgCourseNotice mFrgCourseNotice;
    private FrgActive mFrgActive;
    private FrgDiscussion mFrgDiscussion;
    private FrgSet mFrgSet;
    /**
     * Launch arguments read in getIntentInfo; null when the Intent carried no Bundle under that
     * key.
     */
    private Bundle mBundle;
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    /**
     * Drives the switch in initView. It must be present, because switching on a null enum throws
     * NullPointerException.
     */
    private BeanCurrencySwitch.PublicTeachFrgType mFrgType;





    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frg_act_public);
        // Order matters: initView reads mFrgType, and getIntentInfo sets it.
        getIntentInfo();
        initView();
    }

    private void getIntentInfo() {
        mBundle = getIntent().getBundleExtra("key_jump2_public_teach_frg_bundle");
        mFrgType = (BeanCurrencySwitch.PublicTeachFrgType) getIntent().getSerializableExtra("key_jump2_public_teach_frg_type");

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Every result delivered here goes through GetPhotoBySys, whatever its request code.
        String path = GetPhotoBySys.getImage(this, requestCode, resultCode, data);
        // The whiteboard opens with the returned path only when StringUtils.isEmpty rejects it;
        // otherwise the result is dropped without effect.
        if (!StringUtils.isEmpty(path)) {
            JumpManager.jump2whiteBoard(this, path);
        }
    }


    @Override
    public void initView() {
        // Each case builds a new fragment and replaces what the container holds, so exactly one
        // fragment is shown. A type without a case leaves fl_public empty.
        switch(mFrgType){
            case FrgCourseware:
                mFrgCourseware=new FrgCourseware();
                fragmentManager=getSupportFragmentManager();
                fragmentTransaction=fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.fl_public,mFrgCourseware);
                fragmentTransaction.commit();
                break;
            case FrgMainMember:
                mFrgMainMember=new FrgMainMember();
                fragmentManager=getSupportFragmentManager();
                fragmentTransaction=fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.fl_public,mFrgMainMember);
                fragmentTransaction.commit();
                break;
            case FrgCourseNotice:
                mFrgCourseNotice=new FrgCourseNotice();
                fragmentManager=getSupportFragmentManager();
                fragmentTransaction=fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.fl_public,mFrgCourseNotice);
                fragmentTransaction.commit();
                break;
            case FrgActive:
                mFrgActive=new FrgActive();
                fragmentManager=getSupportFragmentManager();
                fragmentTransaction=fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.fl_public,mFrgActive);
                fragmentTransaction.commit();
                break;
            case FrgDiscussion:
                mFrgDiscussion=new FrgDiscussion();
                fragmentManager=getSupportFragmentManager();
                fragmentTransaction=fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.fl_public,mFrgDiscussion);
                fragmentTransaction.commit();
                break;
            case FrgSet:
                mFrgSet=new FrgSet();
                fragmentManager=getSupportFragmentManager();
                fragmentTransaction=fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.fl_public,mFrgSet);
                fragmentTransaction.commit();
                break;

        }
    }

    /**
     * Lets the hosted fragment read the launch arguments; may return null.
     */
    public Bundle returnBundle() {
        return mBundle;
    }
}
