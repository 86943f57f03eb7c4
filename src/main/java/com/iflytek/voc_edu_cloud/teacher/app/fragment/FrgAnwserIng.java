/*
 * Form for creating a 抢答 activity inside the ActivityPublicCreateFrg host, which supplies the
 * bundle. The title starts as the current date and time, and the course's classes are loaded from
 * the local database. Choosing classes opens a separate page, whose reply comes back as an
 * EventBus MessageEvent. The fragment registers in onCreate and unregisters in onDestroy. updateUI
 * rebuilds the label and the comma-joined classIds from each list. release checks the title and
 * class choice, writes them into the shared active info, opens the answering page, then closes the
 * host.
 */
package com.iflytek.voc_edu_cloud.teacher.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.ToastUtil;
import com.iflytek.iclasssx.BeanActiveInfo_Teacher;
import com.iflytek.iclasssx.BeanClassInfo;
import com.iflytek.voc_edu_cloud.app.base.FragmentBase_Voc;
import com.iflytek.voc_edu_cloud.bean.BeanCurrencySwitch;
import com.iflytek.voc_edu_cloud.bean.MessageEvent;
import com.iflytek.voc_edu_cloud.bean.MessageTeacherEvent;
import com.iflytek.voc_edu_cloud.teacher.app.ActivityPublicCreateFrg;
import com.iflytek.voc_edu_cloud.teacher.app.manager.JumpManager;
import com.iflytek.voc_edu_cloud.util.DateTimeFormatUtil;
import com.iflytek.voc_edu_cloud.util.dbutils.DBClassInfoUtil;
import com.iflytek.vocation_edu_cloud.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 抢答
 */
public class FrgAnwserIng extends FragmentBase_Voc implements View.OnClickListener {

    private View rootView;

    private EditText mEdtTitle;

    private TextView mTvCheckClass;

    private LinearLayout mRelease;

    private View mLiChooseClass;

    private Bundle mBundle;

    /**
     * Comma-joined ids of the checked classes with no trailing comma, rebuilt by every updateUI
     * call; empty when nothing is checked.
     */
    private String classIds = "";

    private int type;

    private ArrayList<BeanClassInfo> mClassList = new ArrayList<BeanClassInfo>();

    private String gestures;


    private BeanActiveInfo_Teacher mActiveInfo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.frg_create_sign, container, false);

        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy; while registered, onEventMainThread receives
        // the class chooser's result.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Assumes the host is ActivityPublicCreateFrg; the bundle must be set before initView,
        // because getIntentInfo reads it.
        mBundle = ((ActivityPublicCreateFrg) getActivity()).returnBundle();

        initView();
    }

    @Override
    public void initView() {
        initTopView(rootView);

        // Fills mActiveInfo, which the class-list load below needs for its course id.
        getIntentInfo();

        mEdtTitle = (EditText) rootView.findViewById(R.id.edt_title);
        mTvCheckClass = (TextView) rootView.findViewById(R.id.tv_show_choose_class);

        mRelease = (LinearLayout) rootView.findViewById(R.id.li_Release);

        mLiChooseClass = rootView.findViewById(R.id.li_choose_class);

        // Default title is the date as yyyy-MM-dd, two spaces, the time as HH:mm, then the 的抢答
        // suffix.
        mEdtTitle.setText(formatTitle());

        /**
         * 设置监听
         */
        mLiChooseClass.setOnClickListener(this);
        mRelease.setOnClickListener(this);


        // Check flags on these rows decide which classes start as selected.
        mClassList = DBClassInfoUtil.getClassListByCourseId(mActiveInfo.getCourseId());
        updateUI(mClassList);
    }

    /**
     * 获取入口信息
     */
    @SuppressWarnings("unchecked")
    private void getIntentInfo() {
        mActiveInfo = (BeanActiveInfo_Teacher) mBundle
                .getSerializable("key_jump2_t_active");

        type = mBundle.getInt("key_jump2_t_active_type");

        gestures = mBundle.getString("key_jump2_t_active_gesutres");
    }

    private String formatTitle() {
        return DateTimeFormatUtil.currentDateTime("yyyy-MM-dd") + "  "
                + DateTimeFormatUtil.currentDateTime("HH:mm") + " 的抢答";
    }

    /**
     * EventBus calls this on the main thread; only the chooser's key is handled, and its payload
     * is cast to a class list.
     */
    public void onEventMainThread(MessageEvent event) {
        if (event.getKey().equals("key_frg_choose_class")) {
            updateUI((ArrayList<BeanClassInfo>) event.getObj());
        }
    }

    private void updateUI(ArrayList<BeanClassInfo> list) {

        mClassList = list;

        // Cleared first so repeated calls never append to a previous selection.
        classIds = "";
        // An empty list hides the label; release treats a hidden label as no class chosen.
        if (mClassList.size() == 0) {
            mTvCheckClass.setVisibility(View.INVISIBLE);
        } else {
            String title = "";
            // Example: A checked with id 11, B unchecked with id 12, C checked with id 13 give
            // title "A C " and classIds "11,13,".
            for (BeanClassInfo info : mClassList) {
                if (info.isCheck()) {
                    title = title + info.getName() + " ";

                    classIds = classIds + info.getClassId() + ",";
                }
            }

            if (!StringUtils.isEmpty(title)) {
                mTvCheckClass.setVisibility(View.VISIBLE);
                mTvCheckClass.setText(title);

                // Reached only when at least one class was checked, so the string ends in a comma;
                // "11,13," becomes "11,13".
                classIds = classIds.substring(0, classIds.length() - 1);
            } else {
                mTvCheckClass.setVisibility(View.INVISIBLE);
                mTvCheckClass.setText("");
            }

        }
    }

    @Override
    public void initTopView(View rootView) {
        super.initTopView(rootView);
        mBaseTvHeaderTitle.setText("创建抢答");

        mBaseLiHeaderLeft.setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.li_choose_class:
                // 选择班级
                chooseClass();

                break;
            case R.id.li_Release:
                // 发布
                release();
                break;
            case R.id.li_includeHeaderLeft:
                getActivity().onBackPressed();
                break;

            default:
                break;
        }
    }

    private void release() {
        if (StringUtils.isEmpty(mEdtTitle.getText().toString())) {
            ToastUtil.showShort(getActivity(), "请输入标题");
        } else if (mTvCheckClass.getVisibility() == View.INVISIBLE) {
            ToastUtil.showShort(getActivity(), "请选择班级");
        } else {

            // Selection and title go into the active info passed to the answering page; the third
            // jump argument is false.
            mActiveInfo.setClassId(classIds);
            mActiveInfo.setClassList(mClassList);
            mActiveInfo.setTitle(mEdtTitle.getText().toString());
            JumpManager.jump2Activity_Teacher_AnswerIng(getActivity(),
                    mActiveInfo, false);

            // Closes the host activity after the jump.
            finish();
        }

    }


    private void chooseClass() {
        Bundle bundle = new Bundle();
        // Passes the current list with its check flags to the chooser; the chooser's choice
        // returns through onEventMainThread.
        bundle.putSerializable("checkedClassList", mClassList);
        bundle.putString("courseId", mActiveInfo.getCourseId());

        JumpManager.jump2ActivityPublicFrg(getActivity(), bundle,
                BeanCurrencySwitch.PublicFrgType.FrgChooseClass);
    }


    private void onRefeshHistoryList() {
        // 刷新列表
        MessageTeacherEvent event = new MessageTeacherEvent();
        // Subscribers watching this key reload the active list.
        event.setKey("key_msg_refresh_active_list");
        EventBus.getDefault().post(event);
    }

    private void finish() {
        getActivity().finish();
    }
}
