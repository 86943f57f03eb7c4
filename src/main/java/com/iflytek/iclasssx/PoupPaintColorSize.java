/*
 * Popup with two grids for choosing the pen color and width. The color grid shows ten resource
 * colors, and the width grid shows five widths tinted with the current color. The constructor's
 * values mark the current choice. Tapping an item closes the popup, reports the value through
 * IselectedPaintColorOrWidth, saves it with IniUtils under paintColor or paintWidth, and updates
 * the stored selection. getLastColor reads those saved values back and reports any that differ
 * from the caller's.
 */
package com.iflytek.iclasssx;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iflytek.elpmobile.utils.IniUtils;
import com.iflytek.playvideo.R;
import com.iflytek.widget.TextViewEx;

/**
 * 选择画笔颜色/粗细
 *
 */
public class PoupPaintColorSize extends PopupWindow implements View.OnClickListener{
	/**
	 * Both adapters are inner classes that read the popup's fields, so they see changes to
	 * mPaintColor and mPaintWidth on their next getView.
	 */
	private PaintColorAdapter mColorAdapter;
	private PaintSizeAdapter mSizeAdapter;
	private GridView gvPaintColor;
	private GridView gvPaintSize;

	//画笔属性
	private int[] mColorRes = {
			R.color.paint_01,
			R.color.paint_02,
			R.color.paint_03,
			R.color.paint_04,
			R.color.paint_05,
			R.color.paint_06,
			R.color.paint_07,
			R.color.paint_08,
			R.color.paint_09,
			R.color.paint_10
	};
	/**
	 * Filled by index from mColorRes in initView, so it must be at least as long as mColorRes.
	 */
	private int[] mPaintColorArr = new int[10];
	/**
	 * These are the widths reported to the listener. paintSizeFontIconArr gives the icon text size
	 * at the same index, so width 5 at index 3 is drawn at size 25, and both arrays must keep the
	 * same length.
	 */
	private int[] paintSize = {
		1, 2, 3, 5, 9
	};
	//大小不统一
	private int[] paintSizeFontIconArr = {
			8, 12, 18, 25, 30
	};
	
	private Context mContext;
	private Resources mRes;
	private View mView;
	//当前选中的画笔颜色
	private int mPaintColor;
	//当前画笔宽度
	private int mPaintWidth;

	/**
	 * Receives every selection; click handlers call it without a null check, so it must be
	 * non-null.
	 */
	private IselectedPaintColorOrWidth mOpration;

	/**
	 * paintColor must be a resolved color int and width one of the paintSize values, because
	 * selection is shown by exact equality; any other value leaves no item marked.
	 */
	public PoupPaintColorSize(Context context, int paintColor, int width, IselectedPaintColorOrWidth interfaces) {
		super();
		mContext = context;
		mPaintColor = paintColor;
		mOpration =  interfaces;
		mPaintWidth = width;
		//填充布局
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mView = inflater.inflate(R.layout.ppw_paint_color_size, null);
		this.setContentView(mView);
		//设置根布局响应事件
		RelativeLayout rlRoot = (RelativeLayout)mView.findViewById(R.id.rl_select_photo_ppwRoot);
		rlRoot.setOnClickListener(this);
		initView();
	}
	private void initView() {
		gvPaintColor = (GridView)mView.findViewById(R.id.gvPaintColor);
		gvPaintSize = (GridView)mView.findViewById(R.id.gvPaintSize);
		this.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
		this.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
		this.setOutsideTouchable(true);
		this.setFocusable(true);
		this.setBackgroundDrawable(new ColorDrawable(0));
		
		mRes = mContext.getResources();
		//加载颜色
		for(int i = 0; i < mColorRes.length; i++) {
			// Turns each color resource id into the ARGB int that is both displayed and reported.
			mPaintColorArr[i] = mRes.getColor(mColorRes[i]);
		}
		if(mColorAdapter == null) {
			mColorAdapter = new PaintColorAdapter(mPaintColorArr);
		}
		gvPaintColor.setAdapter(mColorAdapter);
		
		//加载宽度
		if(mSizeAdapter == null) {
			mSizeAdapter = new PaintSizeAdapter();
		}
		gvPaintSize.setAdapter(mSizeAdapter);
	}
	
	/**
	 * 所有onclick事件
	 * @param view
	 */
	public void onClick(View view) {
		if (view.getId() == R.id.rl_select_photo_ppwRoot) {
			this.dismiss();
		}
	}
	
	/**
	 * 得到上一次选定颜色和宽度数据
	 */
	public static void getLastColor(int color, int width, IselectedPaintColorOrWidth iOperate) {
		// The defaults are the caller's current values, so with nothing saved no callback fires; a
		// saved width 5 with current width 1 calls only selectedPaintWidth(5).
		int lastColor = IniUtils.getInt("paintColor", color);
		int lastWidth = IniUtils.getInt("paintWidth", width);
		if(lastColor != color) {
			iOperate.selectedPaintColor(lastColor);
		}
		if(lastWidth != width) {
			iOperate.selectedPaintWidth(lastWidth);
		}
	}
	
	/**
	 * 画笔颜色列表适配
	 *
	 */
	private class PaintColorAdapter extends BaseAdapter {
		private int[] listColor;
		public PaintColorAdapter(int[] arrColor) {
			listColor = arrColor;
		}
		@Override
		public int getCount() {
			return listColor.length;
		}
		@Override
		public Object getItem(int position) {
			return listColor[position];
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(final int position, View v, ViewGroup vg) {
			// Rows may be recycled, so text, color, visibility and the click listener are all set
			// again on each call; the listener captures this position's color.
			if(v == null) {
				v = LayoutInflater.from(mContext).inflate(R.layout.item_ppw_paint_color, null);
			}
			
			final TextView tvOuter = (TextView)v.findViewById(R.id.itemPaintColorOut);
			final TextView tvSelected = (TextView)v.findViewById(R.id.itemPaintColorInner);
			final int color = (Integer)getItem(position);
			
			tvOuter.setTypeface(TextViewEx.font);
			tvSelected.setTypeface(TextViewEx.font);
			tvSelected.setTextColor(color);
			tvSelected.setText(mContext.getResources().getString(R.string.icon_inner_ring));
			
			tvOuter.setTextColor(color);
			tvOuter.setText(mContext.getResources().getString(R.string.icon_circle_ring));
			
			//颜色初始化
			if(mPaintColor == color) {
				tvSelected.setVisibility(View.VISIBLE);
				tvOuter.setVisibility(View.GONE);
			} else {
				tvSelected.setVisibility(View.GONE);
				tvOuter.setVisibility(View.VISIBLE);
			}
			
			//画笔颜色点击事件
			tvOuter.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					tvSelected.setVisibility(View.VISIBLE);
					tvOuter.setVisibility(View.GONE);
					// Dismiss comes before the callback. The new color is then saved and kept in
					// mPaintColor, and the width adapter is refreshed because its icons use that
					// color.
					PoupPaintColorSize.this.dismiss();
					mOpration.selectedPaintColor(color);
					IniUtils.putInt("paintColor", color);
					mPaintColor = color;
					if(mSizeAdapter != null) {
						mSizeAdapter.notifyDataSetChanged();
					}
				}
			});
			return v;
		}
	}
	/**
	 * 画笔宽度
	 *
	 */
	private class PaintSizeAdapter extends BaseAdapter {
		
		@Override
		public int getCount() {
			return paintSize.length;
		}
		@Override
		public Object getItem(int position) {
			return paintSize[position];
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(final int position, View v, ViewGroup vg) {
			if(v == null) {
				v = LayoutInflater.from(mContext).inflate(R.layout.item_ppw_paint_size, null);
			}
			
			final TextView tvWidth = (TextView)v.findViewById(R.id.item_ppw_paint_size_paintWidth);
			final TextView tvSelected = (TextView)v.findViewById(R.id.item_ppw_paint_size_selected);
			TextView tvNumber = (TextView)v.findViewById(R.id.item_ppw_paint_size_paintWidthTv);
			// Each label is the width with a leading zero: 01, 02, 03, 05, 09.
			tvNumber.setText("0" + paintSize[position]);
			
			//选中的大小
			final int width = (Integer)getItem(position);
			
			tvWidth.setTypeface(TextViewEx.font);
			tvSelected.setTypeface(TextViewEx.font);
			
			// Width icons use the current pen color, which is why a color change refreshes this
			// adapter.
			tvWidth.setTextColor(mPaintColor);
			tvSelected.setTextColor(mPaintColor);
			
			tvWidth.setText(mContext.getResources().getString(R.string.icon_circle_ring));
			tvSelected.setText(mContext.getResources().getString(R.string.icon_inner_ring));
			
			//字体大小/选中状态设置
			tvWidth.setTextSize(paintSizeFontIconArr[position]);
			//大小初始化
			if(mPaintWidth == width) {
				tvWidth.setVisibility(View.GONE);
				tvSelected.setVisibility(View.VISIBLE);
			} else {
				tvWidth.setVisibility(View.VISIBLE);
				tvSelected.setVisibility(View.GONE);
			}
			
			//画笔宽度点击事件
			tvWidth.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					tvWidth.setVisibility(View.GONE);
					tvSelected.setVisibility(View.VISIBLE);
					PoupPaintColorSize.this.dismiss();
					// Same order as the color click: close, report, save, remember, then refresh
					// so the ring moves to the chosen width.
					mOpration.selectedPaintWidth(width);
					IniUtils.putInt("paintWidth", width);
					mPaintWidth = width;
					if(mSizeAdapter != null) {
						mSizeAdapter.notifyDataSetChanged();
					}
				}
			});
			return v;
		}
	}
	/**
	 * 画笔属性选择操作接口
	 *
	 */
	public interface IselectedPaintColorOrWidth {
		/**
		 * Each method is called with the chosen value, either from a tap or from getLastColor.
		 */
		void selectedPaintColor(int color);
		void selectedPaintWidth(int width);
	}
}
