package com.belvovio.editor.internal.shared.runtime.net.internal.util;

import com.belvovio.editor.internal.collections2.Hashtable2;

/**
 * Fills and reads the lookup tables of enum names (value to name, and optionally name to value).
 */
public final class MapHelper {

    private MapHelper() {
    }

    /**
     * Stores the pairs of keyValues (key, value, key, value, ...) in map, and each reversed pair in
     * reverseMap unless it is null.
     */
    public static void fill(Object[] keyValues, Hashtable2 map, Hashtable2 reverseMap) {
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            map.set(keyValues[i], keyValues[i + 1]);
            if (reverseMap != null) {
                reverseMap.set(keyValues[i + 1], keyValues[i]);
            }
        }
    }

    /**
     * The value stored for key, or null when there is none.
     */
    public static Object getValue(Hashtable2 map, Object key) {
        return map.get(key);
    }
}
