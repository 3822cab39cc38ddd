// Stand-in for the publisher's game SDK's time utils: the Unix time in seconds.
package com.lingwan.baselibrary.utils;

public class TimeUtils {
    public static String unixTime() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }
}
