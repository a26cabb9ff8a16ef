/*
 * Maps int keys to values using separate chaining held in parallel arrays instead of node objects.
 * Bucket heads point into slot arrays, and each slot holds a key, a value and a packed
 * hash-and-next link in EntryLinks. Removed slots are chained into a free list, which add and set
 * reuse before taking fresh slots from nextIndex. Lookups hash the key through the
 * IEqualityComparer, pick a bucket, and walk its chain, comparing the stored hash before the key.
 * Every change bumps version, and Enumerator, which scans slots in index order rather than by
 * bucket, throws once that version has moved.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dictionary2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.collections.IntSet;
import com.belvovio.editor.internal.c.a.pd.internal.collections.HashHelpers;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Attribute2;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

@Attribute2
public class HashDictionary<ValueType> implements Serializable, Iterable<HashDictionary.Entry<ValueType>> {
    private static final int DEFAULT_CAPACITY = 10;
    /**
     * The threshold is 90% of the bucket count; e.g. 12 buckets give (int)10.8 = 10 entries before
     * a resize.
     */
    private static final float LOAD_FACTOR = 0.9f;
    /**
     * Marks the end of a chain and an empty free list; stored in the low half of a link, it reads
     * back as -1.
     */
    private static final int NONE = -1;
    // set on every stored hash so that an occupied slot never has hash 0
    private static final int MIN_HASH = 0x80000000;
    // bucket heads hold slot index + 1, so 0 means an empty bucket
    private int[] buckets;
    private EntryLinks links;
    private int[] keys;
    private ValueType[] values;
    private IEqualityComparer comparer;
    private int count;
    /**
     * Slots below this index have been used at least once; the enumerator scans only up to here.
     */
    private int nextIndex;
    /**
     * First free slot, or NONE; the free slots are chained through their next field.
     */
    private int freeListHead;
    private int threshold;
    /**
     * Bumped on every change so that enumerators can detect modification.
     */
    private int version;

    /**
     * Returns the entry count; the copy constructor, toMap and toList use it for sizing.
     */
    public int getInstance() {
        return count;
    }

    public ValueType get(int key) {
        // OR-ing in MIN_HASH makes the stored hash negative, and masking with 0x7fffffff strips
        // that bit again, so the bucket index is never negative; e.g. hash 0x80000005 with 12
        // buckets lands in bucket 5.
        int hash = comparer.getHashCode(key) | MIN_HASH;
        int i = buckets[(hash & 0x7fffffff) % buckets.length] - 1;
        while (i != NONE) {
            if (links.getHash(i) == hash && comparer.equals(keys[i], key)) {
                return values[i];
            }
            i = links.getNext(i);
        }
        // Returns null both when the key is absent and when it maps to null; tryGetValue tells
        // these two cases apart.
        return null;
    }

    /**
     * Inserts a new key or overwrites an existing one; unlike add, it never throws on an existing
     * key.
     */
    public void set(int key, ValueType value) {
        int hash = comparer.getHashCode(key) | MIN_HASH;
        int bn = (hash & 0x7fffffff) % buckets.length;
        int i = buckets[bn] - 1;
        // last trails i by one node, so a found entry can be unlinked from the middle of its
        // chain.
        int last = NONE;
        if (i != NONE) {
            do {
                if (links.getHash(i) == hash && comparer.equals(keys[i], key)) {
                    break;
                }
                last = i;
                i = links.getNext(i);
            } while (i != NONE);
        }
        if (i == NONE) {
            // new key: take a slot from the free list or the next unused one
            if (++count > threshold) {
                resize();
                bn = (hash & 0x7fffffff) % buckets.length;
            }
            i = freeListHead;
            if (i == NONE) {
                i = nextIndex++;
            } else {
                freeListHead = links.getNext(i);
            }
            // New slots are pushed onto the head of the bucket's chain.
            links.setNext(i, buckets[bn] - 1);
            buckets[bn] = i + 1;
            links.setHash(i, hash);
            keys[i] = key;
        } else if (last != NONE) {
            // move the found entry to the head of its chain
            links.setNext(last, links.getNext(i));
            links.setNext(i, buckets[bn] - 1);
            buckets[bn] = i + 1;
        }
        // Runs on both paths, so an existing key just has its value replaced.
        values[i] = value;
        version++;
    }


    /**
     * Implementations must keep hash and equality in agreement: keys that compare equal must hash
     * alike, or lookups walk the wrong bucket and miss them.
     */
    public interface IEqualityComparer extends Serializable
    {
        boolean equals(int x, int y);
        int getHashCode(int value);
    }

    /**
     * Key/value snapshot handed out by the enumerator; it holds no link back to the dictionary, so
     * later changes do not show in it.
     */
    public static class Entry<ValueType>
    {
        private int key;
        private ValueType value;

        public Entry() {
        }

        public Entry(int key, ValueType value) {
            this.key = key;
            this.value = value;
        }

        public int getKey()
        {
            return this.key;
        }
        public ValueType getValue()
        {
            return this.value;
        }
    }

    // packs the hash (high 32 bits) and the next slot index (low 32 bits) of each slot
    @Attribute2
    public static class EntryLinks implements Serializable {
        private final long[] links;

        public EntryLinks(int length) {
            links = new long[length];
        }

        int getHash(int index) {
            // The unsigned shift moves the hash down without sign extension before it is narrowed.
            return (int) (links[index] >>> 32);
        }

        int getNext(int index) {
            // Narrowing keeps the low 32 bits, so a stored NONE comes back as -1.
            return (int) links[index];
        }

        void setHash(int index, int hash) {
            // The masks keep the other half intact, and the hash is masked before shifting so that
            // its sign bits cannot spill into the high word.
            links[index] = (links[index] & 0x00000000FFFFFFFFL) | ((hash & 0x00000000FFFFFFFFL) << 32);
        }

        void setNext(int index, int next) {
            links[index] = (links[index] & 0xFFFFFFFF00000000L) | (next & 0x00000000FFFFFFFFL);
        }

        void setHashAndNext(int index, int hash, int next) {
            // Shifting left by 32 drops any sign-extended high bits of hash, so that side needs no
            // mask; next is masked so it cannot overwrite the hash.
            links[index] = ((long)(hash) << 32) | (next & 0x00000000FFFFFFFFL);
        }

        void clear() {
            Arrays.fill(links, 0L);
        }
    }

    private void resize() {
        // The doubled length plus one is passed to HashHelpers.getPrime, and its result becomes
        // the new size; e.g. 12 buckets pass 25.
        int newSize = HashHelpers.getPrime((buckets.length << 1) | 1);
        int[] newBuckets = new int[newSize];
        EntryLinks newLinks = new EntryLinks(newSize);
        // Only slots reachable from a bucket are relinked; each hash is recomputed through the
        // comparer and chains are rebuilt head-first, so entries within a bucket come out in
        // reverse order.
        for (int bucket : buckets) {
            int i = bucket - 1;
            while (i != NONE) {
                int hash = comparer.getHashCode(keys[i]) | MIN_HASH;
                newLinks.setHash(i, hash);
                final int bn = (hash & 0x7fffffff) % newSize;
                newLinks.setNext(i, newBuckets[bn] - 1);
                newBuckets[bn] = i + 1;
                i = links.getNext(i);
            }
        }
        buckets = newBuckets;
        links = newLinks;
        // Keys and values keep their slot indexes, so only links and buckets needed rebuilding;
        // the slot arrays grow to match the bucket count.
        keys = Arrays.copyOf(keys, newSize);
        values = Arrays.copyOf(values, newSize);
        threshold = (int) (newSize * LOAD_FACTOR);
    }

    static class DefaultEqualityComparer implements IEqualityComparer {
        /**
         * Held weakly so the shared comparer can be collected when nothing uses it; getInstance
         * then creates a fresh one.
         */
        private static WeakReference<DefaultEqualityComparer> instance =
            new WeakReference<DefaultEqualityComparer>(null);

        private DefaultEqualityComparer() {
        }

        /**
         * Synchronized so that two threads racing here keep the same newly created instance.
         */
        static synchronized DefaultEqualityComparer getInstance() {
            DefaultEqualityComparer result = instance.get();
            if (result == null) {
                result = new DefaultEqualityComparer();
                instance = new WeakReference<DefaultEqualityComparer>(result);
            }
            return result;
        }

        public boolean equals(int x, int y)
        {
            return x == y;
        }

        public int getHashCode(int obj)
        {
            return Hashing.getHashCode(obj);
        }
    }

    public HashDictionary() {
        initialize(DEFAULT_CAPACITY, null);
    }

    public HashDictionary(IEqualityComparer equalityComparer) {
        initialize(DEFAULT_CAPACITY, equalityComparer);
    }

    public HashDictionary(HashDictionary<ValueType> data) {
        this(data, null);
    }

    public HashDictionary(int capacity) {
          initialize(capacity, null);
    }

    public HashDictionary(HashDictionary<ValueType> data, IEqualityComparer equalityComparer) {
        if (data == null) {
            throw new ArgumentNullException("dictionary");
        }
        // Sized from the source's entry count so that the copied entries fit under the threshold.
        initialize(data.getInstance(), equalityComparer);
        // The cast relies on iterator returning an Enumerator; if equalityComparer treats two of
        // the source's keys as equal, add throws ArgumentException partway through the copy.
        Enumerator<ValueType> enumer = (Enumerator<ValueType>)data.iterator();
        

        while (enumer.hasNext()) {
            add(enumer.getKey(), enumer.getValue());
        }
    }

    public HashDictionary(int capacity, IEqualityComparer equalityComparer) 
	{
        initialize(capacity, equalityComparer);	        
    }
    
    private void initialize(int capacity, IEqualityComparer equalityComparer) {
        if (capacity < 0) {
            throw new ArgumentOutOfRangeException("capacity");
        }
        comparer = equalityComparer != null ? equalityComparer : DefaultEqualityComparer.getInstance();
        // Zero falls back to DEFAULT_CAPACITY; e.g. 10 becomes (int)(10/0.9)+1 = 12 buckets.
        if (capacity == 0) {
            capacity = DEFAULT_CAPACITY;
        }
        allocate((int) (capacity / LOAD_FACTOR) + 1);
        version = 0;
    }

    private void allocate(int size) {
        buckets = new int[size];
        links = new EntryLinks(size);
        freeListHead = NONE;
        keys = new int[size];
        values = (ValueType[]) new Object[size];
        nextIndex = 0;
        threshold = (int) (buckets.length * LOAD_FACTOR);
        // Keeps at least one entry allowed when the product rounds down to 0.
        if (threshold == 0 && buckets.length > 0) {
            threshold = 1;
        }
    }

    public void add(int key, ValueType value) {
        int hash = comparer.getHashCode(key) | MIN_HASH;
        int bn = (hash & 0x7fffffff) % buckets.length;
        int i = buckets[bn] - 1;
        while (i != NONE) {
            if (links.getHash(i) == hash && comparer.equals(keys[i], key)) {
                    throw new ArgumentException("An element with the same key already exists in the dictionary.");
                }
                i = links.getNext(i);
            }
        if (++count > threshold) {
            resize();
            bn = (hash & 0x7fffffff) % buckets.length;
        }

        i = freeListHead;
        if (i == NONE) {
            i = nextIndex++;
        } else {
            freeListHead = links.getNext(i);
        }
        // Writes hash and next in a single store, whereas set writes them separately.
        links.setHashAndNext(i, hash, buckets[bn] - 1);
        buckets[bn] = i + 1;
        keys[i] = key;
        values[i] = value;
        version++;
    }

    public IEqualityComparer getComparer() {
        return comparer;
    }

    /**
     * Keeps the current array sizes and threshold; only the contents, free list, count and
     * nextIndex are reset.
     */
    public void clear() {
        count = 0;
        Arrays.fill(buckets, 0);
        Arrays.fill(keys, 0);
        Arrays.fill(values, null);
        links.clear();
        freeListHead = NONE;
        nextIndex = 0;
        version++;
    }

    public boolean containsKey(int key) {
        int hash = comparer.getHashCode(key) | MIN_HASH;
        int i = buckets[(hash & 0x7fffffff) % buckets.length] - 1;
        while (i != NONE) {
            if (links.getHash(i) == hash && comparer.equals(keys[i], key)) {
                return true;
            }
            i = links.getNext(i);
        }
        return false;
    }

    public boolean containsValue(final ValueType value) {
        // Walks every chain and compares values with Hashing.equals, so the cost grows with both
        // the entry count and the bucket count.
        for (final int b : buckets) {
            int i = b - 1;
            while (i != NONE) {
                if (Hashing.equals(values[i], value)) {
                    return true;
                }
                i = links.getNext(i);
            }
        }
        return false;
    }


    public boolean remove(int key) {
        int hash = comparer.getHashCode(key) | MIN_HASH;
            int bn = (hash & 0x7fffffff) % buckets.length;
            int i = buckets[bn] - 1;
            if (i == NONE) {
                return false;
            }
            int last = NONE;
            // Stops at the first node whose stored hash and key both match, or returns false at
            // the end of the chain.
            while (!(links.getHash(i) == hash && comparer.equals(keys[i], key))) {
                last = i;
                i = links.getNext(i);
                if (i == NONE) {
                    return false;
                }
            }
            count--;
            // A match at the chain head is unlinked by pointing the bucket past it.
            if (last == NONE) {
                buckets[bn] = links.getNext(i) + 1;
            } else {
                links.setNext(last, links.getNext(i));
            }
            // the freed slot joins the free list
            links.setHashAndNext(i, 0, freeListHead);
            freeListHead = i;
            // With hash 0 the slot lacks the MIN_HASH bit, which the enumerator tests in order to
            // skip it; clearing the value also drops the dictionary's reference to it.
            keys[i] = 0;
            values[i] = null;
            version++;
            return true;
    }

    public ValueType lookup(int key) {
        int hash = comparer.getHashCode(key) | MIN_HASH;
        int i = buckets[(hash & 0x7fffffff) % buckets.length] - 1;
        while (i != NONE) {
            if (links.getHash(i) == hash && comparer.equals(keys[i], key)) {
                return values[i];
            }
            i = links.getNext(i);
        }
        return null;
    }

    /**
     * value must have at least one element; on a hit, element 0 receives the value, and on a miss
     * it is left as it was.
     */
    public boolean tryGetValue(int key, ValueType[] value) {
        int hash = comparer.getHashCode(key) | MIN_HASH;
        int i = buckets[(hash & 0x7fffffff) % buckets.length] - 1;
        while (i != NONE) {
            if (links.getHash(i) == hash && comparer.equals(keys[i], key)) {
                value[0] = values[i];
                return true;
            }
            i = links.getNext(i);
        }
        return false;
    }

    /**
     * Collects only the keys, in slot order.
     */
    public IntSet toMap() {		
        IntSet result = new IntSet(getInstance());
        Enumerator<ValueType> e = (Enumerator<ValueType>) iterator();
        while (e.hasNext()) {
            result.add(e.getKey());
        }
        return result;
    }

    /**
     * Collects the values in slot order, with duplicates and nulls kept.
     */
    public List<ValueType> toList() {
        List<ValueType> values = new ArrayList<ValueType>(getInstance());
        Enumerator<ValueType> e = (Enumerator<ValueType>) iterator();
        while (e.hasNext()) {
            values.add(e.getValue());
        }
        return values;
    }

    @Override
    public Iterator<Entry<ValueType>> iterator() {
        return new Enumerator<ValueType>(this);
    }

    /**
     * Walks slots 0..nextIndex-1 instead of buckets, so entries come out in slot order, and a
     * freed slot reused by a later add appears at its old position.
     */
    public static class Enumerator<ValueType> implements Iterator {
        private final HashDictionary<ValueType> owner;
        private int index;
        private final int expectedVersion;

        Entry<ValueType> current = new Entry<>();

        Enumerator(HashDictionary<ValueType> owner) {
            this.owner = owner;
            expectedVersion = owner.version;
        }

        public boolean hasNext() {
            checkVersion();
            // An index of -1 marks an exhausted enumerator; reset sets it back to 0.
            if (index < 0) {
                return false;
            }
            while (index < owner.nextIndex) {
                int i = index++;
                // Only live slots carry the MIN_HASH bit, since freed slots hold hash 0.
                if ((owner.links.getHash(i) & MIN_HASH) != 0) {

                    current = new Entry<ValueType>(owner.keys[i], owner.values[i]);
                    return true;
                }
            }
            index = -1;
            return false;
        }

        public Entry<ValueType> getCurrent() {
            checkCurrent();
            return current;
        }
        public int getKey()
        {
            checkCurrent();
            return current.getKey();
        }
        public ValueType getValue()
        {
            checkCurrent();
            return current.getValue();
        }

        public void reset() {
            checkVersion();
            index = 0;
        }

        public void remove()
        {
            throw new UnsupportedOperationException();
        }

        private void checkVersion() {
            if (owner.version != expectedVersion) {
                throw new InvalidOperationException("out of sync");
            }
        }

        private void checkCurrent() {
            checkVersion();
            // index sits one past the slot just returned, so 0 means hasNext has not yet found an
            // entry and -1 means iteration has ended.
            if (index <= 0) {
                throw new InvalidOperationException("Current is not valid");
            }
        }

        /**
         * Does not advance; it returns the entry found by the last hasNext, so callers must call
         * hasNext before each next.
         */
        public Object next() {
            return getCurrent();
        }
    }
}
