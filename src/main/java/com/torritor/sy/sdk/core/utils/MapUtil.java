/*
 * Fluent builder of insertion-ordered String maps. build returns the builder's own map rather than
 * a copy, so further puts on the same builder also change maps already built.
 */
package com.torritor.sy.sdk.core.utils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Builds a String map in the order the entries are put.
 */
public class MapUtil {
    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private final Map<String, String> map = new LinkedHashMap<>();

        public Builder put(String key, String value) {
            map.put(key, value);
            return this;
        }

        public Map<String, String> build() {
            return map;
        }
    }
}
