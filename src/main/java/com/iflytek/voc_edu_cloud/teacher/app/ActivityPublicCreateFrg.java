/*
 * Hosts one of the creation fragments (sign-in, discussion, test or answering), chosen by a type
 * passed in the intent and placed in fl_public. The intent's bundle is kept and given back to the
 * hosted fragment through returnBundle. The back key does not leave the screen directly; it opens
 * a confirm dialog whose confirm button finishes the activity and whose cancel button only closes
 * the dialog.
 */
package com.iflytek.voc_edu_cloud.teacher.app;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.iflytek.voc_edu_cloud.app.base.FragmentActivityBase_Voc;
import com.iflytek.voc_edu_cloud.bean.BeanCurrencySwitch;
import com.iflytek.voc_edu_cloud.bean.MessageEvent;
import com.iflytek.voc_edu_cloud.teacher.app.fragment.FrgAnwserIng;
import com.iflytek.voc_edu_cloud.teacher.app.fragment.FrgBbs;
import com.iflytek.voc_edu_cloud.teacher.app.fragment.FrgCreateSign;
import com.iflytek.voc_edu_cloud.teacher.app.fragment.FrgCreateTest;
import com.iflytek.voc_edu_cloud.view.VocExitDlg;
import com.iflytek.vocation_edu_cloud.R;

import de.greenrobot.event.EventBus;

public class ActivityPublicCreateFrg extends FragmentActivityBase_Voc implements VocExitDlg.ICustom1DlgOpration
{


    private FrgCreateSign mFrgCreateSign;
    private FrgBbs mFrgBbs;
    private FrgAnwserIng mFrgAnwserIng;

    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    /************上一个Activity传过来的数据包**********/
    private Bundle mBundle;

    /**
     * Decides which fragment initView shows.
     */
    private BeanCurrencySwitch.PublicCreateFrgType mFrgType;
	
	@Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setContentView(R.layout.frg_act_public);
        getIntentInfo();
        // 初始化界面
        initView();
    }

    /**
     * 获取上一个Activity传过来的data
     * @return void */
    private void getIntentInfo()
    {
        // getBundleExtra returns null when the intent has no such extra, so returnBundle can give
        // back null.
        mBundle = getIntent().getBundleExtra("key_jump2_public_create_frg_bundle");
        mFrgType = (BeanCurrencySwitch.PublicCreateFrgType) getIntent().getSerializableExtra("key_jump2_public_create_frg_type");

    }

    @Override
    public void initView()
    {
        // 先判断是从哪一个点进来的
        switch (mFrgType) {
            // Each case builds its fragment and replaces the content of fl_public, so any fragment
            // already in that container is removed.
            case FrgSign:
                mFrgCreateSign = new FrgCreateSign();
                fragmentManager = getSupportFragmentManager();
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.fl_public, mFrgCreateSign);
                fragmentTransaction.commit();
                break;
            case bbs:
                mFrgBbs = new FrgBbs();
                fragmentManager = getSupportFragmentManager();
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.fl_public, mFrgBbs);
                fragmentTransaction.commit();
                break;
            case FrgTest:
                // Unlike the other cases, this fragment is not kept in a field.
                FrgCreateTest frbCreateTest = new FrgCreateTest();
                fragmentManager = getSupportFragmentManager();
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.fl_public, frbCreateTest);
                fragmentTransaction.commit();
                break;
            case FrgAnwserIng:
                mFrgAnwserIng = new FrgAnwserIng();
                fragmentManager = getSupportFragmentManager();
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.fl_public, mFrgAnwserIng);
                fragmentTransaction.commit();
                break;
            // Any type not listed leaves the container empty.
            default:
                break;
        }
    }


    public void onEventMainThread(MessageEvent message)
    {
    }


    /**
     * Returns the bundle exactly as it was received from the intent.
     */
    public Bundle returnBundle()
    {
        return mBundle;
    }

    @Override
    protected void onDestroy()
    {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onBackPressed()
    {
        showDialog();
    }
    
    /**
     * 退出提示
     *
     * */
    private void showDialog() {
    	// Created once, on the first back press, and reused afterwards; the listener is set again
    	// before each show.
    	if (mCustom1Dlg == null)
            mCustom1Dlg = new VocExitDlg(this, "放弃当前的活动", "您是否确定要放弃创建当前的活动？", "确定", "取消");
        mCustom1Dlg.setListener(this);
        mCustom1Dlg.show();
    }

    /**
     * 自定义弹框
     */
    private VocExitDlg mCustom1Dlg;

	@Override
	public void exitConfirm() {
		// The dialog is dismissed before finish, so it is not left open on a finishing activity.
		mCustom1Dlg.dismiss();
		finish();
		
	}

	@Override
	public void exitCancel() {
    	 mCustom1Dlg.dismiss();
		
	}

    
}
