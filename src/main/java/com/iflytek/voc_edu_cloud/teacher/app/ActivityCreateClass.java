/*
 * Lets a teacher create a class under a course and then shows the add-members panel for it. The
 * course comes from the intent. The header's right action validates the name and invitation code
 * and hands them to ManagerCreateClass, which reports back through the ICreateClass callbacks
 * createClassSucess or onFail. On success the screen stays open and switches its header and
 * content from the create form to NoMemberView.
 */
package com.iflytek.voc_edu_cloud.teacher.app;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.ToastUtil;
import com.iflytek.voc_edu_cloud.app.base.ActivityBase_Voc;
import com.iflytek.voc_edu_cloud.bean.BeanCreateClassInfo;
import com.iflytek.voc_edu_cloud.bean.BeanTeacher_CourseInfo;
import com.iflytek.voc_edu_cloud.teacher.app.manager.ManagerCreateClass;
import com.iflytek.voc_edu_cloud.view.NoMemberView;
import com.iflytek.vocation_edu_cloud.R;

/**
 * className：ActivityCreateClass<BR>
 * description：新建班级界面 <BR>
 */
public class ActivityCreateClass extends ActivityBase_Voc implements View.OnClickListener, ManagerCreateClass.ICreateClass {
    private EditText mEdtInvitationCode;
    private EditText mEdtClassName;
    private BeanTeacher_CourseInfo mCourseInfo;
    private ManagerCreateClass mManager;
    private NoMemberView mNoMemberView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The keyboard starts hidden so the whole form is visible before the user taps an input.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_create_class);

        getIntentInfo();
        initView();
    }

    private void getIntentInfo() {
        mCourseInfo = (BeanTeacher_CourseInfo) getIntent().getSerializableExtra("key_jump2_create_class_courseinfo");
    }

    @Override
    public void initTopView() {
        super.initTopView();
        mImgHeaderLeft.setVisibility(View.GONE);
        mTvHeaderLeft.setVisibility(View.VISIBLE);
        mLiHeaderRight.setVisibility(View.VISIBLE);
        mImgHeaderRight.setVisibility(View.GONE);
        mTvHeaderRight.setVisibility(View.VISIBLE);

        mTvHeaderLeft.setText("取消");
        mTvHeaderRight.setText("下一步");
        mTvHeaderTitle.setText("新建班级");

        mLiHeaderLeft.setOnClickListener(this);
        mLiHeaderRight.setOnClickListener(this);
    }

    @Override
    public void initView() {
        initTopView();
        mEdtInvitationCode = (EditText) findViewById(R.id.edt_input_invitation_code);
        mEdtClassName = (EditText) findViewById(R.id.edt_create_className);
        mNoMemberView = (NoMemberView) findViewById(R.id.noMemberview);

        // The activity fills both constructor arguments, and because it implements ICreateClass it
        // also receives the create result.
        mManager = new ManagerCreateClass(this, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.li_includeHeaderLeft:
                onBackPressed();
                break;
            case R.id.li_includeHeaderRight:
                createClass();
                break;
        }
    }

    private void createClass() {
        String courseId = mCourseInfo.getCourseId();
        String className = mEdtClassName.getText().toString();
        String invitationCode = mEdtInvitationCode.getText().toString();
        // Checks run in order and stop at the first failure with a toast: empty name, name over 10
        // characters, empty code, then code over 3 characters. A ten-character name passes and an
        // eleven-character one fails, and a code such as "A12" passes while "A123" fails. Lengths
        // come from String.length, so they are counted in UTF-16 units.
        if (StringUtils.isEmpty(className)) {
            ToastUtil.showShort(this, "请输入班级名称");
            return;
        }
        if (className.length() > 10) {
            ToastUtil.showShort(this, "班级名称长度不能大于10个字符");
            return;
        }
        if (StringUtils.isEmpty(invitationCode)) {
            ToastUtil.showShort(this, "请输入班级邀请码");
            return;
        }
        if(invitationCode.length() > 3){
            ToastUtil.showShort(this, "邀请码长度不能大于3个字符");
            return;
        }
        mManager.createClass(courseId,className,invitationCode);
    }

    @Override
    public void createClassSucess(String classCode,String classId) {
        // The new class record takes its course id from the intent, its id and code from the
        // manager's callback, and its name from the name field as it reads now.
        final BeanCreateClassInfo info = new BeanCreateClassInfo();
        info.setCourseId(mCourseInfo.getCourseId());
        info.setClassId(classId);
        info.setClassName(mEdtClassName.getText().toString());
        info.setClassCode(classCode);
        ToastUtil.showShort(this, "创建成功");

        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Hides the soft keyboard from the window before the panel appears, but only when the
        // input method is active.
        if(imm.isActive()){
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        showNoMemberView(info);
    }

    @Override
    public void onFail(String errStr) {
        ToastUtil.showShort(this, errStr);
    }

    private void showNoMemberView(BeanCreateClassInfo info) {

        // Swaps the header to a back icon with no right action, so the create step cannot be sent
        // again from this screen, and the title becomes "添加成员".
        mImgHeaderLeft.setVisibility(View.VISIBLE);
        mTvHeaderLeft.setVisibility(View.GONE);
        mLiHeaderRight.setVisibility(View.GONE);
        mTvHeaderLeft.setVisibility(View.GONE);
        mTvHeaderRight.setVisibility(View.GONE);
        mTvHeaderTitle.setText("添加成员");
        mNoMemberView.setCreateClassInfo(info);
        mNoMemberView.setVisibility(View.VISIBLE);
    }


}
