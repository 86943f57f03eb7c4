/*
 * Abstract base for activities that subclasses complete by implementing initTopView and initView.
 * The find helpers look a view up by resource id in the Activity passed as context and cast it to
 * the widget type asked for, so a mismatched id fails with a ClassCastException; getIntentInfo
 * reads a Serializable extra from the launching Intent.
 */
package com.iflytek.elpmobile.utils.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 基类Activity
 *
 */
public abstract class BaseActivity extends Activity {

    public BaseActivity() {
        super();
    }

    public abstract void initTopView();

    public abstract void initView();

    /**
     * Returns null when the Intent carries no extra under this key; callers cast the result
     * themselves.
     */
    public Object getIntentInfo(String key) {
        Intent intent = getIntent();
        return intent.getSerializableExtra(key);
    }

    /**
     * The context must be an Activity, otherwise the cast throws ClassCastException.
     */
    public EditText findEditText(int resId, Context context) {
        return (EditText) ((Activity) context)
                .findViewById(resId);
    }

    public TextView findTextView(int resId, Context context) {
        return (TextView) ((Activity) context).findViewById(resId);
    }

    public ImageView findImageView(int resId, Context context) {
        return (ImageView) ((Activity) context).findViewById(resId);
    }

    /**
     * Unlike the other helpers, searches this activity's own views and does not use the context
     * argument.
     */
    public View findView(int resId, Context context) {
        return findViewById(resId);
    }

    public Button findButton(int resId, Context context) {
        return (Button) ((Activity) context).findViewById(resId);
    }

    public LinearLayout findLinearLayout(int resId, Context context) {
        return (LinearLayout) ((Activity) context).findViewById(resId);
    }

    public RelativeLayout findRelativeLayout(int resId, Context context) {
        return (RelativeLayout) ((Activity) context).findViewById(resId);
    }
}
