/*
 * Shows a list of titles one after another, each fading in, holding and fading out before the next
 * replaces it. One ObjectAnimator runs per title, and its end listener advances the index and
 * starts the next cycle. The stopped flag tells an end caused by cancel apart from a natural end,
 * since a cancelled animator still reports its end. restart begins from the first title, and
 * detaching from the window ends the cycle.
 */
package com.evvemex.scan.future.ui.palmistry.view.loading;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatTextView;

public class FadeSwapTextView extends AppCompatTextView {
    /**
     * Package-visible together with stopped, so LoadingView can end the cycle directly.
     */
    ObjectAnimator animator;

    private String[] titles;
    boolean stopped;
    /**
     * Only ever increments and is wrapped by modulo where it is read.
     */
    private int index = 0;

    public FadeSwapTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void animateCurrentTitle() {
        if (animator != null) {
            // Stopped first, so the cancelled cycle does not move on to the next title itself.
            stopped = true;
            animator.cancel();
        }

        if (titles == null || titles.length == 0) {
            return;
        }

        // For example, with three titles an index of 4 shows title 1.
        final int currentIndex = index % titles.length;
        final String currentTitle = titles[currentIndex];
        setText(currentTitle);
        // Transparent first, so the new text does not show at full opacity during the start delay.
        setAlpha(0.0F);
        // Cleared after the cancel above so this new cycle's end does advance.
        stopped = false;

        // Seven evenly spaced values over 2000 ms give six steps of about 333 ms: one to fade in,
        // four held at full opacity, one to fade out; with the 300 ms delay each title takes 2300
        // ms.
        animator = ObjectAnimator.ofFloat(this, "alpha", new float[]{0.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 0.0F});
        animator.setDuration(2000L);
        animator.setInterpolator(new LinearInterpolator());
        animator.addListener(this.cycleListener);
        animator.setStartDelay(300L);
        animator.start();
    }

    /**
     * Does not start anything; restart must follow for the new titles to show.
     */
    public void setTitles(String[] titles) {
        this.titles = titles;
    }

    // Moves on to the next title whenever a fade cycle ends, unless stopped.
    private final Animator.AnimatorListener cycleListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationCancel(Animator animation) {
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // Cancel also reaches this method, so without this check a stop would start the next
            // title.
            if (!stopped) {
                index++;
                animateCurrentTitle();
            }
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }

        @Override
        public void onAnimationStart(Animator animation) {
        }
    };

    /**
     * The screen is closing: the titles stop with it.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Set before cancel so the end callback triggered by cancel does not advance.
        stopped = true;
        if (animator != null) {
            animator.cancel();
        }
    }

    public final void restart() {
        if (titles == null || titles.length == 0) {
            return;
        }

        // A single title is shown as-is with no fade and no cycle.
        if (titles.length == 1) {
            setText(titles[0]);
        } else {
            // Reset so every restart begins at the first title.
            index = 0;
            animateCurrentTitle();
        }
    }
}
