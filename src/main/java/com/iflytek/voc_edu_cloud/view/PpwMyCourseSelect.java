/*
 * Drop-down that lets the user switch between course types 1 and 2. The constructor measures and
 * installs the inflated layout, then initView highlights the entry matching the current type. A
 * tap on an entry reports its type through IMyCourseSwitch and dismisses.
 */
package com.iflytek.voc_edu_cloud.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.iflytek.vocation_edu_cloud.R;

public class PpwMyCourseSelect extends PopupWindow implements View.OnClickListener {
	
	private Context mContext;
	private int width;
	private View mView;
	private IMyCourseSwitch mInterface;
	private int mCurrentType;
	public interface IMyCourseSwitch{
		public void switchCourse(int type);
	}
	
	public PpwMyCourseSelect(Context context,IMyCourseSwitch inter,int type) {
		this.mContext=context;
		this.mInterface=inter;
		mCurrentType=type;
		mView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.ppw_course_my, null);
		// Measuring with zero specs gives the content a measured size before it is shown, which
		// initView reads into width.
		mView.measure(0, 0);
		setContentView(mView);
		initView();
	}

	private void initView() {
		TextView tvIng = (TextView) mView.findViewById(R.id.tvPpwCourseMyIng);
		TextView tvFinish = (TextView) mView.findViewById(R.id.tvPpwCourseMyFinish);
		tvIng.setOnClickListener(this);
		tvFinish.setOnClickListener(this);
		// 1：进行中的课程，2：已结束的课程
		switch (mCurrentType) {
		case 1:
			tvIng.setTextColor(mContext.getResources().getColor(com.iflytek.playvideo.R.color.mainColor));
			break;
		case 2:
			tvFinish.setTextColor(mContext.getResources().getColor(com.iflytek.playvideo.R.color.mainColor));
			break;
		}
		width=mView.getMeasuredWidth();
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setOutsideTouchable(true);
		setFocusable(true);
		setBackgroundDrawable(new ColorDrawable(0x00000000)); 
	}

	@Override
	public void onClick(View v) {
		// Only the two entries are registered with this listener, and each reports its own type
		// before dismissing.
		switch (v.getId()) {
		case R.id.tvPpwCourseMyIng:
			mInterface.switchCourse(1);
			dismiss();
			break;
		case R.id.tvPpwCourseMyFinish:
			mInterface.switchCourse(2);
			dismiss();
			break;
		}
		
	}

}
