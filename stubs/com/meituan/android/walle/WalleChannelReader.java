// Stand-in for Walle's channel reader: this build carries no channel block, so the default answers.
package com.meituan.android.walle;

import android.content.Context;

public class WalleChannelReader {
    /**
     * This stub always answers the given default, unlike Walle, which returns the channel written
     * into the APK signing block and gives the default only when none is found.
     */
    public static String getChannel(Context context, String defaultChannel) {
        return defaultChannel;
    }
}
