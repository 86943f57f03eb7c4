/*
 * Lets a teacher start a sign-in activity for a course. The course activity, sign type and gesture
 * string come from the host activity's bundle, and a timestamped title is filled in. Checked
 * classes are first loaded from the local database and later replaced by lists the class chooser
 * posts through EventBus. Release checks the title and class selection, then asks for
 * confirmation; confirming shows a loading popup and sends the request through ManagerActSign,
 * which reports back through this fragment's ITeacherSign methods. On success the signing page
 * opens, a socket order announces the start, the activity list is told to refresh and the host
 * activity finishes.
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
import com.iflytek.iclasssx.BeanClassInfo;
import com.iflytek.iclasssx.SocketOrderManager;
import com.iflytek.voc_edu_cloud.app.base.FragmentBase_Voc;
import com.iflytek.voc_edu_cloud.bean.BeanCurrencySwitch;
import com.iflytek.voc_edu_cloud.bean.MessageEvent;
import com.iflytek.voc_edu_cloud.bean.MessageTeacherEvent;
import com.iflytek.voc_edu_cloud.interfaces.ITeacherSign;
import com.iflytek.voc_edu_cloud.teacher.app.ActivityPublicCreateFrg;
import com.iflytek.voc_edu_cloud.teacher.app.manager.JumpManager;
import com.iflytek.voc_edu_cloud.teacher.app.manager.ManagerActSign;
import com.iflytek.voc_edu_cloud.util.DateTimeFormatUtil;
import com.iflytek.voc_edu_cloud.util.dbutils.DBClassInfoUtil;
import com.iflytek.voc_edu_cloud.view.PpwSaveSignLoading;
import com.iflytek.voc_edu_cloud.view.VocMsgDlg;
import com.iflytek.vocation_edu_cloud.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 创建签到
 */
public class FrgCreateSign extends FragmentBase_Voc implements View.OnClickListener,VocMsgDlg.ICustom1DlgOpration,ITeacherSign{

    private View rootView;
    private BeanActiveInfo_Teacher mActiveInfo;
    private EditText mEdtTitle;
    private TextView mTvCheckClass;
    private View mRelease,mLiChooseClass;
    private ArrayList<BeanClassInfo> mClassList = new ArrayList<BeanClassInfo>();
    /**
     * Comma-separated ids of the checked classes, rebuilt from scratch by every updateUI call and
     * passed unchanged to the sign manager; it stays empty when nothing is checked.
     */
    private String classIds = "";
    private ManagerActSign mSignManager;
    /**
     * Loading popup, non-null only while a create request is pending; closeLoading dismisses it
     * and sets it back to null.
     */
    private PpwSaveSignLoading mUploadLoading;
    private Bundle mBundle;
    /** 签到类型1:一键签到; 2:手势签到*/
    private int type;
    /**
     * Gesture pattern from the bundle; it is used only when type is 2, both to create the sign and
     * as the numbers sent in the socket order.
     */
    private String gestures;
    /**
     * Confirmation dialog created by release; it is dismissed by either button callback and again
     * in finish if still present.
     */
    private VocMsgDlg dlg;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_create_sign, container, false);
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy so the class chooser's result event
        // reaches onEventMainThread while the fragment exists.
        EventBus.getDefault().register(this);
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host must be ActivityPublicCreateFrg, or this cast throws; the bundle must be stored
        // before initView, because getIntentInfo reads it.
        mBundle = ((ActivityPublicCreateFrg) getActivity()).returnBundle();
        // The manager is given this fragment, so its results arrive in beginSigning, signErr or
        // err.
        mSignManager = new ManagerActSign(this);
        initView();
    }

    @Override
    public void initView() {
        initTopView(rootView);
        // Must run before the database query below, which dereferences mActiveInfo.
        getIntentInfo();
        mEdtTitle = (EditText)rootView.findViewById(R.id.edt_title);
        mTvCheckClass = (TextView)rootView.findViewById(R.id.tv_show_choose_class);
        mRelease = rootView.findViewById(R.id.li_Release);
        mLiChooseClass = rootView.findViewById(R.id.li_choose_class);

        // The default title is the current date (yyyy-MM-dd), two spaces, the time (HH:mm) and a
        // sign-in suffix; the teacher may edit it before releasing.
        mEdtTitle.setText(formatTitle());
        mLiChooseClass.setOnClickListener(this);
        mRelease.setOnClickListener(this);

        mClassList = DBClassInfoUtil.getClassListByCourseId(mActiveInfo.getCourseId());
        updateUI(mClassList);
    }

    /**
     * 获取传递过来的内容
     */
    private void getIntentInfo(){
        mActiveInfo = (BeanActiveInfo_Teacher)mBundle.getSerializable("key_jump2_t_active");
        type = mBundle.getInt("key_jump2_t_active_type");
        gestures = mBundle.getString("key_jump2_t_active_gesutres");
    }

    /**
     * 初始化标题
     */
    private String formatTitle(){
       return  DateTimeFormatUtil.currentDateTime("yyyy-MM-dd") + "  " + DateTimeFormatUtil.currentDateTime("HH:mm")+" 的签到";
    }


    /**
     * Only the class chooser's key is handled; its payload is the whole class list with the check
     * flags the user set.
     */
    public void onEventMainThread(MessageEvent event){
        if(event.getKey().equals("key_frg_choose_class")) {
            updateUI((ArrayList<BeanClassInfo>) event.getObj());
        }
    }


    /**
     * Rebuilds the label and classIds from the check flags. For example, classes A (id 11,
     * checked), B (id 12, unchecked) and C (id 13, checked) give the label "A C " and classIds
     * "11,12" minus B, that is "11,13". The label's visibility doubles as the "class selected"
     * flag that release tests.
     */
    private void updateUI(ArrayList<BeanClassInfo> list){
        mClassList = list;
        classIds = "";
        // With an empty list only the label is hidden; its old text is left, but release checks
        // visibility, not text.
        if(mClassList.size() == 0){
            mTvCheckClass.setVisibility(View.INVISIBLE);
        }else{
            String className = "";
            for(BeanClassInfo info:mClassList){
                if(info.isCheck()) {
                    className += info.getName() + " ";
                    classIds = classIds +info.getClassId() + ",";
                }
            }
            if(!StringUtils.isEmpty(className)){
                mTvCheckClass.setVisibility(View.VISIBLE);
                mTvCheckClass.setText(className);
                // Drops the trailing comma. This is reached only after at least one checked class
                // has appended "id,", so the string is never empty here.
                classIds = classIds.substring(0,classIds.length()-1);
            }else{
                mTvCheckClass.setVisibility(View.INVISIBLE);
                mTvCheckClass.setText("");
            }
        }
    }

    @Override
    public void initTopView(View rootView) {
        super.initTopView(rootView);
        mBaseTvHeaderTitle.setText("创建签到");
        mBaseLiHeaderLeft.setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.li_choose_class:
                chooseClass();
                break;
            case R.id.li_Release:
                release();
                break;
            case R.id.li_includeHeaderLeft:
                getActivity().onBackPressed();
                break;
            default:
                break;
        }
    }


    /**
     * 发布（1.判断有没有标题 2.选没选班级  3.执行一键签到逻辑）
     */
    private void release(){
        // The checks run in order, title first and then class, so only the first missing item is
        // reported.
        if(StringUtils.isEmpty(mEdtTitle.getText().toString())){
            ToastUtil.showShort(getActivity(),"请输入标题");
        }else if(mTvCheckClass.getVisibility() == View.INVISIBLE){
            ToastUtil.showShort(getActivity(),"请选择班级");
        }else{
            dlg = new VocMsgDlg(getActivity(),"提示","一键签到马上开始,请让同学做好准备","确定","取消");
            dlg.setListener(this);
            dlg.show();
        }
    }

    /**
     *  选择班级
     */
    private void chooseClass(){
        // The current list is passed so the chooser can show the existing checks; its result comes
        // back through the key_frg_choose_class event.
        Bundle bundle = new Bundle();
        bundle.putSerializable("checkedClassList",mClassList);
        bundle.putString("courseId",mActiveInfo.getCourseId());
        JumpManager.jump2ActivityPublicFrg(getActivity(),bundle, BeanCurrencySwitch.PublicFrgType.FrgChooseClass);
    }


    /**
     * Positive button of the confirmation dialog. The type read from the bundle selects one-key
     * (1) or gesture (2) creation; both use the course id, the joined classIds and the edited
     * title.
     */
    @Override
    public void exitConfirm() {
        dlg.dismiss();
        mUploadLoading = new PpwSaveSignLoading(getActivity(),"创建签到中...");
        // The popup is anchored to the window's decor view at 0,0 so it covers the whole screen
        // while the request runs.
        mUploadLoading.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);
        if(type == 1){
            mSignManager.oneKeySign(mActiveInfo.getCourseId(),classIds,mEdtTitle.getText().toString());
        }else if(type == 2){
            mSignManager.createGestureSign(gestures,mActiveInfo.getCourseId(),classIds,mEdtTitle.getText().toString());
        }

    }

    @Override
    public void exitCancel() {
        dlg.dismiss();
    }




    @Override
    public void err(int code) {

    }

    /**
     * Success callback. The server-returned info is completed with local data (course id, sign act
     * type, source flag, sign type), and for gestures also the class id and the gesture string as
     * numbers, before the signing page opens. The one-key branch sends the socket order with mode
     * "none" and the server's numbers; the gesture branch sends mode "gesture" with the local
     * gesture string.
     */
    @Override
    public void beginSigning(BeanActiveInfo_Teacher info) {
        closeLoading();
        if(type == 1){
            info.setCourseId(mActiveInfo.getCourseId());
            info.setActType(BeanActiveInfo_Teacher.ActType.sign);
            info.setFromSource(mActiveInfo.isFromSource());
            info.setSignType(1);
            JumpManager.jump2SigningPage(getActivity(), info);
            SocketOrderManager.beginSigning("none",info.getJoinedNum(),info.getTotalNum(),info.getNumbers(),info.getActId(),info.isFromSource(),true);
        }else if(type == 2){
            SocketOrderManager.beginSigning("gesture", info.getJoinedNum(), info.getTotalNum(), gestures, info.getActId(), mActiveInfo.isFromSource(), true);
            info.setActType(BeanActiveInfo_Teacher.ActType.sign);
            info.setClassId(mActiveInfo.getClassId());
            info.setCourseId(mActiveInfo.getCourseId());
            info.setSignType(2);
            info.setNumbers(gestures);
            info.setFromSource(mActiveInfo.isFromSource());
            JumpManager.jump2SigningPage(getActivity(), info);
        }
        // Tells the activity list to reload so the new sign appears there after this page closes.
        onRefeshHistoryList();
        finish();
    }

    @Override
    public void signErr(String err) {
        // The loading popup is closed so the teacher can edit and release again; the confirmation
        // dialog was already dismissed in exitConfirm.
        ToastUtil.showShort(getActivity(),err);
        closeLoading();
    }

    /**
     * 关闭加载窗
     */
    private void closeLoading(){
        if(mUploadLoading != null){
            mUploadLoading.dismiss();
            mUploadLoading = null;
        }
    }


    /**
     * 刷新活动列表
     */
    private void onRefeshHistoryList(){
        MessageTeacherEvent event = new MessageTeacherEvent();
        event.setKey("key_msg_refresh_active_list");
        EventBus.getDefault().post(event);
    }

    /**
     * Dismisses any remaining dialog and popup before finishing the host activity, so no window
     * stays attached to an activity that is going away.
     */
    private void finish(){
        if(dlg != null){
            dlg.dismiss();
        }
        closeLoading();
        getActivity().finish();
    }
}
