/*
 * Runs a class test, or the analysis of one, as a paged question view. The constructor's bundle
 * chooses the mode: the resource, whether this is analysis, an optional activity id and, for
 * analysis, whether to show only wrong answers. The loading state requests test data or analysis
 * data. The matching success callback stores the title and question list, shows a "1/N" counter,
 * registers the page listener and installs an adapter that creates one fragment per question. The
 * header's right button toggles an answer-card overlay, clickAnswer jumps to a question and closes
 * that card, and check advances one page. Request errors show a toast and close the activity.
 */
package com.iflytek.voc_edu_cloud.app.viewmanager;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.ToastUtil;
import com.iflytek.elpmobile.view.loading.LoadingViewTxt;
import com.iflytek.mobile.office.student.GlarryViewPager;
import com.iflytek.voc_edu_cloud.app.FrgActivityClassTest;
import com.iflytek.voc_edu_cloud.app.fragment.FrgCourseClassTestItem;
import com.iflytek.voc_edu_cloud.app.fragment.FrgCourseClassTestItemParse;
import com.iflytek.voc_edu_cloud.app.manager.Manager_ActCourseClassTest;
import com.iflytek.voc_edu_cloud.bean.BeanClassTestInfo;
import com.iflytek.voc_edu_cloud.bean.BeanResource;
import com.iflytek.voc_edu_cloud.interfaces.ICourseClassTestOpration;
import com.iflytek.voc_edu_cloud.status.PageSwitchType;
import com.iflytek.voc_edu_cloud.view.AnswerCardView;
import com.iflytek.voc_edu_cloud.view.NoInternet;
import com.iflytek.vocation_edu_cloud.R;

import java.io.Serializable;
import java.util.List;

public class ViewManager_ActCourseClassTest extends BaseViewManager implements ICourseClassTestOpration, View.OnClickListener, NoInternet.IReload {

    private LinearLayout liHeaderLeft, liHeaderRight;
    private ImageView mBaseImgHeaderRight;
    private TextView mTvTopTitle, mTvPercentage, mTvTitle;
    private GlarryViewPager mViewPager;
    private TabFragmentPagerAdapter mAdapter;
    private Manager_ActCourseClassTest mManager;
    private String testTitle;
    private List<BeanClassTestInfo> mList;
    private LoadingViewTxt mLoading;
    private LinearLayout mMainPage;
    private NoInternet mNoInternet;
    /**
     * isTestParse chooses both the request and the fragment class. mIsErrParse is read from the
     * bundle only in analysis mode and otherwise stays false.
     */
    private boolean isTestParse = false, mIsErrParse = false;
    /**
     * Stays "" unless the bundle supplies a value that StringUtils.isEmpty does not reject.
     */
    private String actid = "";

    /**
     * Changed only by the page listener, so it stays 0 until the first page change; check() reads
     * it.
     */
    int currentPosition;
    private AnswerCardView mAnswerCard;
    private BeanResource mResourceInfo;
    /**
     * Taken at construction and handed to the answer card each time the card opens.
     */
    private long enterTime;

    public ViewManager_ActCourseClassTest(Bundle bundle, Context context) {
        mContext = context;
        mResourceInfo = (BeanResource) bundle.getSerializable("zhijiaoyunjump2classtest");
        isTestParse = bundle.getBoolean("zhijiaoyunjump2classtest_type");
        String id = bundle.getString("actid");
        if (!StringUtils.isEmpty(id)) {
            actid = id;
        }
        if (isTestParse) {
            mIsErrParse = bundle.getBoolean("zhijiaoyunjump2classtest_parsetype");
        }
        // The manager and the views must exist before the loading switch, which calls mManager and
        // hides the views found in initView.
        enterTime = System.currentTimeMillis();
        mManager = new Manager_ActCourseClassTest(this);
        initTopView();
        initView();
        setCurrentPageSwitch(PageSwitchType.loading);
    }

    private void initTopView() {
        mTvTopTitle = actFindTextViewById(R.id.tv_includeHeaderTitle);
        liHeaderLeft = (LinearLayout) actFindViewByID(R.id.li_includeHeaderLeft);
        liHeaderRight = (LinearLayout) actFindViewByID(R.id.li_includeHeaderRight);
        mBaseImgHeaderRight = (ImageView) actFindViewByID(R.id.iv_includeHeaderRight);
        mBaseImgHeaderRight.setImageResource(R.drawable.answercard_test);
        mTvTopTitle.setText("");
        liHeaderRight.setVisibility(View.VISIBLE);

        liHeaderLeft.setOnClickListener(this);
        liHeaderRight.setOnClickListener(this);
    }

    private void initView() {
        mLoading = (LoadingViewTxt) actFindViewByID(R.id.test_loading);
        mMainPage = (LinearLayout) actFindViewByID(R.id.test_li_mainpage);
        mNoInternet = (NoInternet) actFindViewByID(R.id.test_noInternet);
        mViewPager = (GlarryViewPager) actFindViewByID(R.id.vp_actfrg_class_test);
        mTvPercentage = (TextView) actFindViewByID(R.id.tvActfrg_class_test_percent);
        mTvTitle = actFindTextViewById(R.id.tvActfrg_class_test_title);
        mAnswerCard = (AnswerCardView) actFindViewByID(R.id.view_answerCard);

        mNoInternet.registerInterface(this);
    }

    /**
     * All three views are hidden, then one is shown. The loading branch sends an analysis or a
     * test request depending on isTestParse.
     */
    public void setCurrentPageSwitch(PageSwitchType type) {
        mLoading.setVisibility(View.GONE);
        mNoInternet.setVisibility(View.GONE);
        mMainPage.setVisibility(View.GONE);
        switch (type) {
            case notInternet:
                mNoInternet.setVisibility(View.VISIBLE);
                break;
            case normalShow:
                mMainPage.setVisibility(View.VISIBLE);
                Animation show = AnimationUtils.loadAnimation(mContext, R.anim.main_page_in);
                show.setFillAfter(true);
                mMainPage.startAnimation(show);
                break;
            case loading:
                if (isTestParse) {
                    mManager.requestClassTestParse(mIsErrParse, mResourceInfo, actid);
                } else {
                    mManager.requestClassTestData(mResourceInfo, actid);
                }
                mLoading.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Goes to the next page unless the current page is the last. With 5 questions and
     * currentPosition 4, 4 + 1 equals 5, so the page stays. mList must already be set by a success
     * callback.
     */
    public void check() {
        if (currentPosition + 1 != mList.size()) {
            mViewPager.setCurrentItem(currentPosition + 1);
        }
    }

    public void openAnswerCard() {
        openAnswerCardAnim();
    }

    /**
     * The card gets the current list and state each time it opens. The counter hides at once, but
     * the header shows "答题卡" only when the slide-in ends. setFillAfter(true) keeps the card in its
     * final position.
     */
    private void openAnswerCardAnim() {
        mAnswerCard.setVisibility(View.VISIBLE);
        mAnswerCard.setList(mList, mResourceInfo, actid, enterTime, isTestParse);
        Animation show = AnimationUtils.loadAnimation(mContext, R.anim.open_answer_card_slide_bottom);
        show.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mTvTopTitle.setText("答题卡");
            }
        });
        show.setFillAfter(true);
        mAnswerCard.startAnimation(show);
        mTvPercentage.setVisibility(View.GONE);
    }

    /**
     * Reverses the opening: the counter and the test title return at once. The card stays VISIBLE
     * while it slides out and becomes GONE only when the animation ends.
     */
    private void closeAnswerCardAnim() {
        mTvPercentage.setVisibility(View.VISIBLE);
        mTvTopTitle.setText(testTitle);
        Animation show = AnimationUtils.loadAnimation(mContext, R.anim.close_answer_card_slide_bottom);
        show.setFillAfter(false);
        mAnswerCard.startAnimation(show);
        show.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mAnswerCard.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Called with the tapped question's index. The pager moves first, which fires onPageSelected
     * and updates the counter, and then the card closes.
     */
    public void clickAnswer(int position) {
        mViewPager.setCurrentItem(position);
        closeAnswerCardAnim();
    }

    /**
     * Reads the outer mList on every call rather than keeping its own copy, so it is created only
     * after a success callback has set mList.
     */
    class TabFragmentPagerAdapter extends FragmentStatePagerAdapter {

        public TabFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
            notifyDataSetChanged();
        }

        @Override
        public Fragment getItem(int position) {
            Fragment ft;
            if (isTestParse) {
                ft = new FrgCourseClassTestItemParse();
            } else {
                ft = new FrgCourseClassTestItem();
            }
            Bundle bundle = new Bundle();
            // The last question's bean is marked with setLast(true) before it is serialized, so
            // the bundle for that page carries the flag.
            if (position == mList.size() - 1) {
                mList.get(position).setLast(true);
            }
            bundle.putSerializable("zhijiaoyunswitchclasstest", (Serializable) mList.get(position));

            ft.setArguments(bundle);
            return ft;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }

        /**
         * POSITION_NONE makes the pager drop and recreate every page whenever the data set
         * changes, instead of keeping existing fragments.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }


        @Override
        public int getCount() {
            return mList.size();
        }

    }

    /**
     * Runs on each success. setOnPageChangeListener replaces any earlier listener, so reloads do
     * not stack listeners.
     */
    private void setListener() {
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                // The counter is 1-based: position 2 of 10 questions shows "3/10".
                mTvPercentage.setText((position + 1) + "/" + mList.size());
                setQuestiontype(mList.get(position));
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });

    }


    /**
     * An empty list leaves the counter blank and the type label unset. The adapter is installed
     * last, after mList is assigned, because getCount reads mList.size().
     */
    @Override
    public void requestClassTestSuccess(String testTitle, List<BeanClassTestInfo> list) {
        setCurrentPageSwitch(PageSwitchType.normalShow);
        this.testTitle = testTitle;
        mList = list;
        mTvTopTitle.setText(testTitle);
        if (mList.size() > 0) {
            setQuestiontype(mList.get(0));
            mTvPercentage.setText("1/" + mList.size());
        } else {
            mTvPercentage.setText("");
        }
        setListener();
        // mContext must be a FrgActivityClassTest, whose support fragment manager hosts the
        // question fragments.
        mAdapter = new TabFragmentPagerAdapter(((FrgActivityClassTest) (mContext)).getSupportFragmentManager());
        mViewPager.setAdapter(mAdapter);
    }

    /**
     * Only types 1, 2 and 4 have labels; any other type, or a null info, leaves the previous label
     * unchanged.
     */
    public void setQuestiontype(BeanClassTestInfo info) {
        if (info != null) {
            switch (info.getType()) {
                case 1:
                    mTvTitle.setText("单选题");
                    break;
                case 2:
                    mTvTitle.setText("多选题");
                    break;
                case 4:
                    mTvTitle.setText("判断题");
                    break;
            }
        }
    }

    /**
     * The error code is ignored: every failure shows the same toast and closes the activity.
     */
    @Override
    public void requestClassTestErr(int code) {
        ToastUtil.showShort(mContext, "获取数据失败！");
        ((FrgActivityClassTest) mContext).onBackPressed();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.li_includeHeaderLeft:
                ((FrgActivityClassTest) mContext).onBackPressed();
                break;
            case R.id.li_includeHeaderRight:
                // The toggle works only after a list has loaded. The card's visibility decides
                // whether to open or close it, so a tap during the slide-out, while the card is
                // still VISIBLE, starts closing it again.
                if (mList != null) {
                    if (mAnswerCard.getVisibility() == View.VISIBLE) {
                        closeAnswerCardAnim();
                    } else {
                        openAnswerCardAnim();
                    }
                }
                break;
        }
    }

    /**
     * Same steps as requestClassTestSuccess, for analysis mode, but the list is assigned before
     * the title.
     */
    @Override
    public void requestClassTestParseSuccess(String title, List<BeanClassTestInfo> list) {
        setCurrentPageSwitch(PageSwitchType.normalShow);
        mList = list;
        testTitle = title;
        mTvTopTitle.setText(title);
        if (mList.size() > 0) {
            setQuestiontype(mList.get(0));
            mTvPercentage.setText("1/" + mList.size());
        } else {
            mTvPercentage.setText("");
        }
        setListener();
        mAdapter = new TabFragmentPagerAdapter(((FrgActivityClassTest) (mContext)).getSupportFragmentManager());
        mViewPager.setAdapter(mAdapter);
    }

    @Override
    public void requestClassTestParseErr(int code) {
        ToastUtil.showShort(mContext, "获取数据失败！");
        ((FrgActivityClassTest) mContext).onBackPressed();
    }

    /**
     * Called from the NoInternet retry; re-entering the loading state sends the request for the
     * current mode again.
     */
    @Override
    public void reload() {
        setCurrentPageSwitch(PageSwitchType.loading);
    }
}
