/*
 * Moves the free-user button highlight from button 3 to button 4 once text2ToInactiveAnimator,
 * which carries this listener, ends.
 */
package com.evvemex.scan.future.ui.futurelook;

import android.animation.Animator;

final class ChainStepListener2 implements Animator.AnimatorListener {
    final FutureLooksDetailActivity owner;
    ChainStepListener2(FutureLooksDetailActivity owner) {
        this.owner = owner;
    }
    @Override
    public final void onAnimationCancel(Animator animator) {
    }
    @Override
    public final void onAnimationEnd(Animator animator) {
        // text3ToInactiveAnimator is among the four started here, and its own listener continues
        // the loop 2325 ms later unless the flag is set by then.
        if (!owner.plusPurchased) {
            owner.text3ToInactiveAnimator.start();
            owner.text4ToActiveAnimator.start();
            owner.fadeOutBg3Animator.start();
            owner.fadeInBg4Animator.start();
        }
    }
    @Override
    public final void onAnimationRepeat(Animator animator) {
    }
    @Override
    public final void onAnimationStart(Animator animator) {
    }
}
