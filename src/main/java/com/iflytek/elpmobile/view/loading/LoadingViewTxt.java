/*
 * Wraps the loading_txt layout and lets callers recolour its container background and its text,
 * through two references looked up once after inflation.
 */
package com.iflytek.elpmobile.view.loading;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.framework_high_edu.R;

public class LoadingViewTxt extends LinearLayout {

    private LinearLayout mLiLoadTxt;
    private TextView mTvShowTxt;
    public LoadingViewTxt(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.loading_txt, this);
        // Must come after inflate, because the lookups find nothing before the children are added.
        initView();
    }

    private void initView(){
        mLiLoadTxt = (LinearLayout) findViewById(R.id.li_loadingTxt);
        mTvShowTxt = (TextView) findViewById(R.id.tv_showText);
    }

    /**
     * color is a packed ARGB int, not a resource id.
     */
    public  void  setLiLoadBackgroundColor(int color){
        mLiLoadTxt.setBackgroundColor(color);
    }


    public  void  setTextViewTextColor(int color){
        mTvShowTxt.setTextColor(color);
    }
}
