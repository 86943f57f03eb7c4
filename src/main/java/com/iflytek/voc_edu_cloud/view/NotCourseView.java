/*
 * Empty-state view that inflates the view_no_course layout into itself and sends a tap on its
 * join-course text to the add-course screen through JumpManager. Both constructors that do work
 * pass through the two-argument one, so the layout is always inflated before initView looks up its
 * children.
 */
package com.iflytek.voc_edu_cloud.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.voc_edu_cloud.app.manager.JumpManager;
import com.iflytek.voc_edu_cloud.bean.BeanTeacher_CourseInfo;
import com.iflytek.vocation_edu_cloud.R;

public class NotCourseView extends LinearLayout {

    private TextView tv;
    private TextView mTvJoinCourse;
    private Context mContext;

    private BeanTeacher_CourseInfo courseInfo;

    public void setCourseInfo(BeanTeacher_CourseInfo courseInfo) {
        this.courseInfo = courseInfo;
    }

    public NotCourseView(Context context) {
        this(context, null);
    }

    public NotCourseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // Inflating with this as root attaches the layout's children directly to this view, which
        // is why initView can find them with findViewById; it must run before initView.
        inflate(context, R.layout.view_no_course, this);
        initView();
    }

    public NotCourseView(Context context, AttributeSet attrs, int defStyle) {
        // The defStyle argument is dropped; construction continues through the two-argument
        // constructor.
        this(context, attrs);
    }

    private void initView() {
        tv = (TextView) findViewById(R.id.title_tv);
        mTvJoinCourse = (TextView) findViewById(R.id.join_course_tv);
        mTvJoinCourse.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                JumpManager.jump2AddCourse(mContext);
            }
        });
    }
}
