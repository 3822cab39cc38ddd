/*
 * Renders a stack trace as text: two frames give two lines, each made of a tab, "at ", the frame
 * and a newline, and an empty array gives "".
 */
package com.torritor.sy.sdk.core.utils.sync;

/**
 * Helpers for the sy core's threads.
 */
public class SyHandler {
    /**
     * One frame a line, as a stack trace prints it.
     */
    public static String makeStackTraceMessage(StackTraceElement[] stackTrace) {
        StringBuilder builder = new StringBuilder();
        for (StackTraceElement element : stackTrace) {
            builder.append("\tat ").append(element).append('\n');
        }
        return builder.toString();
    }
}
