/*
 * Maps int keys to long values with a chained hash table whose entries sit in parallel arrays
 * indexed by slot: keys, values, and a Links array that packs each slot's hash and next-slot
 * index. Lookups hash the key through the comparer, pick a bucket and walk that bucket's chain.
 * Inserts take a slot from the free list or the next unused one and push it at the chain head.
 * Every change bumps version, which the Enumerator checks so that iteration fails once the map is
 * modified.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dictionary2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.lists.IntList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.lists.LongList;
import com.belvovio.editor.internal.c.a.pd.internal.collections.HashHelpers;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Attribute2;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.Iterator;

@Attribute2
public class Block2 implements Iterable<Block2.IntLongEntry> {

    private static final int defaultCapacity = 10;
    /**
     * Entries may fill 90% of the bucket count before a resize; with 12 buckets the threshold is
     * 10.
     */
    private static final float loadFactor = 0.90f;
    private static final int noEntry = -1;
    /**
     * ORed into every stored hash, so a live slot's hash always has its top bit set, while freed
     * and cleared slots hold 0; the Enumerator relies on this to skip empty slots.
     */
    private static final int hashFlag = 0x80000000;

    // Buckets hold entry index + 1, so 0 marks an empty bucket.
    private int[] buckets;
    /**
     * Per-slot packed hash and next index; a chain ends when next is noEntry.
     */
    private Links links;
    private int[] keys;
    private long[] values;
    private EqualityComparer2 comparer;
    /**
     * Number of slots handed out so far; slots at or above it have held no entry since the last
     * allocate or clear.
     */
    private int used;
    /**
     * Head slot of the chain of removed slots, linked through their next fields; noEntry when no
     * slot is free.
     */
    private int freeList;
    private int count;
    /**
     * Largest count allowed before add or put calls resize.
     */
    private int threshold;
    /**
     * Bumped by add, put, remove and clear; each Enumerator compares it against its snapshot.
     */
    private int version;

    public int getCount() {
        return count;
    }

    /**
     * Returns 0 when the key is absent, so a stored 0 and a missing key look the same; use
     * tryGetValue or containsKey to tell them apart.
     */
    public long get(int key) {
        int hash = this.comparer.hash(key) | Block2.hashFlag;
        // Masking the sign bit keeps the bucket index non-negative; subtracting 1 turns an empty
        // bucket (0) into noEntry.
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
     * Inserts or overwrites; when an existing key is found past the head of its chain, its slot is
     * moved to the front, so later lookups of that key stop sooner.
     */
    public void put(int key, long value) {
        int hashCode = this.comparer.hash(key) | Block2.hashFlag;
        int num1 = (hashCode & 0x7fffffff) % this.buckets.length;
        int index1 = buckets[num1] - 1;
        // Holds the slot just before index1 in the chain, or -1 while index1 is the chain head.
        int bucket = -1;
        if (index1 != Block2.noEntry) {
            do {
                if (links.getHash(index1) == hashCode && comparer.isEqual(keys[index1], key))
                    break;
                bucket = index1;
                index1 = links.getNext(index1);
            } while (index1 != Block2.noEntry);
        }
        if (index1 == Block2.noEntry) {
            ++count;
            // count is raised before the check, so with threshold 10 the eleventh new key resizes;
            // the bucket index is recomputed because the bucket array length changed.
            if (count > threshold) {
                resize();
                num1 = (hashCode & 0x7fffffff) % buckets.length;
            }
            int index2 = this.freeList;
            if (index2 == Block2.noEntry) {
                index1 = used++;
            } else {
                index1 = index2;
                freeList = links.getNext(index2);
            }
            // Link the slot first, then publish it in the bucket; setHash afterwards keeps the
            // next field just written.
            links.setNext(index1, this.buckets[num1] - 1);
            buckets[num1] = index1 + 1;
            links.setHash(index1, hashCode);
            keys[index1] = key;
        } else if (bucket != -1) {
            links.setNext(bucket, links.getNext(index1));
            links.setNext(index1, buckets[num1] - 1);
            buckets[num1] = index1 + 1;
        }
        // Runs for both new and existing keys, so an overwrite changes only the value.
        values[index1] = value;
        ++version;
    }


    public Block2() {
        initialize(Block2.defaultCapacity, null);
    }

    public Block2(EqualityComparer2 comparator) {
        initialize(defaultCapacity, comparator);
    }

    public Block2(Block2 copy) {
        this(copy, null);
    }

    public Block2(int capacity) {
        initialize(capacity, null);
    }

    /**
     * Sizes the new map for the source's count and reinserts every entry through add, so the copy
     * gets a fresh layout and the given comparer (the default when null); a source count of 0
     * falls back to the default capacity.
     */
    public Block2(final Block2 copy, EqualityComparer2 comparator) {
        if (copy == null)
            throw new ArgumentNullException("dictionary");
        initialize(copy.getCount(), comparator);
        Enumerator iterator = (Enumerator) copy.iterator();
        while (iterator.hasNext()) {
            add(iterator.getKey(), iterator.getValue());
        }
    }

    public Block2(int capacity, EqualityComparer2 comparator) {
        initialize(capacity, comparator);
    }

    /**
     * Turns an entry capacity into a bucket count with room for the load factor: capacity 10 gives
     * (int)(10 / 0.9) + 1 = 12 buckets, and then allocate sets threshold (int)(12 * 0.9) = 10. A
     * negative capacity throws, and 0 is treated as the default.
     */
    private void initialize(int capacity, EqualityComparer2 comparer) {
        if (capacity < 0)
            throw new ArgumentOutOfRangeException("capacity");
        this.comparer = comparer != null ? comparer : DefaultComparer.getInstance();
        if (capacity == 0)
            capacity = Block2.defaultCapacity;
        allocate((int) (capacity / Block2.loadFactor) + 1);
        version = 0;
    }

    private void allocate(int capacity) {
        buckets = new int[capacity];
        links = new Links(capacity);
        freeList = noEntry;
        keys = new int[capacity];
        values = new long[capacity];
        used = 0;
        threshold = (int) (buckets.length * loadFactor);
        // Keeps at least one entry allowed whenever the bucket array is non-empty.
        if (threshold == 0 && buckets.length > 0)
            threshold = 1;
    }

    /**
     * Grows to what HashHelpers.getPrime returns for twice the bucket count plus one (25 for 12
     * buckets), then rehashes every chained slot into fresh bucket and Links arrays. Slot indices
     * do not change, so keys and values are only copied to the new length; each hash is recomputed
     * from the comparer rather than read from the old Links.
     */
    private void resize() {
        int newSize = HashHelpers.getPrime((buckets.length << 1) | 1);
        int[] buckets = new int[newSize];
        Links links = new Links(newSize);
        for (int i = 0; i < this.buckets.length; i++) {
            int element = this.buckets[i] - 1;
            while (element != noEntry) {
                int hash = comparer.hash(keys[element]) | Block2.hashFlag;
                links.setHash(element, hash);
                final int index = (hash & 0x7fffffff) % newSize;
                links.setNext(element, buckets[index] - 1);
                buckets[index] = element + 1;
                // Next is read from the old links, because the new Links entry for this slot was
                // just overwritten.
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
     * Like put, but throws ArgumentException when the key already exists, leaving the map and
     * version unchanged; the search runs before count is raised, so a rejected add is not counted.
     */
    public void add(int key, long value) {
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
        // Writes hash and next together, overwriting whatever a reused free slot held.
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
     * Empties the arrays in place without shrinking them, so threshold keeps its sized value; the
     * zeroed Links give every slot hash 0, so no stale entry is enumerated.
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
     * Walks every bucket chain, so the cost grows with the bucket count plus the entries, not with
     * one chain.
     */
    public boolean containsValue(long value) {
        for (int i = 0; i < buckets.length; i++) {
            int element = buckets[i] - 1;
            while (element != noEntry) {
                if (CellStyleMap.equalLongs(values[element], value))
                    return true;
                element = links.getNext(element);
            }
        }
        return false;
    }

    /**
     * Finds the key's slot while tracking its predecessor in last, then unlinks it; returns false
     * without touching version when the key is absent.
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
            // Removing a chain head: a next of noEntry stores 0, which marks the bucket empty.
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
     * Same lookup as get, with the same 0 for a missing key.
     */
    public long getValue(int key) {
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
     * On a hit, writes the value into value[0] and returns true; on a miss, returns false and
     * leaves the array untouched. The caller must pass an array of length at least 1.
     */
    public boolean tryGetValue(int key, long[] value) {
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
     * Keys come out in slot order, which matches insertion order only until removed slots are
     * reused.
     */
    public IntList getKeys() {
        IntList keys = new IntList(getCount());
        Enumerator iterator = (Enumerator) iterator();
        while (iterator.hasNext())
            keys.add(iterator.getKey());
        return keys;
    }

    public LongList getValues() {
        LongList values = new LongList(getCount());
        Enumerator iterator = (Enumerator) iterator();
        while (iterator.hasNext())
            values.add(iterator.getValue());
        return values;
    }

    /**
     * The enumerator captures the current version; changing the map afterwards makes its next call
     * throw.
     */
    @Override
    public Iterator<IntLongEntry> iterator() {
        return new Enumerator(this);
    }

    /**
     * Advances only in hasNext: each call moves to the next live slot, so calling hasNext twice
     * without reading skips an entry. next and the getters return what the last hasNext found.
     */
    public static class Enumerator implements Iterator {

        private final Block2 dictionary;
        /**
         * Slot after the current entry: 0 before the first hasNext, and -1 once the scan has
         * ended.
         */
        private int index;
        private final int expectedVersion;
        IntLongEntry current = new IntLongEntry();

        Enumerator(Block2 dictionary) {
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
                // A slot is live when its stored hash has the top bit set; freed slots below used
                // fail this test and are skipped.
                if ((dictionary.links.getHash(element) & Block2.hashFlag) != 0) {
                    current = new IntLongEntry(dictionary.keys[element], dictionary.values[element]);
                    return true;
                }
            }
            index = noEntry;
            return false;
        }

        public IntLongEntry getCurrent() {
            checkCurrent();
            return current;
        }

        public int getKey() {
            checkCurrent();
            return current.getKey();
        }

        public long getValue() {
            checkCurrent();
            return current.getValue();
        }

        /**
         * Restarts the scan at slot 0 but keeps the original version snapshot, so it still throws
         * once the map has changed.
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
         * An index of 0 means hasNext has not yet found an entry, and -1 means the scan finished;
         * in both cases there is no current entry.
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
     * Supplies key equality and hashing; hash may return any int, since the table forces the top
     * bit on and masks it off to choose a bucket.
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

        /**
         * The unsigned shift brings the high 32 bits down before narrowing to int.
         */
        int getHash(int index) {
            return (int) (data[index] >>> 32);
        }

        /**
         * Narrowing keeps the low 32 bits, so a stored noEntry comes back as -1: set(i, h, -1)
         * stores 0xFFFFFFFF in the low half.
         */
        int getNext(int index) {
            return (int) data[index];
        }

        /**
         * Masking with 0xFFFFFFFFL before shifting stops a negative hash from sign-extending into
         * the next field.
         */
        void setHash(int index, int hash) {
            data[index] = (data[index] & 0xFFFFFFFFL) | ((hash & 0xFFFFFFFFL) << 32);
        }

        void setNext(int index, int next) {
            data[index] = (data[index] & 0xFFFFFFFF00000000L) | (next & 0xFFFFFFFFL);
        }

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
         * A stateless shared instance, held weakly and recreated under the class lock once it has
         * been collected; any two instances compare and hash keys the same way.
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
            // Hashing is delegated to CellStyleMap.getHashCode.
            return CellStyleMap.getHashCode(key);
        }
    }

    public static class IntLongEntry {
        private int key;
        private long value;

        public IntLongEntry() {

        }

        public IntLongEntry(int key, long value) {
            this.key = key;
            this.value = value;
        }

        public int getKey() {
            return key;
        }

        public long getValue() {
            return value;
        }
    }
}
