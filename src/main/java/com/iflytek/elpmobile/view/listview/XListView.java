/*
 * Turns a ListView into a pull-to-refresh and pull-to-load-more list. A touch move at the top
 * stretches the header's visible height, and one at the bottom raises the footer's bottom margin,
 * each by the finger distance divided by OFFSET_RADIO. On release the stretch is compared with a
 * threshold to start a refresh or a load and call the listener. One Scroller animates the header
 * or the footer back, and mScrollBack tells computeScroll which one it is driving. The view is its
 * own scroll listener so it can track the item count, and it forwards scroll callbacks to any
 * listener the caller sets.
 */
package com.iflytek.elpmobile.view.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Scroller;

import com.iflytek.elpmobile.utils.StringUtils;

import java.util.Date;

/**
 * 下拉刷新、上拉加载更多的 ListView。
 * 顶部下拉超过头部高度后松手触发 onRefresh，底部上拉超过 PULL_LOAD_MORE_DELTA 后松手
 * （或点击底部）触发 onLoadMore；数据回来后调用 refreshComplete 收起。
 * 头部作为第一个 header view 加入，底部在 setAdapter 时作为最后一个 footer view 加入。
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    /** 回弹时长 */
    private static final int SCROLL_DURATION = 400;
    /** 上拉超过这个距离（px）松手即加载更多 */
    private static final int PULL_LOAD_MORE_DELTA = 50;
    /** 手指移动距离与头部/底部伸长的比例 */
    private static final float OFFSET_RADIO = 1.8f;

    /**
     * Tells computeScroll whether the running Scroller animation drives the header's visible
     * height or the footer's bottom margin.
     */
    private static final int SCROLL_BACK_HEADER = 0;
    private static final int SCROLL_BACK_FOOTER = 1;

    /**
     * Raw screen y of the previous touch event. -1 means no gesture is tracked, so the next event
     * seeds it and yields a zero delta.
     */
    private float mLastY = -1;
    private Scroller mScroller;
    private int mScrollBack;
    private OnScrollListener mScrollListener;
    private IXListViewListener mListViewListener;

    private XListViewHeader mHeaderView;
    /**
     * Full height of the header content, measured once after the first layout and 0 before it. It
     * is the pull distance that arms a refresh and the height the header settles at while
     * refreshing.
     */
    private int mHeaderViewHeight;
    private boolean mEnablePullRefresh = true;
    /**
     * True from startRefresh until refreshComplete. While it is set, pulling does not change the
     * header state.
     */
    private boolean mPullRefreshing = false;

    private XListViewFooter mFooterView;
    private boolean mEnablePullLoad;
    /**
     * True from startLoadMore until refreshComplete or setPullLoadEnable(true), and it blocks
     * repeat loads.
     */
    private boolean mPullLoading;
    private boolean mIsFooterReady = false;

    /**
     * Item count from the last onScroll, including header and footer rows, so the last visible
     * position equals mTotalItemCount - 1 only when the last row is on screen. It is 0 until the
     * first onScroll.
     */
    private int mTotalItemCount;

    public XListView(Context context) {
        super(context);
        initWithContext(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWithContext(context);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initWithContext(context);
    }

    private void initWithContext(Context context) {
        mScroller = new Scroller(context, new DecelerateInterpolator());
        // Registered on super because the overridden setOnScrollListener only stores the caller's
        // listener and so cannot unhook this view's count tracking.
        super.setOnScrollListener(this);

        mHeaderView = new XListViewHeader(context);
        // 头部、底部不算列表项，点击它们不会触发 OnItemClickListener
        addHeaderView(mHeaderView, null, false);
        // The content height is known only after layout, so it is read on the first global layout
        // and the listener then removes itself; later layouts do not move the threshold.
        mHeaderView.getContent().getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        mHeaderViewHeight = mHeaderView.getContent().getHeight();
                        mHeaderView.getContent().getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                });

        mFooterView = new XListViewFooter(context);
        // 默认不能上拉加载，调用 setPullLoadEnable(true) 后才显示底部
        mFooterView.hide();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // 底部只加一次，并且要在调用方自己的 footer 之后、setAdapter 之前加入
        if (!mIsFooterReady) {
            mIsFooterReady = true;
            addFooterView(mFooterView, null, false);
        }
        super.setAdapter(adapter);
    }

    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
        if (!enable) {
            // Only the content is hidden and the header row stays in the list. onTouchEvent stops
            // stretching it once mEnablePullRefresh is false.
            mHeaderView.getContent().setVisibility(View.INVISIBLE);
        } else {
            mHeaderView.getContent().setVisibility(View.VISIBLE);
        }
    }

    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        if (!mEnablePullLoad) {
            mFooterView.hide();
            // Removing the listener keeps taps on the hidden footer from starting a load.
            mFooterView.setOnClickListener(null);
        } else {
            // Clears a load left running from before loading was disabled, so the footer starts in
            // the normal state and accepts the next load.
            mPullLoading = false;
            mFooterView.show();
            mFooterView.setState(XListViewFooter.STATE_NORMAL);
            // A tap starts a load the same way a pull does, and startLoadMore ignores taps while a
            // load is running.
            mFooterView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    startLoadMore();
                }
            });
        }
    }

    /**
     * 结束下拉刷新和加载更多，收起头部、底部恢复原状
     */
    public void refreshComplete() {
        if (mPullRefreshing) {
            // Cleared before resetHeaderHeight so the header scrolls to 0 instead of being held at
            // full height.
            mPullRefreshing = false;
            mHeaderView.setTime(StringUtils.date2String(new Date(), "yyyy-MM-dd HH:mm"));
            resetHeaderHeight();
        }
        if (mPullLoading) {
            mPullLoading = false;
            mFooterView.setState(XListViewFooter.STATE_NORMAL);
        }
    }

    public void setXListViewListener(IXListViewListener l) {
        mListViewListener = l;
    }

    private void updateHeaderHeight(float delta) {
        // A negative delta shrinks the header, and setVisibleHeight clamps the result at 0.
        mHeaderView.setVisibleHeight((int) delta + mHeaderView.getVisibleHeight());
        if (mEnablePullRefresh && !mPullRefreshing) {
            // The comparison is strict: with a 100 px content height, a visible height of 100
            // stays normal and 101 is ready.
            if (mHeaderView.getVisibleHeight() > mHeaderViewHeight) {
                mHeaderView.setState(XListViewHeader.STATE_READY);
            } else {
                mHeaderView.setState(XListViewHeader.STATE_NORMAL);
            }
        }
        // 头部伸长时一直停在顶部
        setSelection(0);
    }

    /**
     * 松手后头部回到 0（正在刷新时回到完整高度）
     */
    private void resetHeaderHeight() {
        int height = mHeaderView.getVisibleHeight();
        if (height == 0) {
            return;
        }
        // 正在刷新且头部没有完全露出时不动
        if (mPullRefreshing && height <= mHeaderViewHeight) {
            return;
        }
        // Target height is 0, or the full content height while refreshing. For example, refreshing
        // with 160 px visible and 100 px content scrolls 160 to 100; otherwise 160 scrolls to 0.
        int finalHeight = 0;
        if (mPullRefreshing && height > mHeaderViewHeight) {
            finalHeight = mHeaderViewHeight;
        }
        mScrollBack = SCROLL_BACK_HEADER;
        // Only y is animated. mScrollBack is set first so computeScroll applies each step to the
        // header.
        mScroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
        invalidate();
    }

    private void updateFooterHeight(float delta) {
        // For example, a finger moving 90 px up gives deltaY -90 and a delta of 50, so the margin
        // grows by 50 px.
        int height = mFooterView.getBottomMargin() + (int) delta;
        if (mEnablePullLoad && !mPullLoading) {
            // Ready only above 50 px, so from rest the finger must travel roughly more than 90 px
            // upward.
            if (height > PULL_LOAD_MORE_DELTA) {
                mFooterView.setState(XListViewFooter.STATE_READY);
            } else {
                mFooterView.setState(XListViewFooter.STATE_NORMAL);
            }
        }
        // setBottomMargin ignores a negative result, so the margin stays where it was when a
        // downward move would push it below 0.
        mFooterView.setBottomMargin(height);
    }

    private void resetFooterHeight() {
        int bottomMargin = mFooterView.getBottomMargin();
        // The footer rests only at margin 0, even while loading, so any positive margin is
        // animated down to 0.
        if (bottomMargin > 0) {
            mScrollBack = SCROLL_BACK_FOOTER;
            mScroller.startScroll(0, bottomMargin, 0, -bottomMargin, SCROLL_DURATION);
            invalidate();
        }
    }

    private void startRefresh() {
        // The flag is set before the listener runs, so a refreshComplete called synchronously
        // inside onRefresh already sees it and ends the refresh.
        mPullRefreshing = true;
        mHeaderView.setState(XListViewHeader.STATE_REFRESHING);
        if (mListViewListener != null) {
            mListViewListener.onRefresh();
        }
    }

    private void startLoadMore() {
        // Blocks a second load from a footer tap or another pull while one is running.
        if (mPullLoading) {
            return;
        }
        mPullLoading = true;
        mFooterView.setState(XListViewFooter.STATE_LOADING);
        if (mListViewListener != null) {
            mListViewListener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Covers a gesture whose ACTION_DOWN did not reach here, so its first move gives a zero
        // delta.
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // The delta is taken from the previous event, not from the down point, so the
                // stretch builds up step by step.
                final float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                // The header wins when both cases apply, e.g. a list short enough to show its
                // first and last rows at once. Once the header is open, moves in either direction
                // resize it; while it is closed, only downward moves open it.
                if (mEnablePullRefresh && getFirstVisiblePosition() == 0
                        && (mHeaderView.getVisibleHeight() > 0 || deltaY > 0)) {
                    // 在顶部继续下拉：拉长头部
                    updateHeaderHeight(deltaY / OFFSET_RADIO);
                } else if (mEnablePullLoad && getLastVisiblePosition() == mTotalItemCount - 1
                        && (mFooterView.getBottomMargin() > 0 || deltaY < 0)) {
                    // 在底部继续上拉：顶高底部
                    updateFooterHeight(-deltaY / OFFSET_RADIO);
                }
                break;
            default:
                // 松手或取消
                mLastY = -1;
                // startRefresh runs before resetHeaderHeight so the header settles at full height
                // rather than closing.
                if (getFirstVisiblePosition() == 0) {
                    if (mEnablePullRefresh && !mPullRefreshing
                            && mHeaderView.getVisibleHeight() > mHeaderViewHeight) {
                        startRefresh();
                    }
                    resetHeaderHeight();
                }
                // The load starts before resetFooterHeight, and the margin is animated back to 0
                // either way.
                if (getLastVisiblePosition() == mTotalItemCount - 1) {
                    if (mEnablePullLoad && mFooterView.getBottomMargin() > PULL_LOAD_MORE_DELTA) {
                        startLoadMore();
                    }
                    resetFooterHeight();
                }
                break;
        }
        // Every event still goes on to ListView so normal scrolling and item clicks keep working
        // alongside the stretch.
        return super.onTouchEvent(ev);
    }

    @Override
    public void computeScroll() {
        // Returns true while the animation runs. postInvalidate schedules another draw, and with
        // it another computeScroll, until the animation ends.
        if (mScroller.computeScrollOffset()) {
            if (mScrollBack == SCROLL_BACK_HEADER) {
                mHeaderView.setVisibleHeight(mScroller.getCurrY());
            } else {
                mFooterView.setBottomMargin(mScroller.getCurrY());
            }
            postInvalidate();
        }
        super.computeScroll();
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        // Stores the caller's listener without passing it to super. This view stays registered and
        // forwards both callbacks to it.
        mScrollListener = l;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (mScrollListener != null) {
            mScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        mTotalItemCount = totalItemCount;
        if (mScrollListener != null) {
            mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    /**
     * 下拉刷新、加载更多的回调
     */
    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }
}
