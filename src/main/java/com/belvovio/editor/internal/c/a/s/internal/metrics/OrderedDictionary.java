/*
 * Keeps key-value pairs in insertion order while still finding keys by hash. The entries list
 * holds the pairs in order, and indexByKey maps each key to its position in that list. Adding
 * appends to the list and records the new position. Setting an existing key replaces its pair in
 * place, so the order holds. Removing deletes from both structures and then rebuilds every stored
 * position. Null keys are rejected by every keyed operation except removePair.
 */
package com.belvovio.editor.internal.c.a.s.internal.metrics;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericCollection;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericDictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEqualityComparer;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.compat.runtime.dotnet.internal.Exceptions.Collections.Generic.KeyNotFoundException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.compat.base.net.internal.diagnostics.Debug2;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class OrderedDictionary<TKey,TValue> implements IGenericDictionary<TKey,TValue> {
    private Class<TKey> keyType;
    /**
     * Used by tryGetValue to build the default value it writes on a miss.
     */
    private Class<TValue> valueType;
    private final List<KeyValuePair<TKey, TValue>> entries;
    /**
     * Invariant: for each position i in entries, this maps that pair's key to i, and both hold the
     * same number of items.
     */
    private final Dictionary<TKey, Integer> indexByKey;

    public OrderedDictionary(Class<TKey> tKeyClass, Class<TValue> tValueClass) {
        this(tKeyClass, tValueClass, null, null);
    }

    /**
     * The list and the index are copied from other when it is given. The comparer only decides key
     * equality inside indexByKey, not in containsPair.
     */
    public OrderedDictionary(Class<TKey> tKeyClass, Class<TValue> tValueClass, OrderedDictionary<TKey, TValue> other, IGenericEqualityComparer<TKey> comparer) {
        this.keyType = tKeyClass;
        this.valueType = tValueClass;
        entries = other != null ? new List<KeyValuePair<TKey, TValue>>(other.entries) : new List<KeyValuePair<TKey, TValue>>();
        indexByKey = other != null ? new Dictionary<TKey, Integer>(other.indexByKey, comparer) : new Dictionary<TKey, Integer>(comparer);
    }

    @Override
    public final void addItem(TKey key, TValue value) {
        // Rejects a duplicate before touching either structure, so a failed add leaves both
        // unchanged.
        checkKey(key);
        if (containsKey(key))
            throw new ArgumentException("An element with the same key already exists");

        entries.addItem(new KeyValuePair<>(key, value));
        // The new pair's position is size minus one after the append; the third pair added is
        // recorded at position 2.
        indexByKey.addItem(key, entries.size() - 1);
    }

    public final void addPair(KeyValuePair<TKey, TValue> item) {
        addItem(item.getKey(), item.getValue());
    }

    @Override
    public final TValue get_Item(TKey key) {
        checkKey(key);
        // One-element out-parameter; its index is only read from entries when the key was found.
        Integer[] implsByKey = new Integer[] { 0 };
        boolean exists = indexByKey.tryGetValue(key, implsByKey);
        int index = implsByKey[0];

        if (exists)
            return entries.get_Item(index).getValue();
        else
            throw new KeyNotFoundException(StringHelper.format("The '{0}' was not found", new Object[] { key }));
    }

    @Override
    public final void set_Item(TKey key, TValue value) {
        checkKey(key);
        Integer[] implsByKey = new Integer[] { 0 };
        boolean exists = indexByKey.tryGetValue(key, implsByKey);
        int index = implsByKey[0];

        // Replacing at the same position keeps insertion order, so the index map needs no update.
        if (exists)
            entries.set_Item(index, new KeyValuePair<>(key, value));
        else // append
        {
            entries.addItem(new KeyValuePair<>(key, value));
            indexByKey.addItem(key, entries.size() - 1);
        }
    }

    @Override
    public final boolean tryGetValue(TKey key, TValue[] value) {
        checkKey(key);
        Integer[] outValue = new Integer[] { 0 };
        boolean result = indexByKey.tryGetValue(key, outValue);
        int index = outValue[0];
        if (result) {
            value[0] = entries.get_Item(index).getValue();
            return true;
        } else {
            // On a miss the caller still gets a value, created by TypeHelper from valueType.
            value[0] = (TValue) TypeHelper.createDefaultRaw(valueType);
            return false;
        }
    }

    public final boolean containsPair(KeyValuePair<TKey, TValue> item) {
        // Scans the entries list linearly, so the cost grows with size and does not use
        // indexByKey.
        return entries.containsItem(item.Clone());
    }

    @Override
    public final boolean containsKey(TKey key) {
        checkKey(key);
        return indexByKey.containsKey(key);
    }

    public final void copyPairsTo(KeyValuePair<TKey, TValue>[] array, int arrayIndex) {
        throw new NotImplementedException();
    }

    @Override
    public final int size() {
        return entries.size();
    }

    @Override
    public final boolean isReadOnly() {
        throw new NotImplementedException();
    }

    @Override
    public final void clear() {
        entries.clear();
        indexByKey.clear();
    }

    public final boolean removePair(KeyValuePair<TKey, TValue> item) {
        Integer[] outValue = new Integer[] { 0 };
        // The && short-circuits, so the entries list is only read when the key was found, and the
        // pair is removed only when the stored value also equals the given one.
        boolean exists = indexByKey.tryGetValue(item.getKey(), outValue)
                && entries.get_Item(outValue[0]).getValue().equals(item.getValue());
        int index = outValue[0];

        if (exists) {
            // removeAt shifts every later pair down by one, which leaves their stored positions
            // stale. With keys a, b and c at 0, 1 and 2, removing b puts c at list position 1
            // while the map still says 2. The key is dropped before rebuildIndex so both sizes
            // match for its assertion.
            entries.removeAt(index);
            indexByKey.removeItemByKey(item.getKey());
            rebuildIndex();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final boolean removeItemByKey(TKey key) {
        checkKey(key);
        Integer[] outValue = new Integer[] { 0 };
        boolean exists = indexByKey.tryGetValue(key, outValue);
        int index = outValue[0];
        if (exists) {
            // Same sequence as removePair: remove from the list, drop the key, then repair the
            // shifted positions.
            entries.removeAt(index);
            indexByKey.removeItemByKey(key);
            rebuildIndex();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final IGenericCollection<TKey> getKeys() {
        // Comes from the index map rather than from entries, so its order is whatever that
        // dictionary gives.
        return indexByKey.getKeys();
    }

    @Override
    public final IGenericCollection<TValue> getValues() {
        // Builds a new array of values in insertion order on each call, so it does not reflect
        // later changes.
        TValue[] r = (TValue[]) new Object[entries.size()];
        for (int i = 0; i < entries.size(); i++) {
            r[i] = entries.get_Item(i).getValue();
        }
        return ArrayHelper2.asCollection(r);
    }

    // Re-synchronizes the key-to-position map after an entry was removed.
    private void rebuildIndex() {
        // Fails when the key was not dropped before the rebuild, since the sizes would then differ
        // by one.
        Debug2.assertCondition(entries.size() == indexByKey.size());
        for (int i = 0; i < entries.size(); i++) {
            // Rewrites every position, so each removal costs time proportional to the remaining
            // size.
            indexByKey.set_Item(entries.get_Item(i).getKey(), i);
        }
    }

    private static <TKey> void checkKey(TKey key) {
        if (key == null)
            throw new ArgumentNullException("Key cannot be null");
    }

    @Override
    public final IGenericEnumerator<KeyValuePair<TKey, TValue>> iterator() {
        // Yields pairs in insertion order, with replaced values still at their original positions.
        return entries.iterator();
    }

    @Override
    public boolean removeItem(KeyValuePair<TKey, TValue> item) {
        return removePair(item);
    }

    @Override
    public void copyToTArray(KeyValuePair<TKey, TValue>[] array, int arrayIndex) {
        copyPairsTo(array, arrayIndex);
    }

    @Override
    public boolean containsItem(KeyValuePair<TKey, TValue> item) {
        return containsPair(item);
    }

    @Override
    public void addItem(KeyValuePair<TKey, TValue> item) {
        addPair(item);
    }
}
