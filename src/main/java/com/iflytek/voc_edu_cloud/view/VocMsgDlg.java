/*
 * A confirm or cancel dialog set up like VocExitDlg, but it inflates the view_exit_dialog_msg
 * layout. The title, message and button labels come from the constructor and are applied when
 * onCreate builds the view. Each button tap calls the matching method on the listener set through
 * setListener.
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
import android.widget.TextView;

import com.iflytek.vocation_edu_cloud.R;

public class VocMsgDlg extends Dialog implements View.OnClickListener {

	private Context mContext;
	private String mTitle;// 标题
	private String mMsgTxt;// 内容
	private String mConfirmTxt;
	private String mCancelTxt;

	public VocMsgDlg(Context context, String title, String msg, String confirmBtnTxt, String cancelBtnTxt) {
		// Shares the VocExitDialog style; the strings are kept until initView places them.
		super(context, R.style.VocExitDialog);
		mContext = context;
		mTitle = title;
		mMsgTxt = msg;
		mConfirmTxt = confirmBtnTxt;
		mCancelTxt = cancelBtnTxt;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
	}

	/**
	 * Must be set with setListener before either button is tapped; onClick uses it directly.
	 */
	private ICustom1DlgOpration mListenner;

	public void setListener(ICustom1DlgOpration listenner) {
		mListenner = listenner;
	}

	private void initView() {
		// No parent is given, so the window attributes set the dialog's width below.
		View view = LayoutInflater.from(mContext).inflate(R.layout.view_exit_dialog_msg, null);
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
		DisplayMetrics d = mContext.getResources().getDisplayMetrics(); // 获取屏幕尺寸
		// Width is 80 percent of the screen, e.g. 720 px gives 576 px, cast down to an int.
		lp.width = (int) (d.widthPixels * 0.8); // 宽度为屏幕80%
		dialogWindow.setAttributes(lp);
	}

	@Override
	public void onClick(View v) {
		// Tells the two buttons apart by view id; any other id does nothing.
		switch (v.getId()) {
		case R.id.dlgCancel_custom1:
			mListenner.exitCancel();
			break;
		case R.id.dlgConfirm_custom1:
			mListenner.exitConfirm();
			break;

		default:
			
			break;
		}
	}

	/**
	 * Separate from VocExitDlg's interface of the same name; an implementer must target this
	 * nested type to be passed to setListener.
	 */
	public interface ICustom1DlgOpration {
		void exitConfirm();

		void exitCancel();
	}

}
