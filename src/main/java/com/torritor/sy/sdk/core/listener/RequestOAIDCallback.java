/*
 * Single-method callback that hands an OAID string back to whoever asked for it.
 */
package com.torritor.sy.sdk.core.listener;

/**
 * Answered with the OAID, or "" when none could be had.
 */
public interface RequestOAIDCallback {
    void invoke(String oaid);
}
