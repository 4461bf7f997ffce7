/*
 * Shows a loading overlay with swapping titles, a percent counter and two counter-rotating rings;
 * it stays hidden and transparent until start(). start() makes it visible and clickable, starts
 * the titles, the counter and the rings, and fades alpha from 0 to 1. setOnCompletionListener
 * stores the listener and hands fadeOut to the percent view's startFinish. Once fadeOut runs, its
 * end listener stops the titles and rings, hides the overlay and calls the listener. fadeAnimator
 * is shared by both fades, so a new fade cancels the previous one.
 */
package com.evvemex.scan.future.view.loading;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvemex.scan.future.R;
import com.evvemex.scan.future.view.PercentCountTextView;
import com.evvemex.scan.future.view.TitleSwapView;

public class ResultLoadingView extends RelativeLayout {
    @BindView(R.id.loading_swap_view)
    TitleSwapView mTitleSwapView;
    @BindView(R.id.loading_percent_view)
    PercentCountTextView mPercentView;
    @BindView(R.id.img_loading_in)
    ImageView img_loading_in;
    @BindView(R.id.img_loading_out)
    ImageView img_loading_out;
    ObjectAnimator fadeAnimator;
    ObjectAnimator rotateInAnimator;
    ObjectAnimator rotateOutAnimator;
    public ResultLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View root = LayoutInflater.from(context).inflate(R.layout.result_loading_view, this, true);
        ButterKnife.bind(this, root);
        // Starting hidden and fully transparent means the first fade-in begins from nothing.
        setAlpha(0f);
        setVisibility(INVISIBLE);
    }

    public void setTitles(String[] titles) {
        mTitleSwapView.setTitles(titles);
    }

    public final void start() {
        setVisibility(VISIBLE);
        setClickable(true);
        mTitleSwapView.startSwapping();
        mPercentView.startScan();
        startRotation();
        fadeIn();
    }

    /**
     * The inner ring turns clockwise every 2400 ms and the outer ring counter-clockwise every 3000
     * ms, both linear and endless. They are built once and restarted on each start().
     */
    private void startRotation() {
        if (rotateInAnimator == null) {
            rotateInAnimator = ObjectAnimator.ofFloat(img_loading_in, "rotation", 0f, 360f);
            rotateInAnimator.setDuration(2400);
            rotateInAnimator.setInterpolator(new LinearInterpolator());
            rotateInAnimator.setRepeatCount(ValueAnimator.INFINITE);
        }
        if (rotateOutAnimator == null) {
            rotateOutAnimator = ObjectAnimator.ofFloat(img_loading_out, "rotation", 360f, 0f);
            rotateOutAnimator.setDuration(3000);
            rotateOutAnimator.setInterpolator(new LinearInterpolator());
            rotateOutAnimator.setRepeatCount(ValueAnimator.INFINITE);
        }
        rotateInAnimator.start();
        rotateOutAnimator.start();
    }

    /**
     * Setting the listener also starts the ending. fadeOut is handed to mPercentView.startFinish,
     * and the listener is called only after that fade has finished.
     */
    public final void setOnCompletionListener(CompletionListener listener) {
        completionListener = listener;
        mPercentView.startFinish(this::fadeOut);
    }

    /**
     * When this is null, the fade-out ends without calling anyone.
     */
    CompletionListener completionListener;


    public interface CompletionListener {
        void onCompletion();
    }

    /**
     * Alpha is reset to 0 so that every start fades the full range from 0 to 1 over 300 ms, even
     * after an interrupted fade-out.
     */
    private void fadeIn() {
        setAlpha(0f);
        if (fadeAnimator != null) {
            // A fade-out cut short does not hide the overlay that is being shown again.
            fadeAnimator.removeAllListeners();
            fadeAnimator.cancel();
        }
        fadeAnimator = ObjectAnimator.ofFloat(this, "alpha", 0, 1);
        fadeAnimator.setDuration(300);
        fadeAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        fadeAnimator.start();
    }

    private final Animator.AnimatorListener hideListener = new Animator.AnimatorListener() {
        @Override
        public final void onAnimationStart(Animator animator) {
        }

        @Override
        public final void onAnimationEnd(Animator animator) {
            // Title swapping is stopped only after the fade ends, so titles keep changing while
            // the overlay fades. Stopped first, so the cancel does not start another title.
            mTitleSwapView.stopped = true;
            if (mTitleSwapView.animator != null) {
                mTitleSwapView.animator.cancel();
            }
            mTitleSwapView.animator = null;
            rotateInAnimator.cancel();
            rotateOutAnimator.cancel();
            setVisibility(INVISIBLE);
            setClickable(false);
            // The listener runs last, after the overlay is already hidden and non-clickable.
            if (completionListener != null) {
                completionListener.onCompletion();
            }
        }

        @Override
        public final void onAnimationCancel(Animator animator) {
        }

        @Override
        public final void onAnimationRepeat(Animator animator) {
        }
    };

    /**
     * The new fade always animates from 1 to 0, so if a fade-in is cut short here, alpha first
     * jumps to full before fading out.
     */
    private void fadeOut() {
        if (this.fadeAnimator != null) {
            this.fadeAnimator.cancel();
        }
        this.fadeAnimator = ObjectAnimator.ofFloat(this, "alpha", 1, 0);
        this.fadeAnimator.setDuration(300);
        this.fadeAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        this.fadeAnimator.addListener(this.hideListener);
        this.fadeAnimator.start();
    }

    /**
     * The screen is closing: the endless rings stop, and a fade-out still running calls no one.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        completionListener = null;
        // Both ring animators are created together, so checking one for null covers both.
        if (rotateInAnimator != null) {
            rotateInAnimator.cancel();
            rotateOutAnimator.cancel();
        }
    }
}
