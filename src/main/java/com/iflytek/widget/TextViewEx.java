/*
 * TextView that draws its text with the icon font loaded from the app's assets.
 */
package com.iflytek.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class TextViewEx extends TextView {

    public static Typeface font;

    public TextViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Each construction reloads the font and replaces the shared static field.
        font = Typeface.createFromAsset(context.getAssets(), "iconFont/iconfont.ttf");
        setTypeface(font);
    }
}
