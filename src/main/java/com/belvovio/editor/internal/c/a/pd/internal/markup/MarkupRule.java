/*
 * Holds values by key in one dictionary and answers a lookup of an absent key with a default built
 * by TypeHelper.createDefault from the value type given to the constructor. Writes lock the
 * dictionary; reads, key checks and disposal do not.
 */
package com.belvovio.editor.internal.c.a.pd.internal.markup;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class MarkupRule<TKey, TValue> implements Disposable {
    private Class<TValue> valueType;
    private Dictionary2<TKey, TValue> dictionary;

    public MarkupRule(Class<TValue> valueType) {
        this.valueType = valueType;
        this.dictionary = new Dictionary2<TKey, TValue>();
    }

    public TValue getValue(TKey key) {
        return getValueOrDefault(key);
    }

    public void setValue(TKey key, TValue value) {
        setValueSynchronized(key, value);
    }

    private void setValueSynchronized(TKey key, TValue value) {
        // The lock is the dictionary object itself, so other code that synchronizes on it excludes
        // these writes.
        synchronized (dictionary) {
            {
                dictionary.set_Item(key, value);
            }
        }
    }

    public boolean containsKey(TKey key) {
        return dictionary.containsKey(key);
    }

    private TValue getValueOrDefault(TKey key) {
        if (dictionary.containsKey(key)) {
            return dictionary.get_Item(key);
        }
        // Missing keys yield the default value of the value type.
        return (TValue) TypeHelper.createDefault(valueType);
    }

    @Override
    public void dispose() {

        // Only the entries are removed, so later lookups return defaults again.
        dictionary.clear();
    }
}
