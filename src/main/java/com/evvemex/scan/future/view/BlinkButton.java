/*
 * Overlays a button with a diagonal light band that sweeps across it endlessly and, when a channel
 * condition holds, repeats a small horizontal shake. The first global layout starts the shimmer
 * and possibly the shake. onSizeChanged builds the gradient once a size is known, the shimmer
 * animator moves it through the shader matrix, and onDraw paints it over the button with LIGHTEN.
 * Detaching cancels both animations and stops the shake from scheduling itself again.
 */
package com.evvemex.scan.future.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.appcompat.widget.AppCompatButton;

import com.evvemex.scan.future.facescan.ChannelProperty;
import com.evvemex.scan.future.imageloader.DensityUtils;

public class BlinkButton extends AppCompatButton {

    private int viewWidth = 0;
    private int viewHeight = 0;
    private float translateX = 0f;
    private float translateY = 0f;
    private boolean animationStarted = false;
    private boolean shakeStarted = false;

    private LinearGradient shader;
    private Matrix shaderMatrix;
    private Rect clipRect = new Rect();
    private Paint paint = new Paint();
    /**
     * Runs from 0 to 1 and restarts every 3200 ms; its updates move the band.
     */
    private ValueAnimator shimmerAnimator = ValueAnimator.ofFloat(0, 1);
    private ObjectAnimator shakeAnimator;


    public BlinkButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        shimmerAnimator.setDuration(3200);
        shimmerAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float val = (float) animation.getAnimatedValue();
                // The band moves from -viewWidth to +viewWidth across and from 0 to viewHeight
                // down, e.g. width 200 at val 0.25 gives translateX -100.
                translateX = val * viewWidth * 2 - viewWidth;
                translateY = val * viewHeight;
                // Until onSizeChanged has seen a nonzero size there is no matrix or shader, so an
                // update only invalidates.
                if (shaderMatrix != null) {
                    shaderMatrix.setTranslate(translateX, translateY);
                }
                if (shader != null) {
                    shader.setLocalMatrix(shaderMatrix);
                }
                invalidate();
            }
        });
        shimmerAnimator.setRepeatCount(ValueAnimator.INFINITE);
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing itself makes this run on the first layout only, and the flags keep
                // either animation from being started twice.
                getViewTreeObserver().removeGlobalOnLayoutListener(this);
                if (!animationStarted) {
                    animationStarted = true;

                    if (shimmerAnimator != null) {
                        shimmerAnimator.start();
                    }
                }
                // The shake runs only when both ChannelProperty checks return false.
                if (!ChannelProperty.getInstance().isShEnabled() && !ChannelProperty.getInstance().isOrganic()) {
                    if (!shakeStarted) {
                        shakeStarted = true;

                        startShakeAnimation();
                    }
                }
            }
        });

    }

    /**
     * Each run shakes by 3dp either way for 800 ms after a 2400 ms delay, then starts the next run
     * from its end callback, so one shake comes every 3200 ms while shakeStarted holds.
     */
    private void startShakeAnimation() {
        float offset = DensityUtils.dpToPxFloat(3f);
        PropertyValuesHolder holder = PropertyValuesHolder.ofKeyframe(View.TRANSLATION_X,
                Keyframe.ofFloat(0, 0),
                Keyframe.ofFloat(0.10f, -offset),
                Keyframe.ofFloat(0.26f, offset),
                Keyframe.ofFloat(0.42f, -offset),
                Keyframe.ofFloat(0.58f, offset),
                Keyframe.ofFloat(0.74f, -offset),
                Keyframe.ofFloat(0.9f, offset),
                Keyframe.ofFloat(1.00f, 0f));
        if (shakeAnimator != null) {
            shakeAnimator.cancel();
        }
        shakeAnimator = ObjectAnimator.ofPropertyValuesHolder(this, holder);
        shakeAnimator.setDuration(800);
        shakeAnimator.setStartDelay(3 * 800);
        shakeAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // shakeStarted is cleared when the button leaves its screen, which ends the chain.
                if (shakeStarted) {
                    startShakeAnimation();
                }
            }
        });
        shakeAnimator.start();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is overlaid until the shimmer has started and a nonzero size has produced the
        // shader matrix.
        if (animationStarted && shaderMatrix != null) {
            canvas.drawRect(clipRect, paint);
        }
    }

    //view大小
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // While measuring, getWidth and getHeight still hold the size from the last layout, so
        // this rect is empty on the first pass; onSizeChanged sets the real size.
        clipRect.set(0, 0, getWidth(), getHeight());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The gradient is built once, from the first nonzero size; later size changes keep it,
        // while a zero first size leaves viewWidth 0 so a later call tries again.
        if (viewWidth == 0) {
            viewWidth = getWidth();
            viewHeight = getHeight();
            if (viewWidth > 0) {
                //斜向
                shader = new LinearGradient(0, 0.3f * viewHeight, 0.5f * viewWidth, 0.7f * viewHeight,
                        new int[]{0x00ffffff, 0x00ffffff, 0x49ffffff, 0x00ffffff, 0x00ffffff},
                        new float[]{0, 0.2f, 0.5f, 0.8f, 1}, Shader.TileMode.CLAMP);
                // The gradient runs from (0, 0.3h) to (0.5w, 0.7h), e.g. (0, 18) to (100, 42) for
                // 200x60, and is transparent white except for a faint peak in its middle; LIGHTEN
                // keeps the lighter of band and button, so it only brightens.
                paint.setShader(shader);
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.LIGHTEN));

                shaderMatrix = new Matrix();
                shaderMatrix.setTranslate(-viewWidth, viewHeight);
                shader.setLocalMatrix(shaderMatrix);
                clipRect.set(0, 0, w, h);
            }
        }
    }

    /**
     * The button leaves with its screen: the endless shimmer and the shake chain stop.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        shimmerAnimator.cancel();
        // Cleared before the cancel, because cancelling delivers onAnimationEnd, whose restart
        // check must already see false. Nothing restarts either animation on a later attach, since
        // the layout listener is gone and animationStarted stays true.
        shakeStarted = false;
        if (shakeAnimator != null) {
            shakeAnimator.cancel();
        }
    }
}
