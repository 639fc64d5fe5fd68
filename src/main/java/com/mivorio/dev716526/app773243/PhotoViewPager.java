/*
 * A ViewPager that also holds activeView for the viewer. The two-argument constructor is the one
 * that layout inflation calls.
 */
package com.mivorio.dev716526.app773243;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class PhotoViewPager extends ViewPager {
    /**
     * The page view last touched; the viewer clears it when another page is selected.
     */
    View activeView;

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
