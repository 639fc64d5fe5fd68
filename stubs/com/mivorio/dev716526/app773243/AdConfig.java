/*
 * Stand-in for the ad network's settings: only the banner position that the viewer asks for.
 */
package com.mivorio.dev716526.app773243;

public final class AdConfig {
    public enum Position {
        CONTENT
    }
}
