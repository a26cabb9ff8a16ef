/*
 * Adapts a HashMap to a dictionary-style DisposableIterable2 interface with two ways in: typed
 * operations on DictionaryEntry2 pairs, and Object-typed key/value methods that cast their
 * arguments and forward to the map or to the pair methods. Every method reads or writes the one
 * backing map. Iteration goes through EntryIterator, which copies the entries into an array when
 * it is created, so an iterator does not reflect later changes to the map.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.Iterator2;
import com.belvovio.editor.internal.c.a.pd.internal.collections3.DictionaryEntry2;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.MarkupRule;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.DisposableIterable2;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;

public class DictionaryWrapper<TKey, TValue> implements DisposableIterable2 {

    private final HashMap<TKey, TValue> map = new HashMap<TKey, TValue>();

    @Override
    public Iterator2<DictionaryEntry2<TKey, TValue>> iterator() {
        return new EntryIterator<TKey, TValue>(map);
    }

    @Override
    public int size() {
        return map.size();
    }

    @Override
    public boolean isReadOnly() {
        return false;
    }

    /**
     * A pair whose key is already present replaces the stored value rather than adding a second
     * entry.
     */
    public void addPair(DictionaryEntry2<TKey, TValue> item) {
        this.map.put(item.getKey(), item.getValue());
    }

    @Override
    public void clear() {
        map.clear();
    }

    /**
     * Both key and value must match: the value counts as equal if it is the same reference or if
     * the stored non-null value's equals accepts it.
     */
    public boolean containsPair(DictionaryEntry2<TKey, TValue> item) {
        if (!map.containsKey(item.getKey())) {
            return false;
        }

        Object value = map.get(item.getKey());
        if ((TypeResolver.referenceEquals(value, item.getValue())) || (value != null && value.equals(item.getValue()))) {
            return true;
        }

        return false;
    }

    public void copyPairsTo(DictionaryEntry2<TKey, TValue>[] array, int arrayIndex) {
        // Throws when the room left after arrayIndex is smaller than the map. Example: a 10-slot
        // array at index 7 has room for 3, so a 4-entry map is rejected. Pairs are written in
        // HashMap iteration order, and each slot gets a new DictionaryEntry2.
        if ((array.length - arrayIndex) < map.size()) {
            throw new ArgumentOutOfRangeException("arrayIndex", arrayIndex, "Index out of bounds!");
        }
        int index = arrayIndex;
        Iterator<Map.Entry<TKey, TValue>> itr = map.entrySet().iterator();
        while (itr.hasNext()) {
            Map.Entry<TKey, TValue> entry = itr.next();
            array[index++] = new DictionaryEntry2<TKey, TValue>(entry.getKey(), entry.getValue());
        }
    }


    /**
     * Removes by key alone, whatever value the pair carries; the result reflects the previous
     * value, so a key that was mapped to null is removed but reported as false.
     */
    public boolean removePair(DictionaryEntry2<TKey, TValue> item) {
        return this.map.remove(item.getKey()) != null;
    }

    //
    // Map-like methods and their implementation
    //
    @Override
    public void addItem(Object key, Object value) {
        // The casts are unchecked because of generic erasure, so a key or value of the wrong type
        // is stored without error here.
        this.map.put((TKey) key, (TValue) value);
    }

    @Override
    public boolean containsKey(Object key) {
        return map.containsKey(key);
    }

    @Override
    public boolean removeItemByKey(Object key) {
        // Checking containsKey first makes the result true even for a key mapped to null, unlike
        // removePair.
        if (map.containsKey(key)) {
            map.remove(key);
            return true;
        }

        return false;
    }


    @Override
    public boolean tryGetValue(Object key, Object[] value) {
        // A key mapped to null is treated as missing. On a miss value[0] is left as the caller set
        // it, and the caller must supply an array of at least one slot.
        Object entry = this.map.get(key);
        if (entry != null) {
            value[0] = entry;
            return true;
        }

        return false;
    }

    @Override
    public Object get_Item(Object key) {
        return this.map.get(key);
    }

    @Override
    public void set_Item(Object key, Object value) {
        this.map.put((TKey) key, (TValue) value);
    }

    @Override
    public MarkupRule<TKey> getKeys() {
        return new ObjectList<TKey>(map.keySet());
    }

    @Override
    public MarkupRule<TValue> getValues() {
        return new ObjectList<TValue>(map.values());
    }

    @Override
    public boolean removeItem(Object item) {
        return removePair((DictionaryEntry2<TKey, TValue>) item);
    }

    @Override
    public void copyToTArray(Object[] array, int arrayIndex) {
        copyPairsTo((DictionaryEntry2<TKey, TValue>[]) array, arrayIndex);
    }

    @Override
    public boolean containsItem(Object item) {
        return containsPair((DictionaryEntry2<TKey, TValue>) item);
    }

    @Override
    public void addItem(Object item) {
        this.addPair((DictionaryEntry2<TKey, TValue>) item);
    }

    /**
     * Snapshot iterator over a map's entries. Callers must call hasNext before each next, because
     * hasNext itself advances the position.
     */
    static class EntryIterator<TKey2, TValue2> implements Iterator2 {

        private DictionaryEntry2<TKey2, TValue2>[] entries;
        private int index = -1;

        @SuppressWarnings("unchecked")
        public EntryIterator(HashMap<TKey2, TValue2> map) {
            // Copies every key with its current value at construction time, so the array length is
            // fixed to the map size at that moment.
            this.entries = new DictionaryEntry2[map.size()];
            int i = 0;
            for (TKey2 key : map.keySet()) {
                this.entries[i++] = new DictionaryEntry2<TKey2, TValue2>(key, map.get(key));
            }
        }

        @Override
        public void dispose() {
            // After dispose the entry array is gone, so the iterator must not be used again.
            if (this.entries != null) {
                Arrays.fill(this.entries, null);
                this.entries = null;
            }
        }

        @Override
        public boolean hasNext() {
            // Advancing here means two hasNext calls in a row skip one entry; reset returns to the
            // position before the first entry.
            index++;
            return index < entries.length;
        }

        @Override
        public void reset() {
            index = -1;
        }

        public DictionaryEntry2<TKey2, TValue2> currentEntry() {
            // Past the end this throws NoSuchElementException; before the first hasNext the index
            // is still -1.
            if (index >= entries.length) {
                throw new NoSuchElementException();
            }

            return entries[index];
        }

        @Override
        public void remove() {
            throw new UnsupportedOperationException("remove");
        }

        @Override
        public Object next() {
            return currentEntry();
        }
    }
}
