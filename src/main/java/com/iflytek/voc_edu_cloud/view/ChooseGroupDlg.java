/*
 * Shows a dialog where the user types a group count and then confirms or cancels. The content view
 * is built in onCreate and widened to 80% of the screen width, and each button only forwards to
 * the ICustom1DlgOpration listener, which setListener can swap.
 */
package com.iflytek.voc_edu_cloud.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.iflytek.vocation_edu_cloud.R;

public class ChooseGroupDlg extends Dialog implements View.OnClickListener{

    //取消
    private String mCancelTxt;

    //确认
    private String mConfirmTxt;

    //自定义内容
    private EditText mEdtGpNum;

    //标题
    private String mTitle;

    private ICustom1DlgOpration mListenner;
    private Context mContext;

    private String mMsgTxt;

    public interface ICustom1DlgOpration{
        //取消回调
        void exitCancel();

        //确认回调，传入填写的组数
        void exitConfirm(String groupNum);
    }

    /**
     * The listener given here is replaced by any later setListener call; onClick uses whichever
     * one is current.
     */
    public ChooseGroupDlg(Context context, ICustom1DlgOpration listener) {
        super(context, R.style.VocExitDialog);
        mContext = context;
        mListenner = listener;
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    public void setListener(ICustom1DlgOpration listener){
        mListenner = listener;
    }

    /**
     * Runs from onCreate, so the window exists when its width is set. Example: a 1080px-wide
     * screen gives a dialog 864px wide; only the width is changed, and the height keeps the
     * window's value.
     */
    private void initView(){
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_write_groups,null);
        mEdtGpNum = (EditText)view.findViewById(R.id.dlgGroup_num);
        TextView mTvConfirmBtn = (TextView) view.findViewById(R.id.dlgConfirm_custom1);
        TextView mTvCancelBtn = (TextView) view.findViewById(R.id.dlgCancel_custom1);


        mTvConfirmBtn.setOnClickListener(this);
        mTvCancelBtn.setOnClickListener(this);

        setContentView(view);

        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = mContext.getResources().getDisplayMetrics();
        lp.width = (int) (d.widthPixels * 0.8);
        dialogWindow.setAttributes(lp);
    }

    /**
     * Neither branch dismisses the dialog; closing it is left to the listener. Confirm passes the
     * raw field text, which may be empty or non-numeric, with no parsing here.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.dlgCancel_custom1:
                mListenner.exitCancel();
                break;
            case R.id.dlgConfirm_custom1:
                mListenner.exitConfirm(mEdtGpNum.getText().toString());
                break;
        }
    }
}
