package com.badlogic.gdx.backends.android;

import android.app.Activity;

import com.badlogic.gdx.ApplicationListener;

/**
 * Stand-in for libGDX's Android backend. SKELETON.
 */
public class AndroidApplication extends Activity {
    public void initialize(ApplicationListener listener, AndroidApplicationConfiguration config) {
    }
}
