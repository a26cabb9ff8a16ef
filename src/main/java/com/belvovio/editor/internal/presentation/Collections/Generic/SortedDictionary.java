/*
 * Wraps one TreeMap and maps each dictionary member onto it, turning TreeMap results into the
 * .NET-style exceptions and return values. Every member that takes a bare key first rejects a null
 * key through checkKey; containsItem and removeItem instead treat a null key as absent. The key
 * and value views and every enumerator read the live map rather than a copy, so they reflect
 * changes made after they were created. A structural change during a walk surfaces through the
 * TreeMap iterator's own fail-fast checks.
 */
package com.belvovio.editor.internal.presentation.Collections.Generic;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.compat.runtime.dotnet.internal.Exceptions.Collections.Generic.KeyNotFoundException;

import java.util.Comparator;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * Keys and values kept in key order, with the members of the .NET generic sorted dictionary. Keys
 * are ordered by the given comparator, else by their natural ordering; keys the comparator finds
 * equal are the same key. addItem throws ArgumentException for a key already present and get_Item
 * throws KeyNotFoundException for a missing one (GlyphTable relies on both). Keys, values and
 * entries enumerate in key order.
 *
 * @param <TKey> The type of the keys.
 * @param <TValue> The type of the values.
 */
public class SortedDictionary<TKey, TValue> implements IGenericDictionary<TKey, TValue> {
    /**
     * The only state; its comparator, or natural ordering, decides both the order and which keys
     * count as equal.
     */
    private final TreeMap<TKey, TValue> map;

    public SortedDictionary() {
        this.map = new TreeMap<TKey, TValue>();
    }

    public SortedDictionary(Comparator<? super TKey> comparer) {
        this.map = new TreeMap<TKey, TValue>(comparer);
    }

    /**
     * Runs before any TreeMap call, so a null key always gives ArgumentNullException rather than
     * whatever the TreeMap would do with null.
     */
    private static void checkKey(Object key) {
        if (key == null) {
            throw new ArgumentNullException("key");
        }
    }

    @Override
    public TValue get_Item(TKey key) {
        checkKey(key);
        // The containsKey test is needed because set_Item may store a null value, and map.get
        // returns null for a missing key as well, so a missing key must throw rather than return
        // null.
        if (!this.map.containsKey(key)) {
            throw new KeyNotFoundException("The given key was not present in the dictionary.");
        }
        return this.map.get(key);
    }

    @Override
    public void set_Item(TKey key, TValue value) {
        checkKey(key);
        // Unlike addItem, this overwrites the value of an existing key without complaint.
        this.map.put(key, value);
    }

    @Override
    public IGenericCollection<TKey> getKeys() {
        // The view wraps the live key set, so keys added later appear in it.
        return new View<TKey>(this.map.keySet());
    }

    @Override
    public IGenericCollection<TValue> getValues() {
        return new View<TValue>(this.map.values());
    }

    @Override
    public boolean containsKey(TKey key) {
        checkKey(key);
        return this.map.containsKey(key);
    }

    @Override
    public void addItem(TKey key, TValue value) {
        checkKey(key);
        // Equality comes from the comparator, so with a case-insensitive comparator, adding "a"
        // after "A" throws here.
        if (this.map.containsKey(key)) {
            throw new ArgumentException("An entry with the same key already exists.");
        }
        this.map.put(key, value);
    }

    @Override
    public boolean removeItemByKey(TKey key) {
        checkKey(key);
        if (!this.map.containsKey(key)) {
            return false;
        }
        this.map.remove(key);
        return true;
    }

    @Override
    public boolean tryGetValue(TKey key, TValue[] value) {
        checkKey(key);
        // value is an out-parameter of at least one slot; slot 0 is always written, to the value
        // on a hit or to null on a miss.
        if (this.map.containsKey(key)) {
            value[0] = this.map.get(key);
            return true;
        }
        value[0] = null;
        return false;
    }

    @Override
    public int size() {
        return this.map.size();
    }

    @Override
    public boolean isReadOnly() {
        return false;
    }

    @Override
    public void addItem(KeyValuePair<TKey, TValue> item) {
        this.addItem(item.getKey(), item.getValue());
    }

    @Override
    public void clear() {
        this.map.clear();
    }

    @Override
    public boolean containsItem(KeyValuePair<TKey, TValue> item) {
        TKey key = item.getKey();
        // A null key returns false instead of throwing. The value must also match by equals, with
        // two nulls counting as a match.
        if (key == null || !this.map.containsKey(key)) {
            return false;
        }
        TValue value = this.map.get(key);
        return value == null ? item.getValue() == null : value.equals(item.getValue());
    }

    @Override
    public void copyToTArray(KeyValuePair<TKey, TValue>[] array, int arrayIndex) {
        // The check runs before any write, so a target that is too short is left unchanged.
        checkTarget(array, arrayIndex, this.map.size());
        for (Map.Entry<TKey, TValue> entry : this.map.entrySet()) {
            array[arrayIndex++] = new KeyValuePair<TKey, TValue>(entry.getKey(), entry.getValue());
        }
    }

    @Override
    public boolean removeItem(KeyValuePair<TKey, TValue> item) {
        // The entry is removed only when both key and value match, so for {1:"a"}, removing
        // (1,"b") returns false and keeps the entry.
        if (!this.containsItem(item)) {
            return false;
        }
        this.map.remove(item.getKey());
        return true;
    }

    @Override
    public IGenericEnumerator<KeyValuePair<TKey, TValue>> iterator() {
        return new Walk<KeyValuePair<TKey, TValue>>(new Iterable<KeyValuePair<TKey, TValue>>() {
            @Override
            public Iterator<KeyValuePair<TKey, TValue>> iterator() {
                // Each call opens a fresh entry iterator, which lets Walk.reset start over. Each
                // entry is copied into a new KeyValuePair as it is returned.
                final Iterator<Map.Entry<TKey, TValue>> entries = SortedDictionary.this.map.entrySet().iterator();
                return new Iterator<KeyValuePair<TKey, TValue>>() {
                    @Override
                    public boolean hasNext() {
                        return entries.hasNext();
                    }

                    @Override
                    public KeyValuePair<TKey, TValue> next() {
                        Map.Entry<TKey, TValue> entry = entries.next();
                        return new KeyValuePair<TKey, TValue>(entry.getKey(), entry.getValue());
                    }
                };
            }
        });
    }

    /**
     * index may equal array.length when count is 0. For an array of length 5, index 3 and count 3,
     * the free space is 5-3=2, which is less than 3, so this throws.
     */
    private static void checkTarget(Object[] array, int index, int count) {
        if (array == null) {
            throw new ArgumentNullException("array");
        }
        if (index < 0 || index > array.length) {
            throw new ArgumentOutOfRangeException("index");
        }
        if (array.length - index < count) {
            throw new ArgumentException("Destination array is not long enough to copy all the items in the collection. Check array index and length.");
        }
    }

    /**
     * Enumerator over a live view; reset starts again from the first item in key order.
     */
    private static final class Walk<T> implements IGenericEnumerator<T> {
        private final Iterable<T> source;
        private Iterator<T> current;

        Walk(Iterable<T> source) {
            this.source = source;
            // The first iterator is opened here, so walking can start without a reset.
            this.current = source.iterator();
        }

        @Override
        public boolean hasNext() {
            return this.current.hasNext();
        }

        @Override
        public T next() {
            return this.current.next();
        }

        @Override
        public void reset() {
            // Restarting only asks the source for a new iterator; it does no version check of its
            // own.
            this.current = this.source.iterator();
        }

        @Override
        public void dispose() {
        }
    }

    /**
     * Read-only view of the keys or the values, in key order; it follows later changes to the
     * dictionary.
     */
    private static final class View<T> implements IGenericCollection<T> {
        private final java.util.Collection<T> items;

        View(java.util.Collection<T> items) {
            this.items = items;
        }

        @Override
        public int size() {
            return this.items.size();
        }

        @Override
        public boolean isReadOnly() {
            return true;
        }

        @Override
        public void addItem(T item) {
            throw new NotSupportedException("Mutating a collection derived from a dictionary is not allowed.");
        }

        @Override
        public void clear() {
            throw new NotSupportedException("Mutating a collection derived from a dictionary is not allowed.");
        }

        @Override
        public boolean containsItem(T item) {
            // Membership defers to the wrapped collection: the key set tests with the map's
            // comparator, while the values test with equals.
            return this.items.contains(item);
        }

        @Override
        public void copyToTArray(T[] array, int arrayIndex) {
            // Uses the same length checks as the dictionary's own copy, then writes the items in
            // key order from arrayIndex.
            checkTarget(array, arrayIndex, this.items.size());
            for (T item : this.items) {
                array[arrayIndex++] = item;
            }
        }

        @Override
        public boolean removeItem(T item) {
            throw new NotSupportedException("Mutating a collection derived from a dictionary is not allowed.");
        }

        @Override
        public IGenericEnumerator<T> iterator() {
            // Each enumerator walks the live collection, so changes made after this call are seen.
            return new Walk<T>(this.items);
        }
    }
}
