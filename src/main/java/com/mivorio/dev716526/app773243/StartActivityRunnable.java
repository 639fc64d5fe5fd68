/*
 * Defers an activity launch. It holds a Context and an Intent and calls startActivity with them
 * each time run executes.
 */
package com.mivorio.dev716526.app773243;

import android.content.Context;
import android.content.Intent;

public final class StartActivityRunnable implements Runnable {
    private final Context context;
    private final Intent intent;

    public StartActivityRunnable(Context context, Intent intent) {
        this.context = context;
        this.intent = intent;
    }

    @Override
    public void run() {
        context.startActivity(intent);
    }
}
