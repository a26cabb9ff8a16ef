package com.belvovio.editor.internal.foundation.rendering;

import com.belvovio.editor.internal.vendor.lib.pd.internal.ms.System.KeyNotFoundException;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Attribute list.
 */
public class AttributeList implements Iterable<NameValuePair> {

    private ApsNode owner;
    /**
     * Keys are unique when compared case-insensitively. put replaces the value of an existing
     * entry and keeps its original name spelling and position.
     */
    private List<NameValuePair> entries;

    public AttributeList(ApsNode owner) {
        this.owner = owner;
        this.entries = new ArrayList<NameValuePair>();
    }

    /**
     * Determines whether this attribute contains the key.
     *
     * @param key Key.
     * @return True if contains the key.
     */
    public boolean containsKey(String key) {
        return this.indexOfKey(key) != -1;
    }

    /**
     * Add key/value pair into the attribute collection.
     *
     * @param key   Key.
     * @param value Value.
     */
    public void put(String key, String value) {
        int index = this.indexOfKey(key);
        if (index == -1) {
            this.entries.add(new NameValuePair(key, value));
        } else {
            this.entries.get(index).setValue(value);
        }
    }

    /**
     * Get value by key.
     *
     * @param key Key.
     * @return Value.
     */
    public String get(String key) {
        int index = this.indexOfKey(key);
        if (index == -1) {
            // A missing key throws instead of returning null. Call containsKey first when absence
            // is expected.
            throw new KeyNotFoundException(key);
        }

        return this.entries.get(index).getValue();
    }

    /**
     * This behaves the same as put: it adds a missing key or overwrites an existing one.
     */
    public void set(String key, String value) {
        put(key, value);
    }

    /**
     * Remove pair by key.
     *
     * @param key Key.
     */
    public void remove(String key) {
        int index = this.indexOfKey(key);
        if (index != -1) {
            this.entries.remove(index);
        }
    }

    /**
     * Gets the number of name value pairs in the attribute.
     *
     * @return Number of entries.
     */
    public int size() {
        return this.entries.size();
    }

    public Iterator<NameValuePair> iterator() {
        return this.entries.iterator();
    }

    /**
     * This is a linear scan, so lookups cost time in proportion to the number of entries.
     */
    private int indexOfKey(String key) {
        int count = this.size();

        for (int i = 0; i < count; i++) {
            // 5: ordinal, case-insensitive comparison
            if (StringUtil.equals(this.entries.get(i).getName(), key, (short) 5)) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Clear attribute entries.
     */
    public void clear() {
        this.entries.clear();
    }


}
