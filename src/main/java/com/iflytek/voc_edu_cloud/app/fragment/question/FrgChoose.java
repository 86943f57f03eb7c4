/*
 * Shows one choice question (单选, 多选 or 判断) by handing it to a view manager. newInstance puts the
 * question and its display options into the arguments Bundle and stores the after-answer callback
 * in a field. onActivityCreated reads both beans back from the arguments and, the first time only,
 * sets up the header and builds the manager with the beans and the callback. Creating it through
 * newInstance matters, since a bare constructor leaves both arguments and callback unset.
 */
package com.iflytek.voc_edu_cloud.app.fragment.question;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.iflytek.voc_edu_cloud.app.base.FragmentBase_Voc;
import com.iflytek.voc_edu_cloud.app.viewmanager.question.ViewManagerFrgChoose;
import com.iflytek.voc_edu_cloud.bean.BeanClassTestInfo;
import com.iflytek.voc_edu_cloud.bean.BeanQuestionShowOption;
import com.iflytek.vocation_edu_cloud.R;

/**
 * 选择题Fragment（单选、多选、判断）
 */
public class FrgChoose extends FragmentBase_Voc {

    /**
     * Argument keys; FrgFill uses the same strings, which is harmless because each fragment has
     * its own Bundle.
     */
    public static final String BEANCLASSTESTINFO = "ykt_BeanClassTestInfo";
    public static final String BEANQUESTIONSHOWOPTION = "ykt_BeanQuestionShowOption";
    private View mRootView = null;
    private boolean isFirstLoaded = false;
    private BeanClassTestInfo info;
    private BeanQuestionShowOption showOption;
    /**
     * 选完后翻到下一题的回调，可为null（查看题目详情时）；它不可序列化，所以放在字段里而不是Bundle里
     */
    private IQuestionChooseOperate iOperate;
    private ViewManagerFrgChoose mViewManager;

    public static FrgChoose newInstance(BeanClassTestInfo info, BeanQuestionShowOption showOption, IQuestionChooseOperate iOperate) {
        Bundle args = new Bundle();
        args.putSerializable(BEANCLASSTESTINFO, info);
        args.putSerializable(BEANQUESTIONSHOWOPTION, showOption);
        FrgChoose fragment = new FrgChoose();
        fragment.setArguments(args);
        // Set directly on the instance, so it lives only in this object; a fragment the framework
        // recreates from its saved arguments comes back with a null callback.
        fragment.iOperate = iOperate;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates once, then detaches the cached view from any old parent before returning it.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.frg_actfrg_question_choose, container, false);
        }
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            parent.removeView(mRootView);
        }
        return mRootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The beans are read back on every call, before the first-load check; with no arguments
        // they keep their previous values, which are null the first time, and the manager then
        // receives nulls.
        Bundle bundle = getArguments();
        if (bundle != null) {
            info = (BeanClassTestInfo) bundle.getSerializable(BEANCLASSTESTINFO);
            showOption = (BeanQuestionShowOption) bundle.getSerializable(BEANQUESTIONSHOWOPTION);
        }
        if (!isFirstLoaded) {
            initTopView(mRootView);
            initView();
            isFirstLoaded = true;
        }
    }

    @Override
    public void initView() {
        // The callback is passed on as stored and may be null.
        mViewManager = new ViewManagerFrgChoose(getActivity(), mRootView, info, showOption, iOperate);
    }

    /**
     * 选择题作答后的操作
     */
    public interface IQuestionChooseOperate {
        /**
         * 跳到下一题
         */
        void toNext();
    }
}
