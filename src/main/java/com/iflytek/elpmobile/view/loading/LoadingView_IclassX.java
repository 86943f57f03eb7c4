/*
 * Builds the same self-starting loading animation as LoadingView1, but from the
 * view_loading_iclassx layout; stopAnim stops the frames.
 */
package com.iflytek.elpmobile.view.loading;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.iflytek.framework_high_edu.R;

public class LoadingView_IclassX extends LinearLayout {

    private View view = null;
    private AnimationDrawable anim = null;

    public LoadingView_IclassX(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With this as the root, the inflated layout is attached here and the returned view is
        // this container.
        view = inflate(context, R.layout.view_loading_iclassx, this);
        ImageView imgLoading = (ImageView) view.findViewById(R.id.view_loading);
        // This cast throws ClassCastException if the view_loading background is not an
        // AnimationDrawable.
        anim = (AnimationDrawable) imgLoading.getBackground();
        anim.start();
    }


    public void stopAnim() {
        anim.stop();
    }
}
