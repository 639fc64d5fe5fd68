/*
 * Panel whose visibility is driven through animateVisibility, which does nothing when the request
 * already matches the visible flag. The flag starts false, so the first show call always acts.
 * Showing sets bottom-aligned RelativeLayout params and VISIBLE at once, and may slide the panel
 * up. Hiding either slides down with a fade and leaves the switch to GONE to the shared listener,
 * or hides at once. SavedState carries one int through a Parcel.
 */
package com.mivorio.dev716526.app773243;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

// This is a LinearLayout that uses translate to slide itself up
// in or down out of view from the bottom of the screen.
public class SlidingPanel extends LinearLayout {
    /**
     * Default slide time in milliseconds. The slideDuration attribute replaces it when present.
     */
    private int animationDuration = 300;
    private boolean visible = false;
    /**
     * Loaded once in the constructor and reused for every slide-out.
     */
    private Animation fadeAnimation = null;

    public SlidingPanel(Context context, AttributeSet attrs) {
        super(context, attrs);

        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SlidingPanel, 0, 0);

        animationDuration = a.getInt(R.styleable.SlidingPanel_slideDuration, animationDuration);

        // The TypedArray is recycled only after its last read.
        a.recycle();

        fadeAnimation = AnimationUtils.loadAnimation(context, R.anim.fade);
    }

    // animate to the view or animate to hide it
    public final void animateVisibility(boolean show, boolean animate) {
        if (show != visible) {
            Rect rect = new Rect();
            // Taken before anything changes. It is true when any part of the panel is on screen
            // now, which decides whether a slide-out is run.
            boolean hiddenPanelVisible = getLocalVisibleRect(rect);

            TranslateAnimation translateAnimation = null;
            AnimationSet animationSet = new AnimationSet(true);

            // The flag is updated before any animation starts, so the end listener of an earlier
            // slide-out sees the new state.
            visible = show;

            if (visible) {
                // New params on each show pin the panel to the bottom of a RelativeLayout parent
                // at full width and content height.
                RelativeLayout.LayoutParams lParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                setLayoutParams(lParams);

                setVisibility(View.VISIBLE);

                if (animate) {
                    // Starts one panel height below its resting place and moves to 0. For example,
                    // a 200 px panel starts 200 px down. Before the first layout getHeight is 0,
                    // so nothing visibly moves.
                    translateAnimation = new TranslateAnimation(0, 0, getHeight(), 0);
                }
            } else {
                if (animate && hiddenPanelVisible) {
                    // Moves from rest down by its own height while fading. The view stays VISIBLE
                    // until the listener sets GONE at the end.
                    translateAnimation = new TranslateAnimation(0, 0, 0, getHeight());
                    translateAnimation.setAnimationListener(animationListener);

                    animationSet.addAnimation(fadeAnimation);
                } else {
                    // Either no animation was asked for or no part of the panel is on screen, so
                    // it is hidden immediately.
                    setVisibility(View.GONE);
                }
            }
            // A show without animation, or a hide that went straight to GONE, leaves
            // translateAnimation null and starts nothing. The fade is only added alongside the
            // slide-out.
            if (animate && translateAnimation != null) {
                animationSet.addAnimation(translateAnimation);
                // Setting the duration on the set applies it to every child, so the slide and the
                // fade run for the same time.
                animationSet.setDuration(animationDuration);
                // AnimationSet(true) shares this interpolator with all children, so both speed up
                // over the run.
                animationSet.setInterpolator(new AccelerateInterpolator(1.0f));

                startAnimation(animationSet);
            }
        }
    }

    Animation.AnimationListener animationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {}

        @Override
        public void onAnimationEnd(Animation animation) {
            // Runs only at the end of a slide-out. Showing sets VISIBLE straight away, and a show
            // made while the slide-out runs keeps the panel visible.
            if (!visible) {
                setVisibility(View.GONE);
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {}
    };

    /**
     * Holds one int, written after the superclass state. The Parcel constructor reads it back in
     * that same order.
     */
    static class SavedState extends BaseSavedState {
        int savedValue;

        SavedState(Parcel in) {
            super(in);
            savedValue = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(savedValue);
        }

        /**
         * Parcelable requires this static CREATOR to rebuild the state from a Parcel.
         */
        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
            @Override public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }
}
