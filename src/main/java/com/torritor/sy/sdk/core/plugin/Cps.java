/*
 * Static slot for one CPS plug-in. set replaces any earlier one, and singleInstance returns null
 * until then, so callers check isLive before calling oaidIntercept.
 */
package com.torritor.sy.sdk.core.plugin;

import com.torritor.sy.sdk.core.listener.RequestOAIDCallback;

/**
 * The point where a CPS plug-in is handed in (set). None ships with this build, so it is not live
 * until one is set.
 */
public abstract class Cps {
    private static Cps cps;

    public static void set(Cps instance) {
        cps = instance;
    }

    public static boolean isLive() {
        return cps != null;
    }

    public static Cps singleInstance() {
        return cps;
    }

    /** Returns true when the plug-in answers the OAID itself, through callback. */
    public abstract boolean oaidIntercept(RequestOAIDCallback callback);
}
