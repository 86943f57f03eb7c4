/*
 * Shows a popup that sets one attendance state on a record passed in as an opaque object. The
 * constructor inflates the layout and sets up the window, which binds six option rows and their
 * tick images. It then slides the inner panel in and ticks the row whose code equals type. Tapping
 * an option moves the tick there, reports the record with a label and a code string to
 * IBtnOnClickListener, and dismisses. Tapping the outer background only dismisses. onClick and
 * initShowImage use the same row-to-code pairs, from "0" to "5".
 */
package com.iflytek.voc_edu_cloud.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.iflytek.vocation_edu_cloud.R;

/**
 * 设置考勤状况
 */
public class PpwSignState extends PopupWindow implements View.OnClickListener {
	
	private Context mContext;
	
	private View mView;
	
	/**
	 * Handed back unchanged in each callback; this class never reads it.
	 */
	private Object mInfo;
	
	//完成回调按钮
	private IBtnOnClickListener mIBtnOnClickListener;
	
	public interface IBtnOnClickListener {
		
		/**
		 * type receives the option's label and score its code string, one of "0" to "5".
		 */
		public void onClickSetScore(Object mInfo,String type,String score);
		
	}
	
	
	public PpwSignState(Context context,Object info,String type,IBtnOnClickListener iBtnOnClickListener) {
		mIBtnOnClickListener=iBtnOnClickListener;
		
		mContext = context;
		mInfo=info;
		mView = View.inflate(context, R.layout.ppw_sign_state, null);
		
		RelativeLayout mRelativeLayout = (RelativeLayout) mView.findViewById(R.id.ppw_sign_state_rl);
		// The outer layout shares onClick; its id matches no case, so a tap there only dismisses.
		mRelativeLayout.setOnClickListener(this);
		
		
		LinearLayout mLinearLayout = (LinearLayout) mView.findViewById(R.id.ppw_sign_state_li);
		
		// initView also runs init, so the tick images are bound before initShowImage uses them.
		initView();
		
		Animation animation = AnimationUtils.loadAnimation(context, R.anim.ppw_select_photo_slide_bottom);
	    // Fill-after keeps the panel at the animation's end position instead of snapping back.
	    animation.setFillAfter(true);
	    mLinearLayout.startAnimation(animation);
	    
	    initShowImage(type);
		
	}
	
	private void initView() {
		
		this.setContentView(mView);
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setFocusable(false);
		this.setOutsideTouchable(true);
		//设置允许在外点击消失
	
		init();
	}

	private RelativeLayout mPPwLateRl;
	private ImageView mPPwLateImg;
	
	private RelativeLayout mPPwSignAbsenceRl;
	private ImageView mPPwSignAbsenceImg;
	
	private RelativeLayout mPPwClRl;
	private ImageView mPPwClImg;
	
	private RelativeLayout mPPwLeRl;
	private ImageView mPPwLeImg;
	
	private RelativeLayout mPPwSlRl;
	private ImageView mPPwSlImg;
	
	private RelativeLayout mPPwASIRl;
	private ImageView mPPwASIImg;
	
	private void init() {
		
		mPPwLateRl=(RelativeLayout) mView.findViewById(R.id.ppw_late_rl);
		mPPwLateImg=(ImageView) mView.findViewById(R.id.ppw_late_img);
		
		mPPwSignAbsenceRl=(RelativeLayout) mView.findViewById(R.id.ppw_sign_absence_rl);
		mPPwSignAbsenceImg=(ImageView) mView.findViewById(R.id.ppw_sign_absence_img);
		
		mPPwClRl=(RelativeLayout) mView.findViewById(R.id.ppw_compassionate_leave_rl);
		mPPwClImg=(ImageView) mView.findViewById(R.id.ppw_compassionate_leave_img);
		
		mPPwLeRl=(RelativeLayout) mView.findViewById(R.id.ppw_Leave_early_rl);
		mPPwLeImg=(ImageView) mView.findViewById(R.id.ppw_Leave_early_img);
		
		mPPwSlRl=(RelativeLayout) mView.findViewById(R.id.ppw_sick_leave_rl);
		mPPwSlImg=(ImageView) mView.findViewById(R.id.ppw_sick_leave_img);
		
		mPPwASIRl=(RelativeLayout) mView.findViewById(R.id.ppw_Already_sign_in_rl);
		mPPwASIImg=(ImageView) mView.findViewById(R.id.ppw_Already_sign_in_img);
		
		
		mPPwLateRl.setOnClickListener(this);
		mPPwSignAbsenceRl.setOnClickListener(this);
		mPPwClRl.setOnClickListener(this);
		mPPwLeRl.setOnClickListener(this);
		mPPwSlRl.setOnClickListener(this);
		mPPwASIRl.setOnClickListener(this);
		
		
		
	}
	
	public void close(){
		this.dismiss();
	}

	@Override
	public void onClick(View v) {
		
		// Each case ticks its row first, then calls the listener with the label and code; every
		// path, default included, ends in close.
		switch (v.getId()) {
		case R.id.ppw_late_rl:
			showImage(mPPwLateImg);
			mIBtnOnClickListener.onClickSetScore(mInfo,"迟到", "0");
			break;
		case R.id.ppw_sign_absence_rl:
			showImage(mPPwSignAbsenceImg);
			mIBtnOnClickListener.onClickSetScore(mInfo,"缺勤", "2");
			break;
		case R.id.ppw_compassionate_leave_rl:
			showImage(mPPwClImg);
			mIBtnOnClickListener.onClickSetScore(mInfo,"事假", "3");
			break;
		case R.id.ppw_Leave_early_rl:
			showImage(mPPwLeImg);
			mIBtnOnClickListener.onClickSetScore(mInfo,"早退", "4");
			break;
		case R.id.ppw_sick_leave_rl:
			showImage(mPPwSlImg);
			mIBtnOnClickListener.onClickSetScore(mInfo,"病假", "5");
			break;
		case R.id.ppw_Already_sign_in_rl:
			showImage(mPPwASIImg);
			mIBtnOnClickListener.onClickSetScore(mInfo,"已签到", "1");
			break;

		default:
			break;
		}
		
		this.close();
	}
	/**
	 * Hides all six ticks and then shows iv, so at most one tick is visible afterwards.
	 */
	public void showImage(ImageView iv){
		mPPwLateImg.setVisibility(View.GONE);
		mPPwSignAbsenceImg.setVisibility(View.GONE);
		mPPwClImg.setVisibility(View.GONE);
		mPPwLeImg.setVisibility(View.GONE);
		mPPwSlImg.setVisibility(View.GONE);
		mPPwASIImg.setVisibility(View.GONE);
		
		iv.setVisibility(View.VISIBLE);
	}
	private void initShowImage(String type) {
	
		// A type matching none of the six codes leaves the ticks as the layout defines them.
		if(type.equals("0")){
			showImage(mPPwLateImg);
		}else if (type.equals("2")){
			showImage(mPPwSignAbsenceImg);
		}else if (type.equals("3")){
			showImage(mPPwClImg);
		}else if (type.equals("4")){
			showImage(mPPwLeImg);
		}else if (type.equals("5")){
			showImage(mPPwSlImg);
		}else if (type.equals("1")){
			showImage(mPPwASIImg);
		}
		
		
	}
	
}
