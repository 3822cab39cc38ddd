/*
 * Android entry activity: onCreate runs the framework's own setup first and then hands this
 * activity to Assist.init.
 */
package com.cocos.game;

import android.app.Activity;
import android.os.Bundle;

/**
 * The launcher activity that hosts the game. Assist is bound to it first, as the scripts need.
 */
public class AppActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Assist.init(this);
    }
}
