/*
 * Holds a nested State enum whose only value is Paused.
 */
package com.mivorio.dev716526.app773243;

final class AudioPlayback {
    enum State {
        Paused
    }
}
