/*
 * Stand-in for the ad network's settings: only the ad position that the screens name.
 */
package com.mivorio.dev700274.app812674;

public final class AdConfig {
    public enum AdPosition { CONTENT }
}
