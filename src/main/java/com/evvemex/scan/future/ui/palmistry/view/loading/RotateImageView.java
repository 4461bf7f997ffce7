/*
 * Spins its image endlessly at constant speed, one full turn every 3000 ms, in the direction
 * chosen at start. At most one rotation animator exists at a time, and detaching from the window
 * stops it.
 */
package com.evvemex.scan.future.ui.palmistry.view.loading;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatImageView;

public class RotateImageView extends AppCompatImageView {
    /**
     * Null whenever the view is not spinning.
     */
    private ObjectAnimator rotationAnimator;

    public RotateImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void stopRotation() {
        if (rotationAnimator != null) {
            rotationAnimator.cancel();
            // Nulled so a later stop does nothing and a start builds a fresh animator.
            rotationAnimator = null;
        }
    }

    public final void startRotation(boolean forward) {
        // Stopping first keeps repeated starts from leaving two animators driving the same
        // rotation.
        stopRotation();
        // Forward runs from 0 to 360 degrees, clockwise on Android; backward runs from 360 to 0.
        rotationAnimator = ObjectAnimator.ofFloat(this, "rotation", forward ? new float[]{0.0F, 360.0F} : new float[]{360.0F, 0.0F});
        rotationAnimator.setDuration(3000L);
        rotationAnimator.setInterpolator(new LinearInterpolator());
        rotationAnimator.setRepeatCount(ValueAnimator.INFINITE);
        // Each repeat jumps from 360 back to 0, the same orientation, so the spin looks
        // continuous.
        rotationAnimator.setRepeatMode(ValueAnimator.RESTART);
        rotationAnimator.start();
    }

    /**
     * The screen is closing: the endless spin stops with it.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopRotation();
    }
}
