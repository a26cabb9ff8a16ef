/*
 * Adds getValue and setValue to Dictionary2. getValue reads through tryGetValue using a one-slot
 * array and returns whatever ends up in that slot, which stays null when the slot is not filled.
 * setValue delegates to set_Item.
 */
package com.belvovio.editor.internal.c.a.pd.internal.sync;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;

public class ObjectDictionary<TKey, TValue> extends Dictionary2<TKey, TValue> {
    public ObjectDictionary()
    {
        super();
    }

    public ObjectDictionary(int count)
    {
        super(count);
    }

    public ObjectDictionary(ObjectDictionary<TKey, TValue> dictionary)
    {
        super(dictionary);
    }
    public TValue getValue(TKey key) {
        TValue value = null;
        Object[] o = new Object[1];
        super.tryGetValue(key,(TValue[]) o);
        //noinspection unchecked
        return (TValue) o[0];
    }

    public void setValue(TKey key, TValue value) {
        super.set_Item(key,value);
    }
}
