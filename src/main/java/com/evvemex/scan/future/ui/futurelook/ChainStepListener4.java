/*
 * Moves the free-user button highlight from button 1 to button 2 when text4ToInactiveAnimator
 * ends, repeating the step that startAnimations first ran by hand.
 */
package com.evvemex.scan.future.ui.futurelook;

import android.animation.Animator;

final class ChainStepListener4 implements Animator.AnimatorListener {
    final FutureLooksDetailActivity owner;
    ChainStepListener4(FutureLooksDetailActivity owner) {
        this.owner = owner;
    }
    @Override
    public final void onAnimationCancel(Animator animator) {
    }
    @Override
    public final void onAnimationEnd(Animator animator) {
        // Nothing is started once plusPurchased is true, which is how onBecomePlusMessage and
        // onDestroy halt the cycle.
        if (!owner.plusPurchased) {
            owner.text1ToInactiveAnimator.start();
            owner.text2ToActiveAnimator.start();
            owner.fadeOutBg1Animator.start();
            owner.fadeInBg2Animator.start();
        }
    }
    @Override
    public final void onAnimationRepeat(Animator animator) {
    }
    @Override
    public final void onAnimationStart(Animator animator) {
    }
}
