package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dictionary2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;

import java.util.HashMap;

/**
 * Hash map from int keys to short values, the short counterpart of IntIntDictionary.
 */
public class IntShortDictionary {
    private final HashMap<Integer, Short> map = new HashMap<Integer, Short>();

    /**
     * Adds a new key; a key that is already present throws and leaves the dictionary unchanged.
     */
    public void add(int key, short value) {
        if (this.map.containsKey(key)) {
            throw new ArgumentException("An element with the same key already exists in the dictionary.");
        }
        this.map.put(key, value);
    }

    public boolean containsKey(int key) {
        return this.map.containsKey(key);
    }

    /**
     * A missing key returns 0, as IntIntDictionary.get; use containsKey or tryGetValue to tell it
     * from a stored 0.
     */
    public short getValue(int key) {
        Short value = this.map.get(key);
        return value == null ? 0 : value;
    }

    /**
     * value[0] is written only on a hit and is left unchanged on a miss.
     */
    public boolean tryGetValue(int key, short[] value) {
        Short found = this.map.get(key);
        if (found == null) {
            return false;
        }
        value[0] = found;
        return true;
    }
}
