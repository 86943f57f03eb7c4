package com.iflytek.voc_edu_cloud.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class TextViewEx extends TextView {

    public TextViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The font asset is loaded for every instance, and it must exist or this throws.
        setTypeface(Typeface.createFromAsset(context.getAssets(), "iconFont/iconfont.ttf"));
    }
}
