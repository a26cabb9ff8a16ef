package com.belvovio.editor.internal.c.a.pd.internal.collections3;

import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;
import com.belvovio.editor.internal.dotnet.System.ArgumentOutOfRangeException2;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IComparer;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ICloneable2;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MarkerAttribute;
import com.belvovio.editor.internal.c.a.s.internal.errors4.NotSupportedException2;
import com.belvovio.editor.internal.dotnet.System.RuntimeTypes;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.numerics.GenericWrapper;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.serialization.ICollectionSerializable;
import com.belvovio.editor.internal.serialization3.ISerializable2;
import com.belvovio.editor.internal.c.a.pd.internal.serialization.SerializationException2;
import com.belvovio.editor.internal.serialization3.SerializationInfo2;
import com.belvovio.editor.internal.serialization3.SerializationInfoEnumerator;
import com.belvovio.editor.internal.serialization3.StreamingContext2;
import com.belvovio.editor.internal.c.a.ms.System.Threading.Thread;
import com.belvovio.editor.internal.c.a.pd.internal.mapcollections.MapWrapper;
import com.belvovio.editor.internal.c.a.pd.internal.util.PrimeHelper;

import java.util.AbstractMap;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Represents a collection of key/value pairs that are organized based on the hash code of the key.
 */
@MarkerAttribute
public class Hashtable2 implements IEnumerable2,
        ICollectionView,
        DestinationMap,
        ICollectionSerializable,
        ISerializable2,
        ICloneable2,
        Map {

    private IComparer keyComparer;
    /**
     * The lock object returned by getSyncRoot; SynchronizedHashtable locks on it for writes.
     */
    private Object syncRoot = new Object();
    /**
     * Its length is the probe modulus. Removed slots inside a chain hold this array itself as
     * their key.
     */
    private Bucket[] buckets;
    private int count;
    /**
     * Set around every change to bucket contents; lookup repeats its read while it is set.
     */
    private volatile boolean modifying;
    private ICollectionView keysView;
    /**
     * Holds the requested factor multiplied by 0.72.
     */
    private float loadFactor;
    /**
     * Once count reaches this value, the next insert grows the table first.
     */
    private int threshold;

    // Used by serialization
    private SerializationInfo2 deserializationInfo;
    /**
     * Counts slots that have gained the collision bit since the last rehash. It drives the
     * same-size rebuild in insert.
     */
    private int deletedCount;
    private ICollectionView valuesView;
    /**
     * Raised by every change; enumerators and lookup compare against it.
     */
    private volatile int version;
    private static final KeywordTable serializationNames = new KeywordTable(
            "LoadFactor", "HashSize", "KeyComparer", "Comparer", "HashCodeProvider", "Keys", "Values");

    /**
     * Initializes a new Hashtable v, using the default initial capacity.
     */
    public Hashtable2() {
        this(0, 1f);
    }

    /**
     * Leaves buckets null and every field at its default. SynchronizedHashtable uses it and
     * forwards the members it overrides to the wrapped table.
     */
    Hashtable2(boolean _default) {
    }

    /**
     * Initializes a new Hashtable instance, copying from the given dictionary.
     *
     * @param d The dictionary to copy elements from
     */
    public Hashtable2(DestinationMap d) {
        this(d, 1f);
    }

    public Hashtable2(IComparer comparer) {
        this(0, 1f, comparer);
    }

    public Hashtable2(int capacity) {
        this(capacity, 1f);
    }

    public Hashtable2(DestinationMap d, IComparer comparer) {
        this(d, 1f, comparer);
    }

    /**
     * Initializes a new Hashtable instance, copying from the given dictionary, with a specific load factor.
     *
     * @param d          The dictionary to copy from, never null.
     * @param loadFactor Load factor, normally between 0.1 and 1.0.
     * @throws ArgumentNullException when d is null
     */
    public Hashtable2(DestinationMap d, float loadFactor) {
        this(d, loadFactor, (IComparer) null);
    }

    /**
     * [Deprecated]
     * Initializes a new Hashtable class with the specified hash code provider and the specified comparer.
     */
    @Deprecated
    public Hashtable2(IHashCodeProvider2 hcp, Comparator comparer) {
        this(0, 1f, hcp, comparer);
    }

    public Hashtable2(int capacity, IComparer comparer) {
        this(capacity, 1f, comparer);
    }

    /**
     * Initializes a new Hashtable instance, with a specified starting capacity, and a specified load factor.
     *
     * @param capacity   The initial bucket size
     * @param loadFactor A number between 0.1 and 1.0
     * @throws ArgumentOutOfRangeException when capacity is less than zero, or when the load factor is too low
     */
    public Hashtable2(int capacity, float loadFactor) {
        if (capacity < 0) throw new ArgumentOutOfRangeException2("capacity", "Non-negative number required");
        // The NaN test is needed because every comparison with NaN is false, so NaN would pass
        // both range checks.
        if (loadFactor < 0.1f || loadFactor > 1.0f || Float.isNaN(loadFactor))
            throw new ArgumentOutOfRangeException2("loadFactor", StringUtil.format(
                    "Load factor needs to be between {0} and {1}",
                    new Object[]{Double.valueOf(0.1), Double.valueOf(1.0)}));

        // The requested factor is scaled by 0.72, and every threshold below uses the scaled value.
        // Example: the default table (capacity 0, factor 1) gets 11 buckets and a threshold of
        // (int)(0.72 * 11) = 7, so the eighth insert grows it.
        this.loadFactor = 0.72f * loadFactor;

        double rawSize = capacity / this.loadFactor;
        // rawSize is a double, so a large capacity divided by a small scaled factor is caught here
        // instead of wrapping on the int cast. Example: capacity 2,000,000,000 at factor 1 gives
        // about 2.78e9, which is over Integer.MAX_VALUE.
        if (rawSize > Integer.MAX_VALUE) {
            throw new ArgumentException2(
                    "Hashtable's capacity overflowed and went negative. " +
                            "Check load factor, capacity and the current size of the table");
        }

        // Tables never start below 11 buckets. Larger requests take the size PrimeHelper.getPrime
        // gives for rawSize.
        int hashsize = (rawSize > 11) ? PrimeHelper.getPrime((int) rawSize) : 11;

        this.buckets = createBuckets(hashsize);
        this.threshold = (int) (this.loadFactor * hashsize);

        this.modifying = false;
    }

    /**
     * buckets stays null until onDeserialization rebuilds the table from info.
     */
    protected Hashtable2(SerializationInfo2 info, StreamingContext2 context) {
        this.deserializationInfo = info;
    }

    /**
     * [Deprecated]
     * Initializes a new Hashtable class that contains elements copied from the specified IDictionary implementation, has the default load factor (1.0), and uses the specified hash code provider and the specified comparer.
     *
     * @throws ArgumentNullException when d is null.
     */
    @Deprecated
    public Hashtable2(DestinationMap d, IHashCodeProvider2 hcp, Comparator comparer) {
        this(d, 1f, hcp, comparer);
    }

    /**
     * Initializes a new Hashtable instance, copying from the given dictionary, with a specific load factor and key comparer
     *
     * @param d          The dictionary to copy from, never null.
     * @param loadFactor Load factor, normally between 0.1 and 1.0.
     * @param comparer   The keyComparer, can be null for default.
     * @throws ArgumentNullException when d is null
     */
    public Hashtable2(DestinationMap d, float loadFactor, IComparer comparer) {
        // The size is read before the null check because the delegating call must come first. A
        // null d throws right after the empty table is built.
        this(d != null ? d.size() : 0, loadFactor, comparer);
        if (d == null) throw new ArgumentNullException2("d", "Dictionary cannot be null");

        IDictionaryEnumerator2 e = d.iterator();
        while (e.hasNext()) add6(e.getKey(), e.getValue());
    }

    /**
     * [Deprecated]
     * Initializes a new instance of the Hashtable class with the specified initial capacity and the specified hash code provider and the specified comparer.
     *
     * @throws ArgumentOutOfRangeException when capacity is less than 0
     */
    @Deprecated
    public Hashtable2(int capacity, IHashCodeProvider2 hcp, Comparator comparer) {
        this(capacity, 1f, hcp, comparer);
    }

    /**
     * Initializes a new instance of the Hashtable class with the specified initial capacity, the specified load factor, and the specified comparer.
     *
     * @throws ArgumentOutOfRangeException when capacity is less than 0 or loadFactor is less than 0.1 or more than 1.0.
     */
    public Hashtable2(int capacity, float loadFactor, IComparer keyComparer) {
        this(capacity, loadFactor);
        this.keyComparer = keyComparer;
    }

    /**
     * [Deprecated]
     * Initializes a new instance of the Hashtable class that contains elements copied from the specified IDictionary implementation, has the specified load factor, and uses the specified hash code provider and the specified comparer.
     *
     * @throws ArgumentNullException when d is null.
     */
    @Deprecated
    public Hashtable2(DestinationMap d, float loadFactor, IHashCodeProvider2 hcp, Comparator comparer) {
        this(d != null ? d.size() : 0, loadFactor, hcp, comparer);
        if (d == null) throw new ArgumentNullException2("d", "Dictionary cannot be null");

        IDictionaryEnumerator2 e = d.iterator();
        while (e.hasNext())
            add6(e.getKey(), e.getValue());
    }

    /**
     * [Deprecated]
     * Initializes a new instance of the Hashtable class with the specified initial capacity and a load factor.
     */
    @Deprecated
    public Hashtable2(int capacity, float loadFactor, IHashCodeProvider2 hcp, Comparator comparer) {
        this(capacity, loadFactor);
        // With neither part given, the keys' own hashCode and equals apply. Otherwise both parts
        // go into one HashCodeComparer, and either part may be null.
        if (hcp == null && comparer == null) {
            this.keyComparer = null;
        } else {
            this.keyComparer = new HashCodeComparer(comparer, hcp);
        }
    }

    /**
     * Adds a key/value pair to the Hashtable. If the key already exists in the Hashtable, an ArgumentException is raised.
     *
     * @param key   The key object.
     * @param value The value object.
     */
    // Write
    @Override public void add6(Object key, Object value) {
        insert(key, value, true);
    }

    /**
     * Removes all (key, value) pairs from this Hashtable v.
     */
    // Write
    @Override public void clear() {
        // Clearing an empty table changes nothing, not even version, so running enumerations stay
        // valid.
        if (count == 0) return;

        modifying = true;

        // reinitialize
        for (int i = 0; i < buckets.length; i++) {
            // Zeroing hashCode also clears every collision bit, so the cleared table probes like a
            // new one with the same bucket count.
            buckets[i].hashCode = 0;
            buckets[i].key = null;
            buckets[i].value = null;
        }

        count = 0;
        deletedCount = 0;
        incrementVersion();

        modifying = false;
    }

    @Override public Object deepClone() {
        final Bucket[] buckets = this.buckets;
        // The copy is sized for count entries. set then raises the copied version for every entry
        // it stores.
        Hashtable2 d = new Hashtable2(count, this.keyComparer);
        d.version = version;
        // Replaces the new table's scaled default with this table's scaled factor. The threshold
        // set by the constructor stays as it is.
        d.loadFactor = loadFactor;
        d.count = 0;
        int i = buckets.length;
        while (i > 0) {
            i--;
            Object keyv = buckets[i].key;
            // Skips never-used and removed slots. The copy shares the same key and value objects.
            if ((keyv != null) && (keyv != buckets)) {
                d.set(keyv, buckets[i].value);
            }
        }
        return d;
    }

    // Contains
    @Override public boolean contains3(Object key) {
        return containsKey(key);
    }

    /**
     * Determines whether the Hashtable contains a specific key.
     *
     * @param key The key to search for
     * @return true if key is found in the Hashtable; otherwise, false.
     * @throws ArgumentNullException if `key' is null
     */
    @Override public boolean containsKey(Object key) {
        if (key == null) throw new ArgumentNullException2("key", "Key cannot be null");

        long seed = 0, incr = 0;
        Bucket bucketsItem = new Bucket();
        // Take a snapshot of buckets, in case another thread resizes table
        Bucket[] lbuckets = this.buckets;
        long[] pseed = {0L};
        long[] pincr = {0L};
        long hashcode = computeHashes(key, buckets.length, pseed, pincr);
        seed = pseed[0];
        incr = pincr[0];
        int ntry = 0;

        int bn = (int) ((seed & 0xffffffffL) % buckets.length);	// bucket # 
        do {

            lbuckets[bn].copyInto(bucketsItem);
            if (bucketsItem.key == null) {
                return false;
            }
            if (((bucketsItem.hashCode & 0x7FFFFFFF) == (hashcode & 0xffffffffL))
                    && keysEqual(bucketsItem.key, key)) {
                return true;
            }
            bn = (int) ((bn + (incr & 0xffffffffL)) % buckets.length);
            // Same chain-end rule as lookup. Unlike lookup, this probe does not wait for writers.
            if (bucketsItem.hashCode >= 0) return false;
        } while (++ntry < buckets.length);

        return false;
    }

    /**
     * Determines whether the Hashtable contains a specific value.
     *
     * @param value The object to search for; can be null.
     */
    @Override public boolean containsValue(Object value) {
        // Empty and removed slots also hold null values, so a null search must also find a live
        // key.
        if (value == null) {
            for (int i = buckets.length; --i >= 0; ) {
                if ((buckets[i].key != null) && (buckets[i].key != buckets) && (buckets[i].value == null)) return true;
            }

            return false;
        }

        // Only live entries hold non-null values, so the key need not be checked. The stored
        // value's equals decides the match.
        for (int i = buckets.length; --i >= 0; ) {
            Object ov = buckets[i].value;
            if ((ov != null) && ov.equals(value)) return true;
        }

        return false;
    }

    private void copyEntriesTo(Array2 al, int i) {
        Bucket[] lbuckets = buckets;
        for (int j = buckets.length; --j >= 0; ) {
            Object keyv = lbuckets[j].key;
            if ((keyv != null) && (keyv != buckets)) {
                al.setValue((new DictionaryEntry2(keyv, lbuckets[j].value)).copy(), i++);
            }
        }
    }

    /**
     * Copies the keys to an array, starting at a particular index.
     *
     * @param array The array to copy to
     * @param index The starting index
     */
    void copyKeysTo(Array2 array, int index) {
        Bucket[] lbuckets = buckets;
        for (int j = buckets.length; --j >= 0; ) {
            Object keyv = lbuckets[j].key;
            if ((keyv != null) && (keyv != buckets)) {
                array.setValue(keyv, index++);
            }
        }
    }

    @Override public void copyTo(Array2 array, int arrayIndex) {
        if (array == null) throw new ArgumentNullException2("array", "Array cannot be null");
        if (array.getRank() != 1)
            throw new ArgumentException2("Only single dimensional arrays are supported for the requested action");
        if (arrayIndex < 0) throw new ArgumentOutOfRangeException2("arrayIndex", "Non-negative number required");
        // Example: a 10-element array from index 4 leaves 6 places, so a table with 7 entries
        // throws.
        if ((array.getLength() - arrayIndex) < count)
            throw new ArgumentException2(
                    "Destination array is not long enough to copy all the " +
                            "items in the collection. Check array index and length");

        copyEntriesTo(array, arrayIndex);
    }

    /**
     * Copies the values to an array, starting at a particular index.
     *
     * @param array The array to copy to
     * @param index The starting index
     */
    void copyValuesTo(Array2 array, int index) {
        Bucket[] lbuckets = buckets;
        for (int i = buckets.length; --i >= 0; ) {
            Object keyv = lbuckets[i].key;
            if ((keyv != null) && (keyv != buckets)) {
                array.setValue(lbuckets[i].value, index++);
            }
        }
    }

    // Write
    private void expand() {
        // Growth roughly doubles the bucket count; the exact size comes from PrimeHelper.getPrime.
        rehash(PrimeHelper.getPrime(buckets.length * 2));
    }

    // IEnumerable

    /**
     * Returns an IEnumerator over this Hashtable v.
     */
    @Override public IDictionaryEnumerator2 iterator() {
        return new HashtableEnumerator(this, HashtableEnumerator.ENTRIES);
    }

    /**
     * Returns the hash code for k.
     *
     * @param key The key object.
     */
    protected int getHash(Object key) {
        // A key comparer supplies both hashing and equality (see keysEqual). Without one, the
        // key's own hashCode is used.
        if (keyComparer != null)
            return keyComparer.getHashCode(key);
        return key.hashCode();
    }

    // ISerializable
    @Override public void getObjectData(SerializationInfo2 info, StreamingContext2 context) {
        if (info == null) throw new ArgumentNullException2("info");

        // Writes the scaled load factor; onDeserialization reads it back unchanged.
        info.addValue("LoadFactor", loadFactor);
        info.addValue("Version", version);

        // This is the actual comparer (as set in the constructor)
        if (keyComparer == null) {
            info.addValue("Comparer", null, TypeHelper
                    .typeOf(Comparator.class));
            info.addValue("HashCodeProvider", null, TypeHelper
                    .typeOf(IHashCodeProvider2.class));
        } else if (keyComparer instanceof HashCodeComparer) {
            // Split into its two parts so onDeserialization can rebuild it from Comparer and
            // HashCodeProvider.
            HashCodeComparer c = TypeHelper.asType(keyComparer, HashCodeComparer.class);
            info.addValue("Comparer", c.getComparator(), TypeHelper
                    .typeOf(Comparator.class));
            info.addValue("HashCodeProvider", c.getHashCodeProvider(), TypeHelper
                    .typeOf(IHashCodeProvider2.class));
        } else {
            info.addValue("KeyComparer", keyComparer, TypeHelper
                    .typeOf(IComparer.class));
        }

        // Our keys and values. Our serialization code relies on these names.
        info.addValue("HashSize", buckets.length);
        // Both arrays are sized by count and filled in the same descending bucket order, so
        // Keys[i] belongs with Values[i].
        Object[] keys = new Object[count];
        Object[] values = new Object[count];
        copyKeysTo(Array2.wrap(keys), 0);
        copyValuesTo(Array2.wrap(values), 0);
        info.addValue("Keys", keys, TypeHelper.typeOf(Object[].class));
        info.addValue("Values", values, TypeHelper.typeOf(Object[].class));
    }

    /**
     * Computes probe and then hashes
     */
    private long computeHashes(Object key, int len, long[] pseed, long[] incr) {
        // Masked to 31 bits so the stored hash never touches the collision bit.
        long hashcode = (getHash(key) & 0x7FFFFFFF);
        pseed[0] = hashcode;
        // Double hashing. The step lies in 1..len-1, so with a prime table length every slot is
        // reached within len probes. Example: hash 1000 and len 11 give start bucket 1000 % 11 =
        // 10 and step 1 + ((1000 >> 5) + 1) % 10 = 3, so the probes go 10, 2, 5, 8, ...
        incr[0] = 1 + ((((pseed[0] & 0xffffffffL) >> 5) + 1) % (len - 1));
        return hashcode;
    }

    private void insert(Object key, Object nvalue, boolean add) {
        long seed = 0, incr = 0;

        if (key == null) {
            throw new ArgumentNullException2("key", "Key cannot be null");
        }

        // Grows before probing so a free slot normally remains. Otherwise, when more than
        // threshold slots have gained the collision bit and the table holds over 100 entries, it
        // rebuilds at the same size to clear those bits and shorten probe chains.
        if (count >= threshold) {
            expand();
        } else if (deletedCount > threshold && count > 100) {
            rehash();
        }

        long[] pseed = {0L};
        long[] pincr = {0L};
        long hashcode = computeHashes(key, buckets.length, pseed, pincr);
        seed = pseed[0];
        incr = pincr[0];
        int ntry = 0;
        int emptySlotNumber = -1; 	// no empty slot found

        int bn = (int) ((seed & 0xffffffffL) % buckets.length);	// bucket # 
        do {

            // Set emptySlotNumber to bucket number of first
            // empty slot we encounter (if any)
            if (emptySlotNumber == -1) {
                // Remembers the first removed slot on the path whose collision bit is set. It can
                // take the new key without breaking the chains that pass through it.
                if ((buckets[bn].key == buckets) && (buckets[bn].hashCode < 0)) {
                    emptySlotNumber = bn;
                }
            }
            // A never-used slot, or a removed slot without the collision bit, ends the chain, so
            // the key is absent. The key then goes into the earlier removed slot if one was found,
            // else here.
            if ((buckets[bn].key == null)
                    || (((buckets[bn].key == buckets) && ((buckets[bn].hashCode
                    & 0x80000000L) == 0)))) {
                if (emptySlotNumber != -1) {
                    bn = emptySlotNumber;
                }

                modifying = true;

                buckets[bn].value = nvalue;
                buckets[bn].key = key;
                // OR keeps any collision bit already on the slot. The low 31 bits are zero here
                // because new, cleared and removed slots all have them cleared.
                buckets[bn].hashCode |= (int) (hashcode & 0xffffffffL);

                count++;
                incrementVersion();

                modifying = false;
                return;
            }

            // Same hash and an equal key. add throws with both keys in the message, while set
            // replaces only the value and keeps the stored key.
            if (((buckets[bn].hashCode & 0x7FFFFFFF) == (hashcode & 0xffffffffL))
                    && keysEqual(buckets[bn].key, key)) {
                if (add) {
                    throw new ArgumentException2(
                            StringUtil.format(
                                    "Item has already been added. " + "Key in dictionary: '{0}'  Key being added: '{1}'",
                                    new Object[]{buckets[bn].key, key}));
                }

                modifying = true;

                buckets[bn].value = nvalue;
                incrementVersion();

                modifying = false;
                return;
            }

            // Collision bits are set only until a reusable slot has been chosen, since later slots
            // are not on the path to where the key will land.
            if (emptySlotNumber == -1) {// We don't remove any entries on Insert
                if (buckets[bn].hashCode >= 0) {
                    Bucket bt = buckets[bn];
                    bt.hashCode = (int) (bt.hashCode | 0xffffffff80000000L);
                    deletedCount++;
                }
            }
            bn = (int) ((bn + (incr & 0xffffffffL)) % buckets.length);
        } while (++ntry < buckets.length);

        // Every slot was probed without reaching a chain end, so the remembered removed slot is
        // used before giving up.
        if (emptySlotNumber != -1) {
            bn = emptySlotNumber;

            modifying = true;

            buckets[bn].value = nvalue;
            buckets[bn].key = key;
            buckets[bn].hashCode |= (int) (hashcode & 0xffffffffL);

            count++;
            incrementVersion();

            modifying = false;
            return;
        }

        // Reached only when all buckets.length probes found neither a chain end nor a reusable
        // removed slot.
        throw new InvalidOperationException2("Hashtable insert failed. Load factor too high.");
    }

    /**
     * Compares the two keys for equality.
     */
    protected boolean keysEqual(Object key, Object item) {
        // The buckets array itself marks a deleted slot and never equals a key
        if (RuntimeTypes.referenceEquals(buckets, key))
            return false;

        if (keyComparer != null) {
            return keyComparer.equals3(key, item);
        }

        return key != null && key.equals(item);
    }

    // IDeserializationCallback
    @Override public void onDeserialization(Object sender) {
        // buckets is null only for a table made by the serialization constructor, so a second
        // call, or a call on a normally built table, does nothing.
        if (buckets != null)
            return;

        if (deserializationInfo == null) {
            throw new SerializationException2(
                    "OnDeserialization method was called while the " +
                            "object was not being deserialized.");
        }

        int hashsize = 0;
        Comparator comparer = null;
        IHashCodeProvider2 hcp = null;
        Object[] serKeys = null;
        Object[] serValues = null;

        SerializationInfoEnumerator sic = deserializationInfo.getEnumerator();
        while (sic.hasNext()) {
            // Entries are matched by name through serializationNames, so their order in the stream
            // does not matter and unknown names are skipped. Version is read separately at the
            // end.
            switch (serializationNames.getIndex(sic.getName())) {
                case 0: // STR_LoadFactor:
                    loadFactor = deserializationInfo.getSingle("LoadFactor");
                    continue;
                case 1: // STR_HashSize:
                    hashsize = deserializationInfo.getInt32("HashSize");
                    continue;
                case 2: // STR_KeyComparer:
                    keyComparer = (IComparer) deserializationInfo.getValue(
                            "KeyComparer", TypeHelper.typeOf(IComparer.class));
                    continue;
                case 3: // STR_Comparer:
                    comparer = (Comparator) deserializationInfo.getValue("Comparer",
                            TypeHelper.typeOf(Comparator.class));
                    continue;
                case 4: // STR_HashCodeProvider:
                    hcp = (IHashCodeProvider2) deserializationInfo.getValue(
                            "HashCodeProvider", TypeHelper.typeOf(IHashCodeProvider2.class));
                    continue;
                case 5: // STR_Keys:
                    serKeys = (Object[]) deserializationInfo.getValue("Keys",
                            TypeHelper.typeOf(Object[].class));
                    continue;
                case 6: // STR_Values:
                    serValues = (Object[]) deserializationInfo.getValue("Values",
                            TypeHelper.typeOf(Object[].class));
                    continue;
                default:
                    continue;
            }

        }

        // The stored LoadFactor is the already scaled value written by getObjectData, so it is
        // used unchanged.
        threshold = (int) (loadFactor * hashsize);
        // A table stored with a Comparer and HashCodeProvider gets them wrapped back into one
        // HashCodeComparer. A stored KeyComparer takes precedence.
        if (keyComparer == null && (comparer != null || hcp != null)) {
            keyComparer = new HashCodeComparer(comparer, hcp);
        }

        buckets = createBuckets(hashsize);

        if (serKeys == null)
            throw new SerializationException2("The Keys for this dictionary are missing");
        if (serValues == null)
            throw new SerializationException2("The Values for this dictionary are missing");
        if (serKeys.length != serValues.length)
            throw new SerializationException2(
                    "The keys and values arrays have different sizes");

        // Keys and values were written in matching order, so index i pairs them. A null key is
        // rejected here with a serialization error.
        for (int i = 0; i < serKeys.length; i++) {
            if (serKeys[i] == null)
                throw new SerializationException2("One of the serialized keys is null");
            // Inserting with add set to true makes a duplicate key in the stream throw.
            insert(serKeys[i], serValues[i], true);
        }

        // Restored last because each insert above raises version.
        version = deserializationInfo.getInt32("Version");
        deserializationInfo = null;
    }

    private void insertIntoArray(Bucket[] buckets2, Object key, Object value, int hashcode) {
        // The start bucket and step repeat computeHashes for the new length, so later lookups on
        // the new array follow the same path.
        long seed = hashcode;
        long incr = 1 + ((((seed & 0xffffffffL) >> 5) + 1) % (buckets2.length - 1));
        int bn = (int) ((seed & 0xffffffffL) % buckets2.length);
        // The new array holds no removed slots, so the walk stops at the first never-used slot.
        // Occupied slots passed on the way get the collision bit, as in insert.
        while ((buckets2[bn].key != null) && (buckets2[bn].key != buckets)) {
            if (buckets2[bn].hashCode >= 0) {
                Bucket bt = buckets2[bn];
                bt.hashCode = (int) (bt.hashCode | 0xffffffff80000000L);
                deletedCount++;
            }
            bn = (int) ((bn + (incr & 0xffffffffL)) % buckets2.length);
        }

        buckets2[bn].value = value;
        buckets2[bn].key = key;
        buckets2[bn].hashCode |= hashcode;
    }

    // Write
    private void rehash() {
        rehash(buckets.length);
    }

    // Write
    private void rehash(int newsize) {
        // Reset before refilling, because insertIntoArray counts again every collision bit it sets
        // in the new array.
        deletedCount = 0;
        Bucket[] newBuckets = createBuckets(newsize);

        // copy entries from buckets into new_buckets
        for (int i = 0; i < buckets.length; i++) {
            Bucket oldb = buckets[i].copy();
            if ((oldb.key != null) && (oldb.key != buckets))
                insertIntoArray(newBuckets, oldb.key, oldb.value, oldb.hashCode & 0x7FFFFFFF);
        }

        // The new array is filled completely before it is swapped in. The swap is flagged through
        // modifying and version, so a concurrent lookup repeats its read instead of using a
        // half-changed slot.
        modifying = true;

        buckets = newBuckets;
        // The threshold follows the new size. Example: 23 buckets at the default scaled factor
        // 0.72 give 16.
        threshold = (int) (loadFactor * newsize);
        incrementVersion();

        modifying = false;
    }

    /**
     * Removes the element with the specified key from the Hashtable.
     *
     * @param key The key of the element to remove
     * @throws ArgumentNullException if key is null
     */
    // Write
    @Override public void removeKey(Object key) {
        long seed = 0, incr = 0;

        if (key == null) {
            throw new ArgumentNullException2("key", "Key cannot be null");
        }

        long[] pseed = {0L};
        long[] pincr = {0L};
        long hashcode = computeHashes(key, buckets.length, pseed, pincr);
        seed = pseed[0];
        incr = pincr[0];
        int ntry = 0;

        int bn = (int) ((seed & 0xffffffffL) % buckets.length);	// bucket #

        Bucket bb = new Bucket();
        do {
            buckets[bn].copyInto(bb);
            if (((bb.hashCode & 0x7FFFFFFF) == (hashcode & 0xffffffffL))
                    && keysEqual(bb.key, key)) {
                modifying = true;

                Bucket bi = buckets[bn];
                bi.hashCode = (int) (bi.hashCode & ~0x7fffffffL);		// lazy delete, keeps the collision bit

                // A slot that was part of a collision chain is marked with the buckets array itself
                if (buckets[bn].hashCode != 0) {
                    buckets[bn].key = buckets;
                } else {
                    // With no collision bit the slot belongs to no chain, so it returns to
                    // never-used and later probes can stop here. removeKey never changes
                    // deletedCount.
                    buckets[bn].key = null;
                }
                buckets[bn].value = null;
                count--;

                incrementVersion();

                modifying = false;
                return;
            }
            bn = (int) ((bn + (incr & 0xffffffffL)) % buckets.length);
            // A non-matching slot without the collision bit ends the chain, so removing a missing
            // key changes nothing and raises no error.
            if (bb.hashCode >= 0) {
                return;
            }
        } while (++ntry < buckets.length);
    }

    /**
     * Synchronized
     * Returns a synchronized (thread safe) wrapper for the Hashtable.
     */
    public static Hashtable2 synchronizedTable(Hashtable2 table) {
        if (table == null)
            throw new ArgumentNullException2("table");
        return new SynchronizedHashtable(table);
    }

    KeyValuePair2[] getEntries() {
        KeyValuePair2[] entries = new KeyValuePair2[count];

        int entriesIndex = 0;
        Bucket[] lbuckets = buckets;
        for (int i = buckets.length; --i >= 0; ) {
            Object keyv = lbuckets[i].key;
            if ((keyv != null) && (keyv != buckets)) {
                entries[entriesIndex++] = new KeyValuePair2(keyv, lbuckets[i].value);
            }
        }

        return entries;
    }

    private void incrementVersion() {
        // Increment the version number so that running enumerations
        // on this dictionary will fail
        version++;
    }

    private Bucket[] createBuckets(int hashsize) {
        Bucket[] buckets = new Bucket[hashsize];
        for (int i = 0; i < buckets.length; i++) {
            buckets[i] = new Bucket();
        }
        return buckets;
    }
    // Read

    /**
     * Gets the number of key/value pairs in the Hashtable.
     */
    @Override public int size() {
        return count;
    }

    protected IComparer getKeyComparer() {
        return keyComparer;
    }

    // Read
    @Override public boolean isFixedSize() {
        return false;
    }

    // Read
    @Override public boolean isReadOnly() {
        return false;
    }
    // Read

    /**
     * Gets a value indicating whether access to the Hashtable is synchronized (thread-safe).
     */
    @Override public boolean isSynchronized() {
        return false;
    }

    /**
     * Returns the value associated with the given key, in this Hashtable v
     *
     * @param key the key whose value we seek
     * @return the value associated with the key, or null if the key does not exist in the collection
     * @throws ArgumentNullException if the key is null
     */
    @Override public Object lookup(Object key) {
        long seed = 0, incr = 0;

        if (key == null) {
            throw new ArgumentNullException2("key", "Key cannot be null");
        }

        Bucket bucketsItem = new Bucket();

        // Take a snapshot of buckets, in case another thread resizes table
        Bucket[] lbuckets = this.buckets;
        long[] pseed = {0L};
        long[] pincr = {0L};
        long hashcode = computeHashes(key, buckets.length, pseed, pincr);
        seed = pseed[0];
        incr = pincr[0];
        int ntry = 0;

        int bn = (int) ((seed & 0xffffffffL) % buckets.length);	// bucket #
        do {
            int spins = 0;
            int currentVersion;
            // Re-read the bucket until no writer has changed the table meanwhile
            do {
                // Writers set modifying and raise version around each change. Repeating the copy
                // until neither has changed means the three fields were not read during a write.
                // Every eighth retry sleeps 1 ms so the writer can finish.
                currentVersion = version;

                lbuckets[bn].copyInto(bucketsItem);
                if (++spins % 8 == 0) {
                    Thread.sleep(1);
                }
            } while (modifying || currentVersion != version);

            // Empty bucket
            if (bucketsItem.key == null) {
                return null;
            }
            // The cheap 31-bit hash comparison runs first, so keysEqual is called only on likely
            // candidates.
            if (((bucketsItem.hashCode & 0x7FFFFFFF) == (hashcode & 0xffffffffL))
                    && keysEqual(bucketsItem.key, key)) {
                Object value = bucketsItem.value;
                return value;
            }

            // Look for next probed bucket.
            bn = (int) ((bn + (incr & 0xffffffffL)) % buckets.length);

            // The same chain-end rule as in removeKey: no collision bit here means the key is not
            // in the table.
            if (bucketsItem.hashCode >= 0)
                return null;
        } while (++ntry < buckets.length);

        return null;
    }

    /**
     * Sets the value associated with the given key.
     *
     * @param key The key
     * @param v   The value
     * @throws ArgumentNullException if key is null
     */
    // Write
    @Override public void set(Object key, Object v) {
        insert(key, v, false);
    }

    /**
     * Gets a DictionaryKeyCollection containing this hashtable's keys.
     */

    @Override public ICollectionView getKeys() {
        // Created once and reused; the view reads the live table on each call.
        if (keysView == null) {
            keysView = new KeysCollection(this);
        }
        return keysView;
    }

    /**
     * Gets a synchronization root node for this hashtable.
     */
    @Override public Object getSyncRoot() {
        return syncRoot;
    }

    /**
     * Gets a DictionaryValueCollection containg this hashtable's values.
     */
    @Override public ICollectionView getValues() {
        if (valuesView == null) {
            valuesView = new ValuesCollection(this);
        }
        return valuesView;
    }

    /**
     * Return true if this Hashtable v is empty (size == 0)
     */
    @Override public boolean isEmpty() {
        return count == 0;
    }

    /**
     * Return the value associated with the given key.
     *
     * @param key a key in this Hashtable v
     * @return the value associated with the given key, or null if the key does not exist in the collection
     */
    @Override public Object get(Object key) {
        return lookup(key);
    }

    /**
     * Put the given key and value to this Hashtable v.
     *
     * @param key   the key to use
     * @param value the value to use
     * @return the value of any previous key, or null if this was a new key
     * @see java.util.Map#put(Object, Object)
     */
    @Override public Object put(Object key, Object value) {
        // Two separate probes: the old value is read first, then set writes. Returns null both for
        // a new key and for a key stored with a null value. A null key throws in lookup.
        Object ret = lookup(key);
        set(key, value);
        return ret;
    }

    /**
     * Remove the given key and its value from this Hashtable v.
     *
     * @param key the key to remove
     * @return the value of the removed key, or null if not present
     * @see java.util.Map#remove(Object)
     */
    @Override public Object remove(Object key) {
        // Null here means either the key was absent or its stored value was null.
        Object ret = lookup(key);
        removeKey(key);
        return ret;
    }

    /**
     * Transfer all pairs in the given Map (which must be non-nil) to
     * this Hashtable v.
     *
     * @param m the Map to read from
     * @see java.util.Map#putAll(Map)
     */
    @Override public void putAll(Map m) {
        Iterator itr = m.keySet().iterator();
        while (itr.hasNext()) {
            Object key = itr.next();
            put(key, m.get(key));
        }
    }

    /**
     * Returns a read-only keySet of all the keys in this Hashtable v.
     *
     * @return a Set view of the keys
     */
    @Override public Set keySet() {
        // keySet, values and entrySet copy the current contents. Later changes to the table are
        // not reflected, and the returned collections reject every change.
        Array2 keys = Array2.wrap(new Object[size()]);
        getKeys().copyTo(keys, 0);
        return new SnapshotSet(keys);
    }

    /**
     * Returns a Collection view of all the values in this Hashtable v.
     *
     * @return a Collection view of the values
     */
    @Override public Collection values() {
        Array2 values = Array2.wrap(new Object[size()]);
        getValues().copyTo(values, 0);
        return new SnapshotSet(values);
    }

    /**
     * Returns a view of all mappings in this Hashtable v.
     *
     * @return a Set view of the mappings
     * @see java.util.Map.Entry
     */
    @Override public Set entrySet() {
        KeyValuePair2[] entries = getEntries();
        Map.Entry[] entryArray = new Map.Entry[entries.length];
        for (int i = 0; i < entryArray.length; i++) {
            entryArray[i] = new AbstractMap.SimpleEntry<>(entries[i].getKey(), entries[i].getValue());
        }
        return new SnapshotSet(Array2.wrap(entryArray));
    }

    /**
     * Gets the version number for this hashtable.
     */
    public int getVersion() {
        return version;
    }

    /**
     * Conversion utility from Map.
     */
    public static Hashtable2 fromMap(Map map) {
        // A null map gives a null table, not an empty one.
        if (map == null) {
            return null;
        }
        return new MapWrapper(map);
    }

    public static Map asMap(Hashtable2 hashtable) {
        return hashtable;
    }

    private class SnapshotSet implements Set {
        private Array2 elements;

        SnapshotSet(Array2 elements) {
            this.elements = elements;
        }

        @Override
        public int size() {
            return elements.size();
        }

        @Override
        public boolean isEmpty() {
            return (elements.size() == 0);
        }

        @Override
        public boolean contains(Object o) {
            return elements.contains(o);
        }

        @Override
        public Iterator iterator() {
            return elements.iterator();
        }

        @Override
        public Object[] toArray() {
            Object[] result = new Object[size()];
            Array2 wrapper = Array2.wrap(result);
            elements.copyTo(wrapper, 0);
            return result;
        }

        @Override
        public boolean add(Object o) {
            throw new NotSupportedException2("Collection is read only");
        }

        @Override
        public boolean remove(Object o) {
            throw new NotSupportedException2("Collection is read only");
        }

        @Override
        public boolean containsAll(java.util.Collection c) {
            Iterator itr = c.iterator();
            while (itr.hasNext()) {
                if (!contains(itr.next())) {
                    return false;
                }
            }
            return true;
        }

        @Override
        public boolean addAll(java.util.Collection c) {
            throw new NotSupportedException2("Collection is read only");
        }

        @Override
        public boolean retainAll(java.util.Collection c) {
            throw new NotSupportedException2("Collection is read only");
        }

        @Override
        public boolean removeAll(java.util.Collection c) {
            throw new NotSupportedException2("Collection is read only");
        }

        @Override
        public void clear() {
            throw new NotSupportedException2("Collection is read only");
        }

        @Override
        public Object[] toArray(Object[] array) {
            if (array.length <= size()) {
                array = new Object[size()];
            }
            elements.copyTo(Array2.wrap(array), 0);
            return array;
        }
    }

    private static class EntrySnapshotProvider {
        private Hashtable2 owner;

        public EntrySnapshotProvider(Hashtable2 owner) {
            if (owner == null) {
                throw new ArgumentNullException2("hashtable");
            }
            this.owner = owner;
        }

        public KeyValuePair2[] getEntries() {
            return owner.getEntries();
        }
    }

    @MarkerAttribute
    private static class SynchronizedHashtable extends Hashtable2 {
        protected Hashtable2 wrapped;

        /**
         * super(false) leaves this object's own buckets unset; all state lives in wrapped.
         */
        SynchronizedHashtable(Hashtable2 table) {
            super(false);
            this.wrapped = table;
        }

        SynchronizedHashtable(SerializationInfo2 info, StreamingContext2 context) {
            super(info, context.copy());
            wrapped = (Hashtable2) info.getValue("ParentTable", TypeHelper
                    .typeOf(Hashtable2.class));
            // Without ParentTable the wrapper has no table to delegate to.
            if (wrapped == null)
                throw new SerializationException2("Insufficient state to " +
                        "return the real object");
        }

        // Write
        @Override public void add6(Object key, Object value) {
            // Writes lock the wrapped table's sync root. lookup, containsKey, iterator and size
            // forward without taking the lock.
            synchronized (wrapped.getSyncRoot()) {
                wrapped.add6(key, value);
            }
        }

        // Write
        @Override public void clear() {
            synchronized (wrapped.getSyncRoot()) {
                wrapped.clear();
            }
        }

        @Override public Object deepClone() {
            synchronized (wrapped.getSyncRoot()) {
                return Hashtable2.synchronizedTable((Hashtable2) wrapped.deepClone());
            }
        }

        @Override public boolean contains3(Object key) {
            return wrapped.contains3(key);
        }

        @Override public boolean containsKey(Object key) {
            return wrapped.containsKey(key);
        }

        @Override public boolean containsValue(Object value) {
            synchronized (wrapped.getSyncRoot()) {
                return wrapped.containsValue(value);
            }
        }

        @Override public void copyTo(Array2 array, int arrayIndex) {
            synchronized (wrapped.getSyncRoot()) {
                wrapped.copyTo(array, arrayIndex);
            }
        }

        @Override public IDictionaryEnumerator2 iterator() {
            return wrapped.iterator();
        }

        @Override public void getObjectData(SerializationInfo2 info, StreamingContext2 context) {
            if (info == null)
                throw new ArgumentNullException2("info");
            // Only the wrapped table is stored, under ParentTable, which the serialization
            // constructor reads back.
            info.addValue("ParentTable", wrapped, TypeHelper
                    .typeOf(Hashtable2.class));
        }

        /**
         * Nothing to rebuild here; the wrapped table restores its own state.
         */
        @Override public void onDeserialization(Object sender) {
        }

        // Write
        @Override public void removeKey(Object key) {
            synchronized (wrapped.getSyncRoot()) {
                wrapped.removeKey(key);
            }
        }

        @Override KeyValuePair2[] getEntries() {
            return wrapped.getEntries();
        }

        @Override public int size() {
            return wrapped.size();
        }

        // Read
        @Override public boolean isFixedSize() {
            return wrapped.isFixedSize();
        }

        // Read
        @Override public boolean isReadOnly() {
            return wrapped.isReadOnly();
        }

        @Override public boolean isSynchronized() {
            return true;
        }

        // Read
        @Override public Object lookup(Object key) {
            return wrapped.lookup(key);
        }

        // Write
        @Override public void set(Object key, Object value) {
            synchronized (wrapped.getSyncRoot()) {
                wrapped.set(key, value);
            }
        }

        @Override public ICollectionView getKeys() {
            synchronized (wrapped.getSyncRoot()) {
                return wrapped.getKeys();
            }
        }

        @Override public Object getSyncRoot() {
            return wrapped.getSyncRoot();
        }

        @Override public ICollectionView getValues() {
            synchronized (wrapped.getSyncRoot()) {
                return wrapped.getValues();
            }
        }
    }

    @MarkerAttribute
    private static class ValuesCollection implements IEnumerable2, ICollectionView {
        private Hashtable2 owner;

        ValuesCollection(Hashtable2 owner) {
            this.owner = owner;
        }

        @Override public void copyTo(Array2 array, int arrayIndex) {
            if (array == null)
                throw new ArgumentNullException2("array", "Array cannot be null");
            if (array.getRank() != 1)
                throw new ArgumentException2(
                        "Only single dimensional arrays are supported for the requested action");
            if (arrayIndex < 0)
                throw new ArgumentOutOfRangeException2("arrayIndex", "Non-negative number required");
            if (array.getLength() - arrayIndex < owner.size())
                throw new ArgumentException2(
                        "Destination array is not long enough to copy all the " +
                                "items in the collection. Check array index and length");
            owner.copyValuesTo(array, arrayIndex);
        }

        @Override public ElementIterator iterator() {
            return new HashtableEnumerator(owner, HashtableEnumerator.VALUES);
        }

        @Override public int size() {
            return owner.size();
        }

        @Override public boolean isSynchronized() {
            return owner.isSynchronized();
        }

        @Override public Object getSyncRoot() {
            return owner.getSyncRoot();
        }
    }

    @MarkerAttribute
    private static class KeysCollection implements IEnumerable2, ICollectionView {
        private Hashtable2 owner;

        KeysCollection(Hashtable2 owner) {
            this.owner = owner;
        }

        @Override public void copyTo(Array2 array, int arrayIndex) {
            if (array == null)
                throw new ArgumentNullException2("array", "Array cannot be null");
            if (array.getRank() != 1)
                throw new ArgumentException2(
                        "Only single dimensional arrays are supported for the requested action");
            if (arrayIndex < 0)
                throw new ArgumentOutOfRangeException2("arrayIndex", "Non-negative number required");
            if (array.getLength() - arrayIndex < owner.size())
                throw new ArgumentException2(
                        "Destination array is not long enough to copy all the " +
                                "items in the collection. Check array index and length");
            owner.copyKeysTo(array, arrayIndex);
        }

        @Override public ElementIterator iterator() {
            return new HashtableEnumerator(owner, HashtableEnumerator.KEYS);
        }

        @Override public int size() {
            return owner.size();
        }

        @Override public boolean isSynchronized() {
            return owner.isSynchronized();
        }

        @Override public Object getSyncRoot() {
            return owner.getSyncRoot();
        }

    }

    /**
     * Enumerates the keys, the values or the entries of a hashtable.
     */
    @MarkerAttribute
    private static class HashtableEnumerator implements IDictionaryEnumerator2, ElementIterator {
        private int bucketIndex;
        private boolean valid;
        private Object currentKey;
        private Object currentValue;
        final static int KEYS = 1;
        final static int VALUES = 2;
        final static int ENTRIES = 3;
        private int mode;
        private Hashtable2 owner;

        private int expectedVersion;

        HashtableEnumerator(Hashtable2 owner, int mode) {
            this.owner = owner;
            // Starts one past the last bucket and walks downward, the same order used by
            // copyKeysTo, copyValuesTo and getEntries.
            this.bucketIndex = owner.buckets.length;
            this.expectedVersion = owner.version;
            this.valid = false;
            this.mode = mode;
        }

        @Override
        public boolean hasNext() {
            // Any write after this enumerator was created raises version, so the enumerator fails
            // on its next hasNext or reset instead of returning stale slots.
            if (expectedVersion != owner.version)
                throw new InvalidOperationException2(
                        "Collection was modified; enumeration operation may not " +
                                "execute");

            // hasNext itself advances to the next live entry. next only returns what hasNext
            // found, so each next call needs its own hasNext call before it.
            while (bucketIndex > 0) {
                bucketIndex--;
                Object keyv = owner.buckets[bucketIndex].key;
                if ((keyv != null) && (keyv != owner.buckets)) {
                    currentKey = keyv;
                    currentValue = owner.buckets[bucketIndex].value;
                    valid = true;
                    return true;
                }
            }

            valid = false;
            return false;
        }

        @Override
        public void reset() {
            if (expectedVersion != owner.version)
                throw new InvalidOperationException2(
                        "Collection was modified; enumeration operation may not " +
                                "execute");

            valid = false;
            bucketIndex = owner.buckets.length;
            currentKey = null;
            currentValue = null;
        }

        @Override
        public Object next() {
            // valid is false before the first hasNext and after hasNext has returned false.
            if (!valid)
                throw new InvalidOperationException2(
                        "Enumeration has either not started or has " +
                                "already finished");
            if (mode == KEYS) {
                return currentKey;
            } else if (mode == VALUES) {
                return currentValue;
            } else {
                // ENTRIES mode builds a new DictionaryEntry2 on every call.
                return new DictionaryEntry2(currentKey, currentValue);
            }
        }

        @Override
        public DictionaryEntry2 getEntry() {
            if (!valid)
                throw new InvalidOperationException2(
                        "Enumeration has either not started or has " +
                                "already finished");
            return new DictionaryEntry2(currentKey, currentValue);
        }

        @Override
        public Object getKey() {
            if (!valid)
                throw new InvalidOperationException2(
                        "Enumeration has not started. Call HasNext");
            return currentKey;
        }

        @Override
        public Object getValue() {
            if (!valid)
                throw new InvalidOperationException2(
                        "Enumeration has either not started or has " +
                                "already finished");

            return currentValue;
        }

        @Override
        public void remove() {
            throw new NotSupportedException2();
        }
    }

    private static class KeyValuePair2 {
        private Object key;
        private Object value;

        public KeyValuePair2(Object key, Object value) {
            this.value = value;
            this.key = key;
        }

        public Object getKey() {
            return key;
        }

        public Object getValue() {
            return value;
        }
    }

    // Hash bucket holding a key, its value and the hash code with the collision bit.
    private static class Bucket extends GenericWrapper
    {
        /**
         * Null means the slot was never used or was fully cleared. The table's own buckets array
         * stored here marks a removed entry that still sits inside a collision chain.
         */
        public Object key;

        public Object value;

        /**
         * The low 31 bits hold the key's hash. The sign bit is the collision bit, set once a probe
         * for some other key has passed through this slot. A slot whose hashCode is non-negative
         * ends every probe sequence.
         */
        public int hashCode;

        public Bucket() {
        }

        /**
         * Copies this bucket's three fields into the given bucket. Readers test a local copy
         * rather than the live slot.
         */
        public void copyInto(Bucket rhs) {
            rhs.key = this.key;
            rhs.value = this.value;
            rhs.hashCode = this.hashCode;
        }

        public Bucket copy() {
            Bucket bt = new Bucket();
            copyInto(bt);
            return bt;
        }

        @Override
        public Object clone() {
            return copy();
        }

        private boolean equalsBucket(Bucket other) {
            return
                    RuntimeTypes.valuesEqual(other.key, this.key) &&
                            RuntimeTypes.valuesEqual(other.value, this.value) &&
                            (other.hashCode == this.hashCode);
        }

        @Override
        public boolean equals(Object other) {
            assert other != null;

            if (RuntimeTypes.referenceEquals(null, other)) {
                return false;
            }

            if (RuntimeTypes.referenceEquals(this, other)) {
                return true;
            }

            if (!(other instanceof Bucket)) {
                return false;
            }

            return equalsBucket((Bucket) other);
        }

        public static boolean areEqual(Bucket v1, Bucket v2) {
            return v1.equals(v2);
        }

        @Override
        public int hashCode() {
            int result;
            // Combines the same three fields that equalsBucket compares, so equal buckets hash
            // alike.
            result = (key != null ? key.hashCode() : 0);
            result = 31 * result + (value != null ? value.hashCode() : 0);
            result = 31 * result + hashCode;
            return result;
        }

        @Override
        public Object Clone() {
            return this.copy();
        }

        @Override
        public void CloneTo(Object target) {
            this.copyInto((Bucket) target);
        }

    }

    @MarkerAttribute
    private static class HashCodeComparer implements IComparer {

        private Comparator comparator;
        private IHashCodeProvider2 hashCodeProvider;

        HashCodeComparer(Comparator comparator, IHashCodeProvider2 hashCodeProvider) {
            this.comparator = comparator;
            this.hashCodeProvider = hashCodeProvider;
        }

        public int compare(Object x, Object y) {
            if (x == y)
                return 0;

            if (x == null)
                return -1;
            else if (y == null)
                return 1;

            if (this.comparator != null) {
                return comparator.compare(x, y);
            }

            // Without a comparator, x must implement Comparable, and y is passed to its compareTo
            // as is.
            Comparable comparer = TypeHelper.asType(x, Comparable.class);
            if (comparer == null) {
                throw new ArgumentException2("At least one object must implement java.lang.Comparable");
            }
            return comparer.compareTo(y);
        }

        @Override
        public boolean equals(Object x, Object y) {
            // Equality means compare returns 0, so a hash code provider must give equal hashes for
            // keys the comparator treats as equal.
            return compare(x, y) == 0;
        }

        @Override
        public int getHashCode(Object obj) {
            // Null keys are rejected here as well as by the table's own null checks.
            if (obj == null) {
                throw new ArgumentNullException2("obj");
            }

            if (hashCodeProvider != null) {
                return hashCodeProvider.getHashCode(obj);
            }

            return obj.hashCode();
        }

        Comparator getComparator() {
            return this.comparator;
        }

        IHashCodeProvider2 getHashCodeProvider() {
            return this.hashCodeProvider;
        }
    }

}
