/*
 * Keeps the process's application object in a static field set in onCreate, so getInstance returns
 * null before onCreate has run. It also carries the app's ImageCache.
 */
package com.mivorio.dev716526.app773243;

import android.app.Application;

public class MivorioApplication extends Application {
    private static MivorioApplication instance;

    /**
     * The app's one ImageCache, made on first use by ImageCache.getInstance.
     */
    ImageCache imageCache;

    public static MivorioApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
