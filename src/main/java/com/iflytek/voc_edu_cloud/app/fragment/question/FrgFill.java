/*
 * Shows one fill-in-the-blank question by handing it to a view manager. newInstance puts the
 * question and its display options into the arguments Bundle. onActivityCreated reads them back
 * and, on its first call only, sets up the header and builds the manager from them. It follows the
 * same reuse-the-root-view pattern as the choice fragment, without an answer callback.
 */
package com.iflytek.voc_edu_cloud.app.fragment.question;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.iflytek.voc_edu_cloud.app.base.FragmentBase_Voc;
import com.iflytek.voc_edu_cloud.app.viewmanager.question.ViewManagerFrgFill;
import com.iflytek.voc_edu_cloud.bean.BeanClassTestInfo;
import com.iflytek.voc_edu_cloud.bean.BeanQuestionShowOption;
import com.iflytek.vocation_edu_cloud.R;

/**
 * 填空题Fragment
 */
public class FrgFill extends FragmentBase_Voc {

    public static final String BEANCLASSTESTINFO = "ykt_BeanClassTestInfo";
    public static final String BEANQUESTIONSHOWOPTION = "ykt_BeanQuestionShowOption";
    private View mRootView = null;
    private boolean isFirstLoaded = false;
    private BeanClassTestInfo info;
    private BeanQuestionShowOption showOption;
    private ViewManagerFrgFill mViewManager;

    /**
     * Both beans travel in the arguments Bundle as Serializable, so the framework restores them
     * when it recreates the fragment.
     */
    public static FrgFill newInstance(BeanClassTestInfo info, BeanQuestionShowOption showOption) {
        Bundle args = new Bundle();
        args.putSerializable(BEANCLASSTESTINFO, info);
        args.putSerializable(BEANQUESTIONSHOWOPTION, showOption);
        FrgFill fragment = new FrgFill();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates once, then detaches the cached view from any old parent, because a view that
        // still has a parent cannot be added elsewhere.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.frg_actfrg_question_fill, container, false);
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
        // Re-read on every call; with no arguments the fields keep their earlier values, which are
        // null the first time.
        Bundle bundle = getArguments();
        if (bundle != null) {
            info = (BeanClassTestInfo) bundle.getSerializable(BEANCLASSTESTINFO);
            showOption = (BeanQuestionShowOption) bundle.getSerializable(BEANQUESTIONSHOWOPTION);
        }
        // The header and manager are set up only once per instance, even if the view is recreated.
        if (!isFirstLoaded) {
            initTopView(mRootView);
            initView();
            isFirstLoaded = true;
        }
    }

    @Override
    public void initView() {
        mViewManager = new ViewManagerFrgFill(getActivity(), mRootView, info, showOption);
    }
}
