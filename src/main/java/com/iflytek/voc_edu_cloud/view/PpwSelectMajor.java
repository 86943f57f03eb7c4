/*
 * Shows a school's majors with their course counts in a full-screen popup dropped below an anchor
 * view, and hands the tapped major back to the caller. The constructor inflates the layout,
 * configures the window, builds an empty list adapter and asks Manager_PpwSelectMajor for the
 * majors. The popup only appears once the manager answers through getSchoolMajor or onFail, and
 * both of them end in showView. Choosing an item reports it through IPPwOnClickListener and
 * dismisses, and the dismiss override then calls onChangeTitle(false).
 */
package com.iflytek.voc_edu_cloud.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iflytek.elpmobile.utils.GeneralAdapter;
import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.ToastUtil;
import com.iflytek.elpmobile.utils.ViewHolder;
import com.iflytek.elpmobile.view.loading.LoadingViewTxt;
import com.iflytek.voc_edu_cloud.app.manager.Manager_PpwSelectMajor;
import com.iflytek.voc_edu_cloud.bean.BeanSchoolMajor;
import com.iflytek.vocation_edu_cloud.R;

import java.util.ArrayList;

/**
 * 选择专业具体内容
 */
public class PpwSelectMajor extends PopupWindow implements AdapterView.OnItemClickListener, Manager_PpwSelectMajor.IPpwSelectMajor {
	private Context mContext;
	
	private LinearLayout mLiLv;
	private ListView ppwSelectLv; 
	private LoadingViewTxt loadingTxt;
	/**
	 * 之前选中的专业
	 */
	private BeanSchoolMajor upTimeInfo;
	/**
	 * 列表适配器
	 * 数据列表
	 */
	private GeneralAdapter<BeanSchoolMajor> mAdapter;
	private ArrayList<BeanSchoolMajor> mList;

	/**
	 * Receives the tapped major, and the onChangeTitle(false) call made on each dismiss.
	 */
	private IPPwOnClickListener mIPPwOnClickListener;
	
	private Manager_PpwSelectMajor mManager;
	private View mView;
	
	/**
	 * Anchor view that showView drops the popup down from.
	 */
	private View showView;
	
	/**
	 * 
	 * 用于点击之后返回数据和更改title显示
	 */
	public interface IPPwOnClickListener {
		/**
		 * 获取选中专业
		 */
		public void onClickSetList(BeanSchoolMajor info);
		/**
		 * 消失之后修改标题显示
		 */
		public void onChangeTitle(boolean show);
		
	}
	
	public PpwSelectMajor(Context context, IPPwOnClickListener mIPPwOnClickListener,BeanSchoolMajor upTimeInfo, View showView) {
		super();
		this.mContext = context;
		this.upTimeInfo = upTimeInfo;
		this.mIPPwOnClickListener = mIPPwOnClickListener;
		this.showView = showView;
		// The manager answers this popup through the IPpwSelectMajor callbacks, getSchoolMajor or
		// onFail.
		mManager = new Manager_PpwSelectMajor(this);
		
		mView = View.inflate(mContext, R.layout.ppw_select_major, null);
		RelativeLayout li = (RelativeLayout) mView.findViewById(R.id.ppw_li);
		initView();
		initListView();
		
		mLiLv = (LinearLayout) mView.findViewById(R.id.ppw_filter_li);
		// The panel slides in; setFillAfter keeps it at the animation's final position instead of
		// snapping back.
		Animation animation = AnimationUtils.loadAnimation(context, com.iflytek.playvideo.R.anim.slide_top2_bottom);
		animation.setFillAfter(true);
		mLiLv.startAnimation(animation);
		
	}
	
	/**
	 * 初始化列表布局
	 */
	private void initListView(){
		loadingTxt = (LoadingViewTxt) mView.findViewById(R.id.ppw_loading);
		ppwSelectLv = (ListView) mView.findViewById(R.id.ppw_select_lv);
		//初始化列表适配器
		mList = new ArrayList<BeanSchoolMajor>();
		mAdapter = new GeneralAdapter<BeanSchoolMajor>(mContext, mList, R.layout.ppw_item_major) {
			
			@Override
			public void initItemView(ViewHolder holder, BeanSchoolMajor item, int position) {
				TextView tvMajor = (TextView) holder.getView(R.id.item_tv_major);
				TextView tvMajorCount = (TextView) holder.getView(R.id.item_major_count);
				tvMajor.setText(item.getName());
				// The count is turned into a String first, because setText with an int would be
				// read as a string resource id.
				tvMajorCount.setText(item.getCourseCount()+"");
				
				// Only the majors flagged in getSchoolMajor get the green background on their
				// name.
				if (item.isSelect()) {
					tvMajor.setBackgroundColor(Color.parseColor("#04AD84"));
				}
				
			}
		};
		mAdapter.setList(mList);
		ppwSelectLv.setAdapter(mAdapter);
		ppwSelectLv.setOnItemClickListener(this);
		
		// The popup is not shown here; it appears from getSchoolMajor or onFail once the request
		// completes.
		mManager.requestSchoolMajor();
		
	}
	
	private void initView() {
		this.setContentView(mView);
		this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		this.setHeight(ViewGroup.LayoutParams.FILL_PARENT);
		this.setFocusable(true);
		// The empty BitmapDrawable background, together with focusable and outside-touchable, lets
		// a touch outside the content or the back key close the window.
		this.setBackgroundDrawable(new BitmapDrawable());
		this.setOutsideTouchable(true);
	   
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The major is read from the adapter by position; a null item is skipped, but the popup
		// still closes.
		BeanSchoolMajor tempInfo = (BeanSchoolMajor) parent.getAdapter().getItem(position);
		if (tempInfo != null) {
			mIPPwOnClickListener.onClickSetList(tempInfo);
		}
		dismiss();
	}
	
	public void close(){
		this.dismiss();
	}
	@Override
	public void dismiss() {
		// Item clicks and close() both pass through here, so the caller's title is reset after
		// every dismissal this class makes.
		super.dismiss();
		mIPPwOnClickListener.onChangeTitle(false);
	}

	@Override
	public void getSchoolMajor(ArrayList<BeanSchoolMajor> marjorList) {
		// An empty result shows the toast and then carries on, so the popup opens with an empty
		// list.
		if (marjorList.size() == 0) {
			ToastUtil.showShort(mContext, "网络错误");
		}
		mList = marjorList;
		//遍历一遍找到记录保存的，并显示出来
		for (BeanSchoolMajor info : marjorList) {
			if (StringUtils.isEqual(info.getId(), upTimeInfo.getId())) {
				info.setSelect(true);
			}
		}
		// mList now points at the new list, so it is handed to the adapter again.
		mAdapter.setList(mList);
		
		loadingTxt.setVisibility(View.GONE);
		ppwSelectLv.setVisibility(View.VISIBLE);
		showView();
	}

	@Override
	public void onFail(String msg) {
		// The popup still opens after a failure, with the loading view left in place.
		ToastUtil.showShort(mContext, msg);
		showView();
	}
	
	public void showView(){
		// Replays the slide-in animation, then shows the popup under showView.
		Animation animation = AnimationUtils.loadAnimation(mContext, com.iflytek.playvideo.R.anim.slide_top2_bottom);
		animation.setFillAfter(true);
		mLiLv.startAnimation(animation);
		this.showAsDropDown(showView);
	}
	
}
