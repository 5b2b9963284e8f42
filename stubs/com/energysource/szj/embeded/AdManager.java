/*
 * Stand-in for the ad SDK's AdManager, which can't be had here: ads are not rebuilt. It holds the
 * one member that the app calls, and does nothing.
 */
package com.energysource.szj.embeded;

public class AdManager {

    /** Stops the ads; there are none here. */
    public static void destoryAd() {
    }
}
