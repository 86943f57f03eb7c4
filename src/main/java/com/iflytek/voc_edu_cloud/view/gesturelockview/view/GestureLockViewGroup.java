/*
 * Implements a gesture lock of mCount × mCount GestureLockView children created in the constructor
 * from styled attributes. onMeasure makes a square and places each dot through margins. A
 * touch-down resets the state and falls through to move handling, which hit-tests each point and
 * adds newly entered dots to mChoose and mPath. Lifting the finger marks the chosen dots and calls
 * onGestureFinished, which compares the gesture with the 0-based answer and uses up one try.
 * dispatchDraw draws the path and a line to the finger over the dots. mChoose and reset are shared
 * with the subclass.
 */
package com.iflytek.voc_edu_cloud.view.gesturelockview.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.iflytek.vocation_edu_cloud.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 手势锁：count×count个GestureLockView，手指划过的点按顺序连线。
 * 点的编号从1开始（左上为1，按行递增）；答案（setAnswer）是从0开始的点序号，
 * 与签到手势的数字串一致（"0485" -> {0,4,8,5}，即点1、5、9、6）。
 * 每次抬手比对一次答案，错误次数达到tryTimes后回调onUnmatchedExceedBoundary。
 */
public class GestureLockViewGroup extends RelativeLayout {

    /**
     * Per gesture, onBlockSelected fires for each new dot, then onGestureEvent fires once on lift,
     * followed by onUnmatchedExceedBoundary if the tries have run out.
     */
    public interface OnGestureLockViewListener {
        /** 选中一个点，cId为点的编号（从1开始） */
        void onBlockSelected(int cId);

        /** 一次手势结束，是否与答案一致 */
        void onGestureEvent(boolean matched);

        /** 尝试次数用完 */
        void onUnmatchedExceedBoundary();
    }

    private GestureLockView[] mGestureLockViews;
    /**
     * Read before the child array is built, so the count attribute fixes the grid for the life of
     * the view.
     */
    private int mCount = 3;
    /**
     * The default empty answer never matches, because a gesture is checked only when at least one
     * dot was chosen.
     */
    private int[] mAnswer = new int[0];
    /** 已选中的点编号，按划过的顺序 */
    protected List<Integer> mChoose = new ArrayList<Integer>();

    private int mNoFingerInnerCircleColor = 0xFF939090;
    private int mNoFingerOuterCircleColor = 0xFFE0DBDB;
    private int mFingerOnColor = 0xFF378FC9;
    private int mFingerUpColor = 0xFFFF0000;
    /**
     * Decremented on every finished gesture, whether it matched or not, and never restored by
     * reset.
     */
    private int mTryTimes = 4;

    private int mGestureLockViewWidth;
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Path mPath = new Path();
    /** 连线的最后一个点（最后选中的点的中心） */
    private int mLastPathX;
    private int mLastPathY;
    /** 手指当前位置，从最后一个点连一条线到这里 */
    private int mTargetX;
    private int mTargetY;

    private OnGestureLockViewListener mOnGestureLockViewListener;

    public GestureLockViewGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GestureLockViewGroup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.GestureLockViewGroup, defStyle, 0);
        mNoFingerInnerCircleColor = a.getColor(R.styleable.GestureLockViewGroup_color_no_finger_inner_circle,
                mNoFingerInnerCircleColor);
        mNoFingerOuterCircleColor = a.getColor(R.styleable.GestureLockViewGroup_color_no_finger_outer_circle,
                mNoFingerOuterCircleColor);
        mFingerOnColor = a.getColor(R.styleable.GestureLockViewGroup_color_finger_on, mFingerOnColor);
        mFingerUpColor = a.getColor(R.styleable.GestureLockViewGroup_color_finger_up, mFingerUpColor);
        mCount = a.getInt(R.styleable.GestureLockViewGroup_count, mCount);
        mTryTimes = a.getInt(R.styleable.GestureLockViewGroup_tryTimes, mTryTimes);
        a.recycle();

        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeJoin(Paint.Join.ROUND);

        // Children start at zero size; onMeasure gives them their real width, height and margins.
        mGestureLockViews = new GestureLockView[mCount * mCount];
        for (int i = 0; i < mGestureLockViews.length; i++) {
            mGestureLockViews[i] = new GestureLockView(getContext(), mNoFingerInnerCircleColor,
                    mNoFingerOuterCircleColor, mFingerOnColor, mFingerUpColor);
            addView(mGestureLockViews[i], new LayoutParams(0, 0));
        }
    }

    /**
     * 设置答案：从0开始的点序号
     */
    public void setAnswer(int[] answer) {
        mAnswer = answer;
    }

    public void setOnGestureLockViewListener(OnGestureLockViewListener listener) {
        mOnGestureLockViewListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Example: width 1080 with an AT_MOST or EXACTLY height of 900 gives size 900; an
        // UNSPECIFIED or zero height falls back to the width.
        int size = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED || height == 0
                ? width : Math.min(width, height);
        // 每个点宽度为w，点间距为w/4：count*w + (count+1)*w/4 = size
        mGestureLockViewWidth = 4 * size / (5 * mCount + 1);
        int margin = mGestureLockViewWidth / 4;
        // Centers the grid horizontally, e.g. (1080 − 900) / 2 = 90; there is no vertical offset,
        // so the top row starts one margin below the top.
        int offsetX = (width - size) / 2;
        for (int i = 0; i < mGestureLockViews.length; i++) {
            LayoutParams lp = (LayoutParams) mGestureLockViews[i].getLayoutParams();
            lp.width = mGestureLockViewWidth;
            lp.height = mGestureLockViewWidth;
            // Child i sits in column i % count and row i / count: i = 5 with count 3 lands at left
            // 90 + 56 + 2 × 281 = 708 and top 56 + 281 = 337.
            lp.leftMargin = offsetX + margin + (i % mCount) * (mGestureLockViewWidth + margin);
            lp.topMargin = margin + (i / mCount) * (mGestureLockViewWidth + margin);
        }
        // Line width scales with dot size: 225 × 0.29 gives about 65px.
        mPaint.setStrokeWidth(mGestureLockViewWidth * 0.29f);
        // An EXACTLY height is kept as given; otherwise the group's height is forced to the square
        // size.
        super.onMeasure(widthMeasureSpec,
                MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY ? heightMeasureSpec
                        : MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Each new touch starts from an empty gesture, then the case below treats the
                // touched dot as entered.
                reset();
                // 按下的点也算划过
            case MotionEvent.ACTION_MOVE:
                mPaint.setColor(mFingerOnColor);
                // setColor also replaces the alpha, so the alpha of 50 must be set after it.
                mPaint.setAlpha(50);
                int index = getChildIndexByPos(x, y);
                if (index >= 0 && !mChoose.contains(index + 1)) {
                    GestureLockView child = mGestureLockViews[index];
                    int cId = index + 1;
                    mChoose.add(cId);
                    child.setMode(GestureLockView.Mode.STATUS_FINGER_ON);
                    if (mOnGestureLockViewListener != null) {
                        mOnGestureLockViewListener.onBlockSelected(cId);
                    }
                    mLastPathX = child.getLeft() + child.getWidth() / 2;
                    mLastPathY = child.getTop() + child.getHeight() / 2;
                    // The first dot opens the path with moveTo; later dots extend it with lineTo,
                    // in the order they were entered.
                    if (mChoose.size() == 1) {
                        mPath.moveTo(mLastPathX, mLastPathY);
                    } else {
                        mPath.lineTo(mLastPathX, mLastPathY);
                    }
                }
                // The finger position is stored even when no dot is hit, so the trailing line
                // follows the finger between dots.
                mTargetX = x;
                mTargetY = y;
                break;
            case MotionEvent.ACTION_UP:
                mPaint.setColor(mFingerUpColor);
                mPaint.setAlpha(50);
                // 抬手后不再画到手指的线
                mTargetX = mLastPathX;
                mTargetY = mLastPathY;
                // Lifting without touching any dot leaves the listener silent and uses no try.
                if (!mChoose.isEmpty()) {
                    for (int cId : mChoose) {
                        mGestureLockViews[cId - 1].setMode(GestureLockView.Mode.STATUS_FINGER_UP);
                    }
                    onGestureFinished();
                }
                break;
        }
        invalidate();
        return true;
    }

    /**
     * 一次手势结束：比对答案，计数尝试次数
     */
    protected void onGestureFinished() {
        // With the default of 4, the fourth mismatch brings the count to 0 and triggers the
        // boundary callback, and each later mismatch triggers it again.
        mTryTimes--;
        boolean matched = checkAnswer();
        if (mOnGestureLockViewListener != null) {
            mOnGestureLockViewListener.onGestureEvent(matched);
            if (!matched && mTryTimes <= 0) {
                mOnGestureLockViewListener.onUnmatchedExceedBoundary();
            }
        }
    }

    /**
     * Example: answer {0,4,8,5} against chosen ids [1,5,9,6] matches once each id is reduced by 1;
     * a null answer or a different length fails at once.
     */
    private boolean checkAnswer() {
        if (mAnswer == null || mAnswer.length != mChoose.size()) {
            return false;
        }
        for (int i = 0; i < mAnswer.length; i++) {
            if (mAnswer[i] != mChoose.get(i) - 1) {
                return false;
            }
        }
        return true;
    }

    /**
     * 手指所在的点（点内缩15%的区域才算），没有返回-1
     */
    private int getChildIndexByPos(int x, int y) {
        // With 225px dots the inset is 33px, so only the inner 159px square of each dot counts as
        // a hit, with inclusive bounds.
        int padding = (int) (mGestureLockViewWidth * 0.15);
        for (int i = 0; i < mGestureLockViews.length; i++) {
            GestureLockView v = mGestureLockViews[i];
            if (x >= v.getLeft() + padding && x <= v.getRight() - padding
                    && y >= v.getTop() + padding && y <= v.getBottom() - padding) {
                // Dots do not overlap, so the first containing child is the only one.
                return i;
            }
        }
        return -1;
    }

    /**
     * 清除连线和选中状态
     */
    protected void reset() {
        mChoose.clear();
        mPath.reset();
        for (GestureLockView v : mGestureLockViews) {
            v.setMode(GestureLockView.Mode.STATUS_NO_FINGER);
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The path is drawn after the children so that lines appear on top of the dots.
        super.dispatchDraw(canvas);
        if (!mChoose.isEmpty()) {
            canvas.drawPath(mPath, mPaint);
            if (mTargetX != mLastPathX || mTargetY != mLastPathY) {
                canvas.drawLine(mLastPathX, mLastPathY, mTargetX, mTargetY, mPaint);
            }
        }
    }
}
