/*
 * Shows a full-screen confirmation popup for deleting homework. The caller sets the course id and
 * assignment ids through the setters before the user clicks. The delete button hands both values
 * to IHomeworkDelete.delete, and every click, including cancel and the backdrop, then dismisses
 * the popup.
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

import com.iflytek.vocation_edu_cloud.R;

public class PpwHomeworkDelete extends PopupWindow implements
		View.OnClickListener{
	private Context mContext;
	private View mView;
	private IHomeworkDelete mListener;
	private String courseId;
	/**
	 * Both ids stay null unless their setters are called, and null is then what delete receives.
	 */
	private String assignmentIds;
	
	public PpwHomeworkDelete(Context context, IHomeworkDelete listener) {
		mContext = context;
		mListener = listener;
		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mView = mInflater.inflate(R.layout.ppw_homework_delete, null);
		setContentView(mView);
		LinearLayout li = (LinearLayout)mView.findViewById(com.iflytek.playvideo.R.id.ppwAnim);
		RelativeLayout root = (RelativeLayout) mView.findViewById(R.id.rl_select_photo_ppwRoot);
		// The backdrop root shares onClick; because its id is not the delete id, it only
		// dismisses.
		root.setOnClickListener(this);
		Animation anim = AnimationUtils.loadAnimation(context, R.anim.ppw_select_photo_slide_bottom);
		anim.setFillAfter(true);
		li.startAnimation(anim);
		initView();
	}

	private void initView() {
		TextView tvDelete = (TextView) mView.findViewById(R.id.ppw_tv_delete);
		TextView tvCancel = (TextView) mView.findViewById(R.id.ppw_tv_cancel);
		tvDelete.setOnClickListener(this);
		tvCancel.setOnClickListener(this);
		// 设置宽度
		this.setWidth(LayoutParams.MATCH_PARENT);
		// 设置高度
		this.setHeight(LayoutParams.MATCH_PARENT);
		this.setOutsideTouchable(true);
		this.setFocusable(true);
		// A transparent drawable is needed so the outside-touchable flag can dismiss the window on
		// older Android versions.
		this.setBackgroundDrawable(new ColorDrawable(0x00000000));
	}

	public void onClick(View v) {
		// Only the delete button has a case; cancel and the backdrop skip the callback and reach
		// the dismiss below.
		switch (v.getId()) {
		case R.id.ppw_tv_delete:
			// Reads the fields at click time, so setter calls made after construction but before
			// the click are the values passed.
			mListener.delete(courseId, assignmentIds);
			break;
		}
		// Runs after the switch for every click, so the popup always closes whether or not delete
		// was chosen.
		this.dismiss();
	}
	
	/**
	 * 删除pop
	 * 
	 */
	public interface IHomeworkDelete {
		/**
		 * Receives whatever was last given to setCourseId and setAssignmentIds, null included.
		 */
		public void delete(String courseId, String assignmentIds);
	}
	
	public String getCourseId() {
		return courseId;
	}

	public void setCourseId(String courseId) {
		this.courseId = courseId;
	}

	public String getAssignmentIds() {
		return assignmentIds;
	}

	public void setAssignmentIds(String assignmentIds) {
		this.assignmentIds = assignmentIds;
	}

}
