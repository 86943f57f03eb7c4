/*
 * The no-class page for a course. The caller stores the course with setCourseInfo; tapping the
 * create button then opens class creation for that course.
 */
package com.iflytek.voc_edu_cloud.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.voc_edu_cloud.bean.BeanTeacher_CourseInfo;
import com.iflytek.voc_edu_cloud.teacher.app.manager.JumpManager;
import com.iflytek.vocation_edu_cloud.R;

public class NotClassView extends LinearLayout {

	private Context mContext;

	private TextView tv;

	private TextView mTvCreateClass;

	private BeanTeacher_CourseInfo courseInfo;

	public NotClassView(Context context) {
		// The one- and three-argument constructors both lead to the two-argument one, which
		// inflates and wires the view.
		this(context, null);
	}

	public NotClassView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		inflate(context, R.layout.view_notclass, this);
		initView();
	}

	public NotClassView(Context context, AttributeSet attrs, int defStyle) {

		this(context, attrs);
	}

	private void initView() {
		tv = (TextView) findViewById(R.id.title_tv);
		mTvCreateClass = (TextView) findViewById(R.id.create_class_tv);

		mTvCreateClass.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Passes whatever course was stored last, which is null until setCourseInfo has
				// been called.
				JumpManager.jump2CreateClass(mContext, courseInfo);

			}
		});
	}

	/**
	 * Only stores the course; nothing on screen changes until the create button is tapped.
	 */
	public void setCourseInfo(BeanTeacher_CourseInfo courseInfo) {
		this.courseInfo = courseInfo;

	}

}
