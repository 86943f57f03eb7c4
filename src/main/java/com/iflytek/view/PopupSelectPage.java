/*
 * Shows a full-screen transparent popup that lists page numbers 1 to total, marks the current page
 * and reports a tapped page through ISelectedPageCallback. The constructor measures the inflated
 * layout before initView so the list width is known, then initSelect fills the list.
 * showAtLocation places the list at the given coordinates instead of moving the window.
 */
package com.iflytek.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.iflytek.elpmobile.utils.GeneralAdapter;
import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.ViewHolder;
import com.iflytek.playvideo.R;

import java.util.ArrayList;
import java.util.List;

public class PopupSelectPage extends PopupWindow implements View.OnClickListener {
	public interface ISelectedPageCallback {
		public void selectedPage(int page);
	}

	private int total;
	private ListView listView;
	private String indexStr;
	private int index;
	private Context mContext;
	private GeneralAdapter<String> mAdapter;
	private View mView;
	private LinearLayout root;
	private int windowWidth;

	public int getWindowWidth() {
		return windowWidth;
	}

	private ISelectedPageCallback callback;

	public PopupSelectPage(Context context, int total, int index,
			ISelectedPageCallback callback) {
		this.mContext = context;
		this.total = total;
		this.indexStr = "" + index;
		this.index = index;
		this.callback = callback;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mView = inflater.inflate(R.layout.ppw_select_page, null);
		// Measuring with unspecified specs here gives initView a width to read through
		// getMeasuredWidth before the window is ever shown.
		mView.measure(0, 0);
		this.setContentView(mView);
		root = (LinearLayout) mView.findViewById(R.id.select_page_ppwRoot);
		root.setOnClickListener(this);
		initView();
		initSelect();
	}

	private void initSelect() {
		final List<String> array = new ArrayList<String>();
		// Labels are one-based; a total of zero leaves the list empty.
		for (int i = 1; i <= total; i++) {
			array.add("" + i);
		}

		mAdapter = new GeneralAdapter<String>(mContext, array,
				R.layout.item_select_page_listview) {
			@Override
			public void initItemView(ViewHolder viewHolder, String info,
					int position) {
				viewHolder.setText(R.id.select_page_number, info);
				ImageView selected = (ImageView) viewHolder
						.getView(R.id.select_page_selected_img);
				// The check mark compares labels as strings, so only the row whose text equals the
				// starting index is marked.
				if (StringUtils.isEqual(info, indexStr)) {
					selected.setVisibility(View.VISIBLE);
				} else {
					selected.setVisibility(View.GONE);
				}
			}
		};

	
		listView.setAdapter(mAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				String index = (String) parent.getItemAtPosition(position);
				Log.i("selected", index);
				if (callback != null) {
					// The callback receives the zero-based row position, one less than the label:
					// tapping "3" passes 2. Without a callback the popup stays open.
					callback.selectedPage(position);
					PopupSelectPage.this.dismiss();
				}
			}
		});
		mAdapter.setList(array);
		// Scrolls so the current page, which is one-based, becomes the first visible row.
		listView.setSelection(index - 1);
		

	}

	private void initView() {
		// 设置弹出窗体的宽高
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setOutsideTouchable(true);
		this.setFocusable(true);
		// 实例化一个透明的ColorDrawable
		ColorDrawable dw = new ColorDrawable(0x00000000);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
		listView = (ListView) mView.findViewById(R.id.select_page_listview);
		windowWidth = listView.getMeasuredWidth();
	}

	@Override
	public void showAtLocation(View parent, int gravity, int x, int y) {
		// The list itself is moved to x and y and gets a bottom margin of y plus 10, while the
		// window always opens full screen at 0,0; the gravity argument is ignored.
		listView.setX(x);
		listView.setY(y);
		LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) listView.getLayoutParams();
		param.setMargins(0, 0, 0, y + 10);
		super.showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The root fills the window, so a tap outside the list closes the popup.
		case R.id.select_page_ppwRoot:
			dismiss();
			break;
		}
	}

}
