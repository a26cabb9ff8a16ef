/*
 * Wraps a Dictionary2 so that get falls back to one default value, which stays null unless it is
 * given to the constructor.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;

/**
 * Represents a map with extended functionality which allows to set default value for keys that are not set.
 */
public class DefaultValueMap<TKey, T> {
    private final Dictionary2<TKey, T> map = new Dictionary2<TKey, T>();
    private T defaultValue;

    public DefaultValueMap() {
    }

    public DefaultValueMap(T defaultValue) {
        this.defaultValue = defaultValue;
    }

    public void put(TKey key, T value){
        // An existing key is overwritten and a new key is added, so put never fails on duplicates.
        if (map.containsKey(key)){
            map.set_Item(key, value);
        } else {
            map.addItem(key, value);
        }
    }

    public T get(TKey key){
        // A key stored with a null value returns that null, not the default.
        if (map.containsKey(key))
            return map.get_Item(key);

        return defaultValue;
    }

    public void remove(TKey key) {
        map.removeItemByKey(key);
    }

    public boolean containsKey(TKey key) {
        return map.containsKey(key);
    }

    public int size() {
        return map.size();
    }
}
