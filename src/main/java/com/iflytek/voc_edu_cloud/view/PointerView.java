/*
 * Draws a white needle that points along a 270-degree dial and moves toward the percentage set by
 * setPercent. A background thread started in the constructor raises lastPercent in steps of 0.1
 * every 2 ms while it is below percent, posting a message to the handler, which invalidates the
 * view on the main thread. onDraw then rebuilds the needle path from lastPercent. The loop runs
 * until onDetachedFromWindow clears isExisted.
 */
package com.iflytek.voc_edu_cloud.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

public class PointerView extends View {

    /**
     * Written by setPercent on the caller's thread and read by the animation thread, hence
     * volatile.
     */
    volatile float percent;
    private volatile boolean isExisted = true;
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            PointerView.this.invalidate();
        }
    };

    float lastPercent = 0;
    float angle = 0;

    float lastAngle = 0;
    Paint paint;
    Path path;

    public PointerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        paint = new Paint();
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setStrokeWidth(2);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setFilterBitmap(true);
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setColor(0xffffffff);

        path = new Path();

        // 逐步追赶目标百分比并刷新
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (isExisted) {
                    // lastPercent only ever rises, so a lower target leaves the needle where it
                    // is; rising from 0 to 50 takes 500 steps, at least about one second at 2 ms
                    // each.
                    if (lastPercent < percent) {
                        lastPercent += 0.1;
                        handler.sendEmptyMessage(0);
                    }
                    try {
                        Thread.sleep(2);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

            }
        }).start();

    }

    @Override
    protected void onDetachedFromWindow() {
        // Ends the animation thread's loop; the flag is volatile so that thread sees the change.
        isExisted = false;
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        //进行绘制
        setPath();

        canvas.drawPath(path, paint);

        super.onDraw(canvas);
    }

    /**
     * 设置path
     */
    public void setPath() {
        int x = getWidth() / 2;
        int y = getHeight() / 2;

        // Before layout the size is zero, so the path is left as it was.
        if (x == 0 || y == 0)
            return;
        // The needle length is 70% of the smaller half-dimension, keeping it inside the view.
        float radius = 0.7f * x;

        if (x > y) {
            radius = 0.7f * y;
        }
        // Maps 0..100 onto 135..405 degrees; with screen y pointing down, 0 points down-left and
        // 50 gives 270 degrees, straight up.
        double a = (135 + lastPercent * 2.7) * Math.PI / 180;

        // Offsets the two base points by 12 degrees on either side of the needle, 8 px from the
        // centre, forming a thin triangle that ends at the tip.
        double f = Math.PI / 15;

        path.reset();
        path.moveTo(x, y);
        path.lineTo((float) (x + 8 * Math.cos(a - f)), (float) (y + 8 * Math.sin(a - f)));

        path.lineTo((float) (x + radius * Math.cos(a)), (float) (y + radius * Math.sin(a)));
        path.lineTo((float) (x + 8 * Math.cos(a + f)), (float) (y + 8 * Math.sin(a + f)));
        path.lineTo(x, y);
    }

    /**
     * 设置百分比
     *
     * @param per 百分比
     */
    public void setPercent(float per) {
        percent = per;
    }
}
