package com.belvovio.editor.internal.c.a.i.internal.collections;

import java.util.HashMap;

/**
 * A map from keys (by equals/hashCode) to double values.
 */
public class DoubleValueMap<K> {
    private final HashMap<K, Double> values = new HashMap<K, Double>();

    /** Stores the value under the key, replacing any earlier one. */
    public void put(K key, double value) {
        values.put(key, value);
    }

    /** True with value[0] set when the key is present; otherwise false and value[0] untouched. */
    public boolean tryGet(K key, double[] value) {
        Double found = values.get(key);
        if (found == null) {
            return false;
        }
        value[0] = found;
        return true;
    }
}
