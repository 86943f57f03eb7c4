/*
 * Read-only screen showing one group member's homework answer and attachments. onActivityCreated
 * reads the assignment, course and student from the host activity's bundle and then calls
 * initView. initView sets the header title from the assignment and asks ManagerFrgGroupMemberInfo
 * for the member's data using the course id, assignment id and user id. The reply arrives through
 * getGroupMemberInfo, which stores it and fills the answer text and one view per attachment from
 * CreateStudentDocInfoUtil. Errors are shown as toasts.
 */
package com.iflytek.voc_edu_cloud.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.elpmobile.utils.ToastUtil;
import com.iflytek.iclasssx.BeanCourseInfo;
import com.iflytek.voc_edu_cloud.app.base.FragmentBase_Voc;
import com.iflytek.voc_edu_cloud.app.manager.ManagerFrgGroupMemberInfo;
import com.iflytek.voc_edu_cloud.bean.BeanAssignmentInfo;
import com.iflytek.voc_edu_cloud.bean.BeanFrgGroupMemberInfo;
import com.iflytek.voc_edu_cloud.bean.BeanGroupStudent;
import com.iflytek.voc_edu_cloud.bean.DocInfo;
import com.iflytek.voc_edu_cloud.bean.MessageTeacherEvent;
import com.iflytek.voc_edu_cloud.teacher.app.ActivityPublicFrg;
import com.iflytek.voc_edu_cloud.util.CreateStudentDocInfoUtil;
import com.iflytek.vocation_edu_cloud.R;

import de.greenrobot.event.EventBus;

public class FrgGroupMemberInfo extends FragmentBase_Voc implements View.OnClickListener,
        ManagerFrgGroupMemberInfo.IFrgGroupMemberInfo {
    private View rootView;
    private Bundle mBundle;
    /**
     * Shared helper that builds one view per DocInfo for the attachment list.
     */
    private CreateStudentDocInfoUtil mDocUtil;

    private LinearLayout mLiEnclosure;
    private EditText mEdtHomeworkDeatil;
    private TextView mTvEnclosureNum;
    /**
     * 传过来的学生提交的作业
     */
    private BeanAssignmentInfo mInfo;
    /**
     *  传过来的课程
     */
    private BeanCourseInfo courseInfo;

    /**
     * Student whose answer is shown. Its user id is part of the request.
     */
    private BeanGroupStudent groupStuInfo;

    private ManagerFrgGroupMemberInfo mManager;

    /**
     * Latest reply from the manager. It is null until getGroupMemberInfo runs, so initMainView
     * must only be called after that.
     */
    private BeanFrgGroupMemberInfo mGroupMemberInfo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_group_member_info, container, false);
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers for EventBus. Balanced by the unregister in onDestroy.
        EventBus.getDefault().register(this);
        mDocUtil = CreateStudentDocInfoUtil.getInstance(getActivity());
        // Keeps the soft keyboard hidden when the screen opens, even though the answer is shown in
        // an EditText.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // All three bundle values are used directly in initTopView and requestGroupMemberInfo, so
        // each key must be present.
        mBundle = ((ActivityPublicFrg)getActivity()).returnBundle();
        mInfo = (BeanAssignmentInfo) mBundle.getSerializable("key_jump2_joingroup_bundle");
        courseInfo = (BeanCourseInfo) mBundle.getSerializable("key_jump2_courseInfo_bundle");
        groupStuInfo = (BeanGroupStudent) mBundle
                .getSerializable("key_jump2_memberinfo_bundle");
        // Runs after the bundle is read, because initTopView takes the title from mInfo and the
        // request needs all three ids.
        initView();
    }

    @Override
    public void initView() {
        initTopView(rootView);
        mLiEnclosure = (LinearLayout) rootView.findViewById(R.id.li_enclosure_layout);
        mEdtHomeworkDeatil = (EditText) rootView
                .findViewById(R.id.edt_homework_detail);
        mTvEnclosureNum = (TextView) rootView.findViewById(R.id.tv_enclosure_num);
        mManager = new ManagerFrgGroupMemberInfo(getActivity(), this);
        requestGroupMemberInfo();
    }

    private void requestGroupMemberInfo(){
        mManager.requestGroupMemberInfo(courseInfo.getCourseId(), mInfo.getId(),
                groupStuInfo.getUserId());

    }

    public void onEventMainThread(MessageTeacherEvent event) {

    }

    @Override
    public void initTopView(View view) {
        super.initTopView(view);
        mBaseTvHeaderTitle.setText(mInfo.getTitle());
        mBaseLiHeaderLeft.setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        // Only the header's back button is handled. It forwards to the activity's back handling.
        switch (v.getId()) {
            case R.id.li_includeHeaderLeft:
                getActivity().onBackPressed();
                break;

            default:
                break;
        }
    }

    private void initMainView(){
        mEdtHomeworkDeatil.setText(mGroupMemberInfo.getAnswerContent());
        // With attachments, shows a "N attachments" label and adds one view per DocInfo. With
        // none, adds the single view getDocView returns for null.
        if(mGroupMemberInfo.getUploadDocList().size()>0){
            mTvEnclosureNum.setText(mGroupMemberInfo.getUploadDocList().size()+"个附件");
            for(DocInfo docInfo:mGroupMemberInfo.getUploadDocList()){
                mLiEnclosure.addView(mDocUtil.getDocView(docInfo));
            }
        }else {
            mLiEnclosure.addView(mDocUtil.getDocView(null));
        }

    }

    @Override
    public void onFail(String errStr) {
        ToastUtil.showShort(getActivity(), errStr);
    }

    @Override
    public void getGroupMemberInfo(BeanFrgGroupMemberInfo info) {
        mGroupMemberInfo = info;
        initMainView();
    }
}
