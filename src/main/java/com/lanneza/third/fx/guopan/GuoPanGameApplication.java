/*
 * Logs the application's attach, create, configuration-change and terminate callbacks after
 * passing each one to the Application superclass, and adds no other behavior.
 */
package com.lanneza.third.fx.guopan;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

public class GuoPanGameApplication extends Application {
    private static final String TAG = "fx-third-果盘";

    @Override
    public void attachBaseContext(Context base) {
        // The superclass call must come first so the base context is attached before anything else
        // relies on it.
        super.attachBaseContext(base);
        Log.w(TAG, "Application attachBaseContext: ");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i(TAG, "onCreate: ");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.i(TAG, "onConfigurationChanged: ");
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        Log.w(TAG, "onTerminate: ");
    }
}
