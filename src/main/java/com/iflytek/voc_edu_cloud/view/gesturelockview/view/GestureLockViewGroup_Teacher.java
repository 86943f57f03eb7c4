/*
 * Extends the gesture lock for recording a gesture. When checking is off, onGestureFinished skips
 * the answer comparison and the try count, and it always passes a copy of the chosen 1-based ids
 * to returnGesture. The listener is stored here and also passed to the base class, so the base
 * callbacks still fire.
 */
package com.iflytek.voc_edu_cloud.view.gesturelockview.view;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

/**
 * 教师端创建签到手势用的手势锁：可以不比对答案（setIsCheckGesture(false)），
 * 每次抬手通过returnGesture返回划过的点编号（从1开始）。
 */
public class GestureLockViewGroup_Teacher extends GestureLockViewGroup {

    /**
     * Extending the base interface lets one object receive both the base callbacks and
     * returnGesture.
     */
    public interface OnGestureLockViewListener extends GestureLockViewGroup.OnGestureLockViewListener {
        /** 一次手势划过的点编号（从1开始），按顺序 */
        void returnGesture(List<Integer> points);
    }

    private boolean mIsCheckGesture = true;
    private OnGestureLockViewListener mListener;

    public GestureLockViewGroup_Teacher(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GestureLockViewGroup_Teacher(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 是否比对答案
     */
    public void setIsCheckGesture(boolean isCheckGesture) {
        mIsCheckGesture = isCheckGesture;
    }

    /**
     * Overload resolution decides which setter runs: passing a reference typed as the base
     * interface calls the base setter, which leaves mListener null and stops returnGesture.
     */
    public void setOnGestureLockViewListener(OnGestureLockViewListener listener) {
        mListener = listener;
        super.setOnGestureLockViewListener(listener);
    }

    /**
     * 清除已画的手势
     */
    public void resetGestureView() {
        reset();
    }

    @Override
    protected void onGestureFinished() {
        // With checking off, onGestureEvent never fires and no tries are used.
        if (mIsCheckGesture) {
            super.onGestureFinished();
        }
        if (mListener != null) {
            // 复制一份：下次按下时会清空mChoose
            mListener.returnGesture(new ArrayList<Integer>(mChoose));
        }
    }
}
