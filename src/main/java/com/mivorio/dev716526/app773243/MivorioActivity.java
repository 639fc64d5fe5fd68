/*
 * Subclasses supply the abstract hooks. onCreate applies the theme before super.onCreate and then
 * runs checkLicense. setupLayout, which is left for subclasses to call, draws on setMainLayout,
 * getActivityTitle and the first entry of getActivityClasses. The options menu comes from
 * about_menu. Selections go first to ActivityNavigation.handleMenuItem and reach super only when
 * it declines them.
 */
package com.mivorio.dev716526.app773243;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

/**
 * Base of the app's screens: theme, licence check, layout, title, Up and the About menu.
 */
public abstract class MivorioActivity extends AppCompatActivity {
    protected abstract boolean isAdsEnabled();

    protected abstract boolean checkLicense();

    /**
     * Simple class names relative to the app package. Entry 0 is the home screen that Up returns
     * to.
     */
    public abstract String[] getActivityClasses();

    protected abstract String getTitleText();

    protected abstract String getActivityTitle();

    protected abstract void setMainLayout();

    /**
     * The theme the manifest gives this screen, or the application's when it gives none. Public,
     * as the framework's Context.getThemeResId() that it overrides.
     */
    public int getThemeResId() {
        try {
            return getPackageManager().getActivityInfo(getComponentName(), 0).getThemeResource();
        } catch (PackageManager.NameNotFoundException e) {
            // On a failed lookup the result is 0, which onCreate passes to setTheme as it stands.
            return 0;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme has to be set before super.onCreate, which builds the window decor from it.
        setTheme(getThemeResId());
        super.onCreate(savedInstanceState);
        if (!checkLicense()) {
            // finish only marks the screen to close. onCreate still returns normally, so subclass
            // code after super.onCreate goes on running.
            finish();
        }
    }

    /**
     * Sets the main layout and the title, and offers Up on every screen after the first one.
     */
    protected void setupLayout() {
        setMainLayout();
        setTitle(getActivityTitle());
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            String firstClass = getPackageName() + "." + getActivityClasses()[0];
            // Compares full class names. If getActivityClasses()[0] is "Main", a screen whose
            // class is the package plus ".Main" gets no Up arrow, and every other screen gets one.
            actionBar.setDisplayHomeAsUpEnabled(!getClass().getName().equals(firstClass));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.about_menu, menu);
        // Returns what super returns, which decides whether the menu is shown at all.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return ActivityNavigation.handleMenuItem(this, item) || super.onOptionsItemSelected(item);
    }

    /**
     * The app needs no licence: the type "none" passes and every other type is refused.
     */
    static class LicenseGate {
        boolean check(Context context, String licenceType) {
            // Calling equals on the literal means a null type is refused instead of throwing.
            return "none".equals(licenceType);
        }
    }
}
