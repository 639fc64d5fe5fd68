/*
 * ViewHandler with no behaviour. isEnabled is false, binding and attaching do nothing and return
 * false, and the type id is 0.
 */
package com.mivorio.dev716526.app773243;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public final class NullHandlerOne extends ViewHandler {

    @Override
    protected boolean isEnabled() {
        return false;
    }

    @Override
    protected boolean bindView(Activity activity, View view) {
        return false;
    }

    @Override
    public boolean attachView(Activity activity, ViewGroup viewGroup, int button) {
        return false;
    }

    @Override
    protected int getTypeId() {
        return 0;
    }
}
