/*
 * Shows a full-screen transparent popup holding a grid of board types to add, built from the types
 * array the caller passes in. Each passed type is looked up in a fixed order to pick its label,
 * icon and circle colour. A tap on a grid cell reports that type through ISelectWhiteBoard and
 * then closes the popup. Opening and closing each play a 500 ms scale animation on the grid, and
 * the window is dismissed only after the closing one has run.
 */
package com.iflytek.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.iflytek.elpmobile.utils.GeneralAdapter;
import com.iflytek.elpmobile.utils.ViewHolder;
import com.iflytek.playvideo.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PopupAddWhiteBoard extends PopupWindow implements View.OnClickListener
{

	/**
	 * The icon, color_2 and iconName arrays are parallel and indexed by position in typeList, not
	 * by enum ordinal, so their fifth entries belong to courseware and their sixth to connect.
	 */
	private int[] icon = { R.drawable.whiteboard,
			R.drawable.image,
			R.drawable.camera,
			R.drawable.video,
			R.drawable.courseware_white,
			R.drawable.videomany
	};
	
	private int[] color_2 = { 
			R.color.active_color1, R.color.active_color2, R.color.active_color3, R.color.active_color4, R.color.active_color6, R.color.active_color5

	};
	
	private String[] iconName = { 
			"空白板", "照片",
			"拍照", "实物展台",
			"从课件选择","视频通话"
	};
	private int numColumns = 4;
	private GridView gview;
	private GeneralAdapter<ActiveItem> sim_adapter;
	private Context mContext;
	private ISelectWhiteBoard mInterfaces;
	private View mLlRoot;
	private WhiteBoardType[] types;
	private List<WhiteBoardType> typeList;
	
	public static enum WhiteBoardType
	{
		blank, image, camera, video, connect, courseware 
	}
	
	public static interface ISelectWhiteBoard
	{
		public void selectBoardType(WhiteBoardType selectBoardType);
	}
	
	private View mView;
	
	
	public PopupAddWhiteBoard(Context context,ISelectWhiteBoard interfaces,WhiteBoardType[] types)
	{
		// Fixed lookup order for the three parallel arrays; it must stay in step with them when a
		// type is added.
		typeList = Arrays.asList(WhiteBoardType.blank, WhiteBoardType.image, WhiteBoardType.camera, WhiteBoardType.video,
				WhiteBoardType.courseware, WhiteBoardType.connect);
		mContext = context;
		mInterfaces=interfaces;
		this.types=types;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mView = inflater.inflate(R.layout.ppw_add_white_board, null);
		mLlRoot=mView.findViewById(R.id.rl_select_board_ppwRoot);
		mLlRoot.setOnClickListener(this);
		setContentView(mView);
		initView();
	}


	private void initView()
	{
		// 设置弹出窗体的宽高
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setOutsideTouchable(true);
		this.setFocusable(true);
		// 实例化一个透明的ColorDrawable
		ColorDrawable dw = new ColorDrawable(0x00000000);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
		gview = (GridView) mView.findViewById(R.id.gvAddBoard);
		initGridView();
	}
	
	private void initGridView()
	{
		gview.setNumColumns(numColumns);
		List<ActiveItem> list = new ArrayList<ActiveItem>();
		
		// Cells follow the order of the passed types, not of typeList, so grid position i always
		// matches types[i] in boardSelect.
		for (int i = 0; i < types.length; i++)
		{
			// For example, courseware has index 4 here, which picks the label, icon and colour
			// stored fifth.
			int index = typeList.indexOf(types[i]);
			int colorInt = mContext.getResources().getColor(color_2[index]);
			list.add(new ActiveItem(iconName[index], icon[index], colorInt));
		}
		
		sim_adapter = new GeneralAdapter<PopupAddWhiteBoard.ActiveItem>(mContext, list, R.layout.item_board_select)
		{
			@SuppressLint("NewApi")
			@Override
			public void initItemView(ViewHolder viewHolder, ActiveItem info, int position)
			{
				viewHolder.setText(R.id.text, info.name);
				viewHolder.setImageResource(R.id.image, info.icon);
				// A fresh oval background tinted with the item colour is built each time a cell is
				// bound, so a recycled view never keeps another cell's colour.
				GradientDrawable shape = new GradientDrawable();
				 
				shape.setColor(info.color);
				 
				shape.setCornerRadius(10);
				// 设置形状，默认为矩形
				shape.setShape(GradientDrawable.OVAL);
				 
				viewHolder.getView(R.id.image).setBackground(shape);
			}
		};
		gview.setAdapter(sim_adapter);
		// Grows the grid from zero to full size around its own centre.
		Animation anim = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		anim.setDuration(500);
		gview.startAnimation(anim);
		gview.setOnItemClickListener(new GridViewItemListener());
	}
	
	private class GridViewItemListener implements AdapterView.OnItemClickListener
	{

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			boardSelect(position);
		}
		
	}
	
	private void boardSelect(int position)
	{
		// A position past the passed types sends no callback, yet the popup still closes.
		if (position<types.length) {
			mInterfaces.selectBoardType(types[position]);
		}
		
		close();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.rl_select_board_ppwRoot:
			// Clearing the listener keeps repeated taps during the 500 ms close from starting the
			// close a second time.
			mLlRoot.setOnClickListener(null);
			close();
			break;
		default:
			break;
		}
	}
	
	private class ActiveItem
	{
		public String name;
		public int icon;
		public int color;

		public ActiveItem(String text, int drawable, int color)
		{
			name = text;
			icon = drawable;
			this.color = color;
		}
	}
	
	private void close(){
		Animation anim = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		anim.setDuration(500);
		gview.startAnimation(anim);
		
		// Dismissal waits as long as the closing animation so the shrink stays visible; the
		// Handler posts to the calling thread's looper.
		new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				PopupAddWhiteBoard.this.dismiss();
			}
		}, 500);
	}

}
