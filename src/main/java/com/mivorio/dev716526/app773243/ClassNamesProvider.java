/*
 * Contract for anything that returns a string array for a given Context.
 */
package com.mivorio.dev716526.app773243;

import android.content.Context;

public interface ClassNamesProvider {
    String[] getClassNamesArray(Context context);
}
