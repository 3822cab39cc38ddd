// Stand-in for the Cocos engine's script bridge: no script engine runs here, so the script is logged.
package com.cocos.lib;

import android.util.Log;

public class CocosJavascriptJavaBridge {
    public static final String TAG = "cocos.js";

    /**
     * In this stub the script is only logged under TAG, unlike Cocos, which evaluates it in the
     * engine's script runtime.
     */
    public static void evalString(String script) {
        Log.i(TAG, script);
    }
}
