// Stand-in for the game's ad SDK: no ad service is reached, so init is logged.
package com.cocos.game;

import android.app.Activity;
import android.util.Log;

public class Ads {
    public static void init(Activity activity) {
        Log.i("ads", "init: " + activity.getLocalClassName());
    }
}
