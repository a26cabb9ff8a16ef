package com.belvovio.editor.internal.layout4.internal;

import java.util.HashMap;

/**
 * A map from int keys to int values; lookup gives Integer.MIN_VALUE for a key never registered.
 */
public final class IntToIntMap {
    private final HashMap<Integer, Integer> map = new HashMap<Integer, Integer>();

    public IntToIntMap() {
    }

    /** Adds the pair; a key registered again takes the new value. */
    public void register(int key, int value) {
        map.put(key, value);
    }

    public int lookup(int key) {
        Integer value = map.get(key);
        return value != null ? value : Integer.MIN_VALUE;
    }
}
