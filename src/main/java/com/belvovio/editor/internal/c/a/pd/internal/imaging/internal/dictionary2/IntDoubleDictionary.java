package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dictionary2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.lists.DoubleList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.collections.IntSet;
import com.belvovio.editor.internal.c.a.pd.internal.collections.HashHelpers;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Attribute2;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.Iterator;

/**
 * Hash map from int keys to double values, stored in parallel arrays. buckets[b] holds 1 + the
 * index of the chain head, so the array's default 0 means an empty bucket. Each chain runs through
 * the low half of links and ends at -1. A slot is live exactly when its stored hash has HASH_FLAG
 * set.
 */
@Attribute2
public class IntDoubleDictionary implements Iterable<IntDoubleDictionary.Entry> {
    /**
     * Initializes a new instance of the class that is empty, uses the default initial capacity, and uses the default equality comparer for the key type.
     */
    public IntDoubleDictionary() {
        // With capacity 10, the arrays get (int)(10 / 0.9f) + 1 = 12 slots and the threshold is
        // (int)(12 * 0.9f) = 10.
        setup(DEFAULT_CAPACITY, null);
    }

    /**
     * Initializes a new instance of the class that is empty, uses the default initial capacity, and uses the specified equality comparer for the key type.
     *
     * @param comparer
     * The implementation to use when comparing keys.
     */
    public IntDoubleDictionary(KeyComparer comparer) {
        setup(DEFAULT_CAPACITY, comparer);
    }

    /**
     * Initializes a new instance of the class that contains elements copied from the specified dictionary and uses the default equality comparer for the key type.
     *
     * @param dictionary
     * The dictionary whose elements are copied to the new dictionary.
     */
    public IntDoubleDictionary(IntDoubleDictionary dictionary) {
        this(dictionary, null);
    }

    /**
     * Initializes a new instance of the class that is empty, has the specified initial capacity, and uses the default equality comparer for the key type.
     *
     * @param capacity
     * Initial capacity.
     */
    public IntDoubleDictionary(int capacity) {
        // A negative capacity throws, and 0 falls back to DEFAULT_CAPACITY.
        setup(capacity, null);
    }

    /**
     * Initializes a new instance of the class that contains elements copied from the specified dictionary and uses the specified equality comparer for the key type.
     *
     * @param dictionary
     * The dictionary whose elements are copied to the new dictionary.
     * @param comparer
     * The implementation to use when comparing keys.
     */
    public IntDoubleDictionary(IntDoubleDictionary dictionary, KeyComparer comparer) {
        if (dictionary == null) {
            throw new ArgumentNullException("dictionary");
        }

        // The new dictionary is sized to the source's count so copying never resizes. An empty
        // source gets the default capacity.
        setup(dictionary.getCount(), comparer);

        // The source must not change while it is copied, or its enumerator throws "out of sync".
        Enumerator enumerator = (Enumerator) dictionary.iterator();

        while (enumerator.hasNext()) {
            // The source's keys are distinct under its own comparer. A different comparer here may
            // find two of them equal, and then add throws.
            add(enumerator.getKey(), enumerator.getValue());
        }
    }

    /**
     * Initializes a new instance of the class that is empty, has the specified initial capacity, and uses the specified equality comparer for the key type.
     *
     * @param capacity
     * The initial number of elements that the dictionary can contain.
     * @param comparer
     * The implementation to use when comparing keys.
     */
    public IntDoubleDictionary(int capacity, KeyComparer comparer) {
        setup(capacity, comparer);
    }
    /*
     * Flag set on every stored hash code, so that a slot whose hash code has this bit set is occupied.
     */
    private static final int HASH_FLAG = (int) 0x80000000;

    /**
     * The default initial capacity in case the dictionary has been instantiated without a capacity.
     */
    private static final int DEFAULT_CAPACITY = 10;

    /**
     * The load factor of the dictionary.
     */
    private static final float LOAD_FACTOR = 0.9f;

    /**
     * The buckets for the keys.
     * Each bucket contains 1 plus the index of first entry with matching hash mode truncated to the size of the bucket array.
     */
    private int[] buckets;
    /**
     * The links of the entries - containing both the index of the next entry in the bucket and the entry's hash.
     */
    private Links links;
    /**
     * The keys of the entries.
     */
    private int[] keys;
    /**
     * The values of the entries.
     */
    private double[] values;
    /**
     * The key comparer.
     */
    private KeyComparer comparer;
    /**
     * The total number of slots used for storing items in the dictionary arrays (both the
     * <c>links</c> and the <c>keys/values</c> ones) used for storing so far. The valid indices for this
     * value go from [0...<c>slotCount</c>]  NB: <b>not</b>[0..<c>buckets.length</c>] nor
     * [0..<c>links.length</c>]!
     */
    private int slotCount;
    /**
     * The first slot of the list of free slots, or -1 if there are no free slots.
     */
    private int freeSlot;
    /**
     * The number of the logical elements (pieces of data we have)
     */
    private int count;
    /**
     * The max number of logical entries the dictionary can contain until it resizes.
     */
    private int threshold;
    /**
     * The version of the dictionary that exploited in the enumerator objects to detect modifications. The version number
     * is incremented each time when the dictionary has been changed.
     */
    private int version;

    public int getCount() {
        return this.count;
    }

    /**
     * A missing key returns 0.0, which looks the same as a stored 0.0. Use tryGetValue or
     * containsKey to tell them apart.
     */
    public double getValue(int key) {
        // Every stored hash carries HASH_FLAG, so the lookup hash must carry it too, or the hash
        // comparison below would never match.
        int hashCode = this.comparer.getHashCode(key) | HASH_FLAG;

        /* here we need unsigned remainder operation, but we do not have it
           in Java */
        int bucket = (hashCode & Integer.MAX_VALUE) % this.buckets.length;
        /* The task is to find the value in the linked list pointed by the
           specified bucket. */
        int index = this.buckets[bucket] - 1;
        while (index != -1) {
            // The cheap stored-hash comparison runs first, and the comparer is only consulted when
            // the hashes agree.
            if (this.links.getHashCode(index) == hashCode &&
                    this.comparer.keysEqual(this.keys[index], key)) {
                return this.values[index];
            }

            index = this.links.getNext(index);
        }

        return (double) 0.0;
    }

    /**
     * Inserts a new key or overwrites an existing one. An existing entry that is not the head of
     * its chain is moved to the front.
     */
    public void put(int key, double value) {
        int hashCode = this.comparer.getHashCode(key) | HASH_FLAG;

        /* here we need unsigned remainder operation, but we do not have it
           in Java */
        int bucket = ((hashCode & Integer.MAX_VALUE) % this.buckets.length);
        /* The task is to find a key in the linked list pointed by the
           specified bucket. */
        int index = this.buckets[bucket] - 1;
        int last = -1;

        if (index != -1) {
            do {
                if (this.links.getHashCode(index) == hashCode &&
                        this.comparer.keysEqual(this.keys[index], key)) {
                    break;
                }

                // last tracks the predecessor so the found entry can be unlinked without a second
                // walk.
                last = index;
                index = this.links.getNext(index);
            } while (index != -1);
        }

        if (index == -1) {
            // count is incremented before the check. With threshold 10, the 11th distinct key
            // triggers a resize.
            if (++this.count > this.threshold) {
                this.resize();
                // The bucket must be recomputed because resize changed buckets.length.
                bucket = ((hashCode & Integer.MAX_VALUE) % this.buckets.length);
            }

            /* if no free slots, index is a new slot otherwise, index is a free
               slot and link to the next free slot */
            if ((index = this.freeSlot) == -1) {
                index = this.slotCount++;
            } else {
                // The next free slot is read here, before setNext below overwrites this slot's
                // link.
                this.freeSlot = this.links.getNext(index);
            }

            // The new entry becomes the head of its chain, and its next is the old head, or -1 if
            // the bucket was empty.
            this.links.setNext(index, (this.buckets[bucket] - 1));
            this.buckets[bucket] = index + 1;
            // setNext left the high half untouched, so the flagged hash is written separately. The
            // flag is what marks the slot live.
            this.links.setHashCode(index, hashCode);
            this.keys[index] = key;
        } else if (last != -1) {
            /* move the found entry to the front of its bucket */
            int next = this.links.getNext(index);
            // The predecessor now skips the found entry, which is relinked as the new head. When
            // last is -1 the entry already heads its chain and nothing moves.
            this.links.setNext(last, next);
            this.links.setNext(index, (this.buckets[bucket] - 1));
            this.buckets[bucket] = index + 1;
        }
        /* store the value in the found or newly taken slot */
        this.values[index] = value;
        // version changes even when an existing value is overwritten, so any put invalidates live
        // enumerators.
        this.version++;
    }

    /**
     * Initializes the dictionary with the specified initial capacity and comparer.
     *
     * @param capacity
     * The initial number of elements that the dictionary can contain.
     * @param comparer
     * The implementation to use when comparing keys, or null for the default one.
     */
    private void setup(int capacity, KeyComparer comparer) {
        if (capacity < 0) {
            throw new ArgumentOutOfRangeException("capacity");
        }

        // null selects the shared default comparer.
        this.comparer = comparer == null ? DefaultComparer.getInstance() : comparer;

        if (capacity == 0) {
            capacity = DEFAULT_CAPACITY;
        }

        // Sizes the arrays so that capacity entries fit under the load factor. For example,
        // capacity 1 gives (int)(1 / 0.9f) + 1 = 2 slots and a threshold of 1.
        this.allocate((int) (capacity / LOAD_FACTOR) + 1);
        this.version = 0;
    }

    /**
     * Allocates buckets, links, keys and values arrays.
     *
     * @param size
     * An array size.
     */
    private void allocate(int size) {
        this.buckets = new int[size];
        this.links = new Links(size);
        this.freeSlot = -1;
        this.keys = new int[size];
        this.values = new double[size];
        this.slotCount = 0;
        this.threshold = (int) (this.buckets.length * LOAD_FACTOR);

        // The threshold is kept at least 1 so a nonempty table can take an entry before resizing.
        if ((this.threshold == 0) && (this.buckets.length > 0)) { threshold = 1; }
    }

    /**
     * Resizes this dictionary's arrays.
     */
    private void resize() {
        // The prime search starts from twice the length plus one, for example 25 when there are 12
        // buckets.
        int newSize = HashHelpers.getPrime((this.buckets.length << 1) | 1);

        int[] newBuckets = new int[newSize];
        Links newLinks = new Links(newSize);

        // Only live chains are walked. Entries keep their slot indices, so keys and values need
        // only be extended, not rearranged.
        for (int j = 0; j < buckets.length; ++j) {
            int index = this.buckets[j] - 1;

            while (index != -1) {
                // The hash is recomputed from the key through the comparer and stored with the
                // flag in the new links.
                int hashCode = this.comparer.getHashCode(this.keys[index]) | HASH_FLAG;

                newLinks.setHashCode(index, hashCode);

                /* here we need unsigned remainder operation, but we do not have it
                   in Java */
                int bucket = (hashCode & Integer.MAX_VALUE) % newSize;

                // Head insertion rebuilds each new chain in reverse walk order.
                newLinks.setNext(index, (newBuckets[bucket] - 1));
                newBuckets[bucket] = index + 1;

                index = this.links.getNext(index);
            }
        }

        this.buckets = newBuckets;
        this.links = newLinks;

        // Arrays.copyOf keeps indices 0..slotCount-1 in place and zero-fills the new tail.
        this.keys = Arrays.copyOf(this.keys, newSize);
        this.values = Arrays.copyOf(this.values, newSize);
        this.threshold = (int) (newSize * LOAD_FACTOR);
    }

    /**
     * Adds the specified key and value to the dictionary.
     *
     * @param key
     * The key of the element to add.
     * @param value
     * The value of the element to add.
     */
    public void add(int key, double value) {
        int hashCode = this.comparer.getHashCode(key) | HASH_FLAG;

        /* here we need unsigned remainder operation, but we do not have it
           in Java */
        int bucket = (hashCode & Integer.MAX_VALUE) % this.buckets.length;

        int index = this.buckets[bucket] - 1;
        /* The task is to find the place for a key in the linked list pointed by the
           specified bucket. */
        while (index != -1) {
            if (this.links.getHashCode(index) == hashCode &&
                    this.comparer.keysEqual(this.keys[index], key)) {
                // A duplicate key throws before count or any array is touched, so the dictionary
                // is left unchanged.
                throw new ArgumentException("An element with the same key already exists in the dictionary.");
            }

            index = this.links.getNext(index);
        }

        // This mirrors put: count is incremented first, and the bucket is recomputed after a
        // resize.
        if (++this.count > this.threshold) {
            this.resize();
            bucket = (hashCode & Integer.MAX_VALUE) % this.buckets.length;
        }

      /* if no free slots, index is a new slot otherwise, index is a free
         slot and link to the next free slot */
        if ((index = this.freeSlot) == -1) {
            index = this.slotCount++;
        } else {
            this.freeSlot = this.links.getNext(index);
        }

        // set writes the flagged hash and the old head together, replacing whatever free-list link
        // the slot held.
        this.links.set(index, hashCode, this.buckets[bucket] - 1);
      /* make the new slot the head of its bucket */
        this.buckets[bucket] = index + 1;

        this.keys[index] = key;
        this.values[index] = value;
        this.version++;
    }

    public KeyComparer getComparer() {
        return this.comparer;
    }

    /**
     * Removes all entries from the dictionary.
     */
    public void clear() {
        // clear keeps the current array sizes and threshold, so capacity does not shrink.
        this.count = 0;
        Arrays.fill(this.buckets, 0);
        Arrays.fill(this.keys, 0);
        Arrays.fill(this.values, (double) 0);
        // Zeroing links clears every HASH_FLAG, so no slot is treated as live any more.
        this.links.clear();
        this.freeSlot = -1;
        this.slotCount = 0;
        this.version++;
    }

    /**
     * Determines whether the dictionary contains the specified key.
     *
     * @param key
     * The key to locate in the dictionary.
     * @return true If a key with specified value found; otherwise false.
     */
    public boolean containsKey(int key) {

        int hashCode = this.comparer.getHashCode(key) | HASH_FLAG;

        /* here we need unsigned remainder operation, but we do not have it
           in Java */
        int bucket = (hashCode & Integer.MAX_VALUE) % this.buckets.length;

        int index = this.buckets[bucket] - 1;

        while (index != -1) {
            if (this.links.getHashCode(index) == hashCode &&
                    this.comparer.keysEqual(this.keys[index], key)) {
                return true;
            }
            index = this.links.getNext(index);
        }

        return false;
    }

    /**
     * Determines whether the dictionary contains the specified value.
     *
     * @param value
     * The value to locate in the dictionary.
     * @return true If a value with specified value found; otherwise false.
     */
    public boolean containsValue(double value) {
        // Full scan of every chain, linear in the table size. Equality is decided by
        // Hashing.isEqual.
        for (int bucket = 0; bucket < buckets.length; bucket++) {
            int index = this.buckets[bucket] - 1;

            while (index != -1) {
                if (Hashing.isEqual(this.values[index], value)) {
                    return true;
                }
                index = this.links.getNext(index);
            }
        }

        return false;
    }

    /**
     * Removes the value with the specified key from the dictionary.
     *
     * @param key
     * The key of the element to remove.
     * @return {@code true} if the element is successfully removed; otherwise, {@code false}.
     */
    public boolean remove(int key) {
        int hashCode = this.comparer.getHashCode(key) | HASH_FLAG;

        /* here we need unsigned remainder operation, but we do not have it
           in Java */
        int bucket = (hashCode & Integer.MAX_VALUE) % this.buckets.length;

        int index = this.buckets[bucket] - 1;
        int last = -1;

        if (index != -1) {
            do {
                if (this.links.getHashCode(index) == hashCode &&
                        this.comparer.keysEqual(this.keys[index], key)) {
                    break;
                }

                last = index;
                index = this.links.getNext(index);
            } while (index != -1);
        }
        if (index == -1) {
            return false;
        }

        this.count--;

        if (last == -1) {
            // Removing a chain head stores next + 1, and a next of -1 leaves the bucket as 0,
            // meaning empty.
            this.buckets[bucket] = this.links.getNext(index) + 1;
        } else {
            this.links.setNext(last, this.links.getNext(index));
        }

        // A hash of 0 clears the live flag, and the slot is pushed onto the free list, so the most
        // recently freed slot is reused first.
        this.links.set(index, 0, this.freeSlot);

        // slotCount does not shrink, so enumerators still scan past freed slots.
        this.freeSlot = index;
        this.keys[index] = 0;
        this.values[index] = (double) 0;
        this.version++;

        return true;
    }

    /**
     * Gets the value associated with the specified key, or the default value if not found.
     *
     * @param key
     * The key of the value to get.
     * @return The value associated with the specified key if found; otherwise default value.
     */
    public double getValueOrDefault(int key) {
        int hashCode = this.comparer.getHashCode(key) | HASH_FLAG;

        /* here we need unsigned remainder operation, but we do not have it
           in Java */
        int bucket = (int)((hashCode & Integer.MAX_VALUE) % this.buckets.length);

        int index = this.buckets[bucket] - 1;

        while (index != -1) {
            if (this.links.getHashCode(index) == hashCode &&
                    this.comparer.keysEqual(this.keys[index], key)) {
                return this.values[index];
            }

            index = this.links.getNext(index);
        }

        // As with getValue, 0 here cannot be told apart from a stored 0.
        return (double) 0;// return default value
    }

    /**
     * Gets the value associated with the specified key.
     *
     * @param key
     * The key of the value to get.
     * @param value
     * When this method returns, contains the value associated with the specified key, if the key is found; otherwise, it is left unchanged.
     * @return {@code true} if the dictionary contains the specified key; otherwise, {@code false}.
     */
    public boolean tryGetValue(int key, double[] value) {
        // value must have at least one element whenever the key may be found.
        int hashCode = this.comparer.getHashCode(key) | HASH_FLAG;

        /* here we need unsigned remainder operation, but we do not have it
           in Java */
        int bucket = (hashCode & Integer.MAX_VALUE) % this.buckets.length;

        int index = this.buckets[bucket] - 1;

        while (index != -1) {
            if (this.links.getHashCode(index) == hashCode &&
                    this.comparer.keysEqual(this.keys[index], key)) {
                // value[0] is written only on a hit and is left unchanged on a miss.
                value[0] = this.values[index];
                return true;
            }

            index = this.links.getNext(index);
        }

        return false;
    }

    /**
     * Collects the keys in slot order, which after removals is not insertion order.
     */
    public IntSet toDictionary() {
        IntSet result = new IntSet(this.getCount());
        Enumerator enumerator = (Enumerator) this.iterator();
        while (enumerator.hasNext()) {
            result.add(enumerator.getKey());
        }
        return result;
    }

    /**
     * Values come out in the same slot order as the keys from toDictionary.
     */
    public DoubleList toValueList() {
        DoubleList result = new DoubleList(this.getCount());
        Enumerator enumerator = (Enumerator) this.iterator();

        while (enumerator.hasNext()) {
            result.add(enumerator.getValue());
        }
        return result;
    }

    /**
     * Returns an iterator over elements of type Entry
     */
    @Override
    public Iterator<Entry> iterator() {
        // Each enumerator records the current version, and any later change makes it throw.
        return new Enumerator(this);
    }

    /**
     * One long per slot: the high 32 bits hold the flagged hash and the low 32 bits hold the next
     * index.
     */
    @Attribute2
    public static class Links {

        private final long[] links;

        public Links(int size) {
            this.links = new long[size];
        }

        int getHashCode(int idx) {
            // The unsigned shift followed by the cast returns the hash with HASH_FLAG as its sign
            // bit.
            return (int) (this.links[idx] >>> 32);
        }

        int getNext(int idx) {
            // The cast keeps the low 32 bits, so a stored 0xFFFFFFFF reads back as -1.
            return (int) (this.links[idx]);
        }

        void setHashCode(int idx, int value) {
            // Masking the value first stops sign extension from overwriting the next index in the
            // low half.
            this.links[idx] = (this.links[idx] & 0xFFFFFFFFL) | ((0xFFFFFFFFL & value) << 32);
        }

        void setNext(int idx, int value) {
            // Masking stops a -1 next from filling the hash half with ones.
            this.links[idx] = (this.links[idx] & 0xFFFFFFFF00000000L) | (0xFFFFFFFFL & value);
        }

        void set(int idx, int hashCode, int next) {
            // Bits sign-extended by the shift move out of the top, and next is masked to the low
            // half.
            this.links[idx] = ((long) hashCode << 32) | (0xFFFFFFFFL & next);
        }

        void clear() {
            Arrays.fill(this.links, 0L);
        }
    }

    /**
     * Defines an equality comparer for integers.
     */
    public interface KeyComparer {
        boolean keysEqual(int key1, int key2);

        int getHashCode(int key);
    }

    /**
     * Gives the default equality comparisons of integer keys.
     */
    static class DefaultComparer implements KeyComparer {

        /**
         * Held weakly, so the shared instance can be collected once no dictionary references it,
         * and is then recreated on demand.
         */
        private static WeakReference<DefaultComparer> instance = new WeakReference<>(null);

        private DefaultComparer() {
            super();
        }

        /**
         * Synchronized so that concurrent callers do not race on replacing the reference.
         */
        static synchronized DefaultComparer getInstance() {
            DefaultComparer comparer = instance.get();

            if (comparer == null) {
                comparer = new DefaultComparer();
                instance = new WeakReference<>(comparer);
            }
            return comparer;
        }

        @Override
        public boolean keysEqual(int key1, int key2) {
            return key1 == key2;
        }

        @Override
        public int getHashCode(int key) {
            return Hashing.hash(key);
        }
    }

    public static class Entry {
        private int key;
        private double value;

        public Entry() {
            super();
        }

        public Entry(int key, double value) {
            super();
            this.key = key;
            this.value = value;
        }

        public int getKey() {
            return this.key;
        }

        public double getValue() {
            return this.value;
        }
    }

    /**
     * hasNext is what advances. next and getCurrent only return the entry found by the last
     * hasNext, so each next must be preceded by hasNext.
     */
    public static class Enumerator implements java.util.Iterator {
        private final IntDoubleDictionary owner;
        private int index;
        private final int expectedVersion;

        Entry current;

        Enumerator(IntDoubleDictionary owner) {
            super();
            this.current = new Entry();
            this.owner = owner;
            // The version is fixed at creation, and reset does not update it.
            this.expectedVersion = owner.version;
        }

        @Override
        public boolean hasNext() {
            checkVersion();

            // -1 marks an exhausted scan, so later calls return false without rescanning.
            if (index < 0) {
                return false;
            }
            // Slots from slotCount onward have never been used and are not scanned.
            while (index < owner.slotCount) {
                int i = index++;
                // Only live slots carry the flag. Freed and cleared slots hold hash 0 and are
                // skipped.
                if ((this.owner.links.getHashCode(i) & IntDoubleDictionary.HASH_FLAG) != 0) {
                    // A fresh Entry is built each time, so returned entries are not altered by
                    // later steps.
                    current = new Entry(this.owner.keys[i], owner.values[i]);
                    return true;
                }
            }
            index = -1;
            return false;
        }

        public Entry getCurrent() {
            checkCurrent();
            return current;
        }

        public int getKey() {
            checkCurrent();
            return current.getKey();
        }

        public double getValue() {
            checkCurrent();
            return current.getValue();
        }

        public void reset() {
            checkVersion();
            index = 0;
        }

        @Override
        public void remove() {
            throw new UnsupportedOperationException();
        }

        private void checkVersion() {
            if (owner.version != expectedVersion) {
                throw new InvalidOperationException("out of sync");
            }
        }

        private void checkCurrent() {
            checkVersion();
            // index is 0 before the first hasNext and -1 after exhaustion, and in both cases there
            // is no current entry.
            if (index <= 0) {
                throw new InvalidOperationException("Current is not valid");
            }
        }

        @Override
        public Object next() {
            // Does not advance the scan; it returns the entry found by the last hasNext.
            return getCurrent();
        }
    }
}
