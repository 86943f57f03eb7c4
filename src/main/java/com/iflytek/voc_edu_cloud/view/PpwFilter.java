/*
 * Shows a full-screen filter popup with three tabs: class, marking status and star flag. The first
 * two fill a single shared ListView with rows that carry a tag of 1 for the current choice and 0
 * for the others. Choosing a row reports the current class id and status together through
 * IBtnOnClickListener.onClickSetList and closes the popup. The constructor needs views found in
 * setListener before it can open the starting tab, and each tab switch rebuilds that tab's adapter
 * and replaces the list's item listener.
 */
package com.iflytek.voc_edu_cloud.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iflytek.elpmobile.utils.GeneralAdapter;
import com.iflytek.elpmobile.utils.ViewHolder;
import com.iflytek.iclasssx.BeanClassInfo;
import com.iflytek.voc_edu_cloud.bean.BeanStatusInfo;
import com.iflytek.vocation_edu_cloud.R;

import java.util.ArrayList;

public class PpwFilter extends PopupWindow implements View.OnClickListener {
	private Context mContext;
	private View mView;
	private IBtnOnClickListener mIBtnOnClickListener;
	private ListView ppwSelectLv;
	private TextView ppwFilterTvClass, ppwFilterTvMarking, ppwFilterTvStarFlag;
	private View ppwFilterVClassbar, ppwFilterVMarkingBar, ppwFilterVStarbar;
	private LinearLayout ppwFilterLiClass,ppwFilterLiMarking, ppwFilterLiStarFlag;
	private GeneralAdapter<BeanClassInfo> mAdapter;
	private GeneralAdapter<BeanStatusInfo> mStatusAdapter;
	private ArrayList<BeanClassInfo> mClassList;
	private ArrayList<BeanStatusInfo> mStatusList;
	/**
	 * The status row drawn or clicked most recently with tag 1; it starts as a blank bean, so
	 * until a selected row has been drawn, a click clears only that blank bean's tag.
	 */
	private BeanStatusInfo mCurrentInfo = new BeanStatusInfo();
	private BeanClassInfo mCurrentClassInfo = new BeanClassInfo();
	/**
	 * Both current filter values are sent on every onClickSetList, so choosing a class keeps the
	 * status filter and the reverse.
	 */
	private String mCurrentClassId,mCurrentStatus;
	
	public PpwFilter(Context context,ArrayList<BeanClassInfo> classList,ArrayList<BeanStatusInfo> statusList,String currentClassId
			,String mCurrentStatus,int showPage,IBtnOnClickListener listener) {
		super();
		this.mContext = context;
		this.mCurrentClassId = currentClassId;
		this.mCurrentStatus = mCurrentStatus;
		this.mIBtnOnClickListener = listener;
		this.mClassList = classList;
		this.mStatusList = statusList;
		mView = View.inflate(context, R.layout.ppw_filter, null);
		RelativeLayout rl = (RelativeLayout) mView.findViewById(R.id.ppw_li);
		// The outer layout uses this listener; its id matches no tab case, so a tap on it falls to
		// default and closes the popup.
		rl.setOnClickListener(this);
		initView();
		// Must come before the showPage branch, because setShowPage and the list builders use the
		// views that this method looks up.
		setListener();
		// 1 opens the class tab, 2 the marking tab and 3 the star tab; any other value leaves
		// every tab unhighlighted and the list without an adapter.
		if(showPage == 1)
			setClassInfo();
		else if(showPage == 2)
			setMarking();
		else if(showPage == 3)
			setStarFlag();
		LinearLayout li = (LinearLayout) mView.findViewById(R.id.ppw_filter_li);
		Animation anim = AnimationUtils.loadAnimation(context,
				com.iflytek.playvideo.R.anim.slide_top2_bottom);
		anim.setFillAfter(true);
		li.startAnimation(anim);
	}

	
	private void setListener() {
		ppwFilterLiClass = (LinearLayout) mView.findViewById(R.id.ppw_filter_li_class);
		ppwFilterLiMarking = (LinearLayout) mView.findViewById(R.id.ppw_filter_li_marking);
		ppwFilterLiStarFlag = (LinearLayout) mView.findViewById(R.id.ppw_filter_li_starFlag);
		ppwFilterVClassbar = mView.findViewById(R.id.ppw_filter_v_classbar);
		ppwFilterVMarkingBar = mView.findViewById(R.id.ppw_filter_v_markingbar);
		ppwFilterVStarbar = mView.findViewById(R.id.ppw_filter_v_starbar);
		ppwFilterTvClass = (TextView) mView.findViewById(R.id.ppw_filter_tv_class);
		ppwFilterTvMarking = (TextView) mView.findViewById(R.id.ppw_filter_tv_marking);
		ppwFilterTvStarFlag = (TextView) mView.findViewById(R.id.ppw_filter_tv_starFlag);
		ppwSelectLv = (ListView) mView.findViewById(R.id.ppw_select_lv);
				
		ppwFilterLiClass.setOnClickListener(this);
		ppwFilterLiMarking.setOnClickListener(this);
		ppwFilterLiStarFlag.setOnClickListener(this);
		
	}


	private void initView() {
		setContentView(mView);
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.MATCH_PARENT);
		setFocusable(true);
		// An empty BitmapDrawable gives the window a background, which outside-touch dismissal
		// needs on older Android versions.
		setBackgroundDrawable(new BitmapDrawable());
		setOutsideTouchable(true);
	}

	public interface IBtnOnClickListener {
		/**
		 * 重新设置数据
		 */
		void onClickSetList(String currentClassId,String currentStatus);

		/**
		 * Receives "" when the class or marking tab is chosen and "1" when the star tab is chosen.
		 */
		void onClickSetStarFlag(String flag);
	}

	public void close() {
		dismiss();
	}

	public enum MyType {
		showClass, showMarking, showStarFlag
	}

	/**
	 * Before showing their lists, the class and marking tabs clear the star filter by sending "".
	 * The star tab sends "1" and then closes the popup through setStarFlag.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ppw_filter_li_class:
				mIBtnOnClickListener.onClickSetStarFlag("");
				setClassInfo();
				break;
			case R.id.ppw_filter_li_marking:
				mIBtnOnClickListener.onClickSetStarFlag("");
				setMarking();
				break;
			case R.id.ppw_filter_li_starFlag:
				mIBtnOnClickListener.onClickSetStarFlag("1");
				setStarFlag();
				break;
			default:
				// 关闭PopWindow
				close();
				break;
		}
	}
	
	/**
	 * Highlights the star tab, gives any adapter already built an empty list so no rows remain,
	 * and then dismisses, because this tab has no list to choose from.
	 */
	private void setStarFlag() {
		setShowPage(MyType.showStarFlag);
		if(mAdapter!=null)
			mAdapter.setList(new ArrayList<BeanClassInfo>());
		if(mStatusAdapter!=null)
			mStatusAdapter.setList(new ArrayList<BeanStatusInfo>());
		close();
	}


	private void setMarking() {
		setShowPage(MyType.showMarking);
		// Resets every tag and sets 1 only on entries whose status equals mCurrentStatus. For
		// example, if mCurrentStatus is "2", the entry with status "2" is drawn in the main colour
		// with its check image and the others are grey.
		for(BeanStatusInfo info : mStatusList){
			info.setTag(0);
			if(info.getStatus().equals(mCurrentStatus))
				info.setTag(1);
		}
		mStatusAdapter = new GeneralAdapter<BeanStatusInfo>(mContext, mStatusList,
				R.layout.ppw_homework_select) {
			@Override
			public void initItemView(ViewHolder viewHolder, BeanStatusInfo t,
					int position) {
				TextView tv = (TextView) viewHolder.getView(R.id.ppw_select_tv);
				ImageView imgView = (ImageView) viewHolder
						.getView(R.id.ppw_select_img);
				if (t.getTag()==0) {
					imgView.setVisibility(View.INVISIBLE);
					tv.setTextColor(Color.GRAY);
				} else {
					// Drawing a selected row records it as the current status, so a later click
					// knows which row to unmark.
					mCurrentInfo = t;
					imgView.setVisibility(View.VISIBLE);
					tv.setTextColor(mContext.getResources().getColor(
							com.iflytek.playvideo.R.color.mainColor));
				}
				tv.setText(t.getName());
			}
		};
		ppwSelectLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Marks the clicked row first, then unmarks the previous one and records the new
				// status. If the same row is clicked again, it ends with tag 0 and is drawn grey,
				// although its status is still reported.
				BeanStatusInfo bean = (BeanStatusInfo)parent.getAdapter().getItem(position);
				bean.setTag(1);
				mCurrentInfo.setTag(0);
				mCurrentInfo = bean;
				mCurrentStatus = bean.getStatus();
				// The listener gets the new status together with the unchanged class id;
				// notifyDataSetChanged then redraws the marks before the popup closes.
				mIBtnOnClickListener.onClickSetList(mCurrentClassId,mCurrentStatus);
				mStatusAdapter.notifyDataSetChanged();
				closePpw();
			}
		});
		ppwSelectLv.setAdapter(mStatusAdapter);
	}

	private void setClassInfo() {
		setShowPage(MyType.showClass);
		// Marks as selected only the classes whose id equals mCurrentClassId, and draws them with
		// the check image and the main colour.
		for(BeanClassInfo info : mClassList){
			info.setTag(0);
			if(info.getClassId().equals(mCurrentClassId))
				info.setTag(1);
		}
		mAdapter = new GeneralAdapter<BeanClassInfo>(mContext, mClassList,
				R.layout.ppw_homework_select) {
			@Override
			public void initItemView(ViewHolder viewHolder, BeanClassInfo t,
					int position) {
				TextView tv = (TextView) viewHolder.getView(R.id.ppw_select_tv);
				ImageView imgView = (ImageView) viewHolder
						.getView(R.id.ppw_select_img);
				if (t.getTag()==0) {
					imgView.setVisibility(View.INVISIBLE);
					tv.setTextColor(Color.GRAY);
				} else {
					// Rendering a selected row stores it, so the click handler can clear its tag
					// when another class is chosen.
					mCurrentClassInfo = t;
					imgView.setVisibility(View.VISIBLE);
					tv.setTextColor(mContext.getResources().getColor(
							com.iflytek.playvideo.R.color.mainColor));
				}
				tv.setText(t.getName());
			}
		};
		ppwSelectLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				BeanClassInfo bean = (BeanClassInfo)parent.getAdapter().getItem(position);
				bean.setTag(1);
				mCurrentClassInfo.setTag(0);
				mCurrentClassInfo = bean;
				mCurrentClassId = bean.getClassId();
				// Sends the new class id together with the status kept from the marking tab.
				mIBtnOnClickListener.onClickSetList(mCurrentClassId,mCurrentStatus);
				mAdapter.notifyDataSetChanged();
				closePpw();
			}
		});
		ppwSelectLv.setAdapter(mAdapter);
	}


	/**
	 * Resets all three tabs to unselected first, so at most one tab is highlighted after the
	 * switch.
	 */
	private void setShowPage(MyType type) {
		setBackGround(ppwFilterVClassbar, ppwFilterTvClass, 0);
		setBackGround(ppwFilterVMarkingBar, ppwFilterTvMarking, 0);
		setBackGround(ppwFilterVStarbar, ppwFilterTvStarFlag, 0);
		switch (type) {
		case showClass:
			setBackGround(ppwFilterVClassbar, ppwFilterTvClass, 1);
			break;
		case showMarking:
			setBackGround(ppwFilterVMarkingBar, ppwFilterTvMarking, 1);
			break;
		case showStarFlag:
			setBackGround(ppwFilterVStarbar, ppwFilterTvStarFlag, 1);
		}
	}
	/**
	 * @param viewBar
	 * @param tv
	 * @param type 
	 * 0 设置为未选中/1 设置为选中
	 *  
	 */
	public void setBackGround(View viewBar, TextView tv, int type) {
		// Selected: bar visible, text in the main colour on white. Any other value: bar gone and
		// black text on a light grey background.
		if (type == 1) {
			viewBar.setVisibility(View.VISIBLE);
			tv.setTextColor(mContext.getResources().getColor(
					com.iflytek.playvideo.R.color.mainColor));
			tv.setBackgroundColor(0xffffffff);
		} else {
			viewBar.setVisibility(View.GONE);
			tv.setTextColor(0xff000000);
			tv.setBackgroundColor(Color.parseColor("#EFEFF4"));
		}
	}


	/**
	 * 单纯关闭ppw 不回调接口
	 */
	public void closePpw() {
		// Unlike onItemClick, this does not call onClickSetList; it only dismisses.
		this.dismiss();
	}
}
