/*
 * Only the playback state names; the private constructor prevents instances.
 */
package com.mivorio.dev678369.app842750;

public final class AudioService {
    private AudioService() {
    }

    public enum State {
        Preparing, Playing, Paused, Stopped
    }
}
