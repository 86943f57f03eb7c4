/*
 * Drives the course discovery list: a paged XListView whose header holds a banner (Kanner) and a
 * hot/new tab pair with a sliding indicator bar. Every request goes through
 * Manager_ActFoundCourseList using the shared fields index, isFirst, key and type. Results return
 * through getAllCourseListsucess or getFail, which update the adapter and switch between the
 * loading, list, no-network and empty views. Pull-to-refresh goes back to page 1, load-more moves
 * to the next page and steps back if that request fails, and changing tabs resets paging and
 * reloads with the other type. Tapping a list item or a banner image opens the course detail page.
 */
package com.iflytek.voc_edu_cloud.app.viewmanager;

import android.app.Activity;
import android.content.Context;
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
import com.iflytek.voc_edu_cloud.bean.BeanFoundCoverUrlInfo;
import com.iflytek.voc_edu_cloud.status.PageSwitchType;
import com.iflytek.voc_edu_cloud.util.MyDisplayImageOptions;
import com.iflytek.voc_edu_cloud.view.Kanner;
import com.iflytek.voc_edu_cloud.view.NoInternet;
import com.iflytek.voc_edu_cloud.view.NoStudyView;
import com.iflytek.vocation_edu_cloud.R;

import java.util.ArrayList;
import java.util.List;

public class ViewManager_AllCourseFoundList extends BaseViewManager implements NoInternet.IReload, Manager_ActFoundCourseList.IFoundCourseList, AdapterView.OnItemClickListener, XListView.IXListViewListener, View.OnClickListener, Kanner.IKanner {

	private Manager_ActFoundCourseList mManager;

	private XListView mListView;
	private NoInternet mNoInternet;
	private NoStudyView mNoStudyView;
	private LoadingView_IclassX mLoadingView;
	private GeneralAdapter<BeanCourseInfo> mAdapter;
	private List<BeanCourseInfo> mList;
	/**
	 * Page number, starting at 1. onLoadMore raises it and a failed load-more lowers it again, so
	 * it keeps naming the last page that loaded.
	 */
	private int index = 1;
	private boolean isFirst = true;
	private String key = "";
	/**
	 * "1" is the hot tab and "2" the new tab. The tab listener compares against these values to
	 * skip reloading the tab that is already selected.
	 */
	private String type = "1";

	private RadioGroup mRgroup;
	private RadioButton mRbHot;
	private RadioButton mRbNew;
	private View mViewBar;

	private float initPostion = 0f;
	/**
	 * The x offset where the last bar animation ended, used as the start of the next one so the
	 * bar moves from where it was drawn.
	 */
	private float currentPosition = 0f;
	private float barWidth;
	private LinearLayout mLiHeaderRight;
	private Kanner kanner;

	/**
	 * The last non-empty banner list received. It is kept so that a later response without banner
	 * entries still shows the earlier banners.
	 */
	private ArrayList<BeanFoundCoverUrlInfo> cInfoList=new ArrayList<>();

	public ViewManager_AllCourseFoundList(Context context) {
		mContext = context;
		mManager = new Manager_ActFoundCourseList(this);
		initView();
	}

	private void initView() {
		mNoStudyView = (NoStudyView) actFindViewByID(R.id.nsv_act_tab_main_found);
		mLoadingView = (LoadingView_IclassX) actFindViewByID(R.id.loading_act_tab_main_found);
		mNoInternet = (NoInternet) actFindViewByID(R.id.noInternet_act_tab_main_found);
		mListView = (XListView) actFindViewByID(R.id.lv_act_tab_main_found);
		mLiHeaderRight = (LinearLayout) actFindViewByID(R.id.li_includeHeaderRight);
		mLiHeaderRight.setOnClickListener(this);
		mNoInternet.registerInterface(this);
		initHeaderView();
		initListView();
		// Entering the loading state also sends the first request, so building this object starts
		// a network load.
		setCurrentPageSwitch(PageSwitchType.loading);
	}

	/**
	 * True only while the pending request is a load-more. It decides whether results are appended
	 * or replace the list, and whether a failure rolls index back.
	 */
	private boolean mIsLoadeMore = false;

	private void initHeaderView() {
		View view = View.inflate(mContext, R.layout.act_found_course, null);
		kanner = (Kanner) view.findViewById(R.id.kanner);
		kanner.setVisibility(View.VISIBLE);
		kanner.setInterfaceListener(this);
		mRgroup = (RadioGroup) view.findViewById(R.id.rg_group);
		mRbHot = (RadioButton) view.findViewById(R.id.rb_hot);
		mRbNew = (RadioButton) view.findViewById(R.id.rb_new);
		mViewBar = view.findViewById(R.id.v_bar);
		initViewBar();
		setLisester();
		// The header is added here, before initListView attaches the adapter.
		mListView.addHeaderView(view);
	}

	public void initViewBar() {
		Display dp = ((Activity) mContext).getWindowManager().getDefaultDisplay();
		// The bar is a quarter of the screen width. For example, a width of 1080 gives barWidth
		// 270 and initPostion 135, so the hot position is 135 and the new position is 2*270+135 =
		// 675. The bar is therefore centred in the left or right half of the screen.
		barWidth = dp.getWidth() / 4;
		RelativeLayout.LayoutParams rp = (RelativeLayout.LayoutParams) mViewBar.getLayoutParams();
		rp.width =(int) barWidth;
		mViewBar.setLayoutParams(rp);
		initPostion = barWidth - (barWidth / 2);
		if(mRbHot.isChecked()){
			setAnimationControl(mViewBar, 0, initPostion);
		}else{
			setAnimationControl(mViewBar, 0, 2 * barWidth + initPostion);
		}
	}

	private void setLisester() {
		mRgroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {

				switch (checkedId)
				{
					case R.id.rb_hot:
						setAnimationControl(mViewBar,currentPosition, initPostion);
						// Tapping the tab that is already selected only moves the bar; paging
						// resets and a reload happens only when the type actually changes.
						if(!type.equals("1")){
							type = "1";
							index = 1;
							mIsLoadeMore = false;
							isFirst = false;
							requestAllCourse();
						}
						break;
					case R.id.rb_new:
						setAnimationControl(mViewBar, currentPosition, 2 * barWidth + initPostion);
						if(!type.equals("2")){
							type = "2";
							index = 1;
							mIsLoadeMore = false;
							isFirst = false;
							requestAllCourse();
						}
						break;
					default:
						break;
				}
			}
		});
	}

	private void setAnimationControl(View mVhr,float start, float end) {
		TranslateAnimation ta = new TranslateAnimation(
				start, end, 0, 0);
		ta.setFillAfter(true);
		// Zero duration together with fillAfter makes the bar jump to the end offset and stay
		// there rather than slide.
		ta.setDuration(0);
		ta.setInterpolator(new LinearInterpolator());
		mVhr.startAnimation(ta);
			currentPosition = end;
	}

	public void clearDataWhenExit() {
		mList.clear();
		index = 1;
	}

	/**
	 * 设置当前的页面转换类型
	 *
	 * @param type
	 */
	public void setCurrentPageSwitch(PageSwitchType type) {
		// All four views are hidden first so that exactly one of them is visible after the switch.
		mNoStudyView.setVisibility(View.GONE);
		mListView.setVisibility(View.GONE);
		mLoadingView.setVisibility(View.GONE);
		mNoInternet.setVisibility(View.GONE);
		switch (type)
		{
			case notInternet:
				mNoInternet.setVisibility(View.VISIBLE);
				break;
			case normalShow:
				mListView.setVisibility(View.VISIBLE);
				break;
			case loading:
				// The loading state fires requestAllCourse itself, so both reload and the
				// constructor trigger a fetch through this path.
				requestAllCourse();
				mLoadingView.setVisibility(View.VISIBLE);
				break;
			case noData:
				mNoStudyView.setVisibility(View.VISIBLE);
				break;
		}
	}

	public void requestAllCourse() {
		mManager.requestAllCourse(index, isFirst, key, type);
	}

	private void initListView() {
		mListView.setPullLoadEnable(true);
		mListView.setXListViewListener(this);
		initListViewAdapter();
	}

	private void initListViewAdapter() {
		mList = new ArrayList<BeanCourseInfo>();
		mAdapter = new GeneralAdapter<BeanCourseInfo>(mContext, mList, R.layout.item_listview_course_found) {
			@Override
			public void initItemView(ViewHolder viewHolder, BeanCourseInfo info, int position) {
				viewHolder.setText(R.id.tv_item_CourseTitle_found, info.getTitle());
				viewHolder.setText(R.id.tv_item_CourseSchool_found, info.getSchoolName());
				viewHolder.setText(R.id.tv_itemCourseStudyNum_found, info.getStudyPersonNum() + " 人在学");
				viewHolder.setText(R.id.tv_itemCourseStudyTeacherName_found, info.getTeacherName());
				ImageView Iv = (ImageView) viewHolder.getView(R.id.iv_itemCourseCover_found);
				VocImageLoader.getInstance().displayImage(info.getCourseCover(), Iv, MyDisplayImageOptions.getCourseImageOption(), null, null);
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
	public void getInSchoolCourseListSucess(ArrayList<BeanCourseInfo> schoolCourseList, boolean hasMore) {

	}

	@Override
	public void onRefresh() {
		// A refresh restarts at page 1 with isFirst true, while tab switches send isFirst false.
		index = 1;
		mIsLoadeMore = false;
		isFirst = true;
		requestAllCourse();
	}

	@Override
	public void onLoadMore() {
		index += 1;
		mIsLoadeMore = true;
		isFirst = false;
		requestAllCourse();
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		BeanCourseInfo info = (BeanCourseInfo) parent.getAdapter().getItem(position);
		JumpManager.jump2FoundDetailPage(mContext,info);
	}

	@Override
	public void getAllCourseListsucess(BeanFoundAllCourse allCourse, boolean hasMore) {
		mListView.refreshComplete();
		// A null course list is treated as a parse error: load-more is disabled, and the
		// no-network view replaces the screen only when nothing is loaded yet.
		if (allCourse.getAllCourseList() == null) {
			ToastUtil.showShort(mContext, "解析错误！");
			if (mIsLoadeMore) {
				index -= 1;
			}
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
			// Load-more appends to the current list. Otherwise mList becomes the response's own
			// list object, and later pages are appended to that object.
			if (mIsLoadeMore) {
				mList.addAll(allCourse.getAllCourseList());
			} else {
				mList.clear();
				mList = allCourse.getAllCourseList();
			}
			// getcInfoList() is read directly, so the response must carry a non-null banner list.
			// A non-empty list replaces the stored banners; if it is empty, the stored ones stay,
			// and the banner is hidden only when none were ever received.
			if(allCourse.getcInfoList().size() > 0){
				cInfoList = allCourse.getcInfoList();
				kanner.setVisibility(View.VISIBLE);
				kanner.setImagesUrlList(cInfoList);
			}else if(cInfoList != null && cInfoList.size() > 0){
				kanner.setVisibility(View.VISIBLE);
				kanner.setImagesUrlList(cInfoList);
			}else{
				kanner.setVisibility(View.GONE);
			}
			if (mList.size() == 0) {
				mAdapter.setList(mList);
				setCurrentPageSwitch(PageSwitchType.normalShow);
			} else {
				mAdapter.setList(mList);
				setCurrentPageSwitch(PageSwitchType.normalShow);
			}
		}
	}

	@Override
	public void getFail(String error) {
		mListView.refreshComplete();
		// A failed load-more steps the page back. The no-network view replaces the list only when
		// no items are loaded; otherwise a toast shows the error and the current items stay.
		if (mIsLoadeMore) {
			index -= 1;
		}
		if (mList == null || mList.size() == 0) {
			setCurrentPageSwitch(PageSwitchType.notInternet);
		} else {
			ToastUtil.showShort(mContext, error);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.li_includeHeaderRight:
				Bundle bundle=new Bundle();
				// courseType 1 is passed to the shared search page opened from the header's
				// right-hand area.
				bundle.putInt("courseType",1);
				com.iflytek.voc_edu_cloud.teacher.app.manager.JumpManager.jump2ActivityPublicFrg(mContext,bundle,BeanCurrencySwitch.PublicFrgType.CourseSearchPage);
				break;
		}
	}

	@Override
	public void onClickImg(BeanFoundCoverUrlInfo info) {
		// A banner entry is turned into a minimal BeanCourseInfo carrying only its id and cover
		// URL before the detail page is opened.
		BeanCourseInfo courseInfo=new BeanCourseInfo();
		courseInfo.setCourseId(info.getId());
		courseInfo.setCourseCover(info.getCoverUrl());
		JumpManager.jump2FoundDetailPage(mContext,courseInfo);
	}
}
