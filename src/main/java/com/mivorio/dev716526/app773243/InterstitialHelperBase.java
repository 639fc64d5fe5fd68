/*
 * Serves as the base for interstitial ad helpers and runs a caller's action at the point chosen by
 * getAdState: before the ad, when it is shown, when it completes, or when it finishes either way.
 * The action is held in pendingAction and is cleared after it runs, so it runs at most once. A
 * static receiver also records an audio item taken from a playback-state broadcast.
 */
package com.mivorio.dev716526.app773243;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class InterstitialHelperBase {
    protected abstract boolean canShowAd();

    boolean shouldShowAd = true;

    static Context appContext;

    protected abstract void loadAd();

    protected abstract boolean isAdAvailable();

    protected abstract boolean showAdActivity(Activity activity);

    private Runnable pendingAction;
    /**
     * Stores action and runs it at once when the timing is BEFORE_AD, or when no ad is available
     * or the timing is ON_SHOW; otherwise it waits for onAdComplete or onAdSkipped. Returns
     * whether an ad was available; this method does not show the ad itself.
     */
    public final boolean showAdWithCallback(Runnable action) {
        pendingAction = action;
        if (getAdState() == ActionTiming.BEFORE_AD) {
            runPendingAction();
            AdLoader.onInterstitialFinished();
        }
        boolean adAvailable = isAdAvailable();
        // Because runPendingAction nulls the action, an action that already ran in the BEFORE_AD
        // case is not run again here.
        if (!adAvailable || getAdState() == ActionTiming.ON_SHOW) {
            runPendingAction();
            AdLoader.onInterstitialFinished();
        }
        return adAvailable;
    }

    protected abstract int getAdState();

    protected void onAdClosed() {
    }

    private void runPendingAction() {
        if (pendingAction != null) {
            pendingAction.run();
            pendingAction = null;
        }
    }

    protected final void onAdComplete() {
        // Completion runs the action for ON_COMPLETE and ON_FINISH, while a skip runs it only for
        // ON_FINISH; both always report to AdLoader.
        if (getAdState() == ActionTiming.ON_COMPLETE || getAdState() == ActionTiming.ON_FINISH) {
            runPendingAction();
        }
        AdLoader.onInterstitialFinished();
    }

    protected final void onAdSkipped() {
        if (getAdState() == ActionTiming.ON_FINISH) {
            runPendingAction();
        }
        AdLoader.onInterstitialFinished();
    }


    static AudioItem pendingAudioItem;
    static boolean awaitingAudioItem;
    static AudioServiceReceiver audioReceiver;
    /**
     * Stores the parcelable item from a broadcast whose state extra is Paused, but only while
     * awaitingAudioItem is set. It then clears that flag, so only the first such item is kept.
     */
    public static class AudioServiceReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                if ("".equals(intent.getAction())) {

                    String extra = intent.getStringExtra("");
                    AudioPlayback.State state = AudioPlayback.State.valueOf(extra);
                    switch (state) {
                        case Paused:
                            if (awaitingAudioItem) {
                                pendingAudioItem = intent.getParcelableExtra("");
                                awaitingAudioItem = false;
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }
}
