/*
 * Helpers shared by activities: one finds where the running activity sits in a string-array
 * resource of class names, and the other sends the home and about menu items to IntentLauncher.
 */
package com.mivorio.dev716526.app773243;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

final class ActivityNavigation {
    static int getActivityIndex(Context context) {
        Resources res = context.getResources();
        String[] classNameList = res.getStringArray(R.array.activity_000_classes);
        String curClassName = context.getClass().getName();
        int i = 0;
        String packageName = context.getPackageName() + '.';
        for (String className : classNameList) {
            // Entries are relative to the app's package name. With package name p, entry Foo
            // matches class p.Foo. The first match's position is returned, and -1 if none match.
            if (curClassName.equals(packageName + className)) {
                return i;
            } else {
                i++;
            }
        }
        return -1;
    }

    static boolean handleMenuItem(AppCompatActivity activity, MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                return IntentLauncher.navigateHome(activity);

            case R.id.about:
                return IntentLauncher.showAbout(activity);
        }
        // Any other item id returns false, so the caller's own menu handling still runs.
        return false;
    }
}
