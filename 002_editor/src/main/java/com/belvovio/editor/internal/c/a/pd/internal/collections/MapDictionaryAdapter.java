/*
 * Exposes a java.util.Map through the GenericDictionary interface. Keyed lookups, inserts and
 * removals go straight to the wrapped map, so this adapter and the map's other holders share one
 * state. The key and value collections are wrapped views of keySet and values. Iteration walks
 * entrySet through EntryIterator and then IteratorAdapter. The item-level overrides at the end
 * cast their Object argument to KeyValuePair2 and forward to the entry methods, so an argument
 * that is not a pair fails with ClassCastException.
 */
package com.belvovio.editor.internal.c.a.pd.internal.collections;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Arrays2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerator;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericCollection;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.KeyValuePair2;

import java.util.Map;

public class MapDictionaryAdapter<TKey,TValue> implements GenericDictionary {

    /**
     * Holds the caller's map by reference: the constructor only assigns it, so changes made here
     * appear in that map and the other way round.
     */
    private Map<TKey, TValue> map;

    public MapDictionaryAdapter(Map<TKey, TValue> map) {
        this.map = map;
    }

    @Override
    public void addItem(Object key, Object value) {
        // The casts to TKey and TValue are unchecked and erased, so a value of the wrong type is
        // stored without error. Map.put replaces the value of an existing key; a duplicate key is
        // not rejected.
        map.put((TKey) key, (TValue) value);
    }

    @Override
    public boolean containsKey(Object key) {
        return map.containsKey(key);
    }

    @Override
    public boolean removeItemByKey(Object key) {
        // The result tests the previous value, not the key's presence, so a key mapped to null is
        // removed but the call returns false.
        return map.remove(key) != null;
    }

    @Override
    public boolean tryGetValue(Object key, Object[] value) {
        Object found = map.get(key);
        value[0] = null == found ? null : found;
        return found != null;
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
    public GenericCollection<TKey> getKeys() {
        // CollectionWrapper gets the live keySet, not a copy; the same holds for values below.
        return new CollectionWrapper<TKey>(map.keySet());
    }

    @Override
    public GenericCollection<TValue> getValues() {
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

    public void addEntry(KeyValuePair2<TKey, TValue> item) {
        map.entrySet().add(new MapEntry<TKey, TValue>(item));
    }

    @Override
    public void clear() {
        map.clear();
    }

    public boolean containsEntry(KeyValuePair2<TKey, TValue> item) {
        return map.entrySet().contains(item);
    }

    public void copyEntries(KeyValuePair2<TKey, TValue>[] array, int arrayIndex) {
        // Copies size() entries from an array snapshot of entrySet, starting at arrayIndex in the
        // target. For example, 3 entries with arrayIndex 2 fill slots 2, 3 and 4, so the target
        // needs at least arrayIndex + size() slots.
        Arrays2.copy(
                Arrays2.wrap((Object)map.entrySet().toArray()),
                0,
                Arrays2.wrap((Object) array),
                arrayIndex,
                size());
    }

    public boolean removeEntry(KeyValuePair2<TKey, TValue> item) {
        return map.entrySet().remove(item);
    }

    @Override
    public Enumerator<KeyValuePair2<TKey, TValue>> iterator() {
        // Each map entry passes through EntryIterator before IteratorAdapter wraps the result.
        // Because of that wrapper, reset on the returned enumerator throws
        // UnsupportedOperationException.
        return new IteratorAdapter(new EntryIterator(map.entrySet().iterator()));
    }

    @Override
    public boolean removeItem(Object item) {
        return removeEntry((KeyValuePair2<TKey, TValue>)item);
    }

    @Override
    public void copyToTArray(Object[] array, int arrayIndex) {
        copyEntries((KeyValuePair2<TKey, TValue>[])array, arrayIndex);
    }

    @Override
    public boolean containsItem(Object item) {
        return containsEntry((KeyValuePair2<TKey, TValue>)item);
    }

    @Override
    public void addItem(Object item) {
        addEntry((KeyValuePair2<TKey, TValue>)item);
    }
}
