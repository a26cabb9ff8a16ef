package com.belvovio.editor.internal.c.a.i.internal.collections;

import java.util.HashMap;
import java.util.Map;

/**
 * A map from an int key (a color, a resource id) to a byte value, such as a palette index.
 */
public class ByteIndexCache {
    private final Map<Integer, Byte> items = new HashMap<Integer, Byte>();

    /**
     * Sets the value of the key, replacing an earlier one.
     */
    public void put(int key, byte value) {
        this.items.put(key, value);
    }

    /**
     * Puts the key's value into value[0] and returns true, or returns false (value untouched) when the
     * key is absent.
     */
    public boolean tryGet(int key, byte[] value) {
        Byte stored = this.items.get(key);
        if (stored == null) {
            return false;
        }

        value[0] = stored;
        return true;
    }

    public boolean contains(int key) {
        return this.items.containsKey(key);
    }
}
