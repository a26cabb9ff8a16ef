package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dictionary2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;

import java.util.HashMap;

/**
 * Hash map from int keys to byte values, the byte counterpart of IntIntDictionary: a set of known
 * keys (the byte unused) or a cache of small indexes.
 */
public class ValueSet {
    private final HashMap<Integer, Byte> map = new HashMap<Integer, Byte>();

    /**
     * Inserts a new key or overwrites an existing one.
     */
    public void put(int key, byte value) {
        this.map.put(key, value);
    }

    /**
     * Adds a new key; a key that is already present throws and leaves the map unchanged.
     */
    public void add(int key, byte value) {
        if (this.map.containsKey(key)) {
            throw new ArgumentException("An element with the same key already exists in the dictionary.");
        }
        this.map.put(key, value);
    }

    public boolean containsKey(int key) {
        return this.map.containsKey(key);
    }

    public boolean contains(int key) {
        return containsKey(key);
    }

    /**
     * value[0] is written only on a hit and is left unchanged on a miss.
     */
    public boolean tryGetValue(int key, byte[] value) {
        Byte found = this.map.get(key);
        if (found == null) {
            return false;
        }
        value[0] = found;
        return true;
    }
}
