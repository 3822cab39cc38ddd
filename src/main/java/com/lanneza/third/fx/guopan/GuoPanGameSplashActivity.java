/*
 * An empty Activity subclass with no behavior of its own.
 */
package com.lanneza.third.fx.guopan;

import android.app.Activity;

public class GuoPanGameSplashActivity extends Activity {
}
