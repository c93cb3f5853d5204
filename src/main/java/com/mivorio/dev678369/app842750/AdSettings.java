/*
 * Holds the ad placement names; CONTENT is the only placement.
 */
package com.mivorio.dev678369.app842750;

final class AdSettings {
    private AdSettings() {
    }

    enum Placement {
        CONTENT
    }
}
