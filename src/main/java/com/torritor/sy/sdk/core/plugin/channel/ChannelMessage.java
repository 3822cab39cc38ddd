/*
 * Static slot for a channel plug-in: isIntercept turns true once set stores one, and instance()
 * then returns it for channel(). Passing null to set clears it again.
 */
package com.torritor.sy.sdk.core.plugin.channel;

/**
 * The point where a channel plug-in is handed in (set). None ships with this build, so the channel
 * is not intercepted until one is set.
 */
public abstract class ChannelMessage {
    private static ChannelMessage channelMessage;

    public static void set(ChannelMessage instance) {
        channelMessage = instance;
    }

    public static boolean isIntercept() {
        return channelMessage != null;
    }

    public static ChannelMessage instance() {
        return channelMessage;
    }

    public abstract String channel();
}
