/*
 * Converts dp to whole pixels by the display's density, rounding to nearest: 2.5 dp at density 3
 * is 7.5, which rounds to 8.
 */
package com.mivorio.dev716526.app773243;

import android.content.Context;
import android.util.TypedValue;

final class DisplayUtils {
    static int dpToPx(Context context, float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }
}
