/*
 * Shows a full-screen popup with delete and cancel choices for one course. The constructor
 * inflates the layout, makes the backdrop root dismiss on tap and slides the inner panel in, then
 * initView wires both buttons and sets the window properties. Only the delete button reaches
 * outside the popup: it passes the course given at construction to ICourseDelete.cancelCourse and
 * then dismisses.
 */
package com.iflytek.voc_edu_cloud.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iflytek.iclasssx.BeanCourseInfo;
import com.iflytek.vocation_edu_cloud.R;

/**
 * 删除 或 取消 pop
 * 
 */
public class PpwDeleteCourse extends PopupWindow implements
		View.OnClickListener{
	private Context mContext;
	/**
	 * The course handed back to the callback when delete is pressed; it is fixed at construction.
	 */
	private BeanCourseInfo mCourseInfo;
	private View mView;
	private ICourseDelete mCourseViewOpration;
	
	public PpwDeleteCourse(Context context, BeanCourseInfo courseInfo, ICourseDelete courseViewOpration) {
		mContext = context;
		mCourseInfo = courseInfo;
		mCourseViewOpration = courseViewOpration;
		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// With a null parent the layout's root params are ignored, so the window size comes from
		// setWidth and setHeight in initView.
		mView = mInflater.inflate(R.layout.ppw_delete_course, null);
		setContentView(mView);
		LinearLayout li = (LinearLayout)mView.findViewById(com.iflytek.playvideo.R.id.ppwAnim);
		RelativeLayout root = (RelativeLayout) mView.findViewById(R.id.rl_select_photo_ppwRoot);
		root.setOnClickListener(this);
		Animation anim = AnimationUtils.loadAnimation(context, R.anim.ppw_select_photo_slide_bottom);
		// Keeps the panel at its end position after the slide, instead of jumping back to where it
		// started.
		anim.setFillAfter(true);
		li.startAnimation(anim);
		initView();
	}

	private void initView() {
		TextView tvDelete = (TextView) mView.findViewById(R.id.tv_ppw_delete_course_delete);
		TextView tvCancel = (TextView) mView.findViewById(R.id.tv_ppw_delete_course_cancel);
		tvDelete.setOnClickListener(this);
		tvCancel.setOnClickListener(this);
		// 设置宽度
		this.setWidth(LayoutParams.MATCH_PARENT);
		// 设置高度
		this.setHeight(LayoutParams.MATCH_PARENT);
		this.setOutsideTouchable(true);
		this.setFocusable(true);
		// A background drawable, here fully transparent, lets the outside-touchable setting
		// dismiss the popup on older Android versions.
		this.setBackgroundDrawable(new ColorDrawable(0x00000000));
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_select_photo_ppwRoot:
			this.dismiss();
			break;
		case R.id.tv_ppw_delete_course_delete:
			// The callback runs before dismiss, so the receiver gets the course while the popup is
			// still showing.
			mCourseViewOpration.cancelCourse(mCourseInfo);
			this.dismiss();
			break;
		case R.id.tv_ppw_delete_course_cancel:
			this.dismiss();
			break;
		}
	}
	/**
	 * Implemented by the caller to carry out the removal of the chosen course.
	 */
	public interface ICourseDelete {
		void cancelCourse(BeanCourseInfo item);
	}
}
