/*
 * Four distinct int codes, 0 to 3, that callers pass around and compare as plain ints.
 */
package com.mivorio.dev716526.app773243;

/**
 * When InterstitialHelperBase runs its caller's action.
 */
final class ActionTiming {
    static final int BEFORE_AD = 0;
    static final int ON_SHOW = 1;
    static final int ON_COMPLETE = 2;
    static final int ON_FINISH = 3;
}
