package com.belvovio.editor.internal.support.internal;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A map from keys to double values, in the order the keys were first added. get gives
 * -Double.MAX_VALUE for a key that is not there; the static test isMissing recognises that value.
 */
public class DoubleValueMap<K> {

    /** What get returns for an absent key. */
    public static final double MISSING = -Double.MAX_VALUE;

    private final LinkedHashMap<K, Double> map = new LinkedHashMap<>();

    public static boolean isMissing(double value) {
        return value == MISSING;
    }

    /** The value of key, or -Double.MAX_VALUE when the key is not there. */
    public double get(K key) {
        Double value = map.get(key);
        return value == null ? MISSING : value;
    }

    /** Adds the key or replaces its value. */
    public void set(K key, double value) {
        map.put(key, value);
    }

    /** Adds a key that is not there yet; an existing key is refused. */
    public void add(K key, double value) {
        if (map.containsKey(key)) {
            throw new IllegalArgumentException("An item with the same key has already been added.");
        }
        map.put(key, value);
    }

    public void clear() {
        map.clear();
    }

    public Enumerator<K> getEnumerator() {
        return new Enumerator<>(map.entrySet().iterator());
    }

    /** Walks the entries: moveNext, then the key and the value of the current entry. */
    public static final class Enumerator<K> {

        private final Iterator<Map.Entry<K, Double>> iterator;
        private Map.Entry<K, Double> current;

        Enumerator(Iterator<Map.Entry<K, Double>> iterator) {
            this.iterator = iterator;
        }

        public boolean moveNext() {
            if (iterator.hasNext()) {
                current = iterator.next();
                return true;
            }
            current = null;
            return false;
        }

        public K getKey() {
            return current.getKey();
        }

        public double getValue() {
            return current.getValue();
        }
    }
}
