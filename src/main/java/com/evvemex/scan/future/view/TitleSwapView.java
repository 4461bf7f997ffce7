/*
 * Cycles a text view through a list of titles, fading each in, holding it and fading it out before
 * the next. startSwapping shows a lone title as plain text or starts the cycle at the first title.
 * showCurrentTitle sets the text and runs a fade whose end listener advances the index and calls
 * showCurrentTitle again. The stopped flag separates a natural end from a cancel, since cancelling
 * an Animator also reports an end.
 */
package com.evvemex.scan.future.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatTextView;

public class TitleSwapView extends AppCompatTextView {
    public ObjectAnimator animator;

    public TitleSwapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private String[] titles;
    private int index = 0;
    /**
     * True while the cycle must not advance; checked by the end listener.
     */
    public boolean stopped;

    private final Animator.AnimatorListener animatorListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            if (!stopped) {
                index++;
                showCurrentTitle();
            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }
    };

    private void showCurrentTitle() {
        if (animator != null) {
            // Stopped first, so the cancelled cycle does not move on to the next title itself.
            stopped = true;
            animator.cancel();
        }

        if (titles == null || titles.length == 0) {
            return;
        }

        // Wraps the ever-growing index: with 3 titles, index 4 shows titles[1].
        int currentIndex = index % titles.length;
        setText(titles[currentIndex]);
        setAlpha(0f);
        stopped = false;

        // Seven keyframes over 3000 ms give six 500 ms steps: fade in for 500 ms, full opacity for
        // 2000 ms, fade out for the last 500 ms, all after a 300 ms start delay.
        animator = ObjectAnimator.ofFloat(this, "alpha", 0.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 0.0f);
        animator.setDuration(3000);
        animator.setInterpolator(new LinearInterpolator());
        animator.addListener(animatorListener);
        animator.setStartDelay(300);
        animator.start();
    }

    /**
     * Only stores the array; it takes effect at the next startSwapping or at the next title of a
     * running cycle.
     */
    public void setTitles(String[] titles) {
        this.titles = titles;
    }

    /**
     * The screen is closing: the titles stop with it.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopped = true;
        if (animator != null) {
            animator.cancel();
        }
    }

    public final void startSwapping() {
        if (titles == null || titles.length == 0) {
            return;
        }

        if (titles.length == 1) {
            setText(titles[0]);
        } else {
            index = 0;
            showCurrentTitle();
        }
    }
}
