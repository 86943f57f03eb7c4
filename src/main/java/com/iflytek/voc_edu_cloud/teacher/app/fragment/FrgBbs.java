/*
 * Form used both to create and to edit a discussion or a test, hosted by ActivityPublicCreateFrg.
 * From the host's bundle it reads the active info, the resource cell, the page type and whether
 * this is a new activity. Save and release both validate and then call Manager_TeahcerActive. The
 * page type selects bbsCreate or examCreate, with an empty activity id for a new activity or the
 * existing one for an edit. The manager reports back through ISelectSourcePageOpration: err shows
 * a toast, and selectedOneCourseware handles success. On a successful publish it also opens the
 * live page and sends a socket command. Every success posts a list refresh and closes the host.
 */
package com.iflytek.voc_edu_cloud.teacher.app.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.ToastUtil;
import com.iflytek.iclasssx.BeanActiveInfo_Teacher;
import com.iflytek.iclasssx.BeanActivityCommonInfo;
import com.iflytek.iclasssx.BeanClassInfo;
import com.iflytek.iclasssx.SocketOrderManager;
import com.iflytek.voc_edu_cloud.app.base.FragmentBase_Voc;
import com.iflytek.voc_edu_cloud.bean.BeanCurrencySwitch;
import com.iflytek.voc_edu_cloud.bean.BeanTeacher_Resource;
import com.iflytek.voc_edu_cloud.bean.BeanTeacher_SelectSource;
import com.iflytek.voc_edu_cloud.bean.MessageEvent;
import com.iflytek.voc_edu_cloud.bean.MessageTeacherEvent;
import com.iflytek.voc_edu_cloud.teacher.app.ActivityPublicCreateFrg;
import com.iflytek.voc_edu_cloud.teacher.app.manager.JumpManager;
import com.iflytek.voc_edu_cloud.teacher.app.manager.Manager_ActivityCommInfo;
import com.iflytek.voc_edu_cloud.teacher.app.manager.Manager_TeahcerActive;
import com.iflytek.voc_edu_cloud.util.dbutils.DBClassInfoUtil;
import com.iflytek.voc_edu_cloud.view.PpwSaveSignLoading;
import com.iflytek.vocation_edu_cloud.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class FrgBbs extends FragmentBase_Voc implements View.OnClickListener,
        Manager_TeahcerActive.ISelectSourcePageOpration {

    private View rootView;

    private EditText mEdtTitle;

    private TextView mTvCheckClass;

    private View mBtSave;

    private View mBtRelease;

    private View mLiChooseClass;

    private Manager_TeahcerActive mManager;

    private Bundle mBundle;

    /**
     * Comma-joined checked class ids with no trailing comma; recomputed by updateUI.
     */
    private String classIds = "";

    private int type;

    /**
     * Chooses both the manager call in release and the follow-up in selectedOneCourseware; only
     * bbs and FrgTest have effects.
     */
    private BeanCurrencySwitch.PublicCreateFrgType mFrgType;


    private ArrayList<BeanClassInfo> mClassList = new ArrayList<BeanClassInfo>();

    private BeanActiveInfo_Teacher mActiveInfo;

    private BeanTeacher_Resource cellInfo;

    // 辅助控件
    private PpwSaveSignLoading mUploadLoading;

    private Manager_ActivityCommInfo mCommonManager;

    /**
     * Set by the button pressed before release, then read again when the async success arrives, to
     * decide whether to open the live page.
     */
    private boolean isPublish = false;

    /**
     * Overwritten from the bundle; Bundle.getBoolean returns false when the key is missing, so a
     * missing flag means edit mode.
     */
    private boolean isCreate = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.frg_bbs, container, false);

        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mBundle = ((ActivityPublicCreateFrg) getActivity()).returnBundle();

        // The manager calls back into this fragment, so it must exist before any button can
        // trigger release.
        mManager = new Manager_TeahcerActive(this);

        // Must precede initView, which reads cellInfo, mActiveInfo and isCreate.
        getIntentInfo();
        initView();
    }

    @Override
    public void initView() {
        initTopView(rootView);

        mEdtTitle = (EditText) rootView.findViewById(R.id.edt_title);
        mTvCheckClass = (TextView) rootView.findViewById(R.id.tv_show_choose_class);
        mBtSave = rootView.findViewById(R.id.tv_save);
        mBtRelease = rootView.findViewById(R.id.rl_release);
        mLiChooseClass = rootView.findViewById(R.id.li_choose_class);

        // Create mode takes the title from the resource cell, so cellInfo must be present in the
        // bundle.
        mEdtTitle.setText(cellInfo.getTitle());

        /**
         * 设置监听
         */
        mLiChooseClass.setOnClickListener(this);
        mBtRelease.setOnClickListener(this);
        mBtSave.setOnClickListener(this);

        mClassList = DBClassInfoUtil.getClassListByCourseId(mActiveInfo.getCourseId());
        updateUI(mClassList);

        // 编辑模式
        if (!isCreate) {
            // Runs after the database class load so the saved title and class selection replace
            // the defaults.
            onSucess(mActiveInfo.getCommonInfo());
        }
    }

    /**
     * 获取入口信息
     */
    @SuppressWarnings("unchecked")
    private void getIntentInfo() {
        mActiveInfo = (BeanActiveInfo_Teacher) mBundle
                .getSerializable("key_jump2_t_active");

        type = mBundle.getInt("key_jump2_t_active_type");

        cellInfo = (BeanTeacher_Resource) mBundle
                .getSerializable("key_jump2_t_active_cell");

        mFrgType = (BeanCurrencySwitch.PublicCreateFrgType) mBundle
                .getSerializable("key_jump2_t_active_page_type");

        isCreate = mBundle.getBoolean("key_jump2_t_active_page_is_create");
    }

    /**
     * Chooser result delivered on the main thread; the payload is cast to a class list.
     */
    public void onEventMainThread(MessageEvent event) {
        if (event.getKey().equals("key_frg_choose_class")) {
            updateUI((ArrayList<BeanClassInfo>) event.getObj());
        }
    }

    private void updateUI(ArrayList<BeanClassInfo> list) {

        mClassList = list;

        // Cleared so repeated calls never append to an earlier selection.
        classIds = "";
        if (mClassList.size() == 0) {
            mTvCheckClass.setVisibility(View.INVISIBLE);
        } else {
            String title = "";
            // Example: checked classes 21 and 22 build "21,22,"; the trim below turns it into
            // "21,22".
            for (BeanClassInfo info : mClassList) {
                if (info.isCheck()) {
                    title = title + info.getName() + " ";

                    classIds = classIds + info.getClassId() + ",";
                }
            }

            if (!StringUtils.isEmpty(title)) {
                mTvCheckClass.setVisibility(View.VISIBLE);
                mTvCheckClass.setText(title);

                // Only reached when a class was checked, so a trailing comma is present.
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
        // Header text depends on whether the type is bbs, while the loading text below depends on
        // whether it is exam.
        if (mActiveInfo.getActType() == BeanActiveInfo_Teacher.ActType.bbs) {
            mBaseTvHeaderTitle.setText("创建讨论");
        } else {
            mBaseTvHeaderTitle.setText("创建测验");
        }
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
            case R.id.tv_save:
                // 保存
                isPublish = false;
                release();
                break;
            case R.id.rl_release:
                // 发布
                isPublish = true;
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
            // The popup covers the window from the decor view and stays up until err or the
            // success callback calls closeLoading.
            mUploadLoading = new PpwSaveSignLoading(
                    getActivity(),
                    mActiveInfo.getActType() == BeanActiveInfo_Teacher.ActType.exam ? "创建测验中..." : "创建讨论中...");
            mUploadLoading.showAtLocation(
                    getActivity().getWindow().getDecorView(),
                    Gravity.NO_GRAVITY, 0, 0);
            switch (mFrgType) {

                case bbs:
                    if (isCreate) {
                        // An empty activity id is sent for a new activity; the edit branch passes
                        // the existing id with the same other arguments.
                        mManager.bbsCreate("", mActiveInfo.getCourseId(), cellInfo.getId(),
                                mEdtTitle.getText().toString(), classIds, isPublish);
                    } else {
                        mManager.bbsCreate(mActiveInfo.getActId(), mActiveInfo.getCourseId(),
                                cellInfo.getId(), mEdtTitle.getText().toString(), classIds,
                                isPublish);
                    }

                    break;
                case FrgTest:
                    if (isCreate) {
                        mManager.examCreate("", mActiveInfo.getCourseId(), cellInfo.getId(),
                                mEdtTitle.getText().toString(), classIds, isPublish);
                    } else {
                        mManager.examCreate(mActiveInfo.getActId(), mActiveInfo.getCourseId(),
                                cellInfo.getId(), mEdtTitle.getText().toString(), classIds,
                                isPublish);
                    }

                    break;

                default:
                    break;
            }

        }

    }

    private void chooseClass() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("checkedClassList", mClassList);
        bundle.putString("courseId", mActiveInfo.getCourseId());

        JumpManager.jump2ActivityPublicFrg(getActivity(), bundle,
                BeanCurrencySwitch.PublicFrgType.FrgChooseClass);
    }

    @Override
    public void err(int errCode) {
        closeLoading();

        // 1000 shows timeout, 1001 server busy, 1003 not logged in, 1004 a generic error; any
        // other code shows the unknown-error toast.
        switch (errCode) {
            case 1000:
                ToastUtil.showShort(getActivity(), "超时");
                break;
            case 1001:
                ToastUtil.showShort(getActivity(), "服务器繁忙");
                break;
            case 1003:
                ToastUtil.showShort(getActivity(), "未登录");
                break;

            case 1004:
                ToastUtil.showShort(getActivity(), "错误");
                break;


            default:
                ToastUtil.showShort(getActivity(), "发生未知错误");
                break;
        }
    }

    private void closeLoading() {
        // The null check lets err, the success callback and finish each call this without a double
        // dismiss.
        if (mUploadLoading != null) {
            mUploadLoading.dismiss();
            mUploadLoading = null;
        }
    }


    @Override
    public void selectCoursewareSuccess(List<BeanTeacher_SelectSource> list) {

    }


    /**
     * Success callback: builds a fresh active info with zero joined, total set to stuCount, the
     * chosen classes, and uploaded set to true.
     */
    @Override
    public void selectedOneCourseware(String actId, String topicId, int stuCount) {
        closeLoading();

        BeanActiveInfo_Teacher activeInfo = new BeanActiveInfo_Teacher();
        activeInfo.setActId(actId);
        activeInfo.setTopicId(topicId);

        activeInfo.setJoinedNum(0);

        activeInfo.setTotalNum(stuCount);

        activeInfo.setActType(mActiveInfo.getActType());

        activeInfo.setFromSource(mActiveInfo.isFromSource());

        activeInfo.setCourseId(mActiveInfo.getCourseId());

        activeInfo.setClassId(classIds);

        activeInfo.setUploaded(true);

        if (isPublish) {
            switch (mFrgType) {

                case bbs:
                    // The discussion page opens only when a cell is present, but the socket
                    // discussing command is sent either way.
                    if (cellInfo != null) {
                        BeanTeacher_Resource resInfo = new BeanTeacher_Resource();
                        resInfo.setId(cellInfo.getId());
                        resInfo.setResType(BeanTeacher_Resource.ResourceType.discuss);
                        resInfo.setTitle(cellInfo.getTitle());
                        resInfo.setActive(true);
                        resInfo.setActId(actId);
                        resInfo.setTopicId(topicId);
                        resInfo.setFromRes(mActiveInfo.isFromSource());

                        JumpManager.jump2CourseDiscussPage(getActivity(),
                                resInfo, false);
                    }

                    SocketOrderManager.discussing(actId, topicId,
                            mActiveInfo.isFromSource());
                    break;
                case FrgTest:
                    // Tests open the signing page with the cell id attached and send the examing
                    // command with the student count and 0.
                    activeInfo.setCellId(cellInfo.getId());
                    JumpManager.jump2SigningPage(getActivity(), activeInfo);
                    SocketOrderManager.examing(actId, stuCount, 0,
                            mActiveInfo.isFromSource());
                    break;


                default:
                    break;
            }
        }

        // Runs for both save and publish, so the history list reloads either way.
        onRefeshHistoryList();


        finish();
    }


    private void onRefeshHistoryList() {
        // 刷新列表
        MessageTeacherEvent event = new MessageTeacherEvent();
        event.setKey("key_msg_refresh_active_list");
        EventBus.getDefault().post(event);
    }

    private void finish() {
        // Dismisses any popup still showing before the host activity closes.
        closeLoading();

        getActivity().finish();
    }


    /**
     * Edit-mode fill: sets the saved title and passes the saved classes through updateUI, which
     * recomputes classIds and the label.
     */
    public void onSucess(BeanActivityCommonInfo info) {
        mEdtTitle.setText(info.getActivityTitle());

        updateUI(info.getClassList());
    }
}
