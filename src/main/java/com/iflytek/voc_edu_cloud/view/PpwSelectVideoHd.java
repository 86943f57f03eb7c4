/*
 * Offers a choice of video quality among 360p, 480p and 720p and reports the tapped one through
 * ISelectHd. The label passed to the constructor decides which option is drawn in the highlight
 * color. A tap on an option sends its label, for example "480p" for ppwhd480, and every click,
 * including one on the background, dismisses the popup.
 */
package com.iflytek.voc_edu_cloud.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.vocation_edu_cloud.R;

/**
 * 视频高清
 */
public class PpwSelectVideoHd extends PopupWindow implements View.OnClickListener {
    private Context mContext;
    private View mView;

    private TextView tv360;
    private TextView tv480;
    private TextView tv720;

    /**
     * Highlight color, resolved in the constructor before initView uses it.
     */
    private int colorSelected;
    
    public interface ISelectHd {
        public void selectHd(String selected);
    }

    private ISelectHd iSelect;
    /**
     * Current quality label from the caller; it is only read when the options are first colored.
     */
    private String selected;

    public PpwSelectVideoHd(Context context,
                            String selected, ISelectHd select) {
        super();
        this.mContext = context;
        this.selected = selected;
        this.iSelect = select;
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mView = inflater.inflate(R.layout.ppw_select_videohd, null);
        this.setContentView(mView);
        LinearLayout li = (LinearLayout) mView.findViewById(R.id.ppwSetting);
        RelativeLayout rl = (RelativeLayout) mView
                .findViewById(R.id.rl_select_setting);
        rl.setOnClickListener(this);


        Animation animation = AnimationUtils.loadAnimation(context,
                R.anim.ppw_select_photo_slide_bottom);
        animation.setFillAfter(true);
        li.startAnimation(animation);
        // Must be set before initView, which applies it to the option that matches selected.
        colorSelected = Color.parseColor("#04AD84");
        initView();

    }

    /**
     * 初始化控件
     */
    private void initView() {

        tv360 = (TextView) mView.findViewById(R.id.ppwhd360);
        tv480 = (TextView) mView.findViewById(R.id.ppwhd480);
        tv720 = (TextView) mView.findViewById(R.id.ppwhd720);
        tv360.setOnClickListener(this);
        tv480.setOnClickListener(this);
        tv720.setOnClickListener(this);

        // A label other than these three leaves every option in its default color.
        if (StringUtils.isEqual("360p" ,selected)) {
            tv360.setTextColor(colorSelected);
        } else if (StringUtils.isEqual("480p",selected)) {
            tv480.setTextColor(colorSelected);
        } else if (StringUtils.isEqual("720p",selected)) {
            tv720.setTextColor(colorSelected);
        }

        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Outside-touchable plus the transparent background below lets a tap outside the content
        // dismiss the popup.
        this.setOutsideTouchable(true);
        this.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0);
        this.setBackgroundDrawable(dw);
    }

    @Override
    public void onClick(View v) {
        // This local shadows the field, so a click never changes the stored selection; it stays
        // empty when the background is tapped.
        String selected = "";
        switch (v.getId()) {
            case R.id.ppwhd360:
                selected = "360p";
                break;
            case R.id.ppwhd480:
                selected = "480p";
                break;
            case R.id.ppwhd720:
                selected = "720p";
                break;
        }
        // The empty-string check means a background tap only dismisses, and a null listener is
        // skipped.
        if (iSelect!= null && !StringUtils.isEmpty(selected))
            iSelect.selectHd(selected);
        dismiss();
    }
}
