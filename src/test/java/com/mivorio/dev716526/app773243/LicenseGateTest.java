/*
 * Tests MivorioActivity.LicenseGate on its own and as a screen's checkLicense uses it. The
 * launcher screen from Screens.launch is the passing case, and TrialScreen is the failing one.
 */
package com.mivorio.dev716526.app773243;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LicenseGateTest {
    /** A screen that asks the gate for a licence type the app does not have. */
    public static class TrialScreen extends ScreenBase {
        @Override
        protected boolean checkLicense() {
            return new MivorioActivity.LicenseGate().check(this, "trial");
        }
    }

    /** The members a screen must give. */
    public abstract static class ScreenBase extends MivorioActivity {
        @Override protected boolean isAdsEnabled() { return false; }
        /**
         * Borrows the app's activity_000_classes array, so the test screen needs no list of its
         * own.
         */
        @Override public String[] getActivityClasses() { return getResources().getStringArray(R.array.activity_000_classes); }
        @Override protected String getTitleText() { return ""; }
        @Override protected String getActivityTitle() { return ""; }
        @Override protected void setMainLayout() { }
    }

    @Test
    public void onlyTheLicenceTypeNonePasses() {
        // Only "none" passes: "trial" and an empty type are both rejected.
        MivorioActivity.LicenseGate gate = new MivorioActivity.LicenseGate();
        assertTrue(gate.check(RuntimeEnvironment.getApplication(), "none"));
        assertFalse(gate.check(RuntimeEnvironment.getApplication(), "trial"));
        assertFalse(gate.check(RuntimeEnvironment.getApplication(), ""));
    }

    @Test
    public void screenWhoseCheckFailsFinishes() throws Exception {
        assertFalse(Screens.launch().isFinishing());
        // create() alone is enough, so the failed check must already have called finish during
        // creation.
        assertTrue(Robolectric.buildActivity(TrialScreen.class).create().get().isFinishing());
    }
}
