/*
 * Shows a wheel of the numbers 1 to 12 for choosing how many people the shake picks, and reports
 * the choice as a string when OK is tapped. The window is neither focusable nor outside-touchable
 * and gets no background, so it closes through OK or a call to close() rather than by outside
 * touches.
 */
package com.iflytek.voc_edu_cloud.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.iflytek.elpmobile.utils.ArrayUtils;
import com.iflytek.vocation_edu_cloud.R;

/**
 * 摇一摇手机选取的人数
 */
public class PpwSelectShakeNum extends PopupWindow {
	
	private View mView;
	private Context mContext;
	private TextView mTvShakeOk;
	private WheelView mWvChooseNum;
	
	private static final String[] NUMS = new String[]{"1", "2", "3", "4", "5", 
		"6", "7", "8", "9", "10", "11", "12"};
	
	public interface IBtnOnClickListener {
		public void onClickSetManNum(String num);
	}
	
	private IBtnOnClickListener mIBtnOnClickListener;
	
	/**
	 * Value reported if onSelected never fires before OK; it matches the first entry of NUMS.
	 */
	private String mCurrentNum = "1";
	
	public PpwSelectShakeNum(Context content, IBtnOnClickListener clickLis) {
		this.mIBtnOnClickListener = clickLis;
		this.mContext = content;
		mView = View.inflate(mContext, R.layout.ppw_select_share_num, null);
		// initView sets mView as the content before the panel is looked up and animated.
		initView();
		LinearLayout li = (LinearLayout) mView.findViewById(R.id.ppw_li_mark);
		
		Animation animation = AnimationUtils.loadAnimation(content,
				R.anim.ppw_select_photo_slide_bottom);
		animation.setFillAfter(true);
		li.startAnimation(animation);
	}
	
	private void initView() {
		this.setContentView(mView);
		this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		this.setHeight(ViewGroup.LayoutParams.FILL_PARENT);
		this.setFocusable(false);
		this.setOutsideTouchable(false);
		//初始化控件
		initUIView();
	}
	
	/**
	 * 初始化控件
	 */
	private void initUIView() {
		//ok
		mTvShakeOk = (TextView) mView.findViewById(R.id.ppw_shake_ok);
		mWvChooseNum = (WheelView) mView.findViewById(R.id.wv_choose_num);
		mWvChooseNum.setOffset(1);
		// The wheel takes a List, so NUMS is converted; the items stay strings and are reported
		// unchanged.
		mWvChooseNum.setItems(ArrayUtils.array2List(NUMS));
		mWvChooseNum.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                // Keeps the latest pick until OK is tapped.
                mCurrentNum = item;
            }
        });
		
		mTvShakeOk.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Reports the number first, then closes.
				mIBtnOnClickListener.onClickSetManNum(mCurrentNum);
				close();
			}
		});
	}
	
	public void close(){
		this.dismiss();
	}

}
