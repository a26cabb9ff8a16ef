package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xml;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Key/value pairs kept in the order their keys were first added. String keys are compared
 * ignoring case (CaseInsensitiveComparator) unless the dictionary is case sensitive.
 */
public class OrderedDictionary {
    private final Map<Object, Object> map;
    private final List<Object> keys = new ArrayList<Object>();

    @SuppressWarnings("unchecked")
    public OrderedDictionary(boolean caseSensitive) {
        map = caseSensitive ? new HashMap<Object, Object>() : new TreeMap<Object, Object>(CaseInsensitiveComparator.INSTANCE);
    }

    public int size() {
        return keys.size();
    }

    public boolean containsKey(Object key) {
        return map.containsKey(key);
    }

    /**
     * The value of key, or null when the key is not present.
     */
    public Object get(Object key) {
        return map.get(key);
    }

    /**
     * Stores value under key. A key already present keeps its place in the order and takes the
     * new value.
     */
    public void set(Object key, Object value) {
        if (!map.containsKey(key)) {
            keys.add(key);
        }
        map.put(key, value);
    }

    /**
     * Adds value under key; as set, a key already present takes the new value in its old place.
     */
    public void add(Object key, Object value) {
        set(key, value);
    }

    /**
     * The values in key order, as they are now (later changes to the dictionary do not show).
     */
    public Values values() {
        List<Object> snapshot = new ArrayList<Object>(keys.size());
        for (Object key : keys) {
            snapshot.add(map.get(key));
        }
        return new Values(snapshot);
    }

    public static final class Values implements Iterable<Object> {
        private final List<Object> items;

        Values(List<Object> items) {
            this.items = items;
        }

        @Override
        public Enumerator<Object> iterator() {
            return new ValueEnumerator(items);
        }
    }

    private static final class ValueEnumerator implements Enumerator<Object> {
        private List<Object> items;
        private int index;

        ValueEnumerator(List<Object> items) {
            this.items = items;
        }

        @Override
        public boolean hasNext() {
            return index < items.size();
        }

        @Override
        public Object next() {
            return items.get(index++);
        }

        @Override
        public void reset() {
            index = 0;
        }

        @Override
        public void dispose() {
            items = null;
        }
    }
}
