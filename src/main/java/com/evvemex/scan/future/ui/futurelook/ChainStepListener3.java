/*
 * Moves the free-user button highlight from button 4 back to button 1 when text3ToInactiveAnimator
 * ends, wrapping the cycle around.
 */
package com.evvemex.scan.future.ui.futurelook;

import android.animation.Animator;

final class ChainStepListener3 implements Animator.AnimatorListener {
    final FutureLooksDetailActivity owner;
    ChainStepListener3(FutureLooksDetailActivity owner) {
        this.owner = owner;
    }
    @Override
    public final void onAnimationCancel(Animator animator) {
    }
    @Override
    public final void onAnimationEnd(Animator animator) {
        // Each step starts a matching set: the text color animators and the alpha fades of the
        // same two buttons' backgrounds, all 2325 ms long.
        if (!owner.plusPurchased) {
            owner.text4ToInactiveAnimator.start();
            owner.text1ToActiveAnimator.start();
            owner.fadeOutBg4Animator.start();
            owner.fadeInBg1Animator.start();
        }
    }
    @Override
    public final void onAnimationRepeat(Animator animator) {
    }
    @Override
    public final void onAnimationStart(Animator animator) {
    }
}
