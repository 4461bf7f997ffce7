/*
 * Draws a scan bar image that sweeps down and back up over the view, clipped to a circle or
 * rounded rectangle. startScanAnimation runs an endless reversing animator whose updates set
 * scanOffset and invalidate. Each onDraw paints the current up or down drawable at that offset
 * into an offscreen bitmap and keeps only the part inside a cached mask. Every reversal flips
 * scanUp, which chooses the drawable, and detaching from the window cancels the animator.
 */
package com.evvemex.scan.future.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatImageView;

import com.evvemex.scan.future.R;

import java.lang.ref.WeakReference;

public class BabyScanView extends androidx.appcompat.widget.AppCompatImageView {

    private Drawable upDrawable, downDrawable;
    private boolean scanUp = true;

    private Bitmap maskBitmap;
    private Paint paint;
    /**
     * DST_IN keeps the pixels already drawn only where the mask drawn on top is opaque, which cuts
     * the scan bar to the mask shape.
     */
    private Xfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
    /**
     * Held weakly, so onDraw can reuse the last frame when no scan drawable is selected, as long
     * as it has not been collected.
     */
    private WeakReference<Bitmap> cachedBitmap;
    /**
     * shape comes from the type attribute: 1 selects a rounded rectangle with cornerRadius, and
     * every other value a circle.
     */
    private int cornerRadius, shape;

    public BabyScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        upDrawable = context.getResources().getDrawable(R.drawable.ic_scan_up);
        downDrawable = context.getResources().getDrawable(R.drawable.ic_scan_down);


        paint = new Paint();
        paint.setAntiAlias(true);
        // Without a borderRadius attribute the radius defaults to 10dp converted to pixels for
        // this display.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundImageViewByXfermode);
        // get radius
        cornerRadius = a.getDimensionPixelSize(R.styleable.RoundImageViewByXfermode_borderRadius,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, getResources().getDisplayMetrics()));
        // get shape
        shape = a.getInt(R.styleable.RoundImageViewByXfermode_type, 0);
        a.recycle();

    }

    /**
     * Builds the mask: a bitmap of the view's current size, transparent except for an opaque black
     * shape. It needs a laid-out view, since createBitmap throws on a zero width or height.
     */
    public Bitmap getBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);

        if (shape == 1) {
            RectF rect = new RectF(0, 0, getWidth(), getHeight());
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
        } else {
            // Center and radius use only the width, e.g. width 301 gives center (150, 150) and
            // radius 150; onMeasure keeps shape 0 square so the circle fits.
            canvas.drawCircle(getWidth() / 2, getWidth() / 2, getWidth() / 2, paint);
        }


        return bitmap;
    }

    private int scanWidth;
    private int scanHeight;
    private int scanOffset;

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        Bitmap bitmap = cachedBitmap == null ? null : cachedBitmap.get();

        Drawable scanDrawable;
        if (scanUp) {
            scanDrawable = upDrawable;
        } else {
            scanDrawable = downDrawable;
        }
        if (scanDrawable != null) {
            // Before layout there is no size to build a bitmap for, so nothing is drawn.
            if (getWidth() <= 0 || getHeight() <= 0)
                return;
            bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            Canvas bitmapCanvas = new Canvas(bitmap);
            // The bar spans scanWidth and sits at scanOffset, which may be negative or past the
            // bottom so the bar slides in and out of view.
            scanDrawable.setBounds(0, scanOffset, scanWidth, scanOffset + scanHeight);
            scanDrawable.draw(bitmapCanvas);

            // The mask is built on the first frame at the size the view has then and reused until
            // recycled.
            if (maskBitmap == null || maskBitmap.isRecycled()) {
                maskBitmap = getBitmap();
            }
            // reset also clears the anti-alias flag set in the constructor before compositing.
            paint.reset();
            paint.setFilterBitmap(false);
            paint.setXfermode(xfermode);
            //绘制形状
            bitmapCanvas.drawBitmap(maskBitmap, 0, 0, paint);
            paint.setXfermode(null);
            cachedBitmap = new WeakReference<>(bitmap);
        }
        //绘制图片
        if (bitmap != null) {
            paint.setXfermode(null);
            canvas.drawBitmap(bitmap, 0, 0, paint);
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // For the circle shape the smaller side wins, e.g. 400x300 is measured as 300x300.
        if (shape == 0) {
            int width = Math.min(getMeasuredWidth(), getMeasuredHeight());
            setMeasuredDimension(width, width); //强制改为正方形
        }
    }

    private ValueAnimator scanAnimator;
    private final Animator.AnimatorListener animatorListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {

        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {
            // In REVERSE mode each repeat turns the direction around, so flipping here shows the
            // up drawable on upward passes and the down drawable on downward ones.
            scanUp = !scanUp;
        }
    };

    private final ValueAnimator.AnimatorUpdateListener updateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            scanOffset = (int) animation.getAnimatedValue();
            invalidate();
        }
    };

    /**
     * Reads the view's size, so it must run after layout; with width 0 the bar height is 0 and
     * nothing visible moves.
     */
    public final void startScanAnimation() {
        if (scanAnimator != null) {
            scanAnimator.cancel();
            scanAnimator = null;
        }
        // The first pass runs downward, so it starts with the down drawable.
        scanUp = false;
        int height = getHeight();
        scanWidth = getWidth();
        // The bar height keeps a 201:1002 ratio to the width, e.g. width 600 gives 201*600/1002 =
        // 120 after integer division.
        scanHeight = 201 * scanWidth / 1002;
        // Starting at -scanHeight puts the bar fully above the top edge, and ending at height puts
        // its top on the bottom edge; each pass takes 1000 ms.
        scanAnimator = ValueAnimator.ofInt(-scanHeight, height);
        scanAnimator.setDuration(1000);
        scanAnimator.addListener(animatorListener);
        scanAnimator.addUpdateListener(updateListener);
        scanAnimator.setInterpolator(new LinearInterpolator());
        scanAnimator.setRepeatMode(ValueAnimator.REVERSE);
        scanAnimator.setRepeatCount(ValueAnimator.INFINITE);
        scanAnimator.start();
    }

    /**
     * The screen is closing: the endless scan stops with it.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (scanAnimator != null) {
            scanAnimator.cancel();
            scanAnimator = null;
        }
    }
}
