/*
 * Shows a full-screen popup with a grid of six classroom activity kinds. When one is tapped, it
 * posts a jump event on the default EventBus and closes itself. The constructor inflates the
 * layout and makes the root view a close target, then initView sizes the window and fills the
 * grid. The parallel arrays icon, color_2, iconName and actTypes are read by the same index, so
 * grid position i stands for actTypes[i]. close() detaches both listeners, plays a shrink
 * animation and dismisses the window 500 ms later.
 */
package com.iflytek.iclasssx;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.iflytek.elpmobile.utils.GeneralAdapter;
import com.iflytek.elpmobile.utils.ViewHolder;
import com.iflytek.playvideo.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PoupResActive extends PopupWindow implements View.OnClickListener{

	private View mView;
	private Context mContext;
	private View root;
	private GridView gview;
	private Resources mRes;
	private GeneralAdapter<ActiveItem> sim_adapter;
	//每项的icon  
	private int[] icon = new int[] { R.drawable.t_active_sign_white,R.drawable.t_active_discuss_white,R.drawable.t_active_header_storm_white,R.drawable.t_active_question_white,R.drawable.t_active_test_white,R.drawable.t_active_homework_white};
	/**
	 * Color resource ids, turned into color ints in initGridView; the loop indexes this array with
	 * the same i as icon, so it needs at least icon.length entries.
	 */
	private int[] color_2 = new int[] {R.color.active_sign,R.color.active_discuss,R.color.active_storm,R.color.active_question,R.color.active_test,R.color.active_homework};
	//每项的image名称  
	private String[] iconName = new String[] {"签到","讨论","头脑风暴","提问","测验","作业"};
	/**
	 * Activity kind sent for each grid position; its order must match icon and iconName, or a tap
	 * on one label sends a different kind.
	 */
	private BeanActiveInfo_Teacher.ActType[] actTypes = {BeanActiveInfo_Teacher.ActType.sign,BeanActiveInfo_Teacher.ActType.bbs,BeanActiveInfo_Teacher.ActType.headerStorm,BeanActiveInfo_Teacher.ActType.askquestion,BeanActiveInfo_Teacher.ActType.exam,BeanActiveInfo_Teacher.ActType.homework};
	private String mCourseId;
	
	/**
	 * resName is kept as the course id that activitySelect attaches to every event it posts.
	 */
	public PoupResActive(Context mContext,String resName) {
		super();
		this.mCourseId = resName;
		this.mContext = mContext;
		LayoutInflater inflater = (LayoutInflater) mContext.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mView = inflater.inflate(R.layout.ppw_res_active, null);
		setContentView(mView);
		root = mView.findViewById(R.id.rl_select_photo_ppwRoot);
		// Clicks on the root view go to onClick, which closes the popup with the shrink animation.
		root.setOnClickListener(this);
		initView();
	}

	@SuppressWarnings("deprecation")
	private void initView() {
		// FILL_PARENT in both directions lets the popup cover the whole window, so the root view
		// catches taps around the grid.
		this.setWidth(LayoutParams.FILL_PARENT);
		this.setHeight(LayoutParams.FILL_PARENT);
		this.setOutsideTouchable(true);
		this.setFocusable(true);
		// A PopupWindow needs a background drawable for outside touches to take effect; a fully
		// transparent one keeps the layout's own look.
		this.setBackgroundDrawable(new ColorDrawable(0x00000000));
		
		mRes = mContext.getResources();
		gview = (GridView)mView.findViewById(R.id.gvPaintColor);
		initGridView();
	}

	private void initGridView(){
		List<ActiveItem> list = new ArrayList<ActiveItem>();
		// The loop bound is icon.length, so iconName and color_2 must be at least that long or the
		// lookup throws ArrayIndexOutOfBoundsException.
		for(int i = 0;i<icon.length;i++){
			int colorInt = mContext.getResources().getColor(color_2[i]);
			ActiveItem item = new ActiveItem(iconName[i], icon[i], colorInt);
			list.add(item);
		}
		sim_adapter = new GeneralAdapter<ActiveItem>(mContext, list, R.layout.item_res_active_select) {
			@Override
			@SuppressLint("NewApi")
			public void initItemView(ViewHolder viewHolder, ActiveItem data,
					int position) {
				viewHolder.setText(R.id.text, data.name);
				viewHolder.setImageResource(R.id.image, data.icon);
				// Each bind builds a new oval drawable filled with the item's color as the icon's
				// backdrop; View.setBackground needs API 16, hence the NewApi suppression.
				GradientDrawable shape =  new GradientDrawable();
				shape.setColor(data.color);
				shape.setCornerRadius(10);
				shape.setShape(GradientDrawable.OVAL);
				viewHolder.getView(R.id.image).setBackground(shape);
			}
		};
		gview.setAdapter(sim_adapter);
		// Grows the grid from zero to full size around its own center over 500 ms; close() plays
		// the mirror image.
		ScaleAnimation anim = new ScaleAnimation(0,1,0,1,Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
		anim.setDuration(500);
		gview.startAnimation(anim);
		gview.setOnItemClickListener(new GridViewItemListener());
	}
	
	/**
	 * Wraps a BeanActiveInfo_Teacher, marked as coming from source and carrying the course id, in
	 * a BeanSocketEvent keyed RES_JUMP2_ACTIVE, posts it and closes. With six actTypes, a position
	 * of 6 or more posts the event with no act type set.
	 */
	private void activitySelect(int position){

		BeanActiveInfo_Teacher activeInfo = new BeanActiveInfo_Teacher();
		activeInfo.setFromSource(true);
		
		activeInfo.setCourseId(mCourseId);
		BeanSocketEvent socketEvent = new BeanSocketEvent();
		socketEvent.setContext(mContext);
		socketEvent.setKey(Socket_key.RES_JUMP2_ACTIVE);
		if(position<actTypes.length)
		activeInfo.setActType(actTypes[position]);
		socketEvent.setActiveInfo(activeInfo);
		EventBus.getDefault().post(socketEvent);
		close();
	}
	
	
	/**
	 * Builds one map per icon with keys "image" and "text"; the text falls back to an empty string
	 * when iconName is shorter than icon.
	 */
	private List<Map<String, Object>> getData(){
		List<Map<String, Object>> data_list = new ArrayList<Map<String, Object>>();
		for(int i=0;i<icon.length;i++){
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("image", icon[i]);
			map.put("text", iconName.length>i?iconName[i]:"");
			data_list.add(map);
		}
		return data_list;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_select_photo_ppwRoot://关闭
			root.setOnClickListener(null);
			close();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Clearing both listeners first means taps during the 500 ms animation can't post another
	 * event or start a second close. The Handler binds to the calling thread's looper, here the UI
	 * thread of the click, and the 500 ms delay matches the animation so dismiss comes as the
	 * shrink ends.
	 */
	private void close(){
		root.setOnClickListener(null);
		gview.setOnItemClickListener(null);
		ScaleAnimation anim = new ScaleAnimation(1,0,1,0,Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
		anim.setDuration(500);
		gview.startAnimation(anim);
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				PoupResActive.this.dismiss();
			}
		}, 500);
	}

	/**
	 * One grid cell: its label, drawable resource id and the already resolved color int.
	 */
	private class ActiveItem{
		public String name;
		public int icon;
		public int color;
		
		
		public ActiveItem(String name, int icon, int color) {
			super();
			this.name = name;
			this.icon = icon;
			this.color = color;
		}
		
		
	}
	
	/**
	 * Passes the tapped grid position straight to activitySelect, which maps it to an activity
	 * kind.
	 */
	private class GridViewItemListener implements AdapterView.OnItemClickListener{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			activitySelect(position);
		}
	}
}
