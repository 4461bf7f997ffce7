/*
 * Moves the free-user button highlight from button 2 to button 3 when text1ToInactiveAnimator, the
 * animator it is attached to, ends.
 */
package com.evvemex.scan.future.ui.futurelook;

import android.animation.Animator;

final class ChainStepListener1 implements Animator.AnimatorListener {
    final FutureLooksDetailActivity owner;
    ChainStepListener1(FutureLooksDetailActivity owner) {
        this.owner = owner;
    }
    @Override
    public final void onAnimationCancel(Animator animator) {
    }
    @Override
    public final void onAnimationEnd(Animator animator) {
        // The flag is read at end time, so a purchase or onDestroy stops the loop here, even when
        // cancel() ended the animator.
        if (!owner.plusPurchased) {
            owner.text2ToInactiveAnimator.start();
            owner.text3ToActiveAnimator.start();
            owner.fadeOutBg2Animator.start();
            owner.fadeInBg3Animator.start();
        }
    }
    @Override
    public final void onAnimationRepeat(Animator animator) {
    }
    @Override
    public final void onAnimationStart(Animator animator) {
    }
}
