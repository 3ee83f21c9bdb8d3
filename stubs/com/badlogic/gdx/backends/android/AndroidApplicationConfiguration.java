package com.badlogic.gdx.backends.android;

/**
 * Stand-in for libGDX's Android backend configuration (AndroidApplicationConfiguration). The
 * stand-in AndroidApplication has no GL surface, sensors or window flags to configure, so it holds
 * no settings.
 */
public class AndroidApplicationConfiguration {
}
