package com.google.android.gms.ads;

/**
 * Stand-in for the Mobile Ads ad size (an ad service, not rebuilt).
 */
public class AdSize {
    public static final int FULL_WIDTH = -1;
    public static final AdSize SMART_BANNER = new AdSize(FULL_WIDTH, -2);

    public final int width, height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
