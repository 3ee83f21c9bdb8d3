package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the Mobile Ads native express view (an ad service, not rebuilt): an empty view.
 */
public class NativeExpressAdView extends AdView {
    public NativeExpressAdView(Context context) {
        super(context);
    }
}
