/*
 * Stores key/value pairs in parallel arrays indexed by slot, with buckets holding the head slot of
 * each hash chain. entryNext links slots within a chain or, for removed slots, through the free
 * list. insert, findEntry and removeItemByKey hash the key the same way, pick the bucket by hash
 * modulo the bucket count, and walk the chain comparing stored hashes before keys. Every change
 * bumps version, which the nested walkers check on each step. The key and value views read the
 * same arrays directly, so they show later changes without copying.
 */
package com.belvovio.editor.internal.presentation.Collections.Generic;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.compat.runtime.dotnet.internal.Exceptions.Collections.Generic.KeyNotFoundException;
import java.util.Arrays;
import java.util.NoSuchElementException;

/**
 * A hash table of keys and values with the members of the .NET generic dictionary. Keys are
 * compared with the given equality comparer, else with {@code equals}/{@code hashCode}. It keeps
 * the .NET layout (buckets over an entry array with a free list), so it enumerates in the same
 * order: insertion order, with a removed entry's slot taken by the next key added.
 *
 * @param <TKey> The type of the keys.
 * @param <TValue> The type of the values.
 */
public class Dictionary<TKey, TValue> implements IGenericDictionary<TKey, TValue> {
    /**
     * Candidate table sizes; getPrime returns the first one at least as large as requested. For
     * example, the first insert into an empty dictionary asks for 0 and gets 3. The fourth insert
     * then asks resize for 3 * 2 = 6 and gets 7.
     */
    private static final int[] PRIMES = {
        3, 7, 11, 17, 23, 29, 37, 47, 59, 71, 89, 107, 131, 163, 197, 239, 293, 353, 431, 521, 631, 761,
        919, 1103, 1327, 1597, 1931, 2333, 2801, 3371, 4049, 4861, 5839, 7013, 8419, 10103, 12143,
        14591, 17519, 21023, 25229, 30293, 36353, 43627, 52361, 62851, 75431, 90523, 108631, 130363,
        156437, 187751, 225307, 270371, 324449, 389357, 467237, 560689, 672827, 807403, 968897,
        1162687, 1395263, 1674319, 2009191, 2411033, 2893249, 3471899, 4166287, 4999559, 5999471,
        7199369
    };

    /**
     * Head slot of each hash chain, or -1 for an empty bucket. Stays null until the first insert
     * or a positive capacity.
     */
    private int[] buckets;
    /**
     * Hash of each live slot with the sign bit masked off, so it is never negative. -1 marks a
     * removed slot, and the walkers, containsValue and the copy methods skip slots by that test.
     */
    private int[] entryHash;
    /**
     * Next slot in the same bucket chain for live slots, or the next free slot for removed ones;
     * -1 ends either chain.
     */
    private int[] entryNext;
    private Object[] entryKey;
    private Object[] entryValue;
    /**
     * Number of slots filled since the last clear, removed ones included. Loops stop here rather
     * than at the array length, and size() subtracts freeCount.
     */
    private int count;
    /**
     * Incremented by every insert, overwrite, removal and non-empty clear; walkers capture it when
     * created.
     */
    private int version;
    /**
     * Most recently removed slot, reused first by the next insert; -1 when no slot is free.
     */
    private int freeList;
    private int freeCount;
    private final IGenericEqualityComparer<? super TKey> comparer;
    /**
     * Views are built on first request and kept, so repeated calls return the same object.
     */
    private KeyCollection<TKey, TValue> keys;
    private ValueCollection<TKey, TValue> values;

    public Dictionary() {
        this(0, null);
    }

    public Dictionary(int capacity) {
        this(capacity, null);
    }

    public Dictionary(IGenericEqualityComparer<? super TKey> comparer) {
        this(0, comparer);
    }

    public Dictionary(int capacity, IGenericEqualityComparer<? super TKey> comparer) {
        // A capacity of 0 leaves the arrays unallocated. A positive one is rounded up to a table
        // prime, for example 10 becomes 11.
        if (capacity < 0) {
            throw new ArgumentOutOfRangeException("capacity");
        }
        if (capacity > 0) {
            this.initialize(capacity);
        }
        this.comparer = comparer;
    }

    /**
     * Creates a dictionary with the pairs of the given one.
     */
    public Dictionary(IGenericDictionary<TKey, TValue> dictionary) {
        this(dictionary, null);
    }

    public Dictionary(IGenericDictionary<TKey, TValue> dictionary, IGenericEqualityComparer<? super TKey> comparer) {
        // The delegated constructor call must come first, so the source's size is read before the
        // null check. A null source still ends in ArgumentNullException.
        this(dictionary != null ? dictionary.size() : 0, comparer);
        if (dictionary == null) {
            throw new ArgumentNullException("dictionary");
        }
        // Pairs go through addItem, so two source keys that the new comparer treats as equal throw
        // ArgumentException instead of one overwriting the other.
        for (KeyValuePair<TKey, TValue> pair : dictionary) {
            this.addItem(pair.getKey(), pair.getValue());
        }
    }

    private static int getPrime(int min) {
        for (int prime : PRIMES) {
            if (prime >= min) {
                return prime;
            }
        }
        // Past the table, odd numbers from min upward are tested. min | 1 makes the start odd,
        // which isPrime relies on because it tries only odd divisors.
        for (int i = min | 1; i < Integer.MAX_VALUE; i += 2) {
            if (isPrime(i)) {
                return i;
            }
        }
        return min;
    }

    private static boolean isPrime(int candidate) {
        // Only odd divisors from 3 to the square root are tried, so an even candidate is not
        // rejected. For example, 9 has limit 3 and fails on 3, while 11 has limit 3 and passes.
        int limit = (int) Math.sqrt(candidate);
        for (int divisor = 3; divisor <= limit; divisor += 2) {
            if (candidate % divisor == 0) {
                return false;
            }
        }
        return true;
    }

    private void initialize(int capacity) {
        // All five slot arrays share the prime length, so a slot index is valid in each of them.
        int size = getPrime(capacity);
        this.buckets = new int[size];
        // -1 marks every bucket empty; 0 would point at slot 0.
        Arrays.fill(this.buckets, -1);
        this.entryHash = new int[size];
        this.entryNext = new int[size];
        this.entryKey = new Object[size];
        this.entryValue = new Object[size];
        this.freeList = -1;
    }

    /**
     * The equality comparer of the keys; null when keys use their own {@code equals}.
     */
    public IGenericEqualityComparer<? super TKey> getComparer() {
        return this.comparer;
    }

    private int hash(TKey key) {
        int h = this.comparer != null ? this.comparer.hashCodeT(key) : key.hashCode();
        // Clearing the sign bit keeps the bucket modulo non-negative and leaves -1 free to mark
        // removed slots. A hash of -5 becomes 2147483643.
        return h & 0x7FFFFFFF;
    }

    @SuppressWarnings("unchecked")
    private boolean keyEquals(Object stored, TKey key) {
        // Without a comparer, the argument's equals is called on the stored key, so the lookup
        // key's class decides equality.
        return this.comparer != null ? this.comparer.equalsT((TKey) stored, key) : key.equals(stored);
    }

    private int findEntry(TKey key) {
        // A null key throws even when the dictionary is empty, since this check comes before the
        // bucket test.
        if (key == null) {
            throw new ArgumentNullException("key");
        }
        if (this.buckets != null) {
            int h = this.hash(key);
            for (int i = this.buckets[h % this.buckets.length]; i >= 0; i = this.entryNext[i]) {
                // Stored hashes are compared first, so equals runs only for keys in the same chain
                // with the same masked hash.
                if (this.entryHash[i] == h && this.keyEquals(this.entryKey[i], key)) {
                    return i;
                }
            }
        }
        return -1;
    }

    private void insert(TKey key, TValue value, boolean add) {
        if (key == null) {
            throw new ArgumentNullException("key");
        }
        if (this.buckets == null) {
            // The first insert into a dictionary built with capacity 0 allocates the smallest
            // table, 3 slots.
            this.initialize(0);
        }
        int h = this.hash(key);
        int target = h % this.buckets.length;
        for (int i = this.buckets[target]; i >= 0; i = this.entryNext[i]) {
            if (this.entryHash[i] == h && this.keyEquals(this.entryKey[i], key)) {
                // add is true for addItem, which refuses an existing key. It is false for
                // set_Item, which replaces the value in place without moving the slot.
                if (add) {
                    throw new ArgumentException("An item with the same key has already been added.");
                }
                this.entryValue[i] = value;
                this.version++;
                return;
            }
        }
        int index;
        // A freed slot is reused before the arrays grow, so a key added after a removal takes the
        // removed key's place in enumeration order.
        if (this.freeCount > 0) {
            index = this.freeList;
            this.freeList = this.entryNext[index];
            this.freeCount--;
        } else {
            // Growth happens only when no slot is free and every slot is used. The bucket index is
            // recomputed because the bucket count has changed.
            if (this.count == this.entryHash.length) {
                this.resize();
                target = h % this.buckets.length;
            }
            index = this.count;
            this.count++;
        }
        this.entryHash[index] = h;
        // The new slot is pushed onto the head of its bucket chain.
        this.entryNext[index] = this.buckets[target];
        this.entryKey[index] = key;
        this.entryValue[index] = value;
        this.buckets[target] = index;
        this.version++;
    }

    private void resize() {
        // The new size is the first table prime at least twice the slot count; for example, 7
        // slots grow to 17.
        int newSize = getPrime(this.count * 2);
        int[] newBuckets = new int[newSize];
        Arrays.fill(newBuckets, -1);
        this.entryHash = Arrays.copyOf(this.entryHash, newSize);
        this.entryNext = Arrays.copyOf(this.entryNext, newSize);
        this.entryKey = Arrays.copyOf(this.entryKey, newSize);
        this.entryValue = Arrays.copyOf(this.entryValue, newSize);
        // Slots keep their indexes, so enumeration order survives the resize. Only the chains are
        // rebuilt, each slot pushed onto its new bucket's head.
        for (int i = 0; i < this.count; i++) {
            if (this.entryHash[i] >= 0) {
                int bucket = this.entryHash[i] % newSize;
                this.entryNext[i] = newBuckets[bucket];
                newBuckets[bucket] = i;
            }
        }
        this.buckets = newBuckets;
    }

    // ---- IGenericDictionary

    @Override
    @SuppressWarnings("unchecked")
    public TValue get_Item(TKey key) {
        int i = this.findEntry(key);
        if (i < 0) {
            // A missing key throws here, while tryGetValue reports it through its return value.
            throw new KeyNotFoundException("The given key was not present in the dictionary.");
        }
        return (TValue) this.entryValue[i];
    }

    @Override
    public void set_Item(TKey key, TValue value) {
        this.insert(key, value, false);
    }

    @Override
    public void addItem(TKey key, TValue value) {
        this.insert(key, value, true);
    }

    @Override
    public boolean containsKey(TKey key) {
        return this.findEntry(key) >= 0;
    }

    public boolean containsValue(TValue value) {
        // Linear scan of the slots. Values are compared with equals, never with the key comparer,
        // and a null value matches a slot holding null.
        for (int i = 0; i < this.count; i++) {
            if (this.entryHash[i] >= 0
                    && (value == null ? this.entryValue[i] == null : value.equals(this.entryValue[i]))) {
                return true;
            }
        }
        return false;
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean tryGetValue(TKey key, TValue[] value) {
        int i = this.findEntry(key);
        if (i >= 0) {
            // value is an out-parameter array and needs at least one element; it is set to null on
            // a miss.
            value[0] = (TValue) this.entryValue[i];
            return true;
        }
        value[0] = null;
        return false;
    }

    @Override
    public boolean removeItemByKey(TKey key) {
        if (key == null) {
            throw new ArgumentNullException("key");
        }
        if (this.buckets == null) {
            return false;
        }
        int h = this.hash(key);
        int bucket = h % this.buckets.length;
        int last = -1;
        // last trails i so the matched slot can be unlinked from its predecessor, or from the
        // bucket head when it is first in the chain.
        for (int i = this.buckets[bucket]; i >= 0; last = i, i = this.entryNext[i]) {
            if (this.entryHash[i] == h && this.keyEquals(this.entryKey[i], key)) {
                if (last < 0) {
                    this.buckets[bucket] = this.entryNext[i];
                } else {
                    this.entryNext[last] = this.entryNext[i];
                }
                // The slot is marked free and pushed onto the free list. count stays the same, so
                // later slots keep their indexes, and key and value are cleared so the arrays no
                // longer hold them.
                this.entryHash[i] = -1;
                this.entryNext[i] = this.freeList;
                this.entryKey[i] = null;
                this.entryValue[i] = null;
                this.freeList = i;
                this.freeCount++;
                this.version++;
                return true;
            }
        }
        return false;
    }

    @Override
    public KeyCollection<TKey, TValue> getKeys() {
        if (this.keys == null) {
            this.keys = new KeyCollection<TKey, TValue>(this);
        }
        return this.keys;
    }

    @Override
    public ValueCollection<TKey, TValue> getValues() {
        if (this.values == null) {
            this.values = new ValueCollection<TKey, TValue>(this);
        }
        return this.values;
    }

    // ---- IGenericCollection<KeyValuePair>

    @Override
    public int size() {
        return this.count - this.freeCount;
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
        // Zeroing count and freeCount makes new inserts refill from slot 0, and the arrays keep
        // their size. Old entryHash values past count are not read, because loops stop at count
        // and the reset buckets no longer reach them.
        if (this.count > 0) {
            Arrays.fill(this.buckets, -1);
            Arrays.fill(this.entryKey, 0, this.count, null);
            Arrays.fill(this.entryValue, 0, this.count, null);
            this.freeList = -1;
            this.count = 0;
            this.freeCount = 0;
            this.version++;
        }
    }

    @Override
    public boolean containsItem(KeyValuePair<TKey, TValue> item) {
        // The key is matched with the key comparer, but the value with Objects.equals, so two
        // nulls compare equal.
        int i = this.findEntry(item.getKey());
        return i >= 0 && java.util.Objects.equals(this.entryValue[i], item.getValue());
    }

    @Override
    public boolean removeItem(KeyValuePair<TKey, TValue> item) {
        int i = this.findEntry(item.getKey());
        if (i >= 0 && java.util.Objects.equals(this.entryValue[i], item.getValue())) {
            // removeItemByKey looks the key up a second time.
            this.removeItemByKey(item.getKey());
            return true;
        }
        return false;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void copyToTArray(KeyValuePair<TKey, TValue>[] array, int arrayIndex) {
        if (array == null) {
            throw new ArgumentNullException("array");
        }
        // An index equal to the array length is allowed, which passes the next check only when the
        // dictionary is empty.
        if (arrayIndex < 0 || arrayIndex > array.length) {
            throw new ArgumentOutOfRangeException("index");
        }
        if (array.length - arrayIndex < this.size()) {
            throw new ArgumentException("Destination array is not long enough to copy all the items in the collection. Check array index and length.");
        }
        // Pairs are written in slot order, the same order the enumerator uses, with free slots
        // skipped.
        for (int i = 0; i < this.count; i++) {
            if (this.entryHash[i] >= 0) {
                array[arrayIndex++] = new KeyValuePair<TKey, TValue>((TKey) this.entryKey[i], (TValue) this.entryValue[i]);
            }
        }
    }

    @Override
    public Enumerator<TKey, TValue> iterator() {
        return new Enumerator<TKey, TValue>(this);
    }

    /**
     * Walks the live entries in the order of the entry array and checks the version of the
     * dictionary on each step, so a change during the walk throws.
     */
    public abstract static class EntryWalk<TKey, TValue, T> implements IGenericEnumerator<T> {
        final Dictionary<TKey, TValue> dictionary;
        /**
         * Version of the dictionary when the walk began.
         */
        private final int version;
        /**
         * Next slot to inspect. current is the slot last returned, -1 before the first next and
         * after reset.
         */
        private int index;
        int current = -1;

        EntryWalk(Dictionary<TKey, TValue> dictionary) {
            this.dictionary = dictionary;
            this.version = dictionary.version;
        }

        private void checkVersion() {
            if (this.version != this.dictionary.version) {
                throw new InvalidOperationException("Collection was modified; enumeration operation may not execute.");
            }
        }

        @Override
        public boolean hasNext() {
            // The version check runs in hasNext too, so any change after the walk began throws on
            // the next call.
            this.checkVersion();
            // Free slots are skipped here, so index rests on a live slot whenever true is
            // returned.
            while (this.index < this.dictionary.count && this.dictionary.entryHash[this.index] < 0) {
                this.index++;
            }
            return this.index < this.dictionary.count;
        }

        @Override
        public T next() {
            if (!this.hasNext()) {
                throw new NoSuchElementException();
            }
            // index moves past the returned slot so the next hasNext starts after it.
            this.current = this.index++;
            return this.item(this.current);
        }

        abstract T item(int entry);

        @Override
        public void reset() {
            // A reset after a change throws as well, instead of restarting over the changed
            // contents.
            this.checkVersion();
            this.index = 0;
            this.current = -1;
        }

        @Override
        public void dispose() {
        }
    }

    /**
     * Walks the key/value pairs of a dictionary.
     */
    public static final class Enumerator<TKey, TValue> extends EntryWalk<TKey, TValue, KeyValuePair<TKey, TValue>> {
        Enumerator(Dictionary<TKey, TValue> dictionary) {
            super(dictionary);
        }

        @Override
        @SuppressWarnings("unchecked")
        KeyValuePair<TKey, TValue> item(int entry) {
            return new KeyValuePair<TKey, TValue>((TKey) this.dictionary.entryKey[entry], (TValue) this.dictionary.entryValue[entry]);
        }
    }

    /**
     * The keys of a dictionary, read-only and live.
     */
    public static final class KeyCollection<TKey, TValue> implements IGenericCollection<TKey> {
        private final Dictionary<TKey, TValue> dictionary;

        public KeyCollection(Dictionary<TKey, TValue> dictionary) {
            if (dictionary == null) {
                throw new ArgumentNullException("dictionary");
            }
            this.dictionary = dictionary;
        }

        @Override
        public int size() {
            return this.dictionary.size();
        }

        @Override
        public boolean isReadOnly() {
            return true;
        }

        @Override
        public Enumerator<TKey, TValue> iterator() {
            // Enumerator here names the nested key walker, which shadows the dictionary's pair
            // enumerator, so iteration yields keys only.
            return new Enumerator<TKey, TValue>(this.dictionary);
        }

        public Enumerator<TKey, TValue> getEnumerator() {
            return this.iterator();
        }

        @Override
        public boolean containsItem(TKey item) {
            // Goes through containsKey and so uses the key comparer. The value view's containsItem
            // uses equals instead.
            return this.dictionary.containsKey(item);
        }

        @Override
        public void copyToTArray(TKey[] array, int arrayIndex) {
            this.copyTo(array, arrayIndex);
        }

        @SuppressWarnings("unchecked")
        public void copyTo(TKey[] array, int index) {
            if (array == null) {
                throw new ArgumentNullException("array");
            }
            if (index < 0 || index > array.length) {
                throw new ArgumentOutOfRangeException("index");
            }
            if (array.length - index < this.dictionary.size()) {
                throw new ArgumentException("Destination array is not long enough to copy all the items in the collection. Check array index and length.");
            }
            for (int i = 0; i < this.dictionary.count; i++) {
                if (this.dictionary.entryHash[i] >= 0) {
                    array[index++] = (TKey) this.dictionary.entryKey[i];
                }
            }
        }

        @Override
        public void addItem(TKey item) {
            // Every mutator of the view throws; changes must go through the dictionary itself.
            throw new NotSupportedException("Mutating a key collection derived from a dictionary is not allowed.");
        }

        @Override
        public void clear() {
            throw new NotSupportedException("Mutating a key collection derived from a dictionary is not allowed.");
        }

        @Override
        public boolean removeItem(TKey item) {
            throw new NotSupportedException("Mutating a key collection derived from a dictionary is not allowed.");
        }

        /**
         * Walks the keys of a dictionary.
         */
        public static final class Enumerator<TKey, TValue> extends EntryWalk<TKey, TValue, TKey> {
            Enumerator(Dictionary<TKey, TValue> dictionary) {
                super(dictionary);
            }

            @Override
            @SuppressWarnings("unchecked")
            TKey item(int entry) {
                return (TKey) this.dictionary.entryKey[entry];
            }
        }
    }

    /**
     * The values of a dictionary, read-only and live.
     */
    public static final class ValueCollection<TKey, TValue> implements IGenericCollection<TValue> {
        private final Dictionary<TKey, TValue> dictionary;

        public ValueCollection(Dictionary<TKey, TValue> dictionary) {
            if (dictionary == null) {
                throw new ArgumentNullException("dictionary");
            }
            this.dictionary = dictionary;
        }

        @Override
        public int size() {
            return this.dictionary.size();
        }

        @Override
        public boolean isReadOnly() {
            return true;
        }

        @Override
        public Enumerator<TKey, TValue> iterator() {
            // As in the key view, this resolves to the nested value walker.
            return new Enumerator<TKey, TValue>(this.dictionary);
        }

        public Enumerator<TKey, TValue> getEnumerator() {
            return this.iterator();
        }

        @Override
        public boolean containsItem(TValue item) {
            return this.dictionary.containsValue(item);
        }

        @Override
        public void copyToTArray(TValue[] array, int arrayIndex) {
            this.copyTo(array, arrayIndex);
        }

        @SuppressWarnings("unchecked")
        public void copyTo(TValue[] array, int index) {
            if (array == null) {
                throw new ArgumentNullException("array");
            }
            if (index < 0 || index > array.length) {
                throw new ArgumentOutOfRangeException("index");
            }
            if (array.length - index < this.dictionary.size()) {
                throw new ArgumentException("Destination array is not long enough to copy all the items in the collection. Check array index and length.");
            }
            for (int i = 0; i < this.dictionary.count; i++) {
                if (this.dictionary.entryHash[i] >= 0) {
                    array[index++] = (TValue) this.dictionary.entryValue[i];
                }
            }
        }

        @Override
        public void addItem(TValue item) {
            throw new NotSupportedException("Mutating a value collection derived from a dictionary is not allowed.");
        }

        @Override
        public void clear() {
            throw new NotSupportedException("Mutating a value collection derived from a dictionary is not allowed.");
        }

        @Override
        public boolean removeItem(TValue item) {
            throw new NotSupportedException("Mutating a value collection derived from a dictionary is not allowed.");
        }

        /**
         * Walks the values of a dictionary.
         */
        public static final class Enumerator<TKey, TValue> extends EntryWalk<TKey, TValue, TValue> {
            Enumerator(Dictionary<TKey, TValue> dictionary) {
                super(dictionary);
            }

            @Override
            @SuppressWarnings("unchecked")
            TValue item(int entry) {
                return (TValue) this.dictionary.entryValue[entry];
            }
        }
    }
}
