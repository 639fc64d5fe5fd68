/*
 * Abstract hooks for a view add-on: whether it is enabled, its type id, and binding to a view or
 * attaching into a ViewGroup for a given button. The last two report their outcome as a boolean.
 */
package com.mivorio.dev716526.app773243;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public abstract class ViewHandler {
    protected abstract boolean isEnabled();

    protected abstract boolean bindView(Activity activity, View view);

    public abstract boolean attachView(Activity activity, ViewGroup viewGroup, int button);

    protected abstract int getTypeId();
}
