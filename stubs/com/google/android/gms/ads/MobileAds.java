package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the Mobile Ads SDK entry point (an ad service, not rebuilt): starts nothing.
 */
public class MobileAds {
    public static void initialize(Context context, String applicationId) {
    }
}
