/*
 * Static helpers for screens. navigateHome and showAbout both return true, so a menu handler can
 * pass their result on as "item consumed".
 */
package com.mivorio.dev716526.app773243;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

final class IntentLauncher {
    static void start(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }

    /**
     * Goes Up to the first screen of getActivityClasses(), clearing the screens above it.
     */
    static boolean navigateHome(AppCompatActivity activity) {
        // Requires a MivorioActivity. The name is taken relative to the app package, so an entry
        // "X" becomes the package name plus ".X".
        String firstClass = ((MivorioActivity) activity).getActivityClasses()[0];
        Intent intent = new Intent().setClassName(activity, activity.getPackageName() + "." + firstClass);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        return true;
    }

    static boolean showAbout(Activity activity) {
        // Stays empty if the package lookup fails, so the dialog still opens, with a blank
        // version.
        String version = "";
        try {
            version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.app_name)
                .setMessage(activity.getString(R.string.about_version, version))
                .setPositiveButton(android.R.string.ok, null)
                .create()
                .show();
        return true;
    }
}
