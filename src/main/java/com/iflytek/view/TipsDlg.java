/*
 * Shows a confirm/cancel dialog whose title, message and two button labels are passed to the
 * constructor and applied when the dialog is created. Taps on the two buttons are forwarded to the
 * ITipsDlgOpration set through setListener; the dialog does not dismiss itself and leaves that to
 * the listener.
 */
package com.iflytek.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.iflytek.playvideo.R;

/**
 * 自定义弹框
 */
public class TipsDlg extends Dialog implements View.OnClickListener {

    private Context mContext;
    private String mTitle;
    private String mMsgTxt;
    private String mConfirmTxt;
    private String mCancelTxt;

    private ITipsDlgOpration mListenner;

    public TipsDlg(Context context, String title, String msg,
            String confirmBtnTxt, String cancelBtnTxt) {
        super(context, R.style.VocExitDialog);
        this.mContext = context;
        this.mTitle = title;
        this.mMsgTxt = msg;
        this.mConfirmTxt = confirmBtnTxt;
        this.mCancelTxt = cancelBtnTxt;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is built in onCreate, which runs the first time the dialog is shown, so the
        // texts stored by the constructor are read at that point.
        initView();
    }

    public void setListener(ITipsDlgOpration listenner) {
        this.mListenner = listenner;
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.view_exit_dialog_msg, null);
        TextView mDlgTitle = (TextView) view.findViewById(R.id.dlgTitle_custom1);
        TextView mDlgMessage = (TextView) view.findViewById(R.id.dlgMsg_custom1);
        TextView mDlgCancelText = (TextView) view.findViewById(R.id.dlgCancel_custom1);
        TextView mDlgConfirmText = (TextView) view.findViewById(R.id.dlgConfirm_custom1);

        mDlgTitle.setText(mTitle);
        mDlgMessage.setText(mMsgTxt);
        mDlgCancelText.setText(mCancelTxt);
        mDlgConfirmText.setText(mConfirmTxt);

        mDlgCancelText.setOnClickListener(this);
        mDlgConfirmText.setOnClickListener(this);
        setContentView(view);

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = mContext.getResources().getDisplayMetrics();
        // Width is 80 percent of the screen width, truncated: a screen 1080 pixels wide gives 864.
        lp.width = (int) (d.widthPixels * 0.8);
        dialogWindow.setAttributes(lp);

    }

    @Override
    public void onClick(View v) {
        if (R.id.dlgConfirm_custom1 == v.getId()) {
            // A listener must be set before either button is tapped, because it is called without
            // a null check.
            mListenner.exitConfirm();
        } else if (R.id.dlgCancel_custom1 == v.getId()) {
            mListenner.exitCancel();
        }

    }

    public interface ITipsDlgOpration {
        public void exitConfirm();

        public void exitCancel();
    }

}
