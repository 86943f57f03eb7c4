/*
 * Shows a paged course list in one of four states: loading, no network, no data, or the list
 * itself. The constructor finds the views, builds the adapter and switches to loading, which
 * requests the current page through Manager_FrgTabMain_Found. Results come back through
 * successFoundList or requestErr. Pull-to-refresh requests page 1 and replaces the list, and
 * load-more requests the next page and appends it. mPage and mIsLoadeMore are set before each
 * request and read by the callback, so each result is handled according to the last refresh or
 * load-more that was started.
 */
package com.iflytek.voc_edu_cloud.app.viewmanager;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.iflytek.elpmobile.utils.GeneralAdapter;
import com.iflytek.elpmobile.utils.ToastUtil;
import com.iflytek.elpmobile.utils.ViewHolder;
import com.iflytek.elpmobile.view.listview.XListView;
import com.iflytek.elpmobile.view.loading.LoadingView_IclassX;
import com.iflytek.voc_edu_cloud.app.manager.JumpManager;
import com.iflytek.voc_edu_cloud.app.manager.Manager_FrgTabMain_Found;
import com.iflytek.voc_edu_cloud.status.PageSwitchType;
import com.iflytek.voc_edu_cloud.bean.BeanCourseInfo;
import com.iflytek.voc_edu_cloud.bean.BeanFoundDetailInfo;
import com.iflytek.voc_edu_cloud.interfaces.IFoundOpration;
import com.iflytek.voc_edu_cloud.util.MyDisplayImageOptions;
import com.iflytek.voc_edu_cloud.util.VocImageLoader;
import com.iflytek.voc_edu_cloud.view.NoInternet;
import com.iflytek.voc_edu_cloud.view.NoStudyView;
import com.iflytek.vocation_edu_cloud.R;

import java.util.ArrayList;
import java.util.List;

/** 
 * @ClassName: ViewManager_FoundList 
 * @Description: 发现列表显示页
 */
public class ViewManager_FoundList extends BaseViewManager implements
		AdapterView.OnItemClickListener, XListView.IXListViewListener, IFoundOpration, NoInternet.IReload {

	private XListView mListView;
	private GeneralAdapter<BeanCourseInfo> mAdapter;
	private NoInternet mNoInternet;
	private LoadingView_IclassX mLoadingView;
	private NoStudyView mNoStudyView;

	private Manager_FrgTabMain_Found mManager;

	/**
	 * Current page number, starting at 1. A failed load-more decrements it, so the next load-more
	 * asks for the same page again.
	 */
	private int mPage = 1;
	/**
	 * Set by onRefresh and onLoadMore. The callbacks read it to choose between appending and
	 * replacing the list and to decide whether to roll back mPage. Switching to loading leaves it
	 * unchanged.
	 */
	private boolean mIsLoadeMore = false;
	private List<BeanCourseInfo> mList;
	private Resources mRes;
	/**
	 * Sent with every request, so one instance only ever lists one kind of course.
	 */
	private boolean mIsSchoolCourse;// **用来标识展示的是轻课还是名校好课

	public ViewManager_FoundList(Context context, boolean isSchoolCourse) {
		this.mContext = context;
		this.mRes = mContext.getResources();
		this.mIsSchoolCourse = isSchoolCourse;

		// Created before initView because initView switches to loading, and that switch already
		// calls mManager.request.
		this.mManager = new Manager_FrgTabMain_Found(this);

		this.initView();
	}

	private void initView() {
		mNoStudyView = (NoStudyView) actFindViewByID(R.id.nsv_act_tab_main_found);
		mLoadingView = (LoadingView_IclassX) actFindViewByID(R.id.loading_act_tab_main_found);
		mNoInternet = (NoInternet) actFindViewByID(R.id.noInternet_act_tab_main_found);
		mListView = (XListView) actFindViewByID(R.id.lv_act_tab_main_found);

		mNoInternet.registerInterface(this);

		this.initListView();
		setCurrentPageSwitch(PageSwitchType.loading);
	}

	/**
	 * Resets to page 1 so the next loading switch starts over. The adapter is not notified here.
	 */
	public void clearDataWhenExit() {
		this.mList.clear();
		this.mPage = 1;
	}

	/**
	 * Hides all four views first, so exactly one of them is visible for each handled state; the
	 * default case leaves all four hidden.
	 */
	public void setCurrentPageSwitch(PageSwitchType pageSwitchType) {
		mNoStudyView.setVisibility(View.GONE);
		mListView.setVisibility(View.GONE);
		mLoadingView.setVisibility(View.GONE);
		mNoInternet.setVisibility(View.GONE);

		switch (pageSwitchType) {
		case loading:
			// Only the loading state sends a request, and it uses the current mPage, so reload
			// after a failure asks for the same page again.
			mManager.request(mPage, mIsSchoolCourse);
			mLoadingView.setVisibility(View.VISIBLE);

			break;
		case notInternet:
			mNoInternet.setVisibility(View.VISIBLE);

			break;
		case noData:
			mNoStudyView.setVisibility(View.VISIBLE);

			break;
		case normalShow:
			mListView.setVisibility(View.VISIBLE);

			break;

		default:
			break;
		}
	}

	private void initListView() {
		mListView.setPullLoadEnable(true);
		mListView.setXListViewListener(this);

		this.initListViewAdapter();
	}

	private void initListViewAdapter() {
		mList = new ArrayList<BeanCourseInfo>();

		mAdapter = new GeneralAdapter<BeanCourseInfo>(mContext, mList,
				R.layout.item_listview_course_found) {

			@Override
			public void initItemView(ViewHolder holder, BeanCourseInfo t,
					int postion) {
				holder.setText(R.id.tv_item_CourseTitle_found, t.getTitle());
				holder.setText(R.id.tv_item_CourseSchool_found,
						t.getSchoolName());

				holder.setText(R.id.tv_itemCourseStudyNum_found, new StringBuilder().append(t.getStudyPersonNum()).append(" 人在学").toString());
				holder.setText(R.id.tv_itemCourseStudyTeacherName_found, t.getTeacherName());
				
				ImageView iv = (ImageView) holder
						.getView(R.id.iv_itemCourseCover_found);
				VocImageLoader
						.getInstance()
						.displayImage(
								t.getCourseCover(),
								iv,
								MyDisplayImageOptions.getCourseImageOption(),
								null, null);
			}
		};

		mListView.setOnItemClickListener(this);
		mListView.setAdapter(mAdapter);
	}

	@Override
	public void reload() {
		this.setCurrentPageSwitch(PageSwitchType.loading);
	}

	@Override
	public void onRefresh() {
		mPage = 1;
		mIsLoadeMore = false;

		mManager.request(mPage, mIsSchoolCourse);
	}

	@Override
	public void onLoadMore() {
		mPage++;
		mIsLoadeMore = true;

		mManager.request(mPage, mIsSchoolCourse);
	}

	@Override
	public void successFoundList(List<BeanCourseInfo> l) {
		// Runs first on every outcome so the pull header or footer stops spinning.
		mListView.refreshComplete();
		// A null list is treated as a parse failure. Example: a load-more that moved mPage from 2
		// to 3 rolls it back to 2. Load-more is then disabled, and the no-network view appears
		// only when nothing is shown yet.
		if (l == null) {
			ToastUtil.showShort(mContext, "解析错误！");
			if (mIsLoadeMore) {
				mPage--;
			}
			mListView.setPullLoadEnable(false);

			if (mList.size() == 0) {
				this.setCurrentPageSwitch(PageSwitchType.notInternet);
			}
		} else {
			// An empty page means there is nothing further, so pull-to-load is turned off until a
			// non-empty page arrives.
			if (l.size() == 0) {
				mListView.setPullLoadEnable(false);
			} else {
				mListView.setPullLoadEnable(true);
			}

			// On refresh the received list replaces mList after the old one is cleared; on
			// load-more the new items are added to the end.
			if (mIsLoadeMore) {
				mList.addAll(l);
			} else {
				mList.clear();
				mList = l;
			}

			// The adapter always receives the list; an empty list shows the no-data view, otherwise
			// the list view is shown.
			if (mList.size() == 0) {
				mAdapter.setList(mList);
				this.setCurrentPageSwitch(PageSwitchType.noData);
			} else {
				mAdapter.setList(mList);
				this.setCurrentPageSwitch(PageSwitchType.normalShow);
			}
		}
	}

	@Override
	public void requestErr(int errCode) {
		mListView.refreshComplete();
		// Same rollback as for a parse failure. When items are already listed they stay visible
		// and only a toast is shown.
		if (mIsLoadeMore) {
			mPage--;
		}
		if (mList == null || mList.size() == 0) {
			this.setCurrentPageSwitch(PageSwitchType.notInternet);
		} else {
			ToastUtil.showShort(mContext, "网络错误！");
		}
	}

	@Override
	public void successFoundDetail(BeanFoundDetailInfo foundDetailInfo) {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The item comes from the adapter, so it matches the list last given to setList.
		BeanCourseInfo courseInfo = (BeanCourseInfo)parent.getAdapter().getItem(position);
		
		JumpManager.jump2FoundDetailPage(mContext, courseInfo);
	}

	@Override
	public void successFoundJoinStudy() {
	}

}
