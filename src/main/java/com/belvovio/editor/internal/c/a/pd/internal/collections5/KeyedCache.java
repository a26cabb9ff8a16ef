/*
 * Wraps a dictionary so a missing key returns a fixed default instead of failing; set either adds
 * a new key or replaces an existing one.
 */
package com.belvovio.editor.internal.c.a.pd.internal.collections5;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;

public class KeyedCache<TKey, T> {

    private Dictionary2<TKey, T> items = new Dictionary2<TKey, T>();
    private T defaultValue;

    public KeyedCache(Class<T> clazz) {
        // The default is whatever TypeHelper.createDefault returns for the class, cast to T
        // without a check.
        this.defaultValue = (T) TypeHelper.createDefault(clazz);
    }

    public KeyedCache(T defaultValue) {
        this.defaultValue = defaultValue;
    }

    public void set(TKey key, T value) {
        // Checking first means addItem is used only for new keys and set_Item for existing ones,
        // so setting a key twice replaces its value.
        if (this.items.containsKey(key)) {
            this.items.set_Item(key, value);
        } else {
            this.items.addItem(key, value);
        }
    }

    /**
     * A missing key returns defaultValue, so a stored value equal to the default cannot be told
     * apart from a missing key; use containsKey for that.
     */
    public T get(TKey key) {
        if (this.items.containsKey(key)) {
            return this.items.get_Item(key);
        }
        return defaultValue;
    }

    public void remove(TKey key) {
        this.items.removeItemByKey(key);
    }

    public void clear() {
        this.items.clear();
    }
    
    public boolean containsKey(TKey key) {
        return this.items.containsKey(key);
    }

    public int count() {
        return this.items.size();
    }
}
