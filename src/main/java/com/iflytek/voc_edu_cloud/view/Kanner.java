/*
 * Runs a cover carousel with one ImageView page per cover in a ViewPager and a row of dots below
 * it that follows the current page. setImagesUrlList rebuilds the pages, dots and data together,
 * returns to page 0 and starts auto-play. Auto-play is mPlayTask on mHandler, which moves one page
 * forward every PLAY_INTERVAL and schedules itself again. A touch-down, or detaching from the
 * window, cancels the task. Lifting the finger, cancelling the touch, or attaching to the window
 * starts it again through startPlay.
 */
package com.iflytek.voc_edu_cloud.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.iflytek.application.VocImageLoader;
import com.iflytek.voc_edu_cloud.bean.BeanFoundCoverUrlInfo;
import com.iflytek.voc_edu_cloud.util.MyDisplayImageOptions;
import com.iflytek.vocation_edu_cloud.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现页顶部的轮播图：一页一张封面，下方圆点指示当前页，自动翻页（setAutoPlay），
 * 点击图片回调IKanner.onClickImg。
 */
public class Kanner extends FrameLayout {

    /** 自动翻页间隔 */
    private static final int PLAY_INTERVAL = 4000;
    /**
     * ARGB colors: the normal dot is white at 0x88 alpha, so it is partly see-through, and the
     * selected dot is fully opaque.
     */
    private static final int DOT_COLOR_NORMAL = 0x88FFFFFF;
    private static final int DOT_COLOR_SELECTED = 0xFF0288CE;

    /**
     * Receives the bean behind the tapped image, and only when a listener has been set.
     */
    public interface IKanner {
        void onClickImg(BeanFoundCoverUrlInfo info);
    }

    private ViewPager mViewPager;
    private LinearLayout mLlDot;
    /**
     * mImageViews, mDots and mList are filled in the same loop, so index i in each of them refers
     * to the same cover.
     */
    private List<ImageView> mImageViews = new ArrayList<ImageView>();
    private List<View> mDots = new ArrayList<View>();
    private List<BeanFoundCoverUrlInfo> mList = new ArrayList<BeanFoundCoverUrlInfo>();
    private IKanner mListener;
    /**
     * Defaults to true, so a new list starts playing unless setAutoPlay(false) is called.
     */
    private boolean mIsAutoPlay = true;
    /**
     * A Handler built with no arguments uses the looper of the thread that constructs the view, so
     * mPlayTask runs on that thread.
     */
    private Handler mHandler = new Handler();

    private Runnable mPlayTask = new Runnable() {
        @Override
        public void run() {
            // Wraps around: with 3 images, page 2 goes to (2 + 1) % 3 = 0. The task keeps
            // rescheduling itself until stopPlay removes it.
            if (mImageViews.size() > 1) {
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % mImageViews.size(), true);
            }
            mHandler.postDelayed(this, PLAY_INTERVAL);
        }
    };

    public Kanner(Context context) {
        this(context, null);
    }

    public Kanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot is true, so the inflated views become children of this FrameLayout, and the
        // findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.kanner_layout, this, true);
        mViewPager = (ViewPager) findViewById(R.id.kanner_viewpager);
        mLlDot = (LinearLayout) findViewById(R.id.ll_dot);
        mViewPager.setAdapter(mAdapter);
        // onPageSelected fires both for swipes and for setCurrentItem from mPlayTask, so the dots
        // follow either.
        mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                refreshDots(position);
            }
        });
    }

    public void setInterfaceListener(IKanner listener) {
        mListener = listener;
    }

    /**
     * 设置轮播的封面，重新从第一页开始
     */
    public void setImagesUrlList(ArrayList<BeanFoundCoverUrlInfo> list) {
        // The entries are copied into mList, so the list object passed in is not kept.
        mList.clear();
        mList.addAll(list);
        mImageViews.clear();
        mDots.clear();
        mLlDot.removeAllViews();
        // Each dot is 6dp square, with half that as margin on each side; at density 2.0 that gives
        // 12px dots with 12px gaps.
        int dotSize = dp2px(6);
        for (final BeanFoundCoverUrlInfo info : mList) {
            ImageView iv = new ImageView(getContext());
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            VocImageLoader.getInstance().displayImage(info.getCoverUrl(), iv,
                    MyDisplayImageOptions.getCourseImageOption(), null, null);
            iv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onClickImg(info);
                    }
                }
            });
            mImageViews.add(iv);

            View dot = new View(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dotSize, dotSize);
            lp.leftMargin = dotSize / 2;
            lp.rightMargin = dotSize / 2;
            mLlDot.addView(dot, lp);
            mDots.add(dot);
        }
        // getItemPosition returns POSITION_NONE, so this call discards every old page and asks
        // instantiateItem for new ones.
        mAdapter.notifyDataSetChanged();
        mViewPager.setCurrentItem(0, false);
        refreshDots(0);
        // Any pending task is cancelled first, so calling this repeatedly never stacks page turns.
        startPlay();
    }

    /**
     * 是否自动翻页
     */
    public void setAutoPlay(boolean isAutoPlay) {
        mIsAutoPlay = isAutoPlay;
        if (isAutoPlay) {
            startPlay();
        } else {
            stopPlay();
        }
    }

    /**
     * removeCallbacks comes before postDelayed, so at most one mPlayTask is ever pending, and it
     * is posted only when auto-play is on and there are at least two images.
     */
    private void startPlay() {
        stopPlay();
        if (mIsAutoPlay && mImageViews.size() > 1) {
            mHandler.postDelayed(mPlayTask, PLAY_INTERVAL);
        }
    }

    private void stopPlay() {
        mHandler.removeCallbacks(mPlayTask);
    }

    /**
     * A new oval drawable is made for every dot on each call; a position outside the dot range, as
     * with an empty list, leaves all dots in the normal color.
     */
    private void refreshDots(int position) {
        for (int i = 0; i < mDots.size(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == position ? DOT_COLOR_SELECTED : DOT_COLOR_NORMAL);
            mDots.get(i).setBackgroundDrawable(dot);
        }
    }

    /**
     * Overriding dispatch instead of onTouchEvent means this view sees each event before the
     * ViewPager child handles it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 手指按住时不自动翻页
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            stopPlay();
        } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            startPlay();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        // The task is removed before detaching, so no page turn runs while the view is off the
        // window.
        stopPlay();
        super.onDetachedFromWindow();
    }

    private int dp2px(int dp) {
        // The cast truncates toward zero, so 6dp at density 1.5 gives 9px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * The pages are the stored ImageViews themselves, which is why isViewFromObject compares by
     * identity.
     */
    private PagerAdapter mAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return mImageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView iv = mImageViews.get(position);
            // The same ImageView instance is added again each time its page is created;
            // destroyItem removes it first, so it never has two parents.
            container.addView(iv);
            return iv;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // 列表换了，旧页全部重建
            return POSITION_NONE;
        }
    };
}
