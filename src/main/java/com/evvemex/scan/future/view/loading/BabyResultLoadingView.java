/*
 * Shows an overlay with the father and mother photos read from PrefsHelper, two counter-rotating
 * loading rings and a scan effect on each photo. show() makes it visible and clickable, starts the
 * rings and both scans, then fades alpha from 0 to 1. fadeOut() fades back to 0, and its end
 * listener stops the rings, hides the overlay and makes it non-clickable. fadeAnimator is shared
 * by both fades, so each new fade cancels the one before it. The rings repeat endlessly until that
 * listener or detaching from the window cancels them.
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
import com.evvemex.scan.future.prefs.PrefsHelper;
import com.evvemex.scan.future.view.BabyScanView;

public class BabyResultLoadingView extends RelativeLayout {
    @BindView(R.id.img_father)
    ImageView img_father;
    @BindView(R.id.img_mother)
    ImageView img_mother;
    @BindView(R.id.father_scan)
    BabyScanView father_scan;
    @BindView(R.id.mother_scan)
    BabyScanView mother_scan;
    @BindView(R.id.img_loading_in)
    ImageView img_loading_in;
    @BindView(R.id.img_loading_out)
    ImageView img_loading_out;
    /**
     * Holds whichever fade ran last, fade-in or fade-out; it is null until the first show() or
     * fadeOut().
     */
    ObjectAnimator fadeAnimator;
    /**
     * The ring animators are built on the first show() and reused afterwards; both are created
     * together, so one null check covers the pair.
     */
    ObjectAnimator rotateInAnimator;
    ObjectAnimator rotateOutAnimator;
    public BabyResultLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View root = LayoutInflater.from(context).inflate(R.layout.result_baby_loading_view, this, true);
        ButterKnife.bind(this, root);
        // Photos are read only once, here, so they must be stored in PrefsHelper before this
        // view is inflated; later changes are not picked up.
        img_father.setImageBitmap(PrefsHelper.getInstance(context).fatherBitmap);
        img_mother.setImageBitmap(PrefsHelper.getInstance(context).motherBitmap);
    }

    /**
     * Alpha is reset to 0 even when a fade-out left it part way, so every show fades the full
     * range from 0 to 1 over 300 ms.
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

    /**
     * The inner ring turns clockwise once per 2400 ms and the outer ring counter-clockwise once
     * per 3000 ms. Linear interpolation keeps the speed even across each repeat, and calling
     * start() on a running animator restarts it from its first value.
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

    public final void show() {
        setVisibility(VISIBLE);
        // While clickable, the overlay consumes the touches that reach it, so views behind it are
        // not pressed while it shows.
        setClickable(true);
        startRotation();
        // Each scan starts from a posted task, which runs on the UI thread after this call returns
        // rather than inside it.
        father_scan.post(new Runnable() {
            @Override
            public final void run() {
                father_scan.startScanAnimation();
            }
        });
        mother_scan.post(new Runnable() {
            @Override
            public final void run() {
                mother_scan.startScanAnimation();
            }
        });
        fadeIn();
    }

    /**
     * Attached only to fade-out animators. A cancelled fade-out also reaches onAnimationEnd, so
     * cancelling one still hides the overlay unless fadeIn removed this listener first.
     */
    private final Animator.AnimatorListener hideListener = new Animator.AnimatorListener() {
        @Override
        public final void onAnimationStart(Animator animator) {
        }

        @Override
        public final void onAnimationEnd(Animator animator) {
            rotateInAnimator.cancel();
            rotateOutAnimator.cancel();
            setVisibility(INVISIBLE);
            setClickable(false);
        }

        @Override
        public final void onAnimationCancel(Animator animator) {
        }

        @Override
        public final void onAnimationRepeat(Animator animator) {
        }
    };

    public final void fadeOut() {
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
     * The screen is closing: the endless rings stop with it.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (rotateInAnimator != null) {
            rotateInAnimator.cancel();
            rotateOutAnimator.cancel();
        }
    }
}
