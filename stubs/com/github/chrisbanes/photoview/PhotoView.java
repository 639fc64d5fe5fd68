/*
 * Stand-in for com.github.chrisbanes.photoview.PhotoView, which no registry here serves: a plain
 * ImageView with the constructors a layout needs, without pinch zoom.
 */
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The library class also has a constructor taking a defStyle int and zoom methods such as
 * setScale; both are absent here.
 */
public class PhotoView extends ImageView {
    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
