/*
 * Shows a popup listing three video definitions (360p, 480p and 720p) and reports the user's pick
 * to the Handler given at construction. The constructor inflates the layout, configures the popup
 * window and wires the three labels. check() marks the current definition in orange by comparing
 * label texts. onClick() packs the chosen type constant and label into a Bundle, sends it to the
 * Handler and dismisses the popup. The label strings act as the shared keys between check() and
 * the message payload.
 */
package com.iflytek.mobile.video;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.mobile.model.GlobalVariables;
import com.iflytek.mobile.util.GetScreenSize;
import com.iflytek.playvideo.R;

/**
 * 点击视频清晰度选择控件后显示的选择视频清晰度的弹出框
 *
 */
public class PpwSwitchDefinition extends PopupWindow implements View.OnClickListener{
	private Context mContext = null;									//上下文
	private TextView mTvLow;										//显示视频清晰度-流畅的文本控件
	private TextView mTvMedium;										//显示视频清晰度-清晰的文本控件
	private TextView mTvHeight;											//显示视频清晰度-高清的文本控件
	
	private View mView = null;											//弹出框的视图
	
	private Handler mHandler = null;									//处理的消息
	
	/**
	 * 初始化PpwSwitchDefinition
	 * @param context
	 * @param handler
	 */
	@SuppressWarnings("deprecation")
	public PpwSwitchDefinition(Context context,Handler handler){
		mContext = context;
		mHandler = handler;
		LayoutInflater inflater = (LayoutInflater) context  
		.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
		mView = inflater.inflate(R.layout.ppw_switch_video_quality, null);
		
		this.setContentView(mView);
		this.setWidth(LayoutParams.WRAP_CONTENT);
		this.setHeight(LayoutParams.FILL_PARENT);
		// Outside-touchable plus focusable, together with a non-null background drawable, lets a
		// touch outside the popup dismiss it; without a background drawable older platform
		// versions do not dismiss on outside touches.
		this.setOutsideTouchable(true);
		this.setFocusable(true);
		ColorDrawable dw = new ColorDrawable(0x00000000);
		this.setBackgroundDrawable(dw);
		
		// initView looks up children in mView, so it must run after the layout has been inflated.
		initView();
		Log.d("Width", GetScreenSize.getWindowDpi(mContext)+"");
		this.setAnimationStyle(R.style.switchVideoQuality);
	}
	
	/**
	 * 初始化控件
	 */
	private void initView(){
		mTvLow			= (TextView)mView.findViewById(R.id.tvDefinitionLow);
		mTvMedium		= (TextView)mView.findViewById(R.id.tvDefinitionMedium);
		mTvHeight		= (TextView)mView.findViewById(R.id.tvDefinitionHight);
		
		// These texts are what check() matches against and what onClick sends as
		// keyDefinitionValue, so editing them changes the values callers must pass in and will
		// receive.
		mTvLow.setText("流畅360p");
		mTvMedium.setText("清晰480p");
		mTvHeight.setText("高清720p");
		
		mTvLow.setOnClickListener(this);
		mTvMedium.setOnClickListener(this);
		mTvHeight.setOnClickListener(this);
	}
	
	/**
	 * 更改已选中的视频选项
	 * @param currentDefinition
	 */
	public void check(String currentDefinition){
		// The comparison uses the exact label text, so check("清晰480p") highlights the medium
		// option; a value that matches no label falls through to the last branch.
		if (StringUtils.isEqual(mTvLow.getText().toString(), currentDefinition)){
			setColor(R.color.orange,R.color.white,R.color.white);
		}
		else if(StringUtils.isEqual(mTvMedium.getText().toString(), currentDefinition)) {
			setColor(R.color.white,R.color.orange,R.color.white);
		}
		else if(StringUtils.isEqual(mTvHeight.getText().toString(), currentDefinition)){
			setColor(R.color.white,R.color.white,R.color.orange);
		}
		else {
			// Unknown definitions highlight the low option, the same as an explicit match on the
			// low label.
			setColor(R.color.orange,R.color.white,R.color.white);
		}
	}
	
	/**
	 * 将三个选项控件的文本颜色设置
	 * @param lowColor
	 * @param mediumColor
	 * @param heightColor
	 */
	private void setColor(int lowColor,int mediumColor,int heightColor){
		// The arguments are color resource IDs, which getColor resolves to ARGB values; passing
		// raw color ints here would not work.
		mTvLow.setTextColor(mContext.getResources().getColor(lowColor));
		mTvMedium.setTextColor(mContext.getResources().getColor(mediumColor));
		mTvHeight.setTextColor(mContext.getResources().getColor(heightColor));
	}
	
	@Override
	public void onClick(View v) {
		// The defaults mean a click from any view without one of the three IDs is reported as the
		// low definition.
		int definitionType = GlobalVariables.DEFINITION_LOW;
		String definitionValue = mTvLow.getText().toString();
		//判断用户选择的清晰度
		if (v.getId() == R.id.tvDefinitionLow){
			//选择的是流畅清晰度
			definitionType = GlobalVariables.DEFINITION_LOW;
			definitionValue = mTvLow.getText().toString();
		}
		else if(v.getId() == R.id.tvDefinitionMedium){
			//选择的是清晰清晰度
			definitionType = GlobalVariables.DEFINITION_MEDIUM;
			definitionValue = mTvMedium.getText().toString();
		}
		else if(v.getId() == R.id.tvDefinitionHight){
			//选择的是高清晰度
			definitionType = GlobalVariables.DEFINITION_HEIGHT;
			definitionValue = mTvHeight.getText().toString();
		}
		// The keys keyDefinitionType and keyDefinitionValue are the contract the receiving Handler
		// reads.
		Bundle bundle = new Bundle();
		bundle.putInt("keyDefinitionType", definitionType);
		bundle.putString("keyDefinitionValue", definitionValue);
		
		// The message's what field stays at its default of 0, so the Handler can tell this message
		// apart only by its data; mHandler is used without a null check and must have been
		// non-null at construction.
		Message msg = new Message();
		msg.setData(bundle);
		
		//将更新信息发送至mHandler
		mHandler.sendMessage(msg);
		
		//弹出框退出
		PpwSwitchDefinition.this.dismiss();
	}
}
