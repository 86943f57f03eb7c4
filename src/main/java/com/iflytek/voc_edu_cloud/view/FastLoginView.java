/*
 * Custom layout that inflates a fast-login include into itself. Tapping its text starts
 * ActivityLogin with the context given at construction.
 */
package com.iflytek.voc_edu_cloud.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.voc_edu_cloud.app.ActivityLogin;
import com.iflytek.vocation_edu_cloud.R;

public class FastLoginView extends LinearLayout {


    private TextView tvFastLogin ;

    /**
     * This is the only constructor. inflate attaches the layout to this view, so the findViewById
     * call in initView depends on running after it.
     */
    public FastLoginView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.include_view_fast_login, this);
        initView(context) ;
    }

    private void initView(final Context context) {
        tvFastLogin = (TextView)findViewById(R.id.view_fastlogin_tv) ;
        tvFastLogin.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, ActivityLogin.class)) ;
            }
        });
    }

}
