/*
 * Names the ad placements; CONTENT is the only one declared.
 */
package com.ixlerel.dev637521.app856196;

public final class AdConfig {

    private AdConfig() {
    }

    public enum Placement {
        CONTENT
    }
}
