/*
 * Draws one gesture-lock dot whose look depends on the Mode the owning group sets through setMode,
 * which also triggers a redraw. With no finger, it draws a filled outer disc and a smaller inner
 * disc in two colors. In the finger-on and finger-up states, a shared helper draws a stroked ring
 * and a filled inner disc in one color. The circles fit the smaller of width and height and sit at
 * (center, center), so in a non-square view they occupy the top-left square.
 */
package com.iflytek.voc_edu_cloud.view.gesturelockview.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * 手势锁上的一个点：外圈加内圆，颜色随状态变化（未触摸 / 手指经过 / 手指抬起）。
 */
public class GestureLockView extends View {

    public enum Mode {
        STATUS_NO_FINGER, STATUS_FINGER_ON, STATUS_FINGER_UP
    }

    private Mode mCurrentStatus = Mode.STATUS_NO_FINGER;

    private int mColorNoFingerInner;
    private int mColorNoFingerOutter;
    private int mColorFingerOn;
    private int mColorFingerUp;

    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /** 外圈线宽 */
    private int mStrokeWidth = 2;

    /** 内圆半径占外圈半径的比例 */
    private float mInnerCircleRadiusRate = 0.3f;

    public GestureLockView(Context context, int colorNoFingerInner, int colorNoFingerOutter,
                           int colorFingerOn, int colorFingerUp) {
        super(context);
        mColorNoFingerInner = colorNoFingerInner;
        mColorNoFingerOutter = colorNoFingerOutter;
        mColorFingerOn = colorFingerOn;
        mColorFingerUp = colorFingerUp;
    }

    public void setMode(Mode mode) {
        mCurrentStatus = mode;
        invalidate();
    }

    public Mode getMode() {
        return mCurrentStatus;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float center = Math.min(getWidth(), getHeight()) / 2f;
        float radius = center - mStrokeWidth / 2f;
        switch (mCurrentStatus) {
            case STATUS_FINGER_ON:
                drawCircles(canvas, center, radius, mColorFingerOn, mColorFingerOn);
                break;
            case STATUS_FINGER_UP:
                drawCircles(canvas, center, radius, mColorFingerUp, mColorFingerUp);
                break;
            default:
                // 未触摸：实心外圈加内圆
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(mColorNoFingerOutter);
                canvas.drawCircle(center, center, radius, mPaint);
                mPaint.setColor(mColorNoFingerInner);
                canvas.drawCircle(center, center, radius * mInnerCircleRadiusRate, mPaint);
                break;
        }
    }

    /** 选中状态：空心外圈加实心内圆 */
    private void drawCircles(Canvas canvas, float center, float radius, int outerColor, int innerColor) {
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mStrokeWidth);
        mPaint.setColor(outerColor);
        canvas.drawCircle(center, center, radius, mPaint);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(innerColor);
        canvas.drawCircle(center, center, radius * mInnerCircleRadiusRate, mPaint);
    }
}
