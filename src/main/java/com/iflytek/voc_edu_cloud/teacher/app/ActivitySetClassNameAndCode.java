/*
 * Edits either a class's name or its invitation code, chosen by the isSetClassName extra. The
 * class bean supplies the id and the current value used to prefill the field. The header's right
 * button runs confirm, which validates the text and asks ManagerSetClassNameAndCode to send the
 * change; the manager answers through the ISetNameAndCode callbacks implemented here. On success
 * the new text is posted on EventBus so other pages can refresh. Leaving through onBackPressed
 * hides the keyboard and posts a page-refresh event.
 */
package com.iflytek.voc_edu_cloud.teacher.app;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.ToastUtil;
import com.iflytek.voc_edu_cloud.app.base.ActivityBase_Voc;
import com.iflytek.voc_edu_cloud.bean.BeanClassManagerInfo;
import com.iflytek.voc_edu_cloud.bean.MessageEvent;
import com.iflytek.voc_edu_cloud.bean.MessageTeacherEvent;
import com.iflytek.voc_edu_cloud.teacher.app.manager.ManagerSetClassNameAndCode;
import com.iflytek.vocation_edu_cloud.R;

import de.greenrobot.event.EventBus;

/**
 * 修改班级名称和班级邀请码
 */
public class ActivitySetClassNameAndCode extends ActivityBase_Voc implements View.OnClickListener, ManagerSetClassNameAndCode.ISetNameAndCode {
    private EditText mEdtSetting;
    private BeanClassManagerInfo requestClassInfo;
    private ManagerSetClassNameAndCode mManager;
    private boolean isSetClassName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setclassnameandcode);
        getIntentInfo();
        initView();
    }

    private void getIntentInfo() {
        // initView reads this bean without a null check, so callers must pass it.
        requestClassInfo = (BeanClassManagerInfo) getIntent().getSerializableExtra("key_jump2_managerment_member_info");
        // A missing extra means false, so by default the page edits the invitation code.
        isSetClassName = getIntent().getBooleanExtra("isSetClassName", false);
    }

    @Override
    public void initTopView() {
        super.initTopView();
        mLiHeaderLeft.setOnClickListener(this);
        mLiHeaderRight.setOnClickListener(this);
        if (isSetClassName) {
            mTvHeaderTitle.setText("修改班级名称");
        } else {
            mTvHeaderTitle.setText("修改班级邀请码");
        }
        mLiHeaderRight.setVisibility(View.VISIBLE);
        mImgHeaderRight.setVisibility(View.GONE);
        mTvHeaderRight.setVisibility(View.VISIBLE);
        mTvHeaderRight.setText("确定");
    }

    @Override
    public void initView() {
        // The header is set up from here rather than from onCreate, so it is built together with
        // the body.
        initTopView();
        mEdtSetting = (EditText) findViewById(R.id.edt_setting);
        if (isSetClassName) {
            mEdtSetting.setHint("请输入要修改的班级名称");
            mEdtSetting.setText(requestClassInfo.getClassName());
        } else {
            mEdtSetting.setHint("请输入要修改的班级邀请码");
            mEdtSetting.setText(requestClassInfo.getClassCode());
        }
        // This activity is both the context and the callback target for the manager.
        mManager = new ManagerSetClassNameAndCode(this, this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.li_includeHeaderLeft:
                onBackPressed();
                break;
            case R.id.li_includeHeaderRight:
                confirm();
                break;
        }
    }

    private void confirm() {
        String input = mEdtSetting.getText().toString();
        // Empty input is refused before the length check and before any request.
        if (StringUtils.isEmpty(input)) {
            ToastUtil.showShort(this, "输入不能为空");
            return;
        }
        // Text longer than three characters only shows a toast and sends nothing; this check runs
        // the same way in the name and code modes.
        if (input.length() > 3) {
            ToastUtil.showShort(this,"班级邀请码不能超过3位");
        } else {
            if (isSetClassName) {
                mManager.requestAlterClassName(requestClassInfo.getId(),input);
            } else {
                mManager.requestAlterClassCode(requestClassInfo.getId(),input);
            }
        }
    }

    @Override
    public void setClassNameSucess() {
        ToastUtil.showShort(this, "修改成功");
        MessageEvent event = new MessageEvent();
        event.setKey("zhijiaoyunmanagermentrefreshclassname");
        // The event carries the field's text at the moment of success, and listening pages receive
        // it as the new value.
        event.setObjMsg(mEdtSetting.getText().toString());
        EventBus.getDefault().post(event);
        onBackPressed();
    }

    @Override
    public void setClassCodeSucess() {
        ToastUtil.showShort(this, "修改成功");
        MessageEvent event = new MessageEvent();
        event.setKey("zhijiaoyunmanagermentrefreshclasscode");
        event.setObjMsg(mEdtSetting.getText().toString());
        EventBus.getDefault().post(event);
        onBackPressed();
    }

    /**
     * The server's error text is appended to the failure message, and the page stays open for
     * another try.
     */
    @Override
    public void onFail(String errstr) {
        ToastUtil.showShort(this, "修改失败" + errstr);
    }

    @Override
    public void onBackPressed() {
        // Hides the soft keyboard before leaving so it does not stay up over the previous page.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEdtSetting.getWindowToken(), 0);
        // Posted on every back press, whether or not a change succeeded.
        MessageTeacherEvent event = new MessageTeacherEvent();
        event.setKey("key_msg_refresh_activity_page");
        EventBus.getDefault().post(event);
        super.onBackPressed();
    }
}
