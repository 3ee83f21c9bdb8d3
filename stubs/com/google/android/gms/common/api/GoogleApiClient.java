package com.google.android.gms.common.api;

/**
 * Stand-in for the Google API client (a sign-in service, not rebuilt). SKELETON.
 */
public class GoogleApiClient {
}
