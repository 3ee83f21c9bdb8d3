package com.google.android.gms.ads;

/**
 * Stand-in for the Mobile Ads request (an ad service, not rebuilt): asks for nothing.
 */
public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
