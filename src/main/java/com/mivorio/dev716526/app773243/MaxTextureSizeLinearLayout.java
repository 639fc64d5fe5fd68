/*
 * LinearLayout that, on a hardware-accelerated draw, copies the canvas's maximum bitmap width and
 * height into BitmapSampler's static fields, drawing only once before opting out of further onDraw
 * calls.
 */
package com.mivorio.dev716526.app773243;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class MaxTextureSizeLinearLayout extends LinearLayout
{
    
    public MaxTextureSizeLinearLayout(final Context context, 
                                      final AttributeSet attrs, final int defStyle) {
        
        super (context, attrs, defStyle);
        // Without this, a LinearLayout with no background skips onDraw and the limits are never
        // read.
        setWillNotDraw(false);
    }

    public MaxTextureSizeLinearLayout(final Context context, 
                                      final AttributeSet attrs) {
        
        super (context, attrs);
        setWillNotDraw(false);
    }

    @Override
    public void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            if (canvas.isHardwareAccelerated()) {
                BitmapSampler.maxWidth = canvas.getMaximumBitmapWidth();
                BitmapSampler.maxHeight = canvas.getMaximumBitmapHeight();
            }
        }
        // After the first pass the view returns to skipping onDraw, so the limits are read at most
        // once per view.
        setWillNotDraw(true);
    }
    
}
