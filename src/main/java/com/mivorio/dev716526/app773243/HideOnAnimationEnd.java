/*
 * Animation listener in which only the end callback acts. The start and repeat callbacks are
 * empty.
 */
package com.mivorio.dev716526.app773243;

import android.view.View;
import android.view.animation.Animation;

import java.lang.ref.WeakReference;

/**
 * Make the view not visible when the animation ends
 */
final class HideOnAnimationEnd implements Animation.AnimationListener {
    /**
     * The view is held weakly so a pending animation does not keep it alive. Once the view is
     * collected, the end callback does nothing.
     */
    final WeakReference<View> viewRef;
    /**
     * Always GONE, so the view also gives up its layout space rather than only turning invisible.
     */
    final int hiddenVisibility;

    public HideOnAnimationEnd(View view) {
        this.viewRef = new WeakReference<>(view);
        hiddenVisibility = View.GONE;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        View view = viewRef.get();
        if (view != null) {
            view.setVisibility(hiddenVisibility);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {}

    @Override
    public void onAnimationStart(Animation animation) {}
}
