/*
 * Drives a school-specific course list screen: it binds the status, header and list views from the
 * hosting layout, asks Manager_ActFoundCourseList for pages of courses, and shows the replies in
 * an XListView with a hot/new sort toggle in its list header. The state shared across calls is
 * index, sortOrder, majorId and mIsLoadeMore. A sort change or a major choice goes through
 * onRefresh, which resets index to 1, while onLoadMore increments it. Replies come back through
 * getInSchoolCourseListSucess or getFail, which read mIsLoadeMore to decide whether to append or
 * replace the list, or whether to roll back the page. setCurrentPageSwitch hides every status view
 * and then shows one; choosing loading also starts a request.
 */
package com.iflytek.voc_edu_cloud.app.viewmanager;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iflytek.application.VocImageLoader;
import com.iflytek.elpmobile.utils.GeneralAdapter;
import com.iflytek.elpmobile.utils.ToastUtil;
import com.iflytek.elpmobile.utils.ViewHolder;
import com.iflytek.elpmobile.view.listview.XListView;
import com.iflytek.elpmobile.view.loading.LoadingView_IclassX;
import com.iflytek.iclasssx.BeanCourseInfo;
import com.iflytek.voc_edu_cloud.app.manager.JumpManager;
import com.iflytek.voc_edu_cloud.app.manager.Manager_ActFoundCourseList;
import com.iflytek.voc_edu_cloud.bean.BeanCurrencySwitch;
import com.iflytek.voc_edu_cloud.bean.BeanFoundAllCourse;
import com.iflytek.voc_edu_cloud.bean.BeanSchoolMajor;
import com.iflytek.voc_edu_cloud.model.GlobalVariables;
import com.iflytek.voc_edu_cloud.status.PageSwitchType;
import com.iflytek.voc_edu_cloud.util.MyDisplayImageOptions;
import com.iflytek.voc_edu_cloud.view.NoInternet;
import com.iflytek.voc_edu_cloud.view.NoStudyView;
import com.iflytek.voc_edu_cloud.view.NotAuthentication;
import com.iflytek.voc_edu_cloud.view.PpwSelectMajor;
import com.iflytek.vocation_edu_cloud.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 院校专属的界面
 * 
 * 
 */
public class ViewManager_InSchoolFoundList extends BaseViewManager implements
		NoInternet.IReload, Manager_ActFoundCourseList.IFoundCourseList,
		AdapterView.OnItemClickListener, XListView.IXListViewListener,
		View.OnClickListener, PpwSelectMajor.IPPwOnClickListener {

	/** 分页页码，从1开始 */
	private int index = 1;
	/** 1为最热 2为最新 */
	private String sortOrder = "1";
	/**
	 * Sent as the keyword argument with every request; nothing in this class reassigns it.
	 */
	private String key = "";
	/** 选中的专业id */
	private String majorId = "";
	/**
	 * X offset of the bar under the hot button, equal to barWidth minus half of barWidth.
	 */
	private int initPostion = 0;
	/**
	 * Last x the bar was moved to, used as the start of the next move.
	 */
	private int currentPosition = 0;
	/** 当前请求是否为加载更多 */
	private boolean mIsLoadeMore = false;

	// 院校专属的数据
	private NoStudyView mNoStudyView;
	private LoadingView_IclassX mLoadingView;
	private NoInternet mNoInternet;
	private XListView mListView;
	private GeneralAdapter<BeanCourseInfo> mAdapter;
	private List<BeanCourseInfo> mList;
	private NotAuthentication mNoAuthentication;

	// 头部切换
	/** 弹出的ppw */
	private PpwSelectMajor ppw;
	/** 头部右侧按钮，跳转搜索 */
	private LinearLayout mLiHeaderRight;
	private TextView mTvHeaderTitle;
	private ImageView mImgTitleRight;
	private RelativeLayout mRlincludeHeader;

	// 切换
	private RadioGroup mRgroup;
	/** 热门 */
	private RadioButton mRbHot;
	/** 最新 */
	private RadioButton mRbNew;
	/** 动画控制线 */
	private View mViewBar;
	/**
	 * A quarter of the screen width, set in initViewBar.
	 */
	private int barWidth;
	/** 当前选中的专业 */
	private BeanSchoolMajor upTimeInfo = new BeanSchoolMajor();

	
	private Resources mRes;

	/**
	 * Built with this object as its callback, so request results arrive through the
	 * IFoundCourseList methods below.
	 */
	private Manager_ActFoundCourseList mManager;

	/**
	 * The context must be an Activity, because initViewBar casts it to read the display. initView
	 * runs last so mManager already exists when the loading state fires the first request.
	 */
	public ViewManager_InSchoolFoundList(Context mContext) {
		super();
		this.mContext = mContext;
		mRes = mContext.getResources();
		this.mManager = new Manager_ActFoundCourseList(this);
		initView();
	}

	private void initView() {
		mNoStudyView = (NoStudyView) actFindViewByID(R.id.nsv_act_tab_main_found);
		mLoadingView = (LoadingView_IclassX) actFindViewByID(R.id.loading_act_tab_main_found);
		mNoInternet = (NoInternet) actFindViewByID(R.id.noInternet_act_tab_main_found);
		mListView = (XListView) actFindViewByID(R.id.lv_act_tab_main_found);
		mNoAuthentication = (NotAuthentication) actFindViewByID(R.id.noAuthentication_act_tab_main_found);

		mRlincludeHeader = (RelativeLayout) actFindViewByID(R.id.rl_includeHeader);
		mTvHeaderTitle = (TextView) actFindViewByID(R.id.tv_includeHeaderTitle);
		mImgTitleRight = (ImageView) actFindViewByID(R.id.iv_includeHeaderTitleRight);
		mLiHeaderRight = (LinearLayout) actFindViewByID(R.id.li_includeHeaderRight);

		mTvHeaderTitle.setOnClickListener(this);
		mLiHeaderRight.setOnClickListener(this);
		mNoInternet.registerInterface(this);
		initHeaderView();
		initListView();
		// Authenticated users get the loading page, which sends the first request; others get the
		// notice, and the title is disabled.
		if (GlobalVariables.isAuthen()) {
			setCurrentPageSwitch(PageSwitchType.loading);
		} else {
			setCurrentPageSwitch(PageSwitchType.noAuthentication);
		}

	}

	/** 初始化listView的头部切换 */
	private void initHeaderView() {
		// The sort toggle is inflated separately and added as a list header, so it scrolls with
		// the courses.
		View view = View.inflate(mContext, R.layout.act_found_course, null);
		mRgroup = (RadioGroup) view.findViewById(R.id.rg_group);
		mRbHot = (RadioButton) view.findViewById(R.id.rb_hot);
		mRbNew = (RadioButton) view.findViewById(R.id.rb_new);
		mViewBar = view.findViewById(R.id.v_bar);
		initViewBar();
		setLisester();
		mListView.addHeaderView(view);
	}

	/** 初始化mViewBar的大小 */
	public void initViewBar() {
		Display display = ((Activity) mContext).getWindowManager().getDefaultDisplay();
		// Example: on a 1080-pixel-wide screen the bar is 270 wide and initPostion is 135, so the
		// bar spans 135 to 405 under the hot button. For new it moves to 675, spanning 675 to 945.
		barWidth = display.getWidth() / 4;
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mViewBar
				.getLayoutParams();
		params.width = barWidth;
		mViewBar.setLayoutParams(params);
		initPostion = barWidth - barWidth / 2;
		// The bar's start position follows whichever button is already checked.
		if (mRbHot.isChecked()) {
			setAnimationControl(mViewBar, 0, initPostion);

		} else {
			setAnimationControl(mViewBar, 0, barWidth * 2 + initPostion);
		}
	}

	/** 设置监听器 */
	private void setLisester() {
		mRgroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.rb_hot:
					setAnimationControl(mViewBar, currentPosition, initPostion);
					// A request is sent only when the sort really changes, so checking the same
					// button again only moves the bar.
					if (!sortOrder.equals("1")) {
						sortOrder = "1";
						onRefresh();
					}

					break;
				case R.id.rb_new:

					setAnimationControl(mViewBar, currentPosition, barWidth * 2
							+ initPostion);
					if (!sortOrder.equals("2")) {
						sortOrder = "2";
						onRefresh();
					}

					break;

				default:
					break;
				}

			}
		});
	}

	/**
	 * 实现底部线的移动
	 */
	private void setAnimationControl(View view, int fromx, int tox) {
		TranslateAnimation anim = new TranslateAnimation(fromx, tox, 0, 0);
		// A zero duration with fillAfter makes the bar jump at once to tox and stay there.
		anim.setFillAfter(true);
		anim.setDuration(0);
		anim.setInterpolator(new LinearInterpolator());
		view.startAnimation(anim);
		currentPosition = tox;

	}

	/** 退出的时候执行 */
	public void clearDataWhenExit() {
		// Resets paging so the next request starts from page 1 with an empty list.
		mList.clear();
		index = 1;
	}

	/**
	 * 显示相应的Page 样式
	 * 
	 * @param type
	 */
	public void setCurrentPageSwitch(PageSwitchType type) {
		// Everything is hidden first so that only one status view is visible afterwards.
		mNoStudyView.setVisibility(View.GONE);
		mListView.setVisibility(View.GONE);
		mLoadingView.setVisibility(View.GONE);
		mNoInternet.setVisibility(View.GONE);
		mNoAuthentication.setVisibility(View.GONE);
		switch (type) {
		case notInternet:
			mNoInternet.setVisibility(View.VISIBLE);
			break;

		case normalShow:
			mListView.setVisibility(View.VISIBLE);
			break;

		case loading:
			// Loading both shows the spinner and starts a request, so reload and isAuthentication
			// also fetch data. It re-enables the title that noAuthentication disables.
			requestInSchoolCourse();
			mLoadingView.setVisibility(View.VISIBLE);
			mTvHeaderTitle.setEnabled(true);
			break;

		case noData:
			mNoStudyView.setVisibility(View.VISIBLE);
			break;

		case noAuthentication:
			// Disabling the title stops the major picker from opening before authentication.
			mTvHeaderTitle.setEnabled(false);
			mNoAuthentication.setTitle("实名认证后才可以学习院校专属课程哦");
			mNoAuthentication.setImageResourse(R.drawable.no_class);
			mNoAuthentication.setVisibility(View.VISIBLE);
			break;

		default:
			break;
		}

	}

	// 请求院校专属课程列表
	public void requestInSchoolCourse() {
		// Sends the current page, sort, keyword and major filter.
		mManager.requestInSchoolCourse(index, sortOrder, key, majorId);

	}

	// 初始化ListView
	private void initListView() {
		// Load-more starts enabled; each successful reply then sets it from hasMore.
		mListView.setPullLoadEnable(true);
		mListView.setXListViewListener(this);
		initListViewAdapter();

	}

	// 初始化Adapter的数据
	private void initListViewAdapter() {
		mList = new ArrayList<BeanCourseInfo>();
		// The adapter is built around the current mList object; callbacks call setList whenever
		// mList may have been replaced.
		mAdapter = new GeneralAdapter<BeanCourseInfo>(mContext, mList,
				R.layout.item_listview_course_found) {

			@Override
			public void initItemView(ViewHolder mHolder, BeanCourseInfo entity,
					int position) {

				mHolder.setText(R.id.tv_item_CourseTitle_found, entity.getTitle());
				mHolder.setText(R.id.tv_item_CourseSchool_found,
						entity.getSchoolName());
				mHolder.setText(R.id.tv_itemCourseStudyNum_found,
						entity.getStudyPersonNum() + " 人在学");
				mHolder.setText(R.id.tv_itemCourseStudyTeacherName_found,
						entity.getTeacherName());
				ImageView imageView = (ImageView) mHolder.getView(R.id.iv_itemCourseCover_found);
				VocImageLoader.getInstance().displayImage(entity.getCourseCover(),
						imageView, MyDisplayImageOptions.getCourseImageOption(), null,
						null);

			}
		};
		mListView.setOnItemClickListener(this);
		mListView.setAdapter(mAdapter);
	}

	@Override
	public void reload() {
		setCurrentPageSwitch(PageSwitchType.loading);

	}

	@Override
	public void onRefresh() {
		// Page 1 with mIsLoadeMore false makes the reply replace the list instead of appending to
		// it.
		index = 1;
		mIsLoadeMore = false;
		requestInSchoolCourse();

	}

	@Override
	public void onLoadMore() {
		// The page is bumped before the request; getFail rolls it back. Example: if loading page 3
		// fails, index returns to 2, so the next load-more asks for page 3 again.
		index++;
		mIsLoadeMore = true;
		requestInSchoolCourse();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The item is read through the parent's adapter, not mList, so the position is resolved
		// against the same adapter that holds the header rows.
		BeanCourseInfo info = (BeanCourseInfo) parent.getAdapter().getItem(position);
		JumpManager.jump2FoundDetailPage(mContext, info);
	}

	/** 得到网络的请求之后的回调 */
	@Override
	public void getInSchoolCourseListSucess(ArrayList<BeanCourseInfo> list,
			boolean hasMore) {
		// Stops the pull indicator whatever the reply contains.
		mListView.refreshComplete();
		// A null list counts as a parse error: load-more is switched off, and the no-internet page
		// appears only if nothing is shown yet.
		if (list == null) {
			ToastUtil.showShort(mContext, "解析错误！");
			mListView.setPullLoadEnable(false);
			if (mList.size() == 0) {
				setCurrentPageSwitch(PageSwitchType.notInternet);
			}
		} else {
			if (hasMore) {
				mListView.setPullLoadEnable(true);
			} else {
				mListView.setPullLoadEnable(false);
			}
			// Load-more appends the new page; a fresh request makes mList the returned list
			// itself.
			if (mIsLoadeMore) {
				mList.addAll(list);
			} else {
				mList.clear();
				mList = list;
			}

			if (mList.size() == 0) {
				// Rebinding is needed because mList may now be a different object than the one the
				// adapter holds.
				mAdapter.setList(mList);
				setCurrentPageSwitch(PageSwitchType.normalShow);
			} else {
				mAdapter.setList(mList);
				setCurrentPageSwitch(PageSwitchType.normalShow);
			}
		}
	}

	@Override
	public void getAllCourseListsucess(BeanFoundAllCourse beanFoundAllCourse,
			boolean hasMore) {
	}

	@Override
	public void getFail(String str) {
		mListView.refreshComplete();
		// Undoes the page increment from onLoadMore so the failed page can be requested again.
		if (mIsLoadeMore) {
			index--;
		}
		// With nothing on screen the no-internet page is shown; otherwise the current list stays
		// and only a toast reports the message.
		if (mList == null || mList.size() == 0) {
			setCurrentPageSwitch(PageSwitchType.notInternet);
		} else {
			ToastUtil.showShort(mContext, str);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_includeHeaderTitle:
			// Turns the arrow up, then dismisses an open popup or builds a new one for the current
			// major, anchored to the header.
			onChangeTitle(true);
			if (ppw != null && ppw.isShowing()) {
				ppw.dismiss();
			} else {
				ppw = new PpwSelectMajor(mContext, this, upTimeInfo, mRlincludeHeader);
			}

			break;
		case R.id.li_includeHeaderRight:

			Bundle bundle = new Bundle();
			// courseType 2 is passed to the public fragment page opened for course search.
			bundle.putInt("courseType", 2);

			com.iflytek.voc_edu_cloud.teacher.app.manager.JumpManager.jump2ActivityPublicFrg(
					mContext, bundle, BeanCurrencySwitch.PublicFrgType.CourseSearchPage);

			break;

		default:
			break;
		}

	}

	@Override
	public void onClickSetList(BeanSchoolMajor info) {
		// A null choice is ignored. Otherwise the major is kept for the next popup, used as the
		// filter, and the list reloads from page 1.
		if (info != null) {
			upTimeInfo = info;
			majorId = info.getId();
			onRefresh();
		}

	}

	@Override
	public void onChangeTitle(boolean isClose) {
		// isClose true shows the up arrow, false the down arrow.
		if (isClose) {
			mImgTitleRight.setImageResource(R.drawable.header_up_arrow);
		} else {
			mImgTitleRight.setImageResource(R.drawable.header_down_arrow);
		}

	}

	/**
	 * Enters the loading state again, which requests with the current filters and re-enables the
	 * title.
	 */
	public void isAuthentication() {
		setCurrentPageSwitch(PageSwitchType.loading);

	}

}
