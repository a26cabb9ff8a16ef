package com.belvovio.editor.internal.c.a.pd.internal.sync;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;

/**
 * The generic dictionary of the PDF object model (name-tree maps, dictionary entries), with the
 * entry accessors under the names its users call; all its work is done by {@link Dictionary2}.
 *
 * @param <TKey> The type of the keys.
 * @param <TValue> The type of the values.
 */
public class ObjectMap<TKey, TValue> extends Dictionary2<TKey, TValue> {
    public ObjectMap() {
    }

    /**
     * The value stored under key.
     */
    public TValue getValue(TKey key) {
        return get_Item(key);
    }

    /**
     * Stores value under key, replacing the value there.
     */
    public void setValue(TKey key, TValue value) {
        set_Item(key, value);
    }
}
