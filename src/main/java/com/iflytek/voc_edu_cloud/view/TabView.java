/*
 * A five-tab strip: radio buttons sit above a ViewPager of fragments, with an indicator bar that
 * slides under the selected tab. setInfo must be called after construction; it binds the child
 * views, sizes each button and the indicator to one fifth of the screen width, and attaches the
 * adapter and listeners. Tab and page stay in step both ways: a swipe clicks the matching button,
 * and checking a button moves the indicator and the pager. The adapter stores each fragment it
 * builds in pageFragment, so that selecting a page can call that fragment's onPageChange.
 */
package com.iflytek.voc_edu_cloud.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.iflytek.iclasssx.BeanCourseInfo;
import com.iflytek.voc_edu_cloud.app.fragment.FrgCourseNotice;
import com.iflytek.voc_edu_cloud.app.fragment.FrgCourseware;
import com.iflytek.voc_edu_cloud.app.fragment.FrgDiscussion;
import com.iflytek.voc_edu_cloud.app.fragment.FrgHomework;
import com.iflytek.voc_edu_cloud.app.fragment.FrgMainInteraction;
import com.iflytek.voc_edu_cloud.interfaces.IPageFragmentChange;
import com.iflytek.vocation_edu_cloud.R;

public class TabView extends LinearLayout {
	private Context mContext;
	private View mView;
	private RadioGroup mRgTab;
	private ViewPager mTabViewPager;
	private RelativeLayout mRlIndicator;
	private TabFragmentPagerAdapter mVpAdapter;
	/**
	 * Tab labels, applied to the buttons by index; this array, radioIds, mRadios and pageFragment
	 * all hold five entries and must stay the same length.
	 */
	private String[] mTableArray = { "课件", "活动", "作业", "公告", "社区" };
	private int[] radioIds = { R.id.view_radioTab_btn1,
			R.id.view_radioTab_btn2, R.id.view_radioTab_btn3,
			R.id.view_radioTab_btn4, R.id.view_radioTab_btn5 };
	private RadioButton[] mRadios = new RadioButton[5];
	/**
	 * Width of one tab in pixels, one fifth of the screen, e.g. a 1080 px wide screen gives 216
	 * px.
	 */
	private int indicatorWidth;
	/**
	 * X offset where the indicator last came to rest; it is the start point of the next slide and
	 * is updated only by the check listener.
	 */
	private int currentIndicatorLeft = 0;

	private BeanCourseInfo mInfo;

	/**
	 * A slot stays null until the adapter builds that page, which is why both callers check for
	 * null before calling onPageChange.
	 */
	private IPageFragmentChange[] pageFragment = new IPageFragmentChange[5];

	public TabView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		// Inflates with this view as the root, so initView finds every child through mView.
		mView = inflate(context, R.layout.view_tabview, this);
	}

	/**
	 * Must run before openCourseWare, openActive, openHomeWork, openNotice or setTipLineWidth,
	 * since those use views and sizes bound in initView.
	 */
	public void setInfo(BeanCourseInfo info) {
		this.mInfo = info;
		this.initView();
	}

	private void initView() {

		mRgTab = (RadioGroup) mView.findViewById(R.id.view_rgTab);
		mTabViewPager = (ViewPager) mView.findViewById(R.id.view_tabVP);
		mRlIndicator = (RelativeLayout) mView
				.findViewById(R.id.view_tab_rlIndicator);

		// The context must be a FragmentActivity; the cast is also needed for the support fragment
		// manager below.
		DisplayMetrics dm = new DisplayMetrics();
		((FragmentActivity) mContext).getWindowManager().getDefaultDisplay()
				.getMetrics(dm);
		indicatorWidth = dm.widthPixels / 5;
		for (int i = 0; i < mRadios.length; i++) {
			mRadios[i] = (RadioButton) mView.findViewById(radioIds[i]);
			// Each button's id is replaced by its index, so the checkedId that reaches the check
			// listener equals the tab index used for mRadios, getChildAt and setCurrentItem; this
			// needs the buttons to be RadioGroup children in the same order.
			mRadios[i].setId(i);
			mRadios[i].setText(mTableArray[i]);
			ViewGroup.LayoutParams layoutParams = mRadios[i].getLayoutParams();
			layoutParams.width = indicatorWidth;
			mRadios[i].setLayoutParams(layoutParams);
		}

		// The first tab starts highlighted; the other buttons keep their layout colour until
		// setRadioTabColor runs.
		mRadios[0].setTextColor(this.getResources().getColor(
				com.iflytek.playvideo.R.color.mainColor));

		setTipLineWidth();
		mVpAdapter = new TabFragmentPagerAdapter(
				((FragmentActivity) mContext).getSupportFragmentManager());

		mTabViewPager.setAdapter(mVpAdapter);
		setListener();

	}

	// 修改指示条的宽度
	public void setTipLineWidth() {

		// Gives the indicator one tab's width, then jumps it from currentIndicatorLeft to the
		// checked tab, e.g. the third tab at 216 px ends at 432; if no button is checked it goes
		// to 0.
		RelativeLayout.LayoutParams cursor_Params = ((RelativeLayout.LayoutParams) mRlIndicator
				.getLayoutParams());
		cursor_Params.width = indicatorWidth;
		mRlIndicator.setLayoutParams(cursor_Params);

		float left = 0;
		for (int i = 0; i < mRadios.length; i++) {
			if (mRadios[i].isChecked()) {

				left = indicatorWidth * i;
			}
		}
		TranslateAnimation animation = new TranslateAnimation(
				currentIndicatorLeft, left, 0, 0);
		animation.setInterpolator(new LinearInterpolator());
		animation.setDuration(0);
		// Fill-after holds the bar at the animation's end, because the view's own layout position
		// is never moved.
		animation.setFillAfter(true);

		mRlIndicator.startAnimation(animation);

	}

	// 跳转到课件
	public void openCourseWare() {
		this.switchPage(0);
	}

	// 跳转到活动
	public void openActive() {
		this.switchPage(1);
	}

	// 跳转到作业
	public void openHomeWork() {
		this.switchPage(2);
	}

	// 跳转到公告
	public void openNotice() {
		this.switchPage(3);
	}

	// 切换指定页
	private void switchPage(int index) {

		// Checking the button fires the check listener, which already slides the indicator and
		// sets the page; the zero-duration call below snaps the bar to the computed slot.
		mRadios[index].setChecked(true);
		mTabViewPager.setCurrentItem(index);
		setTipLineWidth();
	}

	private void setListener() {
		mTabViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int state) {
			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int arg0) {

				// A swipe clicks the matching button, so the check listener recolours the tabs and
				// moves the indicator; the child count bounds the index.
				if (mRgTab != null && mRgTab.getChildCount() > arg0)
					((RadioButton) mRgTab.getChildAt(arg0)).performClick();

				// Tells the fragment it is now the visible page, but only if the adapter has built
				// it.
				if (pageFragment[arg0] != null) {
					pageFragment[arg0].onPageChange();
				}

			}
		});

		mRgTab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@SuppressLint("NewApi")
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// ViewGroup.getChildAt returns null for an index outside the children, e.g. -1
				// after the group's check is cleared, so such ids do nothing.
				if (mRgTab.getChildAt(checkedId) != null) {
					TranslateAnimation animation = new TranslateAnimation(
							currentIndicatorLeft, ((RadioButton) mRgTab
									.getChildAt(checkedId)).getLeft(), 0f, 0f);
					animation.setInterpolator(new LinearInterpolator());
					animation.setDuration(100);
					animation.setFillAfter(true);

					setRadioTabColor(mRadios[checkedId]);
					mRlIndicator.startAnimation(animation);
					// If this page is already shown, the pager reports no new selection, so swipe,
					// click and set do not loop.
					mTabViewPager.setCurrentItem(checkedId);
					// Records the button's laid-out left edge as the start of the next slide.
					currentIndicatorLeft = ((RadioButton) mRgTab
							.getChildAt(checkedId)).getLeft();
				}
			}
		});
	}

	/**
	 * Resets every tab to the normal font colour, then highlights only the given button.
	 */
	public void setRadioTabColor(RadioButton radioButton) {
		for (int i = 0; i < mRadios.length; i++) {
			mRadios[i].setTextColor(this.getResources().getColor(
					com.iflytek.playvideo.R.color.font_main_color));
		}
		radioButton.setTextColor(this.getResources()
				.getColor(com.iflytek.playvideo.R.color.mainColor));
	}

	public class TabFragmentPagerAdapter extends FragmentPagerAdapter {

		public TabFragmentPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getCount() {
			// Page count follows the array length, five pages.
			return pageFragment.length;
		}

		/**
		 * True until the first getItem call, so only the first fragment built is flagged.
		 */
		boolean isFirst = true;

		@Override
		public Fragment getItem(int position) {

			Fragment ft = null;

			switch (position) {
			case 0:
				ft = new FrgCourseware();
				pageFragment[0] = (IPageFragmentChange) ft;
				break;
			case 1:
				ft = new FrgMainInteraction();
				pageFragment[1] = (IPageFragmentChange) ft;
				break;
			case 2:
				ft = new FrgHomework();
				pageFragment[2] = (IPageFragmentChange) ft;
				break;
			case 3:
				ft = new FrgCourseNotice();
				pageFragment[3] = (IPageFragmentChange) ft;
				break;
			case 4:
				ft = new FrgDiscussion();
				pageFragment[4] = (IPageFragmentChange) ft;
				break;
			default:
				break;
			}

			// 这里需要判断是否第一次加载此页面
			if (isFirst) {
				isFirst = false;
				if (pageFragment[position] != null) {
					pageFragment[position].onPageChange();
				}
			}

			// Every fragment gets the course info from setInfo under the same argument key.
			Bundle bundle = new Bundle();
			bundle.putSerializable("zhijiaoyunJump2CourseDetail", mInfo);
			ft.setArguments(bundle);
			return ft;
		}
	}

}
