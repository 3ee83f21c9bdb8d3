package com.badlogic.gdx.backends.android;

/**
 * Stand-in for libGDX's Android backend configuration. SKELETON.
 */
public class AndroidApplicationConfiguration {
}
