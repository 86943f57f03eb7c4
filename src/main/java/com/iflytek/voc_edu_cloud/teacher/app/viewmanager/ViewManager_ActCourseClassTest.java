/*
 * Runs a teacher's class-test screen in one of two modes, answering questions or reviewing a
 * parsed test, as the launching bundle decides. The constructor reads the bundle, finds the views
 * and enters the loading state, which sends the matching request through the manager. A success
 * callback stores the question list, shows the main page and builds a pager with one fragment per
 * question. The pager, the question counter, the type label and the slide-in answer card all read
 * that shared list, so none of them works before a success callback has set it.
 */
package com.iflytek.voc_edu_cloud.teacher.app.viewmanager;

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
import com.iflytek.voc_edu_cloud.bean.BeanClassTestInfo;
import com.iflytek.voc_edu_cloud.bean.BeanTeacher_Resource;
import com.iflytek.voc_edu_cloud.interfaces.ICourseClassTestOpration;
import com.iflytek.voc_edu_cloud.status.PageSwitchType;
import com.iflytek.voc_edu_cloud.teacher.app.FrgActivityClassTest;
import com.iflytek.voc_edu_cloud.teacher.app.fragment.FrgCourseClassTestItem;
import com.iflytek.voc_edu_cloud.teacher.app.fragment.FrgCourseClassTestItemParse;
import com.iflytek.voc_edu_cloud.teacher.app.manager.Manager_ActCourseClassTest;
import com.iflytek.voc_edu_cloud.view.AnswerCardView_Teacher;
import com.iflytek.voc_edu_cloud.view.NoInternet;
import com.iflytek.vocation_edu_cloud.R;

import java.util.List;

public class ViewManager_ActCourseClassTest extends BaseViewManager implements ICourseClassTestOpration,View.OnClickListener,NoInternet.IReload{
    private TextView mTvTopTitle;
    private LinearLayout liHeaderLeft;
    private LinearLayout liHeaderRight;
    private ImageView mBaseImgHeaderRight;

    private LoadingViewTxt mLoading;
    private LinearLayout mMainPage;
    private NoInternet mNoInternet;
    private GlarryViewPager mViewPager;
    private TextView mTvTitle;
    private TextView mTvPercentage;
    private AnswerCardView_Teacher mAnswerCard;
    /**
     * Index of the page now shown, updated by the page listener and read by check() to advance one
     * page.
     */
    int currentPosition;
    private Manager_ActCourseClassTest mManager;
    private TabFragmentPagerAdapter mAdapter;
    /**
     * Chooses review mode over answering mode, both for the request that is sent and for the
     * fragment class the adapter creates.
     */
    private boolean isTestParse = false;
    private String testTitle;
    /**
     * Read from the bundle only in review mode; otherwise it stays false.
     */
    private boolean mIsErrParse = false;
    /**
     * Time the screen was built, passed to the answer card with the list.
     */
    private long enterTime;
    /**
     * Keeps the empty default unless the bundle carries a non-empty "actid".
     */
    private String actid = "";
    private List<BeanClassTestInfo> mList;
    private BeanTeacher_Resource mResourceInfo;

    public ViewManager_ActCourseClassTest(Bundle bundle, Context context) {
        mContext = context;
        mResourceInfo = (BeanTeacher_Resource) bundle.getSerializable("zhijiaoyunjump2classtest");
        isTestParse = bundle.getBoolean("zhijiaoyunjump2classtest_type");
        String actid = bundle.getString("actid");
        if (!StringUtils.isEmpty(actid)) {
            this.actid = actid;
        }
        if (isTestParse) {
            mIsErrParse = bundle.getBoolean("zhijiaoyunjump2classtest_parsetype");
        }

        enterTime = System.currentTimeMillis();
        // Must exist before the loading state is entered below, because that branch calls the
        // manager.
        mManager = new Manager_ActCourseClassTest(this);
        initTopView();
        initView();
        // Entering the loading state here sends the first request as well as showing the spinner.
        setCurrentPageSwitch(PageSwitchType.loading);
    }

    private void initTopView() {
        mTvTopTitle = actFindTextViewById(R.id.tv_includeHeaderTitle);
        liHeaderLeft = (LinearLayout) actFindViewByID(R.id.li_includeHeaderLeft);
        liHeaderRight = (LinearLayout) actFindViewByID(R.id.li_includeHeaderRight);
        mBaseImgHeaderRight = (ImageView) actFindViewByID(R.id.iv_includeHeaderRight);

        mBaseImgHeaderRight.setImageResource(R.drawable.answercard_test);
        // The resource read from the bundle must be non-null; its title is kept so it can be
        // restored when the answer card closes.
        testTitle = mResourceInfo.getTitle();
        mTvTopTitle.setText(testTitle);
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
        mAnswerCard = (AnswerCardView_Teacher) actFindViewByID(R.id.view_answerCard);
        mNoInternet.registerInterface(this);
    }

    /**
     * Hides all three panels first, so exactly one is visible after any handled type. Because the
     * loading case also sends a request, every switch to loading starts a fresh fetch.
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
                // Keeps the main page in the animation's end state after the slide-in finishes.
                show.setFillAfter(true);
                mMainPage.startAnimation(show);
                break;
            case loading:
                if (isTestParse) {
                    //如果是解析
                    mManager.requestClassTestParse(mIsErrParse, mResourceInfo,actid);
                } else {
                    //如果是做题
                    mManager.requestClassTestData(mResourceInfo);
                }
                // The spinner is shown after the request is issued.
                mLoading.setVisibility(View.VISIBLE);
                break;
        }
    }

    public void check() {
        // Moves to the next page unless the current one is the last; with 5 questions at position
        // 4, 4+1 equals 5 and nothing moves. Needs the list to be loaded.
        if(currentPosition+1!=mList.size()){
            mViewPager.setCurrentItem(currentPosition+1);
        }
    }

    public void openAnswerCard() {
        openAnswerCardAnim();
    }

    private void openAnswerCardAnim() {
        mAnswerCard.setVisibility(View.VISIBLE);
        // The card gets the current list and context each time it opens, so it reflects the latest
        // data.
        mAnswerCard.setList(mList, mResourceInfo, actid,  enterTime,isTestParse);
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
                // The header shows the answer-card title only once the slide-in has ended.
                mTvTopTitle.setText("答题卡");
            }
        });
        show.setFillAfter(true);
        mAnswerCard.startAnimation(show);
        // The counter is hidden while the card covers the questions.
        mTvPercentage.setVisibility(View.GONE);
    }

    /**
     * The title and counter come back at once, but the card is only set to GONE when its slide-out
     * ends. Without fill-after the view does not stay in the animated position.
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

    public void clickAnswer(int position) {
        // Jumps the pager to the chosen question, then slides the card away.
        mViewPager.setCurrentItem(position);
        closeAnswerCardAnim();
    }

    private void setListener() {
        // Replaces any earlier page listener, so calling this again after a second load leaves
        // only one.
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                // The counter is one-based; position 2 of 10 questions shows "3/10".
                mTvPercentage.setText((position + 1) + "/" + mList.size());
                setQuestiontype(mList.get(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void requestClassTestSuccess(String title, List<BeanClassTestInfo> list) {
        // Showing the main page does not read the list, so it can run before the list is stored.
        setCurrentPageSwitch(PageSwitchType.normalShow);
        mList = list;
        // An empty list leaves the counter blank and keeps the type label unchanged.
        if (mList.size() > 0) {
            setQuestiontype(mList.get(0));
            mTvPercentage.setText("1/" + mList.size());
        } else {
            mTvPercentage.setText("");
        }
        // The listener is attached before the adapter, so it is in place when pages start
        // changing.
        setListener();
        // The context must be a FrgActivityClassTest for this cast and its fragment manager to
        // work.
        mAdapter = new TabFragmentPagerAdapter(((FrgActivityClassTest) mContext).getSupportFragmentManager());
        mViewPager.setAdapter(mAdapter);

    }

    /**
     * Maps type codes 1, 2 and 4 to single-choice, multiple-choice and true/false labels. Any
     * other code or a null item leaves the previous label in place.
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

    @Override
    public void requestClassTestErr(int type) {
        // On failure the screen shows a toast and then closes through the activity's back
        // handling.
        ToastUtil.showShort(mContext, "获取数据失败！");
        ((FrgActivityClassTest) mContext).onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.li_includeHeaderLeft:
                ((FrgActivityClassTest) mContext).onBackPressed();
                break;
            case R.id.li_includeHeaderRight:
                // Header taps do nothing until a list has been loaded. Each tap toggles the card
                // according to its current visibility.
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

    @Override
    public void requestClassTestParseSuccess(String title, List<BeanClassTestInfo> list) {
        setCurrentPageSwitch(PageSwitchType.normalShow);
        mList = list;
        if (mList.size() > 0) {
            setQuestiontype(mList.get(0));
            mTvPercentage.setText("1/" + mList.size());
        } else {
            mTvPercentage.setText("");
        }
        setListener();
        mAdapter = new TabFragmentPagerAdapter(((FrgActivityClassTest) mContext).getSupportFragmentManager());
        mViewPager.setAdapter(mAdapter);
    }

    @Override
    public void requestClassTestParseErr(int type) {
        ToastUtil.showShort(mContext, "获取数据失败！");
        ((FrgActivityClassTest) mContext).onBackPressed();
    }

    @Override
    public void reload() {
        // Retrying from the no-internet view re-enters loading, which sends the request again.
        setCurrentPageSwitch(PageSwitchType.loading);
    }

    /**
     * Reads the outer list and mode flag directly, so it always reflects whatever list was stored
     * last.
     */
    class TabFragmentPagerAdapter extends FragmentStatePagerAdapter {
        public TabFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
            this.notifyDataSetChanged();
        }

        @Override
        public int getItemPosition(Object object) {
            // Reporting every item as gone makes the pager rebuild all fragments when the data set
            // changes, instead of reusing stale ones.
            return POSITION_NONE;
        }

        @Override
        public Fragment getItem(int position) {
            Fragment ft = null;
            if (isTestParse) {
                ft = new FrgCourseClassTestItemParse();
            } else {
                ft = new FrgCourseClassTestItem();
            }
            Bundle bundle = new Bundle();
            // Marks the final question before it is serialized; with 3 questions, position 2 gets
            // the flag. This changes the shared bean itself.
            if (position == mList.size() - 1) {
                mList.get(position).setLast(true);
            }
            // Each fragment receives its question under this key in its arguments.
            bundle.putSerializable("zhijiaoyunswitchclasstest", mList.get(position));
            ft.setArguments(bundle);
            return ft;
        }

        @Override
        public int getCount() {
            // Page count follows the list size, so an empty list gives a pager with no pages.
            return mList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup arg0, int arg1) {
            return super.instantiateItem(arg0, arg1);
        }

    }
}
