/*
 * Hosts creation of an in-class test. The activity comes from the host bundle, or else from the
 * globally held activity, or else a new exam activity for the current socket course is made.
 * Activities without an act id get a timestamped default title. The rest of the screen is handed
 * to ViewManager_FrgCreateTest, and EventBus events for question selection and class choice are
 * forwarded to it. On destroy the globally selected questions are cleared.
 */
package com.iflytek.voc_edu_cloud.teacher.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.iclasssx.BeanActiveInfo_Teacher;
import com.iflytek.iclasssx.Socket_key;
import com.iflytek.voc_edu_cloud.app.base.FragmentBase_Voc;
import com.iflytek.voc_edu_cloud.bean.MessageEvent;
import com.iflytek.voc_edu_cloud.model.GlobalVariables_Question;
import com.iflytek.voc_edu_cloud.teacher.app.ActivityPublicCreateFrg;
import com.iflytek.voc_edu_cloud.teacher.app.viewmanager.ViewManager_FrgCreateTest;
import com.iflytek.vocation_edu_cloud.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Date;

/**
 * 创建随堂测验Frg
 */
public class FrgCreateTest extends FragmentBase_Voc implements View.OnClickListener{

    private View rootView;
    private BeanActiveInfo_Teacher mActiveInfo;
    private Bundle mBundle;
    private ViewManager_FrgCreateTest mViewManager;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_create_test,container,false);
        // The header is set up here, before onActivityCreated, because it needs only the inflated
        // root view.
        initTopView(rootView);
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        // Clears the global question selection so that it does not carry over to the next test
        // created.
        GlobalVariables_Question.clearSelectedQuestion(null);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mBundle = ((ActivityPublicCreateFrg)getActivity()).returnBundle();
        mActiveInfo = (BeanActiveInfo_Teacher)mBundle.getSerializable("key_jump2_t_active");
        // Fallback order: bundle first, then the global activity, then a new exam activity bound
        // to the socket's current course id.
        if(mActiveInfo == null) {
            mActiveInfo = GlobalVariables_Question.getActInfo();
            if (mActiveInfo == null) {
                mActiveInfo = new BeanActiveInfo_Teacher();
                mActiveInfo.setCourseId(Socket_key.courseId);
                mActiveInfo.setActType(BeanActiveInfo_Teacher.ActType.exam);
            }
        }
        // An empty act id marks a new test; an existing one keeps its title. A new title reads
        // date and time as yyyy.MM.dd HH:mm followed by a test suffix.
        if(StringUtils.isEmpty(mActiveInfo.getActId())){
            //默认标题
            mActiveInfo.setTitle(StringUtils.date2String(new Date(), "yyyy.MM.dd HH:mm")+"的测验");
        }
        initView();
    }

    @Override
    public void initTopView(View rootView) {
        super.initTopView(rootView);
        mBaseTvHeaderTitle.setText("创建测验");
        mBaseLiHeaderLeft.setOnClickListener(this);
    }

    @Override
    public void initView() {
        // Created only after mActiveInfo is resolved; the event handler below uses this manager.
        mViewManager = new ViewManager_FrgCreateTest(getActivity(), mActiveInfo);
    }




    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.li_includeHeaderLeft:
                getActivity().onBackPressed();
                break;
            default:
                break;
        }
    }


    public void onEventMainThread(MessageEvent event){
        switch(event.getKey()){
            case "exam_select_questions_change":
                // Sent when the selected question set changes; the view manager updates its
                // question count display.
                mViewManager.updateQuestionCount(-1);
                break;
            case "key_frg_choose_class":
                // The chooser's class list with check flags, passed unchanged so the view manager
                // can show the selected classes.
                mViewManager.updateClassSelected((ArrayList)event.getObj());
                break;
            default:
                break;
        }
    }
}
