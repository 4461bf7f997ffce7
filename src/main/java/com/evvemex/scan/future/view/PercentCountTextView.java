/*
 * Shows a percentage that creeps up while a scan runs and then runs to 100% on request. startScan
 * drives a 60-second animator through onScanUpdate, which slows the count and stops at 99.
 * startFinish animates from the percent reached to 100 in one second, then calls the completion
 * listener. Both paths store percent, notify the percent listener and refresh the text, and each
 * start cancels the running animator first.
 */
package com.evvemex.scan.future.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatTextView;

public class PercentCountTextView extends AppCompatTextView {
    private ValueAnimator animator;

    private OnPercentChangeListener percentListener;
    private OnCompletionListener completionListener;
    /**
     * Last shown value; startFinish starts from it, so the finish continues from where the scan
     * stopped.
     */
    private int percent;

    private final ValueAnimator.AnimatorUpdateListener scanListener = (valueAnimator) -> onScanUpdate(valueAnimator);
    private final ValueAnimator.AnimatorUpdateListener finishListener = valueAnimator -> onFinishUpdate(valueAnimator);
    /**
     * Added only to the finish animator, so only that animator's end reaches completionListener.
     */
    private final Animator.AnimatorListener endListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            if (completionListener != null) {
                completionListener.onCompletion();
            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }
    };

    public PercentCountTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        percent = 0;
        updateText();
    }

    private void updateText() {
        setText(String.format("%d%%", percent));
    }

    private void onFinishUpdate(ValueAnimator animator) {
        // ofInt animators yield Integer values, so the cast is exact.
        int value = (int) animator.getAnimatedValue();
        percent = value;
        if (null != percentListener) {
            percentListener.onPercentChanged(value);
        }
        updateText();
    }

    /**
     * ValueAnimator.cancel also reports onAnimationEnd, so cancelling a finish animator calls
     * completionListener if it is still set.
     */
    public final void cancelAnimator() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    // 将动画进度映射为逐渐放缓的百分比，最多到 99
    private void onScanUpdate(ValueAnimator animator) {
        // Ticks run from 0 to 600 over 60 s, one tick per 100 ms. The stages join up: 5 s gives
        // 50, 10 s gives 70 and 20 s gives 90, then integer division adds 9 over the last 40 s, so
        // tick 400 gives 90 + 1800 / 400 = 94 and tick 600 gives 99.
        int time = (int) animator.getAnimatedValue();
        if (time <= 0) {
            percent = 0;
        } else if (time < 50) {
            // A curve that reaches 50 at tick 50; tick 25 gives 100 * (1 - 50 / 75) = 33.
            percent = (int) (100 * (1 - 50.0 / (time + 50)));
        } else if (time < 100) {
            percent = (int) (20.0f * (time - 50) / 50 + 50);
        } else if (time < 200) {
            percent = (int) (20.0f * (time - 100) / 100 + 70);
        } else if (time < 600) {
            percent = (time - 200) * 9 / 400 + 90;
        } else {
            percent = 99;
        }

        if (null != percentListener) {
            percentListener.onPercentChanged(percent);
        }
        updateText();
    }

    public void setOnPercentCountListener(OnPercentChangeListener listener) {
        percentListener = listener;
    }

    public final void startScan() {
        cancelAnimator();
        animator = ValueAnimator.ofInt(0, 600);
        // 120 * 500 = 60000 ms for the 600 ticks.
        animator.setDuration(120 * 500);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(scanListener);
        animator.start();
    }

    public final void startFinish(OnCompletionListener listener) {
        cancelAnimator();
        completionListener = listener;
        animator = ValueAnimator.ofInt(percent, 100);
        animator.setDuration(1000);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(finishListener);
        animator.addListener(endListener);
        animator.start();
    }

    /**
     * The screen is closing: the count stops, and a finish cut short calls no one.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cleared before cancelAnimator because cancelling reports an end that would otherwise
        // reach it.
        completionListener = null;
        cancelAnimator();
    }

    public interface OnPercentChangeListener {
        public void onPercentChanged(int percent);
    }

    public interface OnCompletionListener {
        public void onCompletion();
    }
}
