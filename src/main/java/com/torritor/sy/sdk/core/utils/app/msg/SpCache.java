/*
 * Kept at runtime so the reflective proxy can read it while calls run. value names the
 * SharedPreferences key, type chooses whether the cache or the method answers first, and
 * emptyDefault lets a placeholder string mark nothing stored.
 */
package com.torritor.sy.sdk.core.utils.app.msg;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Caches a method's String result in the global SharedPreferences under value, as the proxy made by
 * BaseMessageFactoryImpl.make applies it. A stored value equal to emptyDefault counts as empty.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface SpCache {
    String value();

    CacheType type() default CacheType.FIRST_CACHE;

    String emptyDefault() default "";

    enum CacheType {
        /** A stored value wins; the method runs only while nothing is stored. */
        FIRST_CACHE,
        /** The method always runs, and a changed result is stored. */
        FIRST_INVOKE
    }
}
