/*
 * Shows three circular avatar views and loads each from a URL through the shared image loader,
 * using the avatar display options.
 */
package com.iflytek.voc_edu_cloud.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.iflytek.application.VocImageLoader;
import com.iflytek.voc_edu_cloud.util.MyDisplayImageOptions;
import com.iflytek.vocation_edu_cloud.R;

public class MyGroupHeaderImg extends RelativeLayout {

    private Context mContext = null;
    private View mView = null;

    private CircleProgressBar firstImg = null;
    private CircleProgressBar scendImg = null;
    private CircleProgressBar threeImg = null;

    private String[] avatorUrls = null;

    private int count = 0;

    /**
     * defStyle is dropped; this constructor delegates to the two-argument one.
     */
    public MyGroupHeaderImg(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs);
    }

    public MyGroupHeaderImg(Context context, AttributeSet attrs) {
        super(context, attrs);

        mContext = context;
        mView = inflate(context, R.layout.view_group_head_img, this);

        initView();
    }

    private void initView() {
        firstImg = (CircleProgressBar) mView.findViewById(R.id.first_ivAvator);
        scendImg = (CircleProgressBar) mView.findViewById(R.id.scend_ivAvator);
        threeImg = (CircleProgressBar) mView.findViewById(R.id.three_ivAvator);
    }

    /**
     * Uses only indexes 0 to 2. An array with fewer than three elements throws
     * ArrayIndexOutOfBoundsException, and any extra URLs are ignored.
     */
    public void setAvatorArray(String[] arrUrl){
        VocImageLoader.getInstance().displayImage(arrUrl[0],
                firstImg, MyDisplayImageOptions.getAvatorImageOption(),null,null);
        VocImageLoader.getInstance().displayImage(arrUrl[1],
                scendImg, MyDisplayImageOptions.getAvatorImageOption(),null,null);
        VocImageLoader.getInstance().displayImage(arrUrl[2],
                threeImg, MyDisplayImageOptions.getAvatorImageOption(),null,null);
    }
}
