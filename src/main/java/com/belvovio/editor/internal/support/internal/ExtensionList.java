package com.belvovio.editor.internal.support.internal;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;

/**
 * A map from string keys to values, in the order the keys were first added. A list made with
 * caseSensitive false finds a key whatever its case (ordinal, ignoring case) and keeps the key as
 * first given. get gives null for a key that is not there; set and put replace, add refuses a key
 * that is already there.
 */
public class ExtensionList<V> {

    private final boolean caseSensitive;
    final LinkedHashMap<String, Map.Entry<String, V>> map = new LinkedHashMap<>();

    public ExtensionList() {
        this(true);
    }

    public ExtensionList(boolean caseSensitive) {
        this.caseSensitive = caseSensitive;
    }

    /** A copy with the same keys, values, order and key comparison. */
    public ExtensionList(ExtensionList<? extends V> other) {
        this(other.caseSensitive);
        for (Map.Entry<String, ? extends Map.Entry<String, ? extends V>> entry : other.map.entrySet()) {
            map.put(entry.getKey(), new java.util.AbstractMap.SimpleEntry<>(entry.getValue().getKey(), entry.getValue().getValue()));
        }
    }

    String keyOf(String key) {
        if (key == null) {
            throw new IllegalArgumentException("key");
        }
        return caseSensitive ? key : key.toUpperCase(Locale.ROOT);
    }

    public V get(String key) {
        Map.Entry<String, V> entry = map.get(keyOf(key));
        return entry == null ? null : entry.getValue();
    }

    public void set(String key, V value) {
        String k = keyOf(key);
        Map.Entry<String, V> entry = map.get(k);
        if (entry != null) {
            entry.setValue(value);
        } else {
            map.put(k, new java.util.AbstractMap.SimpleEntry<>(key, value));
        }
    }

    public void put(String key, V value) {
        set(key, value);
    }

    public void add(String key, V value) {
        if (map.containsKey(keyOf(key))) {
            throw new IllegalArgumentException("An item with the same key has already been added.");
        }
        set(key, value);
    }

    /** Sets the value of the key, replacing an earlier one (a later declaration of a name wins). */
    public void addEntry(String key, V value) {
        set(key, value);
    }

    public boolean containsKey(String key) {
        return map.containsKey(keyOf(key));
    }

    /** Removes the key; false when it was not there. */
    public boolean removeKey(String key) {
        return map.remove(keyOf(key)) != null;
    }

    public boolean removeByName(String key) {
        return removeKey(key);
    }

    public void clear() {
        map.clear();
    }

    public int getCount() {
        return map.size();
    }

    /** The keys as first given, in order. */
    public List<String> keys() {
        List<String> keys = new ArrayList<>(map.size());
        for (Map.Entry<String, V> entry : map.values()) {
            keys.add(entry.getKey());
        }
        return keys;
    }

    public Collection<V> values() {
        List<V> values = new ArrayList<>(map.size());
        for (Map.Entry<String, V> entry : map.values()) {
            values.add(entry.getValue());
        }
        return values;
    }

    public List<String> getKeys() {
        return keys();
    }

    public Collection<V> getValues() {
        return values();
    }

    public Collection<V> getItems() {
        return values();
    }

    /** The entries (key as first given, value), in order; setValue on an entry changes the list. */
    public Set<Map.Entry<String, V>> entrySet() {
        return new java.util.LinkedHashSet<>(map.values());
    }

    public Enumerator getEnumerator() {
        return new Enumerator();
    }

    public Enumerator cursor() {
        return new Enumerator();
    }

    /** A walk over the entries: moveNext, then the current key and value. */
    public interface EntryCursor<V> {
        boolean moveNext();

        String getKey();

        V getValue();
    }

    public class Enumerator implements EntryCursor<V> {
        private final java.util.Iterator<Map.Entry<String, V>> entries = new ArrayList<>(map.values()).iterator();
        private Map.Entry<String, V> current;

        @Override
        public boolean moveNext() {
            current = entries.hasNext() ? entries.next() : null;
            return current != null;
        }

        @Override
        public String getKey() {
            return entry().getKey();
        }

        @Override
        public V getValue() {
            return entry().getValue();
        }

        private Map.Entry<String, V> entry() {
            if (current == null) {
                throw new NoSuchElementException("Enumeration has either not started or has already finished.");
            }
            return current;
        }
    }
}
