/*
 * Checks when InterstitialHelperBase runs the action given to showAdWithCallback, using a Helper
 * whose ad availability and getAdState timing are fixed at construction. Each test calls show,
 * then drives onAdSkipped or onAdComplete and reads the runs counter to see when, and how often,
 * the action ran.
 */
package com.mivorio.dev716526.app773243;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;

public class InterstitialHelperBaseTest {
    /**
     * canShowAd, isAdAvailable and showAdActivity all return adAvailable, so an ad is either
     * wholly present or wholly absent, and loadAd does nothing, so availability never changes
     * mid-test.
     */
    private static final class Helper extends InterstitialHelperBase {
        final int timing;
        final boolean adAvailable;
        int runs;

        Helper(int timing, boolean adAvailable) {
            this.timing = timing;
            this.adAvailable = adAvailable;
        }

        boolean show() {
            return showAdWithCallback(() -> runs++);
        }

        @Override protected boolean canShowAd() { return adAvailable; }
        @Override protected void loadAd() { }
        @Override protected boolean isAdAvailable() { return adAvailable; }
        @Override protected boolean showAdActivity(Activity activity) { return adAvailable; }
        @Override protected int getAdState() { return timing; }
    }

    @Test
    public void actionRunsAtOnceBeforeTheAdOnShowOrWithoutAnAd() {
        // Expected returns are true, true and false, and each case must have run the action once,
        // right after show.
        for (Helper helper : new Helper[]{new Helper(ActionTiming.BEFORE_AD, true), new Helper(ActionTiming.ON_SHOW, true), new Helper(ActionTiming.ON_FINISH, false)}) {
            assertEquals(helper.adAvailable, helper.show());
            assertEquals(1, helper.runs);
        }
    }

    @Test
    public void onCompleteWaitsForCompletionAndRunsOnce() {
        Helper helper = new Helper(ActionTiming.ON_COMPLETE, true);
        assertTrue(helper.show());
        // Under ON_COMPLETE a skip is not a completion; the second onAdComplete checks that the
        // action does not run again.
        helper.onAdSkipped();
        assertEquals(0, helper.runs);
        helper.onAdComplete();
        helper.onAdComplete();
        assertEquals(1, helper.runs);
    }

    @Test
    public void onFinishRunsAfterASkipToo() {
        Helper helper = new Helper(ActionTiming.ON_FINISH, true);
        helper.show();
        assertEquals(0, helper.runs);
        helper.onAdSkipped();
        assertEquals(1, helper.runs);
        assertFalse(new Helper(ActionTiming.BEFORE_AD, false).show());
    }
}
