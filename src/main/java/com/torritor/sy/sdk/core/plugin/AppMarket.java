/*
 * Static registry for at most one app-market plug-in. set stores it, with null clearing it, isLive
 * tests for it, and singleInstance and config both return that same stored object.
 * isReadSystemParamsIntercept asks the plug-in only after isLive, so with nothing set it answers
 * false without touching null.
 */
package com.torritor.sy.sdk.core.plugin;

/**
 * The point where an app-market plug-in is handed in (set). None ships with this build, so the
 * market is not live and intercepts nothing until one is set.
 */
public abstract class AppMarket {
    private static AppMarket market;

    public static void set(AppMarket appMarket) {
        market = appMarket;
    }

    public static boolean isLive() {
        return market != null;
    }

    public static AppMarket singleInstance() {
        return market;
    }

    /** The live market's settings, which the market itself answers. */
    public static AppMarket config() {
        return market;
    }

    /** True when the live market forbids reading system parameters such as device ids. */
    public static boolean isReadSystemParamsIntercept() {
        return isLive() && market.readSystemParamsIntercept();
    }

    public abstract boolean isThirdPlatform();

    public abstract boolean readSystemParamsIntercept();

    /** The market's channel, or empty when it has none. */
    public abstract String channelIntercept();
}
