/*
 * Shows one question-and-answer item. newInstance packs the test info and the display option into
 * the fragment arguments. onActivityCreated reads them back and builds the view manager once.
 * addImage sends a picture to QuestionImageUtil for compression, whose success message on mHandler
 * gives the compressed path to the view manager.
 */
package com.iflytek.voc_edu_cloud.app.fragment.question;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.iflytek.utils.QuestionImageUtil;
import com.iflytek.voc_edu_cloud.app.base.FragmentBase_Voc;
import com.iflytek.voc_edu_cloud.app.viewmanager.question.ViewManagerFrgQA;
import com.iflytek.voc_edu_cloud.bean.BeanClassTestInfo;
import com.iflytek.voc_edu_cloud.bean.BeanQuestionShowOption;
import com.iflytek.vocation_edu_cloud.R;

/**
 * 问答题Fragment
 */
public class FrgQA extends FragmentBase_Voc {

    public static final String BEANCLASSTESTINFO = "ykt_BeanClassTestInfo";
    public static final String BEANQUESTIONSHOWOPTION = "ykt_BeanQuestionShowOption";
    private boolean isAnalysis;
    private boolean canDo;
    private View mRootView = null;
    private boolean isFirstLoaded = false;
    private BeanClassTestInfo info;
    private BeanQuestionShowOption showOption;
    public int position;
    private ViewManagerFrgQA mViewManager;

    public static FrgQA newInstance(BeanClassTestInfo info, BeanQuestionShowOption showOption) {
        Bundle args = new Bundle();
        args.putSerializable(BEANCLASSTESTINFO, info);
        args.putSerializable(BEANQUESTIONSHOWOPTION, showOption);
        FrgQA fragment = new FrgQA();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated root is kept in a field and reused when the view is created again, so the
        // widgets and their state built by the view manager survive.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.frg_actfrg_question_qa, container, false);
        }
        // A reused root may still be attached to its previous container, and adding a view that
        // already has a parent throws IllegalStateException.
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            parent.removeView(mRootView);
        }
        return mRootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            info = (BeanClassTestInfo) bundle.getSerializable(BEANCLASSTESTINFO);
            showOption = (BeanQuestionShowOption) bundle.getSerializable(BEANQUESTIONSHOWOPTION);
        }
        // Guards against building a second view manager over the same reused root when the
        // activity is created again.
        if (!isFirstLoaded) {
            initTopView(mRootView);
            initView();
            isFirstLoaded = true;
        }
    }

    @Override
    public void initView() {
        mViewManager = new ViewManagerFrgQA(getActivity(), mRootView, info, showOption);

    }

    /**
     * Only the compression-success message is handled; mViewManager must already exist, so images
     * should be added after onActivityCreated.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case QuestionImageUtil.COMPRESS_IMAGE_SUCCESS:
                    String compressImageUrl = msg.obj.toString();
                    mViewManager.addImage(compressImageUrl);
                    break;
            }
        }
    };

    /**
     * Returns at once; the compressed path reaches the view manager later through mHandler.
     */
    public void addImage(String imagePath, String filePath) {
        QuestionImageUtil.compressImage(imagePath, filePath, mHandler);
    }
}
