/*
 * Cycles course cover images in a ViewPager with a row of dot indicators. setImageResources builds
 * one ImageView and one dot per course, refreshes the adapter, shows page 0 and restarts the
 * timer; the adapter only hands out these prebuilt views. A Handler task moves one page every 3
 * seconds and wraps to the first page. The task runs only while the view is attached, when there
 * is more than one image and no finger is down. Every page change, by swipe or by timer, recolours
 * the dots through the page listener.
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
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.iflytek.voc_edu_cloud.bean.BeanCourseInfo;
import com.iflytek.vocation_edu_cloud.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图（最近学习的课程封面）：一页一张图，下方圆点指示当前页，定时自动翻页；
 * 图片由ImageCycleViewListener.displayImage加载，点击回调onImageClick。
 */
public class ImageCycleView extends LinearLayout {

    /** 自动翻页间隔 */
    private static final int CYCLE_INTERVAL = 3000;
    private static final int DOT_COLOR_NORMAL = 0x88FFFFFF;
    private static final int DOT_COLOR_SELECTED = 0xFF0288CE;

    public interface ImageCycleViewListener {
        /** 把imageURL的图片加载到imageView */
        void displayImage(String imageURL, ImageView imageView);

        /** 点击第position张图 */
        void onImageClick(int position, View imageView, BeanCourseInfo info);
    }

    private ViewPager mAdvPager;
    private LinearLayout mGroup;
    /**
     * Index i in mImageViews and in mDots belongs to course i; both lists are rebuilt together.
     */
    private List<ImageView> mImageViews = new ArrayList<ImageView>();
    private List<View> mDots = new ArrayList<View>();
    /**
     * Runs tasks on the UI thread that created the view, so the cycle task can drive the pager
     * directly.
     */
    private Handler mHandler = new Handler();

    private Runnable mCycleTask = new Runnable() {
        @Override
        public void run() {
            // With one page or none the task only reposts itself; e.g. with 3 pages at page 2,
            // (2+1)%3 = 0, so it scrolls smoothly back to the first.
            if (mImageViews.size() > 1) {
                mAdvPager.setCurrentItem((mAdvPager.getCurrentItem() + 1) % mImageViews.size(), true);
            }
            // Reposting itself keeps the cycle going until stopImageCycle removes it.
            mHandler.postDelayed(this, CYCLE_INTERVAL);
        }
    };

    public ImageCycleView(Context context) {
        this(context, null);
    }

    public ImageCycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.ad_cycle_view, this, true);
        mAdvPager = (ViewPager) findViewById(R.id.ad_cycle_pager);
        mGroup = (LinearLayout) findViewById(R.id.ad_cycle_dots);
        // Field initialisers run before the constructor body, so mAdapter is already set here even
        // though it is declared below.
        mAdvPager.setAdapter(mAdapter);
        mAdvPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                refreshDots(position);
            }
        });
    }

    /**
     * 设置轮播的课程，重新从第一页开始
     */
    public void setImageResources(ArrayList<BeanCourseInfo> infoList, final ImageCycleViewListener listener) {
        // Old views are dropped before the adapter is notified; getItemPosition returning
        // POSITION_NONE then makes the pager rebuild every page.
        mImageViews.clear();
        mDots.clear();
        mGroup.removeAllViews();
        // Dots are 6 dp squares with a half-dot margin on each side, so the gap between dots
        // equals one dot; e.g. at density 2 that is 12 px dots 12 px apart.
        int dotSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6,
                getResources().getDisplayMetrics());
        for (int i = 0; i < infoList.size(); i++) {
            // Final copies let the click listener report this course's own position and bean.
            final int position = i;
            final BeanCourseInfo info = infoList.get(i);
            ImageView iv = new ImageView(getContext());
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Image loading is left to the caller's listener, called once for each image during
            // setup.
            listener.displayImage(info.getCourseCover(), iv);
            iv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onImageClick(position, v, info);
                }
            });
            mImageViews.add(iv);

            View dot = new View(getContext());
            LayoutParams lp = new LayoutParams(dotSize, dotSize);
            lp.leftMargin = dotSize / 2;
            lp.rightMargin = dotSize / 2;
            mGroup.addView(dot, lp);
            mDots.add(dot);
        }
        mAdapter.notifyDataSetChanged();
        // Moves to page 0 without animation; refreshDots is called directly because onPageSelected
        // may not fire when the item is already 0.
        mAdvPager.setCurrentItem(0, false);
        refreshDots(0);
        startImageCycle();
    }

    private void startImageCycle() {
        // Removing the task first means repeated starts never stack two timers.
        stopImageCycle();
        if (mImageViews.size() > 1) {
            mHandler.postDelayed(mCycleTask, CYCLE_INTERVAL);
        }
    }

    private void stopImageCycle() {
        mHandler.removeCallbacks(mCycleTask);
    }

    private void refreshDots(int position) {
        for (int i = 0; i < mDots.size(); i++) {
            // Every dot is repainted, so the old selection is cleared without keeping track of it.
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == position ? DOT_COLOR_SELECTED : DOT_COLOR_NORMAL);
            mDots.get(i).setBackgroundDrawable(dot);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 手指按住时不自动翻页
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            stopImageCycle();
        } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            // dispatchTouchEvent sees the gesture before the pager or an image handles it; a
            // release or cancel restarts the full 3 s wait.
            startImageCycle();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Starting on attach and stopping on detach keep the Handler from running the task while
        // the view is off the window.
        startImageCycle();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopImageCycle();
        super.onDetachedFromWindow();
    }

    private PagerAdapter mAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return mImageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are keyed by the view itself, which is what instantiateItem returns.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView iv = mImageViews.get(position);
            // Each page is a prebuilt view that the pager adds here and removes in destroyItem.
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
