/*
 * Kept at runtime so SyGlobalUtils.dispatch can find it by reflection; only public methods are
 * seen, and their parameters must match what the event passes.
 */
package com.torritor.sy.sdk.core.utils.lifecycle;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a public method of an object registered with SyGlobalUtils.registerLifecycle to run on the
 * given lifecycle event.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface SyLifecycle {
    SyLifeType value();
}
