/*
 * Draws a scanning band that sweeps down the view and back up without end, in place of the image
 * content. startScan reads the view's current size, derives the band height and runs a reversing
 * ValueAnimator from just above the top to the bottom. Each animated value becomes the band's top
 * offset and triggers a redraw, and each reversal flips which of the two band drawables is
 * painted. stopScan cancels the animator, and detaching from the window calls it.
 */
package com.evvemex.scan.future.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatImageView;

import com.evvemex.scan.future.R;

public class ScanView extends AppCompatImageView {
    private Drawable drawableUp;
    private Drawable drawableDown;
    private Paint paint;
    /**
     * Chooses drawableUp or drawableDown; flipped at every reversal.
     */
    private boolean movingUp = true;
    private ValueAnimator animator;
    private int offset;
    private int width;
    private int scanHeight;

    public ScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        drawableUp = context.getResources().getDrawable(R.drawable.ic_scan_up);
        drawableDown = context.getResources().getDrawable(R.drawable.ic_scan_down);
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        // super.onDraw is not called, so only the band is painted; before the first startScan,
        // width and scanHeight are 0 and the bounds are empty.
        Drawable drawable;
        if (movingUp) {
            drawableUp.setBounds(0, offset, width, offset + scanHeight);
            drawable = drawableUp;
        } else {
            drawableDown.setBounds(0, offset, width, offset + scanHeight);
            drawable = drawableDown;
        }
        drawable.draw(canvas);
    }

    public final void startScan() {
        stopScan();
        // The first pass runs downward from -scanHeight toward the bottom, so it starts with the
        // down drawable.
        movingUp = false;
        int totalHeight = getHeight();
        width = getWidth();
        int sourceWidth = 1002;
        int sourceHeight = 201;
        // Keeps the band at the 1002 by 201 aspect ratio using integer math: a 500 px wide view
        // gives 500 * 201 / 1002 = 100 px.
        scanHeight = width * sourceHeight / sourceWidth;
        // At -scanHeight the band starts fully above the top edge, and at totalHeight its top
        // reaches the bottom edge, so it leaves the view completely. Because getHeight() is read
        // here, calling this before layout gives a zero-length path.
        animator = ValueAnimator.ofInt(-scanHeight, totalHeight);
        animator.setDuration(1000);
        animator.addListener(animatorListener);
        animator.addUpdateListener(updateListener);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.start();
    }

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
            // In REVERSE mode each repeat swaps direction, so the drawable swaps with it.
            movingUp = !movingUp;
        }
    };

    private final ValueAnimator.AnimatorUpdateListener updateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator valueAnimator) {
            offset = (int) valueAnimator.getAnimatedValue();
            invalidate();
        }
    };

    public final void stopScan() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    /**
     * The screen is closing: the endless scan stops with it.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopScan();
    }
}
