/*
 * Maps int keys to int values with separate chaining over slot-indexed parallel arrays: keys,
 * values, and Links, which packs each slot's hash and next index into one long. Each operation
 * hashes the key through the comparer, forces the top bit on, picks a bucket from the remaining
 * bits and walks that bucket's singly linked chain. New entries reuse removed slots from the free
 * list before taking fresh ones at used. Every mutation increments version, so enumerators created
 * before a change throw on their next call.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dictionary2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.lists.IntList;
import com.belvovio.editor.internal.c.a.pd.internal.collections.HashHelpers;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Attribute2;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.Iterator;

@Attribute2
public class Image2 implements Iterable<Image2.IntIntEntry> {

    private static final int defaultCapacity = 10;
    /**
     * Load factor of 0.9: with 23 buckets, up to (int)(23 * 0.9) = 20 entries fit before a resize.
     */
    private static final float loadFactor = 0.90f;
    private static final int noEntry = -1;
    /**
     * Every stored live hash carries this bit, while removed and cleared slots hold hash 0, which
     * is how the Enumerator tells live slots from free ones.
     */
    private static final int hashFlag = 0x80000000;

    // Buckets hold entry index + 1, so 0 marks an empty bucket.
    private int[] buckets;
    /**
     * Packed per-slot hash and next-slot index; noEntry ends a chain.
     */
    private Links links;
    private int[] keys;
    private int[] values;
    private EqualityComparer2 comparer;
    /**
     * High-water mark of handed-out slots; the Enumerator scans only below it.
     */
    private int used;
    /**
     * Most recently freed slot; the free slots are chained through their next fields and the chain
     * ends at noEntry.
     */
    private int freeList;
    private int count;
    /**
     * put and add call resize once count exceeds this value.
     */
    private int threshold;
    /**
     * Changed on every add, put, remove and clear, and checked by each Enumerator.
     */
    private int version;

    public int getCount() {
        return count;
    }

    /**
     * A missing key yields 0, the same as a stored 0; tryGetValue distinguishes the two.
     */
    public int get(int key) {
        int hash = this.comparer.hash(key) | Image2.hashFlag;
        // The sign bit is masked so the modulo is non-negative; the stored index + 1 minus 1 gives
        // noEntry for an empty bucket.
        int i = buckets[(hash & 0x7fffffff) % buckets.length] - 1;
        while (i != noEntry) {
            if (links.getHash(i) == hash && comparer.isEqual(keys[i], key)) {
                return values[i];
            }
            i = links.getNext(i);
        }
        return 0;
    }

    /**
     * Adds the key, or overwrites its value; a key found behind other slots in its chain is moved
     * to the chain front.
     */
    public void put(int key, int value) {
        int hashCode = this.comparer.hash(key) | Image2.hashFlag;
        int num1 = (hashCode & 0x7fffffff) % this.buckets.length;
        int index1 = buckets[num1] - 1;
        // Previous slot in the chain walk, kept so the found slot can be unlinked; -1 means the
        // found slot is already the head.
        int bucket = -1;
        if (index1 != Image2.noEntry) {
            do {
                if (links.getHash(index1) == hashCode && comparer.isEqual(keys[index1], key))
                    break;
                bucket = index1;
                index1 = links.getNext(index1);
            } while (index1 != Image2.noEntry);
        }
        if (index1 == Image2.noEntry) {
            ++count;
            // For a new key, count rises first; with threshold 20, the 21st key triggers resize,
            // after which the bucket is recomputed for the new length.
            if (count > threshold) {
                resize();
                num1 = (hashCode & 0x7fffffff) % buckets.length;
            }
            int index2 = this.freeList;
            if (index2 == Image2.noEntry) {
                index1 = used++;
            } else {
                index1 = index2;
                freeList = links.getNext(index2);
            }
            // The chain link and bucket entry are set before setHash, which rewrites only the high
            // half of the slot.
            links.setNext(index1, this.buckets[num1] - 1);
            buckets[num1] = index1 + 1;
            links.setHash(index1, hashCode);
            keys[index1] = key;
        } else if (bucket != -1) {
            links.setNext(bucket, links.getNext(index1));
            links.setNext(index1, buckets[num1] - 1);
            buckets[num1] = index1 + 1;
        }
        // Shared by both branches, so an existing key keeps its slot and only its value changes.
        values[index1] = value;
        ++version;
    }


    public Image2() {
        initialize(Image2.defaultCapacity, null);
    }

    public Image2(EqualityComparer2 comparator) {
        initialize(defaultCapacity, comparator);
    }

    public Image2(Image2 copy) {
        this(copy, null);
    }

    public Image2(int capacity) {
        initialize(capacity, null);
    }

    /**
     * Copies by enumerating the source and calling add, sized from the source's count (0 becomes
     * the default); the copy uses the given comparer, or the default when null.
     */
    public Image2(final Image2 copy, EqualityComparer2 comparator) {
        if (copy == null)
            throw new ArgumentNullException("dictionary");
        initialize(copy.getCount(), comparator);
        Enumerator iterator = (Enumerator) copy.iterator();
        while (iterator.hasNext()) {
            add(iterator.getKey(), iterator.getValue());
        }
    }

    public Image2(int capacity, EqualityComparer2 comparator) {
        initialize(capacity, comparator);
    }

    /**
     * Converts the requested entry count into a bucket count: capacity 20 gives (int)(20 / 0.9) +
     * 1 = 23 buckets, and allocate then sets threshold to 20. A negative capacity throws
     * ArgumentOutOfRangeException.
     */
    private void initialize(int capacity, EqualityComparer2 comparer) {
        if (capacity < 0)
            throw new ArgumentOutOfRangeException("capacity");
        this.comparer = comparer != null ? comparer : DefaultComparer.getInstance();
        if (capacity == 0)
            capacity = Image2.defaultCapacity;
        allocate((int) (capacity / Image2.loadFactor) + 1);
        version = 0;
    }

    private void allocate(int capacity) {
        buckets = new int[capacity];
        links = new Links(capacity);
        freeList = noEntry;
        keys = new int[capacity];
        values = new int[capacity];
        used = 0;
        threshold = (int) (buckets.length * loadFactor);
        // Keeps the threshold at 1 or more whenever there is at least one bucket.
        if (threshold == 0 && buckets.length > 0)
            threshold = 1;
    }

    /**
     * The new size is HashHelpers.getPrime of twice the bucket count plus one (47 for 23 buckets);
     * every chained slot keeps its index and is relinked into new buckets using a freshly computed
     * hash. keys and values are only lengthened with Arrays.copyOf, because no slot moves.
     */
    private void resize() {
        int newSize = HashHelpers.getPrime((buckets.length << 1) | 1);
        int[] buckets = new int[newSize];
        Links links = new Links(newSize);
        for (int i = 0; i < this.buckets.length; i++) {
            int element = this.buckets[i] - 1;
            while (element != noEntry) {
                int hash = comparer.hash(keys[element]) | Image2.hashFlag;
                links.setHash(element, hash);
                final int index = (hash & 0x7fffffff) % newSize;
                links.setNext(element, buckets[index] - 1);
                buckets[index] = element + 1;
                // The old Links still holds this slot's next, which the new Links no longer has.
                element = this.links.getNext(element);
            }
        }
        this.buckets = buckets;
        this.links = links;

        keys = Arrays.copyOf(keys, newSize);
        values = Arrays.copyOf(values, newSize);
        threshold = (int) (newSize * loadFactor);
    }

    /**
     * Rejects an existing key with ArgumentException before changing count, version or any array.
     */
    public void add(int key, int value) {
        final int hash = comparer.hash(key) | hashFlag;
        int bucket = (hash & 0x7fffffff) % buckets.length;
        int element = buckets[bucket] - 1;
        while (element != noEntry) {
            if (links.getHash(element) == hash && comparer.isEqual(keys[element], key))
                throw new ArgumentException("An element with the same key already exists in the dictionary.");
            element = links.getNext(element);
        }
        count++;
        if (count > threshold) {
            resize();
            bucket = (hash & 0x7fffffff) % buckets.length;
        }
        final int freeList = this.freeList;
        if (freeList == noEntry) {
            element = used++;
        } else {
            element = freeList;
            this.freeList = links.getNext(freeList);
        }
        // One write sets both halves of the slot, replacing any free-list link left in a reused
        // slot.
        links.set(element, hash, buckets[bucket] - 1);
        buckets[bucket] = element + 1;
        keys[element] = key;
        values[element] = value;
        version++;
    }

    public EqualityComparer2 getComparer() {
        return comparer;
    }

    /**
     * Zeroes every array and resets used and freeList; capacity and threshold stay as they were.
     */
    public void clear() {
        count = 0;
        Arrays.fill(buckets, 0);
        Arrays.fill(keys, 0);
        Arrays.fill(values, 0);
        links.clear();
        freeList = noEntry;
        used = 0;
        version++;
    }

    public boolean containsKey(int key) {
        final int hash = comparer.hash(key) | hashFlag;
        int element = buckets[(hash & 0x7fffffff) % buckets.length] - 1;
        while (element != noEntry) {
            if (links.getHash(element) == hash && comparer.isEqual(keys[element], key))
                return true;
            element = links.getNext(element);
        }
        return false;
    }

    /**
     * A full scan over all chains, comparing with CellStyleMap.equalInts.
     */
    public boolean containsValue(int value) {
        for (int i = 0; i < buckets.length; i++) {
            int element = buckets[i] - 1;
            while (element != noEntry) {
                if (CellStyleMap.equalInts(values[element], value))
                    return true;
                element = links.getNext(element);
            }
        }
        return false;
    }

    /**
     * Walks the chain keeping the previous slot in last, so it can relink around the match; a miss
     * returns false and leaves version alone.
     */
    public boolean remove(int key) {
        final int hash = comparer.hash(key) | hashFlag;
        final int bucket = (hash & 0x7fffffff) % buckets.length;
        int element = buckets[bucket] - 1;
        if (element == noEntry)
            return false;
        int last = noEntry;
        while (links.getHash(element) != hash || !comparer.isEqual(keys[element], key)) {
            last = element;
            element = links.getNext(element);
            if (element == noEntry)
                break;
        }
        if (element == noEntry)
            return false;
        count--;
        if (last == noEntry) {
            // When the head is removed, the bucket takes the next slot, or 0 if there is none.
            buckets[bucket] = links.getNext(element) + 1;
        } else {
            links.setNext(last, links.getNext(element));
        }
        // The freed slot gets hash 0 and joins the free list.
        links.set(element, 0, freeList);
        freeList = element;
        keys[element] = 0;
        values[element] = 0;
        version++;
        return true;
    }

    /**
     * Identical to get; a missing key returns 0.
     */
    public int getValue(int key) {
        final int hash = comparer.hash(key) | hashFlag;
        int element = buckets[(hash & 0x7fffffff) % buckets.length] - 1;
        while (element != noEntry) {
            if (links.getHash(element) == hash && comparer.isEqual(keys[element], key))
                return values[element];
            element = links.getNext(element);
        }
        return 0;
    }

    /**
     * Returns the result through value[0], which needs length at least 1 and is written only when
     * the key is found.
     */
    public boolean tryGetValue(int key, int[] value) {
        final int hash = comparer.hash(key) | hashFlag;
        int element = buckets[(hash & 0x7fffffff) % buckets.length] - 1;
        while (element != noEntry) {
            if (links.getHash(element) == hash && comparer.isEqual(keys[element], key)) {
                value[0] = values[element];
                return true;
            }
            element = links.getNext(element);
        }
        return false;
    }

    /**
     * Gathers keys in slot order via the Enumerator, so a slot reused after a remove may put a
     * newer key before older ones.
     */
    public IntList getKeys() {
        IntList keys = new IntList(getCount());
        Enumerator iterator = (Enumerator) iterator();
        while (iterator.hasNext())
            keys.add(iterator.getKey());
        return keys;
    }

    public IntList getValues() {
        IntList values = new IntList(getCount());
        Enumerator iterator = (Enumerator) iterator();
        while (iterator.hasNext())
            values.add(iterator.getValue());
        return values;
    }

    @Override
    public Iterator<IntIntEntry> iterator() {
        // The returned Enumerator is tied to the current version.
        return new Enumerator(this);
    }

    /**
     * hasNext does the advancing and fills current; next only returns current, so every next must
     * follow a successful hasNext.
     */
    public static class Enumerator implements Iterator {

        private final Image2 dictionary;
        /**
         * 0 before the scan, then one past the current slot, and -1 after the last live slot.
         */
        private int index;
        private final int expectedVersion;
        /**
         * Empty placeholder; checkCurrent prevents it from being read before hasNext finds an
         * entry.
         */
        IntIntEntry current = new IntIntEntry();

        Enumerator(Image2 dictionary) {
            this.dictionary = dictionary;
            this.expectedVersion = dictionary.version;
        }

        @Override
        public boolean hasNext() {
            checkVersion();
            if (index < 0)
                return false;
            while (index < dictionary.used) {
                int element = index++;
                // Only slots whose hash has the top bit set are returned; removed slots carry hash
                // 0.
                if ((dictionary.links.getHash(element) & Image2.hashFlag) != 0) {
                    current = new IntIntEntry(dictionary.keys[element], dictionary.values[element]);
                    return true;
                }
            }
            index = noEntry;
            return false;
        }

        public IntIntEntry getCurrent() {
            checkCurrent();
            return current;
        }

        public int getKey() {
            checkCurrent();
            return current.getKey();
        }

        public int getValue() {
            checkCurrent();
            return current.getValue();
        }

        /**
         * Sets the scan back to slot 0; the version snapshot is not renewed.
         */
        public void reset() {
            checkVersion();
            index = 0;
        }

        @Override
        public void remove() {
            throw new UnsupportedOperationException();
        }

        private void checkVersion() {
            if (dictionary.version != this.expectedVersion)
                throw new InvalidOperationException("out of sync");
        }

        /**
         * Rejects reads both before the first successful hasNext (index 0) and after the scan has
         * ended (index -1).
         */
        private void checkCurrent() {
            checkVersion();
            if (index <= 0)
                throw new InvalidOperationException("Current is not valid");
        }

        @Override
        public Object next() {
            return getCurrent();
        }
    }

    /**
     * Key equality and hash used by every lookup; the table adds the top bit to whatever hash
     * returns.
     */
    public static interface EqualityComparer2 {
        boolean isEqual(int lhs, int rhs);
        int hash(int paramInt1);
    }

    // Each slot packs the entry's hash (high 32 bits) and next index (low 32 bits).
    @Attribute2
    public static class Links {

        private final long[] data;

        public Links(int capacity) {
            this.data = new long[capacity];
        }

        int getHash(int index) {
            // Unsigned shift then narrowing returns the high half as the hash.
            return (int) (data[index] >>> 32);
        }

        /**
         * The low half comes back sign-intact, so 0xFFFFFFFF reads as noEntry.
         */
        int getNext(int index) {
            return (int) data[index];
        }

        /**
         * Replaces only the high half, keeping the next index; the mask stops sign extension of a
         * negative hash.
         */
        void setHash(int index, int hash) {
            data[index] = (data[index] & 0xFFFFFFFFL) | ((hash & 0xFFFFFFFFL) << 32);
        }

        void setNext(int index, int next) {
            data[index] = (data[index] & 0xFFFFFFFF00000000L) | (next & 0xFFFFFFFFL);
        }

        /**
         * Builds the whole long at once; a hash of 0 with next -1 gives 0x00000000FFFFFFFF.
         */
        void set(int index, int hash, int next) {
            data[index] = (hash & 0xFFFFFFFFL) << 32 | (next & 0xFFFFFFFFL);
        }

        void clear() {
            Arrays.fill(data, 0L);
        }
    }

    static class DefaultComparer implements EqualityComparer2 {
        private DefaultComparer() {}
        private static WeakReference<DefaultComparer> instance = new WeakReference<DefaultComparer>(null);

        /**
         * Returns the weakly held shared comparer, or creates a new one if it was collected; the
         * class lock keeps concurrent callers from swapping instance at the same time.
         */
        static synchronized DefaultComparer getInstance() {
            DefaultComparer result = instance.get();
            if (result == null) {
                result = new DefaultComparer();
                instance = new WeakReference<DefaultComparer>(result);
            }
            return result;
        }

        @Override
        public boolean isEqual(final int lhs, final int rhs) {
            return lhs == rhs;
        }

        @Override
        public int hash(final int key) {
            // Delegates to CellStyleMap.getHashCode.
            return CellStyleMap.getHashCode(key);
        }
    }

    public static class IntIntEntry {
        private final int key;
        private final int value;

        public IntIntEntry() {
            this.key = 0;
            this.value = 0;
        }

        public IntIntEntry(int key, int value) {
            this.key = key;
            this.value = value;
        }

        public int getKey() {
            return key;
        }

        public int getValue() {
            return value;
        }
    }
}
