/*
 * Collects feedback text and contact details and submits them to the server. The submit tap checks
 * that both fields are filled. It sends the request through the shared HttpHelper, closes the
 * keyboard and shows a "submitting" popup. SaveFeedbackCallback reads the response code, shows a
 * toast, dismisses that popup on every path, and clears the fields only on success.
 */
package com.iflytek.voc_edu_cloud.app;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.ToastUtil;
import com.iflytek.elpmobile.utils.asynhttp.IStringRequestCallback;
import com.iflytek.iclasssx.JsonObject;
import com.iflytek.voc_edu_cloud.app.base.ActivityBase_Voc;
import com.iflytek.voc_edu_cloud.util.HttpHelper;
import com.iflytek.voc_edu_cloud.util.ViewUtil;
import com.iflytek.voc_edu_cloud.view.PpwSaveSignLoading;
import com.iflytek.vocation_edu_cloud.R;

public class Activity_SaveFeedBack extends ActivityBase_Voc implements View.OnClickListener {
/** 整个页面控件 */
    private EditText			   mEditContent, mEditContactWay;
    private TextView			   mTvSubmit;
    
    private HttpHelper		       mHttpHelper;
    
    /**
     * Created once in onCreate and reused for every submission.
     */
    private SaveFeedbackCallback	mSaveCallback;
    /**
     * A new popup is built on each valid submit; the callback dismisses whichever one is current.
     */
    PpwSaveSignLoading mPoupWindow;

/**************************************************************生命周期相关************************************************************************/
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before initView so the submit handler can use it.
        mHttpHelper  = HttpHelper.getInstance();
        mSaveCallback = new SaveFeedbackCallback();
        setContentView(R.layout.act_feedback);
        initTopView();
        initView();
    }
    /****************************************************** 初始化************************************************************************/
    @Override
    public void initView() {
        mEditContent = (EditText)findViewById(R.id.editFeedbackContent);
        mEditContactWay = (EditText)findViewById(R.id.editFeedbackContactWay);
        mTvSubmit = (TextView)findViewById(R.id.tvActFeedbackSubmit);
        mTvSubmit.setOnClickListener(this);
    }

    @Override
    public void initTopView() {
        super.initTopView();
        mTvHeaderTitle.setText(getResources().getString(R.string.frg_tabMain_account_feedback_tv));
        mLiHeaderLeft.setOnClickListener(this);
    }
    
    /************************************************************各种点击响应事件***************************************************************/
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvActFeedbackSubmit:
                //提交反馈信息
                getInputText();
                break;
            case R.id.li_includeHeaderLeft:onBackPressed();
                break;
            default:
                break;
        }
    }
    /************************************************************各种自定义事件***************************************************************************/
    /*
     * 获取输入框的反馈内容和联系方式
     */
    private void getInputText(){
        String content = mEditContent.getText().toString();
        String contactWay = mEditContactWay.getText().toString();
        // Content is checked before contact details, so only the first empty field is reported.
        if(StringUtils.isEmpty(content)){
            ToastUtil.showShort(this, "反馈内容不能为空！");
        }else if(StringUtils.isEmpty(contactWay)){
            ToastUtil.showShort(this, "联系方式不能为空！");
        }else{
            // The request is sent before the popup exists; the callback relies on mPoupWindow
            // being set by the time a response arrives.
            submitFeedBack(content, contactWay);
            ViewUtil.closeInputMethod(this);
            mPoupWindow = new PpwSaveSignLoading(Activity_SaveFeedBack.this, "提交中..");
		    // Anchored to the header title with no gravity and zero offsets, so it sits at the
		    // window's top-left origin.
		    mPoupWindow.showAtLocation(mTvHeaderTitle, Gravity.NO_GRAVITY, 0, 0);
        }
    }

    /*
     * 网络请求提交反馈信息
     */
    private void submitFeedBack(String content, String contactWay){
        mHttpHelper.saveFeedBack(content, contactWay, mSaveCallback);
    }
    /*
     * 清空输入框内容
     */
    public void clearInputEditText(){
        // Called only from the code-1 path of the callback; it confirms success and then resets
        // both inputs.
        ToastUtil.showShort(this, "提交成功！");
        mEditContent.setText("");
        mEditContactWay.setText("");
    }
    
    /**************************************************************回调函数************************************************************************/
    
    /** 提交反馈信息回调 */
    private class SaveFeedbackCallback implements IStringRequestCallback {
        @Override
        public void onSuccess(int code, String data) {
           // An empty body counts as a save failure.
           if(StringUtils.isEmpty(data)){
               ToastUtil.showShort(Activity_SaveFeedBack.this, "保存失败！");
               mPoupWindow.dismiss();
           }else{
               try {
                JsonObject jsonObject = new JsonObject(data);
                // Every code other than 1 returns early. Only 1 reaches the success path below.
                int respCode = jsonObject.optInt("code");
                // An empty branch on purpose: code 1 falls through to the success handling after
                // this chain.
                if(1==respCode){//保存成功
                    
                }else if(-1==respCode){
                    ToastUtil.showShort(Activity_SaveFeedBack.this, "未登录！");
                    mPoupWindow.dismiss();
                    return;
                }else if(-2 == respCode){
                    ToastUtil.showShort(Activity_SaveFeedBack.this, "必填项为空！");
                    mPoupWindow.dismiss();
                    return;
                }else{
                    ToastUtil.showShort(Activity_SaveFeedBack.this, "保存失败！");
                    mPoupWindow.dismiss();
                    return;
                }
                // Reached only for code 1. It shows success and empties both
                // fields.
                clearInputEditText();
                mPoupWindow.dismiss();
                
            } catch (Exception e) {
                // A JSON parse error is reported as a save failure, and the popup is still
                // dismissed.
                e.printStackTrace();
                ToastUtil.showShort(Activity_SaveFeedBack.this, "保存失败！");
                mPoupWindow.dismiss();
            }
           }
        }
        @Override
        public void onFailure(int code, String error) {
            // Every transport failure is shown as a connection timeout, whatever the error code.
            ToastUtil.showShort(Activity_SaveFeedBack.this, "连接超时！");
            mPoupWindow.dismiss();
        }
    }
}
