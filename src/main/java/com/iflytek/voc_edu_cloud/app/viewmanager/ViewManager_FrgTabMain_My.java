/*
 * Controls the my-courses page, showing exactly one of five panels: quick login, no-study,
 * loading, no-internet, or the course list. setCurrentPageSwitch hides them all and then shows
 * one; choosing the loading panel is what starts a fetch through Manager_FrgTabMain_My. That
 * manager then calls back successViewOpration or failueViewOpration with the results, and
 * recentCourseSuccess to fill the header carousel. mCurrentType is shared by the header label, the
 * type-selection popup and every request, and switchCourse updates it from the popup.
 */
package com.iflytek.voc_edu_cloud.app.viewmanager;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.elpmobile.utils.GeneralAdapter;
import com.iflytek.elpmobile.utils.ToastUtil;
import com.iflytek.elpmobile.utils.ViewHolder;
import com.iflytek.elpmobile.view.listview.XListView;
import com.iflytek.elpmobile.view.loading.LoadingView1;
import com.iflytek.voc_edu_cloud.app.manager.JumpManager;
import com.iflytek.voc_edu_cloud.app.manager.ManagerActLogin;
import com.iflytek.voc_edu_cloud.app.manager.Manager_FrgTabMain_My;
import com.iflytek.voc_edu_cloud.status.PageSwitchType;
import com.iflytek.voc_edu_cloud.bean.BeanCourseInfo;
import com.iflytek.voc_edu_cloud.interfaces.IMyCourseOpration;
import com.iflytek.voc_edu_cloud.util.MyDisplayImageOptions;
import com.iflytek.mobile.util.NetUtil;
import com.iflytek.voc_edu_cloud.util.VocImageLoader;
import com.iflytek.voc_edu_cloud.view.FastLoginView;
import com.iflytek.voc_edu_cloud.view.ImageCycleView;
import com.iflytek.voc_edu_cloud.view.NoInternet;
import com.iflytek.voc_edu_cloud.view.NoStudyView;
import com.iflytek.voc_edu_cloud.view.PpwMyCourseSelect;
import com.iflytek.vocation_edu_cloud.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的课程页 布局管理类
 */
public class ViewManager_FrgTabMain_My extends BaseViewManager implements
		AdapterView.OnItemClickListener, XListView.IXListViewListener, IMyCourseOpration,
		NoInternet.IReload, PpwMyCourseSelect.IMyCourseSwitch {
	// manger
	private Manager_FrgTabMain_My mManager;
	// view
	private XListView mListView;
	private LinearLayout mLiSWitchType;
	private GeneralAdapter<BeanCourseInfo> mAdapter;
	private List<BeanCourseInfo> mList;
	View footerView;
	// 布局控件
	private LoadingView1 mLoadingView;
	private NoInternet mNoInternet;
	private NoStudyView mNoStudyView;
	private FastLoginView mFastLoginView;
	private ImageCycleView mCycleView;

	/**
	 * Passed to every mManager.request call and to each new PpwMyCourseSelect, so it decides which
	 * course group is loaded.
	 */
	private int mCurrentType = 1;// 0 即将开始 1 正在进行 2 已结束

	/**
	 * 轮播广告监听
	 */
	private ImageCycleView.ImageCycleViewListener mAdCycleViewListener = new ImageCycleView.ImageCycleViewListener() {

		@Override
		public void onImageClick(int position, View imageView, BeanCourseInfo info) {
			// Carousel taps open the same detail page as list-item taps.
			JumpManager.jump2CourseDetailPage(mContext, info);
		}

		@Override
		public void displayImage(String imageURL, ImageView imageView) {
			VocImageLoader
					.getInstance()
					.displayImage(imageURL, imageView,
							MyDisplayImageOptions.getCourseImageOption(), null,
							null);
		}
	};
	private TextView mTvSwitchType;
	private Resources mRes;

	public ViewManager_FrgTabMain_My(Context context, View view) {
		mContext = context;
		mView = view;
		mRes = mContext.getResources();
		// Must be created before initView, because initView can pick the loading panel, which
		// calls mManager.request.
		mManager = new Manager_FrgTabMain_My(this);
		initView();
	}

	private void initView() {
		mFastLoginView = (FastLoginView) findvViewByID(R.id.flv_act_tab_main_my);
		mNoStudyView = (NoStudyView) findvViewByID(R.id.nsv_act_tab_main_my);
		mLoadingView = (LoadingView1) findvViewByID(R.id.loading_act_tab_main_my);
		mNoInternet = (NoInternet) findvViewByID(R.id.noInternet_act_tab_main_my);
		mListView = (XListView) findvViewByID(R.id.lv_act_tab_main_my);

		mNoInternet.registerInterface(this);

		initListView();

		// Login is checked before the network: a logged-out user always sees the login panel. A
		// network state of 0 shows the no-internet panel without sending a request.
		if (ManagerActLogin.checkIsLogin()) {
			if (NetUtil.getNetworkState(mContext) == 0) {
				setCurrentPageSwitch(PageSwitchType.notInternet);
			} else {
				setCurrentPageSwitch(PageSwitchType.loading);
			}
		} else {
			setCurrentPageSwitch(PageSwitchType.notLogin);
		}
	}

	/**
	 * 初始化listView 及其相关设置
	 */
	private void initListView() {
		// Only pull-to-refresh is used; onLoadMore is empty.
		mListView.setPullLoadEnable(false);
		mListView.setXListViewListener(this);
		initListViewHeaderView();
		initListViewAdapter();
	}

	private void initListViewAdapter() {
		// Both strings are read once and captured by the adapter. For an item with 3 of 10 done,
		// Percent2 shows "3" and Percent3 shows xiegang + "10" + fankuohao.
		final String xiegang = mRes
				.getString(R.string.frg_tabMain_my_tv_item_CourseProgressPercent3_1);
		final String fankuohao = mRes
				.getString(R.string.frg_tabMain_my_tv_item_CourseProgressPercent3);
		mList = new ArrayList<BeanCourseInfo>();
		// The adapter starts on this empty list; successViewOpration later hands it a new list
		// through setList.
		mAdapter = new GeneralAdapter<BeanCourseInfo>(mContext, mList,
				R.layout.item_listview_course) {
			@Override
			public void initItemView(ViewHolder viewHolder, BeanCourseInfo item,
					int position) {
				viewHolder.setText(R.id.tv_item_CourseTitle, item.getTitle());
				viewHolder.setText(R.id.tv_item_CourseProgressPercent2, item.getCourseCompleted()+"");
				viewHolder.setText(R.id.tv_item_CourseProgressPercent3,
						xiegang + item.getCourseTotal() + fankuohao);
				viewHolder.setProgress(R.id.pg_item_Course, item.getProgress());

				ImageView imageView = (ImageView) viewHolder
						.getView(R.id.iv_itemCourseCover);
				VocImageLoader.getInstance().displayImage(
						item.getCourseCover(), imageView,
						MyDisplayImageOptions.getCourseImageOption(), null,
						null);

			}
		};
		mListView.setOnItemClickListener(this);
		mListView.setAdapter(mAdapter);
	}

	private void initListViewHeaderView() {
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View includeHeaderView = inflater.inflate(
				R.layout.include_headerview_carouse, mListView,
				false);
		View headViewSelectHr = includeHeaderView
				.findViewById(R.id.v_frg_my_myCourse_selectHr);
		mTvSwitchType = (TextView) includeHeaderView
				.findViewById(R.id.tvfrgActMainMy_Select);
		mLiSWitchType = (LinearLayout) includeHeaderView
				.findViewById(R.id.lifrgActMainMy_Select);
		
		// Only 0, 1 and 2 set a label; any other value leaves the layout's default text.
		switch (mCurrentType){
			case 0:
				mTvSwitchType.setText("即将开始");
				break;
			case 1:
				mTvSwitchType.setText("正在进行");
				break;
			case 2:
				mTvSwitchType.setText("已结束");
				break;
		}

		mTvSwitchType.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A new popup is built on each click with the current type, and the selection
				// comes back through switchCourse.
				new PpwMyCourseSelect(mContext,ViewManager_FrgTabMain_My.this,mCurrentType).showAsDropDown(mTvSwitchType);
			}
		});
		mLiSWitchType.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				new PpwMyCourseSelect(mContext,ViewManager_FrgTabMain_My.this,mCurrentType).showAsDropDown(mTvSwitchType);	
			}
		});
		mCycleView = (ImageCycleView) includeHeaderView
				.findViewById(R.id.view_imageCycleView_my);
		// The header is added as not selectable, so it never takes part in item selection.
		mListView.addHeaderView(includeHeaderView, null, false);
		footerView = inflater.inflate(R.layout.footer_listview_my,
				mListView, false);
		mListView.addFooterView(footerView, null, false);
	}

	@Override
	public void failueViewOpration() {
		mListView.refreshComplete();
		// With nothing on screen, a failure swaps to the full no-internet panel; if courses are
		// already shown they stay, and only a toast appears.
		if (mList == null || mList.size() == 0) {
			setCurrentPageSwitch(PageSwitchType.notInternet);
		} else {
			ToastUtil.showShort(mContext, "网络错误！");
		}
	}

	/**
	 * After this, a failed request finds an empty list and shows the no-internet panel instead of
	 * a toast.
	 */
	public void clearDataWhenExit() {
		mList.clear();
	}

	@Override
	public void successViewOpration(List<BeanCourseInfo> mList) {
		mListView.refreshComplete();
		// A null list means the response could not be parsed. The error panel is shown only when
		// nothing is listed yet.
		if (mList == null) {
			ToastUtil.showShort(mContext, "解析错误！");
			if (this.mList.size() == 0) {
				setCurrentPageSwitch(PageSwitchType.notInternet);
			}
		} else {
			// The old list object is emptied before the field is pointed at the new list, which is
			// then given to the adapter.
			this.mList.clear();
			this.mList = mList;
			// An empty result still shows the list panel, not noData; the two branches differ only
			// in the footer, which is visible just when there are no courses.
			if (this.mList.size() == 0) {
				footerView.setVisibility(View.VISIBLE);
				mAdapter.setList(this.mList);
				setCurrentPageSwitch(PageSwitchType.normalShow);
			} else {
				footerView.setVisibility(View.GONE);
				mAdapter.setList(this.mList);
				setCurrentPageSwitch(PageSwitchType.normalShow);
			}
		}
	}

	@Override
	public void successViewOpration() {
		
	}

	/**
	 * @param type
	 * 
	 *            设置当前的页面switch
	 */
	@Override
	public void setCurrentPageSwitch(PageSwitchType type) {
		// Hiding all five panels first guarantees that at most one is visible after the switch.
		mFastLoginView.setVisibility(View.GONE);
		mNoStudyView.setVisibility(View.GONE);
		mListView.setVisibility(View.GONE);
		mLoadingView.setVisibility(View.GONE);
		mNoInternet.setVisibility(View.GONE);

		switch (type) {
		case loading:
			// The loading case is the only one that sends a request, so reload and initView fetch
			// data by choosing it.
			mManager.request(mCurrentType);
			mLoadingView.setVisibility(View.VISIBLE);
			break;
		case notLogin:
			mFastLoginView.setVisibility(View.VISIBLE);
			break;
		case notInternet:
			mNoInternet.setVisibility(View.VISIBLE);
			break;
		case normalShow:
			mListView.setVisibility(View.VISIBLE);
			break;
		case noData:
			mNoStudyView.setVisibility(View.VISIBLE);
			break;
		}
	}

	@Override
	public void onRefresh() {
		// Refresh requests directly and keeps the current panel; both result callbacks end the
		// refresh animation.
		mManager.request(mCurrentType);
	}

	@Override
	public void onLoadMore() {

	}

	@Override
	public void reload() {
		setCurrentPageSwitch(PageSwitchType.loading);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The item is read through the parent's adapter using the raw position, not from mList.
		BeanCourseInfo courese = (BeanCourseInfo) ((Adapter) parent.getAdapter()).getItem(position);
		JumpManager.jump2CourseDetailPage(mContext, courese);
	}

	@Override
	public void recentCourseSuccess(List<BeanCourseInfo> list) {
		// The cast requires the caller to pass an ArrayList; any other List type throws
		// ClassCastException.
		ArrayList<BeanCourseInfo> infos = (ArrayList<BeanCourseInfo>) list;
		mCycleView.setImageResources(infos, mAdCycleViewListener);
	}

	@Override
	public void recentCourseErr(int err) {
		ToastUtil.showShort(mContext, "加载失败！");
	}

	@Override
	public void switchCourse(int courseType) {
		// The type is stored before requesting, so later refreshes and popups use the new group.
		// The list stays visible during the request because no loading panel is shown.
		mCurrentType=courseType;
		mManager.request(courseType);
		switch (courseType){
			case 0:
				mTvSwitchType.setText("即将开始");
				break;
			case 1:
				mTvSwitchType.setText("正在进行");
				break;
			case 2:
				mTvSwitchType.setText("已结束");
				break;
		}

	}
}
