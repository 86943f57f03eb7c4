/*
 * Draws the drawable as a centred, cropped circle inside the padding, with a ring around it split
 * into a progress arc and a remainder arc. Styled attributes fix the ring width, both colours and
 * the progress at construction. onDraw recomputes all geometry from the current size on every
 * draw, turning a drawable that is not a bitmap into one first. super.onDraw is never called, so
 * the ImageView's own drawing is replaced.
 */
package com.iflytek.voc_edu_cloud.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

import com.iflytek.vocation_edu_cloud.R;

/**
 * 圆形头像：图片裁成圆形（居中铺满），外面一圈边框。
 * 边框按border_progress（0-100）分两段：进度部分用border_color，其余用inner_border_color；
 * 默认100，即一整圈border_color。
 */
public class CircleProgressBar extends ImageView {

    private static final int DEFAULT_BORDER_WIDTH_DP = 2;

    /**
     * Ring thickness in px; the image circle shrinks by this much so the ring does not cover it.
     */
    private int mBorderWidth;
    private int mBorderColor;
    private int mInnerBorderColor;
    /**
     * Percent of the ring drawn in mBorderColor; values outside 0-100 are clamped when drawing.
     */
    private int mBorderProgress;

    private final Paint mBitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The matrix and rect are reused on each draw instead of being allocated in onDraw.
     */
    private final Matrix mShaderMatrix = new Matrix();
    private final RectF mBorderRect = new RectF();

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleProgressBar, defStyle, 0);
        // The default is 2 dp in pixels for the screen density, e.g. 2 dp at density 3 is 6 px.
        mBorderWidth = a.getDimensionPixelSize(R.styleable.CircleProgressBar_border_width,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_BORDER_WIDTH_DP,
                        getResources().getDisplayMetrics()));
        mBorderColor = a.getColor(R.styleable.CircleProgressBar_border_color, Color.WHITE);
        mInnerBorderColor = a.getColor(R.styleable.CircleProgressBar_inner_border_color, Color.LTGRAY);
        mBorderProgress = a.getInt(R.styleable.CircleProgressBar_border_progress, 100);
        a.recycle();
        // STROKE makes drawArc paint an outline ring rather than filled wedges.
        mBorderPaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Nothing is drawn before layout or when the padding leaves no room.
        if (width <= 0 || height <= 0) {
            return;
        }
        float cx = getPaddingLeft() + width / 2f;
        float cy = getPaddingTop() + height / 2f;
        // The circle fits the shorter side and is centred in the padded area.
        float radius = Math.min(width, height) / 2f;

        Bitmap bitmap = getBitmap(getDrawable());
        if (bitmap != null) {
            // 居中铺满圆形区域
            float inner = radius - mBorderWidth;
            // Taking the larger ratio makes the image cover the inner diameter on both axes and
            // crops the longer side. E.g. inner 50 and a 200x100 bitmap give max(0.5, 1.0) = 1.0,
            // so the image is drawn at 200x100 and the circle clips its sides.
            float scale = Math.max(2 * inner / bitmap.getWidth(), 2 * inner / bitmap.getHeight());
            mShaderMatrix.reset();
            mShaderMatrix.setScale(scale, scale);
            // Translating by half the scaled size puts the bitmap's centre on (cx, cy).
            mShaderMatrix.postTranslate(cx - bitmap.getWidth() * scale / 2f, cy - bitmap.getHeight() * scale / 2f);
            // CLAMP repeats edge pixels beyond the bitmap, but the cover scale keeps the circle
            // inside it.
            BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            shader.setLocalMatrix(mShaderMatrix);
            mBitmapPaint.setShader(shader);
            canvas.drawCircle(cx, cy, inner, mBitmapPaint);
        }

        if (mBorderWidth > 0) {
            // The stroke is centred on its path, so the path sits half a width inside the radius
            // and the ring ends at the outer edge.
            float ringRadius = radius - mBorderWidth / 2f;
            mBorderRect.set(cx - ringRadius, cy - ringRadius, cx + ringRadius, cy + ringRadius);
            mBorderPaint.setStrokeWidth(mBorderWidth);
            // E.g. progress 25 gives sweep 90: the remainder arc starts at 0° (3 o'clock) and runs
            // 270°, then the progress arc runs clockwise from -90° (12 o'clock).
            float sweep = 360f * Math.max(0, Math.min(100, mBorderProgress)) / 100f;
            mBorderPaint.setColor(mInnerBorderColor);
            canvas.drawArc(mBorderRect, -90 + sweep, 360 - sweep, false, mBorderPaint);
            mBorderPaint.setColor(mBorderColor);
            // The progress arc is drawn last, so it sits on top where the two arcs meet.
            canvas.drawArc(mBorderRect, -90, sweep, false, mBorderPaint);
        }
    }

    /**
     * A BitmapDrawable is used directly. Any other drawable is rendered on every draw into a new
     * bitmap at its intrinsic size, or at the view size when it has none. A null result means no
     * image is drawn.
     */
    private Bitmap getBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : getWidth();
        int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : getHeight();
        if (w <= 0 || h <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }
}
