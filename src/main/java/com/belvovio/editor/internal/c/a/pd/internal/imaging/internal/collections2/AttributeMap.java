package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.collections2;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.collections2.AttributeEntry;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * A hashtable of object keys and values (keys kept in insertion order, or in the order of the
 * comparer given). A missing key reads as null; add refuses a key that is already there, the
 * setters replace its value. Callers use several names for one operation (get, getItem, getAttribute,
 * get_Item; put, set, set_Item, setAttribute, store; add, addItem, addAttribute; containsKey,
 * contains, hasKey, hasAttribute).
 */
public class AttributeMap implements Iterable<AttributeEntry> {
    private final Map<Object, Object> items;

    public AttributeMap() {
        this.items = new LinkedHashMap<Object, Object>();
    }

    /** Keys are matched by the comparer, for example a case-insensitive string comparer. */
    @SuppressWarnings("unchecked")
    public AttributeMap(Comparator comparer) {
        this.items = new TreeMap<Object, Object>(comparer);
    }

    private AttributeMap(Map<Object, Object> items) {
        this.items = items;
    }

    public Object get(Object key) {
        return key == null ? null : items.get(key);
    }

    public Object getAttribute(Object key) {
        return get(key);
    }

    public Object get_Item(Object key) {
        return get(key);
    }

    public Object getItem(Object key) {
        return get(key);
    }

    public void put(Object key, Object value) {
        if (key == null) {
            throw new ArgumentNullException("key");
        }
        items.put(key, value);
    }

    public void set(Object key, Object value) {
        put(key, value);
    }

    public void set_Item(Object key, Object value) {
        put(key, value);
    }

    public void setAttribute(Object key, Object value) {
        put(key, value);
    }

    public void store(Object key, Object value) {
        put(key, value);
    }

    /** Adds a new key; a key already present is an error. */
    public void add(Object key, Object value) {
        if (key == null) {
            throw new ArgumentNullException("key");
        }
        if (items.containsKey(key)) {
            throw new ArgumentException("An item with the same key has already been added.");
        }
        items.put(key, value);
    }

    public void addItem(Object key, Object value) {
        add(key, value);
    }

    public void addAttribute(Object key, Object value) {
        add(key, value);
    }

    public boolean containsKey(Object key) {
        return key != null && items.containsKey(key);
    }

    public boolean contains(Object key) {
        return containsKey(key);
    }

    public boolean hasKey(Object key) {
        return containsKey(key);
    }

    public boolean hasAttribute(Object key) {
        return containsKey(key);
    }

    public void remove(Object key) {
        if (key != null) {
            items.remove(key);
        }
    }

    public int size() {
        return items.size();
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }

    @SuppressWarnings("rawtypes")
    public Set keySet() {
        return items.keySet();
    }

    @SuppressWarnings("rawtypes")
    public Collection keys() {
        return items.keySet();
    }

    @SuppressWarnings("rawtypes")
    public Collection getKeys() {
        return items.keySet();
    }

    @SuppressWarnings("rawtypes")
    public Collection values() {
        return items.values();
    }

    /** The entries, each as a key and value pair. */
    @Override
    public Iterator<AttributeEntry> iterator() {
        List<AttributeEntry> entries = new ArrayList<AttributeEntry>(items.size());
        for (Map.Entry<Object, Object> e : items.entrySet()) {
            entries.add(new AttributeEntry(e.getKey(), e.getValue()));
        }
        return entries.iterator();
    }

    /** A new table with the same keys and values (the keys and values themselves are shared). */
    public Object deepClone() {
        Map<Object, Object> copy = items instanceof TreeMap
                ? new TreeMap<Object, Object>((TreeMap<Object, Object>) items)
                : new LinkedHashMap<Object, Object>(items);
        return new AttributeMap(copy);
    }
}
