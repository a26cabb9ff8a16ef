package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.collections;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps objects (by equals and hashCode) to their index, as the page serializer numbers the distinct
 * objects it writes.
 */
public class ObjectIndexMap<K, V extends Number> {
    private final Map<K, V> indices = new HashMap<K, V>();

    /**
     * @param index receives the object's index in its first element when the object is mapped
     * @return whether the object is mapped
     */
    public boolean tryGetIndex(K key, int[] index) {
        V value = indices.get(key);
        if (value == null) {
            return false;
        }

        index[0] = value.intValue();
        return true;
    }

    /**
     * Maps the object to the index; an object that is already mapped is refused.
     */
    public void add(K key, V value) {
        if (indices.containsKey(key)) {
            throw new ArgumentException("An item with the same key has already been added.");
        }
        indices.put(key, value);
    }
}
