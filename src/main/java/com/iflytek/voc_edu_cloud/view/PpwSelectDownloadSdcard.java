/*
 * Bottom sheet for choosing between two options, indexed 0 and 1. The constructor installs the
 * layout, makes the root dismiss on tap, starts the slide-in animation and fixes the highlight
 * colour before initView, which uses that colour to mark the current choice. A tap on an option
 * reports its index through ISelectSdcard, and every tap dismisses.
 */
package com.iflytek.voc_edu_cloud.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iflytek.vocation_edu_cloud.R;

public class PpwSelectDownloadSdcard extends PopupWindow implements View.OnClickListener {

    private View mView;
    private Context mContext;
    /**
     * Index of the current choice: 0 highlights sdcard, 1 highlights sdcard1, any other value
     * highlights neither.
     */
    private int selected;
    private TextView sdcard;
    private TextView sdcard1;
    private int colorSelected;

    public interface ISelectSdcard {

        public void selectSdcard(int which);
    }

    private ISelectSdcard iSelect;

    public PpwSelectDownloadSdcard(Context context, int selected, ISelectSdcard iSelect) {

        this.mContext = context;
        this.selected = selected;
        this.iSelect = iSelect;

        mView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.ppw_select_download_sdcard, null);
        setContentView(mView);

        // 弹出动画
        LinearLayout li = (LinearLayout) mView.findViewById(R.id.ppwSetting);

        RelativeLayout rl = (RelativeLayout) mView.findViewById(R.id.rl_select_setting);
        rl.setOnClickListener(this);
        Animation show = AnimationUtils.loadAnimation(context, R.anim.ppw_select_photo_slide_bottom);
        show.setFillAfter(true);
        li.startAnimation(show);

        // Set before initView, which applies it to the current option.
        colorSelected = Color.parseColor("#04AD84");

        initView();
    }

    private void initView() {

        sdcard = (TextView) mView.findViewById(R.id.ppwsdcard);
        sdcard1 = (TextView) mView.findViewById(R.id.ppwsdcard1);

        sdcard.setOnClickListener(this);
        sdcard1.setOnClickListener(this);

        if (this.selected == 0) {
            sdcard.setTextColor(colorSelected);
        } else if (this.selected == 1) {
            sdcard1.setTextColor(colorSelected);
        }

        setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        setOutsideTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000)); // 隐藏之后点击其他区域
    }

    @Override
    public void onClick(View view) {

        // Stays -1 for the root layout, so a tap outside the options reports nothing and only
        // dismisses.
        int which = -1;
        switch (view.getId()) {

            case R.id.ppwsdcard:
                which = 0;
                break;
            case R.id.ppwsdcard1:
                which = 1;
                break;
        }
        // A null listener just skips the report.
        if (iSelect != null && which >= 0) {
            iSelect.selectSdcard(which);
        }
        dismiss();
    }
}
