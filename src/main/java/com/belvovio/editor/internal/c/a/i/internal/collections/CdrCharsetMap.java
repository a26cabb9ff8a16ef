package com.belvovio.editor.internal.c.a.i.internal.collections;

import java.util.HashMap;
import java.util.Map;

/**
 * A map from an int key (such as an ARGB color) to a short value, such as a palette index.
 */
public class CdrCharsetMap {
    private final Map<Integer, Short> items = new HashMap<Integer, Short>();

    /**
     * Sets the value of the key, replacing an earlier one.
     */
    public void put(int key, short value) {
        this.items.put(key, value);
    }

    /**
     * Puts the key's value into value[0] and returns true, or returns false (value untouched) when the
     * key is absent.
     */
    public boolean tryGet(int key, short[] value) {
        Short stored = this.items.get(key);
        if (stored == null) {
            return false;
        }
        value[0] = stored;
        return true;
    }
}
