/*
 * Presents a java.util.Map through the untyped IGenericDictionary interface by casting keys and
 * values to the map's types and forwarding each call to the map. Keys and values come back as
 * CollectionWrapper views. Enumeration turns each Map.Entry into a KeyValuePair2 through
 * EntryIterator inside IteratorEnumerator. The untyped item overloads at the end cast their
 * argument to a pair and defer to the entry methods.
 */
package com.belvovio.editor.internal.c.a.pd.internal.adapters;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerator;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.KeyValuePair2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.PdfObjectList;
import com.belvovio.editor.internal.dotnet.System.Array2;

import java.util.Map;

@SuppressWarnings("unchecked")
public class DictionaryWrapper<TKey, TValue> implements IGenericDictionary {
    private Map<TKey, TValue> map;

    public DictionaryWrapper(Map<TKey, TValue> map) {
        this.map = map;
    }

    @Override
    public void addItem(Object key, Object value) {
        // Like set_Item, this is a put, so an existing key has its value replaced rather than
        // rejected.
        map.put((TKey) key, (TValue) value);
    }

    @Override
    public boolean containsKey(Object key) {
        return map.containsKey(key);
    }

    @Override
    public boolean removeItemByKey(Object key) {
        // Success is judged by the old value returned from remove, so removing a key mapped to
        // null reports false.
        return map.remove(key) != null;
    }

    /**
     * value is a one-element out array: value[0] receives the mapped value or null, and the method
     * returns true only for a non-null value, so the array needs at least one slot.
     */
    @Override
    public boolean tryGetValue(Object key, Object[] value) {
        Object result = map.get(key);
        value[0] = result == null ? null : result;
        return result != null;
    }

    @Override
    public Object get_Item(Object key) {
        return map.get(key);
    }

    @Override
    public void set_Item(Object key, Object value) {
        map.put((TKey) key, (TValue) value);
    }

    @Override
    public PdfObjectList<TKey> getKeys() {
        // Both views wrap the map's own key set and values, so removals through them also change
        // the map.
        return new CollectionWrapper<TKey>(map.keySet());
    }

    @Override
    public PdfObjectList<TValue> getValues() {
        return new CollectionWrapper<TValue>(map.values());
    }

    @Override
    public int size() {
        return map.size();
    }

    @Override
    public boolean isReadOnly() {
        return false;
    }

    public void addEntry(KeyValuePair2<TKey, TValue> entry) {
        map.entrySet().add(new EntryWrapper<TKey, TValue>(entry));
    }

    @Override
    public void clear() {
        map.clear();
    }

    public boolean containsEntry(KeyValuePair2<TKey, TValue> entry) {
        return map.entrySet().contains(entry);
    }

    public void copyEntriesTo(KeyValuePair2<TKey, TValue>[] entries, int index) {
        Array2.copyElements(Array2.wrap((Object) map.entrySet().toArray()), 0, Array2.wrap((Object) entries), index, size());
    }

    public boolean removeEntry(KeyValuePair2<TKey, TValue> entry) {
        return map.entrySet().remove(entry);
    }

    @Override
    public Enumerator<KeyValuePair2<TKey, TValue>> iterator() {
        // Each step yields a new KeyValuePair2 built from the current entry, not the map's entry
        // object itself.
        return new IteratorEnumerator<KeyValuePair2<TKey, TValue>>(
                new EntryIterator<TKey, TValue>(map.entrySet().iterator()));
    }

    @Override
    public boolean removeItem(Object o) {
        return removeEntry((KeyValuePair2<TKey, TValue>) o);
    }

    @Override
    public void copyToTArray(Object[] os, int i) {
        copyEntriesTo((KeyValuePair2<TKey, TValue>[]) os, i);
    }

    @Override
    public boolean containsItem(Object o) {
        return containsEntry((KeyValuePair2<TKey, TValue>) o);
    }

    @Override
    public void addItem(Object o) {
        addEntry((KeyValuePair2<TKey, TValue>) o);
    }
}
