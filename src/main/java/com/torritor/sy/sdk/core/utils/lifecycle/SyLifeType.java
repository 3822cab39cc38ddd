package com.torritor.sy.sdk.core.utils.lifecycle;

/**
 * The lifecycle events SyGlobalUtils hands to @SyLifecycle methods.
 */
public enum SyLifeType {
    /** An activity was created; the method takes the Activity. */
    initActivity
}
