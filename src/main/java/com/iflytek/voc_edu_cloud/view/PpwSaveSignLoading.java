/*
 * Full-screen loading overlay that shows a message. The constructor installs the layout, keeps the
 * root, the loading block and its text view, and sets the first message. setText updates the
 * message while shown, and hideLoadingView clears the overlay's look without dismissing it.
 */
package com.iflytek.voc_edu_cloud.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iflytek.vocation_edu_cloud.R;

public class PpwSaveSignLoading extends PopupWindow {

    public static final int OPEN_PHOTO_LIB_SUCCESS = 12345;
    public static final int OPEN_CAMERA_SUCCESS = 67890;
    private View mView;
    private Context mContext;
    private TextView mTvLoadingText;
    private RelativeLayout root;
    private LinearLayout mLiPpwLoading;

    public PpwSaveSignLoading(Context context,String text) {

        this.mContext = context;

        mView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.ppw_save_sign_loading, null);
        setContentView(mView);
        root = (RelativeLayout) mView.findViewById(R.id.rl_select_photo_ppwRoot);

        mLiPpwLoading = (LinearLayout) mView.findViewById(R.id.liPpwLoading);
        mTvLoadingText = (TextView) mView.findViewById(R.id.tvPpwLoadingTxt);
        mTvLoadingText.setText(text);

        initView();
    }

    public void hideLoadingView(){

        // Clears the root's tint while the window stays shown at full size, so the caller still
        // has to dismiss it.
        root.setBackgroundColor(0x00ffffff);
        mLiPpwLoading.setVisibility(View.GONE);
    }

    public void setText(String progress){

        // Can be called repeatedly while shown, for example to show progress text.
        mTvLoadingText.setText(progress);

    }

    private void initView() {

        setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        setOutsideTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000)); // 隐藏之后点击其他区域
    }

}
