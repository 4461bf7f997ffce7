/*
 * A loading overlay that shows itself, spins two rings in opposite directions, cycles titles and
 * starts a percent counter, then fades in over 300 ms. setCompletionListener stores a callback and
 * hands fadeOut to the percent view's startFinish. When the fade-out ends, the rings and title
 * cycle stop, the overlay hides and the callback is called with null. startLoading therefore comes
 * first and setCompletionListener ends the run. alphaAnimator is shared by both fades, and each
 * one replaces the last.
 */
package com.evvemex.scan.future.ui.palmistry.view.loading;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvemex.scan.future.R;
import com.evvemex.scan.future.callback.CompletionCallback;
import com.evvemex.scan.future.view.PercentCountTextView;

public class LoadingView extends RelativeLayout {

    /**
     * These fields are filled by ButterKnife.bind in the constructor and must not be used before
     * it.
     */
    @BindView(R.id.loading_dim_bg)
    ImageView mBgView;

    @BindView(R.id.loading_title)
    FadeSwapTextView mTitleView;

    @BindView(R.id.loading_percent)
    PercentCountTextView mPercentView;

    @BindView(R.id.loading_rotate_inside)
    RotateImageView mRotateViewInside;

    @BindView(R.id.loading_rotate_outside)
    RotateImageView mRotateViewOutside;

    ObjectAnimator alphaAnimator;

    /**
     * Called with null after the fade-out has hidden the overlay.
     */
    CompletionCallback completionListener;

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View rootView = LayoutInflater.from(context).inflate(R.layout.view_palm_loading, this, true);
        // Binding has to follow inflation, because the fields are looked up among the inflated
        // children.
        ButterKnife.bind(this, rootView);
        // Starts transparent and hidden; only startLoading makes it visible.
        setAlpha(0.0F);
        setVisibility(INVISIBLE);
    }

    private void fadeIn() {
        setAlpha(0.0F);
        if (alphaAnimator != null) {
            // A fade-out cut short does not hide the overlay that is being shown again.
            alphaAnimator.removeAllListeners();
            alphaAnimator.cancel();
        }

        alphaAnimator = ObjectAnimator.ofFloat(this, "alpha", new float[]{0.0F, 1.0F});
        alphaAnimator.setDuration(300L);
        alphaAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        alphaAnimator.start();
    }

    private void fadeOut() {
        if (alphaAnimator != null) {
            // The fade-out always starts from full opacity, whatever alpha a cut-short fade-in had
            // reached.
            alphaAnimator.cancel();
        }

        alphaAnimator = ObjectAnimator.ofFloat(this, "alpha", new float[]{1.0F, 0.0F});
        alphaAnimator.setDuration(300L);
        alphaAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        alphaAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationCancel(android.animation.Animator animation) {
            }

            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                // Runs only when the fade-out ends: animations are stopped and the overlay hidden
                // before the callback, so the callback sees a finished overlay.
                mRotateViewInside.stopRotation();
                mRotateViewOutside.stopRotation();
                FadeSwapTextView titleView = mTitleView;
                // Marking the title view stopped first keeps its cycle listener from scheduling
                // another title when the cancel ends the current one.
                titleView.stopped = true;
                if (titleView.animator != null) {
                    titleView.animator.cancel();
                }
                // Nulled so the title view's next animateCurrentTitle has nothing to cancel.
                titleView.animator = null;
                setVisibility(INVISIBLE);
                if (completionListener != null) {
                    completionListener.onCompletion(null);
                }

            }

            @Override
            public void onAnimationRepeat(android.animation.Animator animation) {
            }

            @Override
            public void onAnimationStart(android.animation.Animator animation) {
            }
        });
        alphaAnimator.start();
    }

    /**
     * More than a setter: it also begins the finishing sequence that ends in fadeOut.
     */
    public final void setCompletionListener(CompletionCallback completionListener) {
        this.completionListener = completionListener;
        mPercentView.startFinish(this::fadeOut);
    }

    public final void startLoading(String[] titles) {
        setVisibility(VISIBLE);
        // Clickable so touches on the overlay are consumed instead of reaching views beneath it.
        setClickable(true);
        // true spins forward and false backward, so the two rings turn opposite ways.
        mRotateViewInside.startRotation(true);
        mRotateViewOutside.startRotation(false);
        // Titles must be set before restart, which reads them.
        mTitleView.setTitles(titles);
        mTitleView.restart();
        mPercentView.startScan();
        // fadeIn resets alpha to 0 itself, so this works whether or not an earlier run ended.
        fadeIn();
    }
}
