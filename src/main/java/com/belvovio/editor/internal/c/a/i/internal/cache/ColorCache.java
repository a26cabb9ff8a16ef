package com.belvovio.editor.internal.c.a.i.internal.cache;

import java.util.HashMap;
import java.util.Map;

/**
 * A map from a byte key (a gray level, a palette index) to a computed color value.
 */
public class ColorCache<T> {
    private final Map<Byte, T> items = new HashMap<Byte, T>();

    /**
     * Sets the value of the key, replacing an earlier one.
     */
    public void put(byte key, T value) {
        this.items.put(key, value);
    }

    /**
     * Puts the key's value into value[0] and returns true, or returns false (value untouched) when the
     * key is absent.
     */
    public boolean tryGet(byte key, T[] value) {
        T stored = this.items.get(key);
        if (stored == null) {
            return false;
        }

        value[0] = stored;
        return true;
    }
}
