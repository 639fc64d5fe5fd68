/*
 * Stand-in for the ad network, which is not rebuilt here: it loads no ads, so the ad slot that a
 * screen hands it stays empty.
 */
package com.mivorio.dev716526.app773243;

import android.app.Activity;
import android.widget.LinearLayout;

public final class AdLoader {
    public static void load(Activity activity, LinearLayout layout) {
    }

    public static void loadBanner(Activity activity, LinearLayout layout, AdConfig.Position position) {
    }

    public static void onInterstitialFinished() {
    }
}
