package com.mivorio.dev716526.app773243;

/**
 * The styleable arrays of res/values/attrs.xml.
 */
final class AttrRes {
    static final class Styleable {
        static final int[] SlidingPanel = R.styleable.SlidingPanel;
        static final int[] TintableImageView = R.styleable.TintableImageView;
    }
}
