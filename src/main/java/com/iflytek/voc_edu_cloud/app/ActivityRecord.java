/*
 * Shows a paged list of score records, honor or experience depending on the "type" intent extra,
 * fetched through ManagerHonorExperience. onCreate reads the extra, builds the header view and
 * adapter, then switching to the loading state sends the first request for page 1. Results arrive
 * in getDetailScore, which appends them to the shared mList and turns on pull-to-load when the
 * server reports more pages. onLoadMore advances index and requests again, and getOnFail steps
 * index back. A single null entry in mList marks the empty state and gets its own view type.
 */
package com.iflytek.voc_edu_cloud.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.iflytek.elpmobile.utils.GeneralAdapter;
import com.iflytek.elpmobile.utils.ToastUtil;
import com.iflytek.elpmobile.utils.ViewHolder;
import com.iflytek.elpmobile.view.listview.XListView;
import com.iflytek.elpmobile.view.loading.LoadingView_IclassX;
import com.iflytek.voc_edu_cloud.app.base.ActivityBase_Voc;
import com.iflytek.voc_edu_cloud.bean.BeanDetailScore;
import com.iflytek.voc_edu_cloud.bean.BeanScore;
import com.iflytek.voc_edu_cloud.status.PageSwitchType;
import com.iflytek.voc_edu_cloud.teacher.app.manager.ManagerHonorExperience;
import com.iflytek.vocation_edu_cloud.R;

import java.util.ArrayList;

public class ActivityRecord extends ActivityBase_Voc implements View.OnClickListener, ManagerHonorExperience.IRecord,XListView.IXListViewListener {
	/**
	 * 获取经验值获取记录/荣誉值获取记录
	 */
	
	private LoadingView_IclassX mLoadingView;
	private XListView mListView;
	private GeneralAdapter<BeanScore> mAdapter;
	private Context mContext;
	/**
	 * Page number sent with each request; starts at 1, is raised by onLoadMore and lowered again
	 * by getOnFail so a failed page is asked for again on the next pull.
	 */
	private int index = 1;
	/**
	 * Backing list shared with the adapter; when the first response is empty it holds exactly one
	 * null placeholder instead of records.
	 */
	ArrayList<BeanScore> mList;
	private ManagerHonorExperience mManager;
	private String type;
	private TextView mTvTitle;

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.act_record);
		getIntentInfo();
		initView();
	}
	
	private void getIntentInfo() {
		mContext = this;
		Intent intent = getIntent();
		type = intent.getStringExtra("type");  //0，代表荣誉值。1，代表经验值
	}


	@Override
	public void initTopView() {
		super.initTopView();
		mLiHeaderLeft.setOnClickListener(this);
	}

	@Override
	public void initView() {
		this.initTopView();
		mListView = (XListView) findViewById(R.id.lv_act_record);
		mLoadingView = (LoadingView_IclassX) findViewById(R.id.loading_act_record);
		initHeadView();
		initListView();
		mManager = new ManagerHonorExperience(this, this);
		// Entering the loading state also issues the first request, so mManager has to exist
		// before this call.
		setCurrentPageSwitch(PageSwitchType.loading);
	}
	
	private void initHeadView() {
		View headview = View.inflate(this, R.layout.item_record_headview, null);
		mTvTitle = (TextView) headview.findViewById(R.id.tv_title);
		// A missing extra leaves type null and equals throws here; any value other than "0" or "1"
		// leaves both titles as the layout has them.
		if (type.equals("0")) {
			mTvHeaderTitle.setText("荣誉值记录");
			mTvTitle.setText("近一个月的荣誉值明细");
		}else if(type.equals("1")){
			mTvHeaderTitle.setText("经验值记录");
			mTvTitle.setText("近一个月的经验值明细");
		}
		mListView.addHeaderView(headview);
	}
	
	private void initListView() {
		// Pull-to-load stays off until a response reports more pages; pull-to-refresh stays off
		// for good.
		mListView.setPullLoadEnable(false);
		mListView.setPullRefreshEnable(false);
		mListView.setXListViewListener(this);
		initListViewAdapter();
	}

	private void initListViewAdapter() {
		mList = new ArrayList<BeanScore>();
		mAdapter = new GeneralAdapter<BeanScore>(this, mList,
				R.layout.item_honorexp_value, R.layout.footer_listview_my) {

			@Override
			public int getItemViewType(int position) {
				int type = 0;
				// The null placeholder gets view type 1 so it is not bound as a record (type 0).
				if (mList.get(position) == null) {
					type = 1;
				}
				return type;
			}

			@Override
			public int getViewTypeCount() {
				return 2;
			}

			@Override
			public void initItemView(ViewHolder viewHolder, final BeanScore info,
					int position) {
				TextView tvTitle = viewHolder.getView(R.id.tv_leftTitle);
				TextView tvSubTitle = viewHolder.getView(R.id.tv_leftSubTitle);
				TextView tvRightScore = viewHolder.getView(R.id.tv_rightScore);
				// An empty exTitle shows only the title; for example title "Quiz" with exTitle "A"
				// shows "Quiz(A)".
				if (info.getExTitle().length() > 0) {
					tvTitle.setText(info.getTitle() + "(" + info.getExTitle() + ")");
				}else {
					tvTitle.setText(info.getTitle());
				}
				tvSubTitle.setText(info.getDateCreated());
				tvRightScore.setTextColor(mContext.getResources().getColor(com.iflytek.playvideo.R.color.mainColor));
				tvRightScore.setText("+" + info.getScore());
			}

			@Override
			public void initFirstView(ViewHolder viewHolder, BeanScore info,
					int position) {
				viewHolder.setText(R.id.listViewFotter, "暂无记录");
			}
		};
		mListView.setAdapter(mAdapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.li_includeHeaderLeft:
			onBackPressed();
			break;

		default:
			break;
		}
	}
	
	@Override
	public void getDetailScore(BeanDetailScore info) {
		mListView.refreshComplete();
		// hasMore alone decides whether the user can pull for the next page.
		if (info.isHasMore()) {
			mListView.setPullLoadEnable(true);
		}else {
			mListView.setPullLoadEnable(false);
		}
		// The placeholder is added only when nothing at all has been loaded; an empty later page
		// adds nothing.
		if (info.getList().size() == 0 && mList.size() == 0) {
			mList.add(null);
		}else {
			mList.addAll(info.getList());
		}
		mAdapter.setList(mList);
		setCurrentPageSwitch(PageSwitchType.normalShow);
	}

	@Override
	public void getOnFail(String errStr) {
		ToastUtil.showShort(this, errStr);
		mListView.refreshComplete();
		// Undoes the increment from onLoadMore so the next pull repeats the failed page; index
		// never drops below 1.
		if (index > 1) {
			index--;
		}
		setCurrentPageSwitch(PageSwitchType.normalShow);
	}

	/**
	 * Hides both views and then shows one; choosing loading also sends a request for the current
	 * index every time it is called.
	 */
	public void setCurrentPageSwitch(PageSwitchType mState) {
		mLoadingView.setVisibility(View.GONE);
		mListView.setVisibility(View.GONE);
		switch (mState) {
		case normalShow:
			mListView.setVisibility(View.VISIBLE);
			break;
		case loading:
			request();
			mLoadingView.setVisibility(View.VISIBLE);
			break;
		}
	}

	@Override
	public void onRefresh() {
		
	}

	@Override
	public void onLoadMore() {
		// Advances before requesting; getOnFail reverts it if the request fails.
		index++;
		request();
	}
	
	public void request(){
		mManager.requestGetDetailScore(type, index);
	}
}
