package com.belvovio.editor.internal.collections2;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.n.system.exceptions.Runtime.Serialization.SerializationException;
import com.belvovio.editor.internal.serialization3.SerializationInfoEnumerator;
import com.belvovio.editor.internal.serialization3.IDeserializationCallback;
import com.belvovio.editor.internal.serialization3.ISerializable2;
import com.belvovio.editor.internal.serialization3.SerializationInfo2;
import com.belvovio.editor.internal.serialization3.StreamingContext2;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.globalization.DeepCloneable;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.common.CloneableBase;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.common.ported.runtime.internal.support.MapAdapter;
import com.belvovio.editor.internal.c.a.pd.internal.util.PrimeHelper;
import com.belvovio.editor.internal.c.a.i.system.SerializableAttribute;
import com.belvovio.editor.internal.c.a.ms.System.Threading.Thread;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEqualityComparer;

import java.util.Collection;
import java.util.Comparator;

/**
 * 
 * Represents a collection of associated keys and values organized based on the hash code of the key.
 * 
 */
@SuppressWarnings("rawtypes")
@SerializableAttribute()
public class Hashtable2 implements ISerializable2, IDeserializationCallback, DeepCloneable, ICollection2, IDictionary2, ICollection3, java.util.Map {   
    
    private final static KeywordTable serializedFieldNames = new KeywordTable("LoadFactor", "HashSize", "KeyComparer", "Comparer", "HashCodeProvider", "Keys", "Values");

    /**
     * Each bucket is in one of three states: empty (key null, hash 0), live, or deleted (key is
     * this buckets array itself). Bit 31 of hash is a collision bit, set when some key probed past
     * the slot. The low 31 bits hold the key's hash. A probe may stop only at a slot without the
     * collision bit.
     */
    private Bucket[] buckets;
    /**
     * Counts buckets that gained the collision bit since the last resize. resize resets it and
     * insertInto recounts.
     */
    private int emptySlots;
    private IGenericEqualityComparer keyComparer;
    private float loadFactor;
    private int threshold;
    private int count;
    private final Object syncRoot = new Object();

    /**
     * These are volatile because lookup reads without a lock and uses them to detect a write in
     * progress.
     */
    private volatile int version;
    private volatile boolean isWriting;

    private ICollection2 keysView, valuesView;
    private SerializationInfo2 serializationInfo;

    /**
     * 
     * Initializes a new instance of the Hashtable2 class that has the default initial capacity, load factor, and equality comparer.
     * 
     */
    public Hashtable2() {
        this(0, 1.0f);
    }

    /**
     * 
     * Creates a table whose buckets are left uninitialized; used by the synchronized wrapper.
     * 
     * @param noInit
     */
    Hashtable2(boolean noInit) {
    }

    /**
     * 
     * Initializes a new instance of the Hashtable2 class by copying the elements from the specified dictionary to a new Hashtable2 object that has the default load factor, and the default equality comparer.
     * 
     * @param d
     *            The <see cref="IDictionary2"/> whose elements are copied to the new Hashtable2.
     * @exception ArgumentNullException
     *                d is a null reference.
     */
    public Hashtable2(IDictionary2 d) {
        this(d, 1.0f);
    }

    /**
     * 
     * Initializes a new instance of the Hashtable2 class that has the default initial capacity and load factor, and uses the specified <see cref="IGenericEqualityComparer"/>.
     * 
     * @param keyComparer
     *            The GenericEqualityComparer object that defines the equality behavior for the keys stored in the table.
     */
    public Hashtable2(IGenericEqualityComparer keyComparer) {
        this(0, 1.0f, keyComparer);
    }

    /**
     * 
     * Initializes a new instance of the Hashtable2 class that has the specified initial capacity, and the default load factor.
     * 
     * @param capacity
     *            The approximate number of elements that can be added to the Hashtable2 without requiring it to be resized.
     * @exception ArgumentOutOfRangeException
     *                capacity is less than zero.
     */
    public Hashtable2(int capacity) {
        this(capacity, 1.0f);
    }

    /**
     * 
     * Initializes a new instance of the Hashtable2 class by copying the elements from the specified dictionary to a new Hashtable2 object that has the default load factor, and uses the specified <see cref="IGenericEqualityComparer"/>.
     * 
     * @param d
     *            The <see cref="IDictionary2"/> whose elements are copied to the new Hashtable2.
     * @param keyComparer
     *            <p>
     *            The GenericEqualityComparer object that defines the equality behavior for the keys stored in the table. If keyComparer is a null reference, each key's own hashCode() and equals(Object) are used.
     *            </p>
     * @exception ArgumentNullException
     *                d is a null reference.
     */
    public Hashtable2(IDictionary2 d, IGenericEqualityComparer keyComparer) {
        this(d, 1.0f, keyComparer);
    }

    /**
     * 
     * Initializes a new instance of the Hashtable2 class by copying the elements from the specified dictionary to a new Hashtable2 object, and uses the default equality comparer.
     * 
     * @param d
     *            The <see cref="IDictionary2"/> whose elements are copied to the new Hashtable2.
     * @param loadFactor
     *            <p>
     *            A number in the range 0.1 to 1.0 that is multiplied by the default load factor of the new Hashtable2, and that determines the maximum ratio of hash table elements to hash table buckets. The default is 1.0.
     *            </p>
     * @exception ArgumentNullException
     *                d is a null reference.
     * @exception ArgumentOutOfRangeException
     *                loadFactor is outside the range 0.1 to 1.0.
     */
    public Hashtable2(IDictionary2 d, float loadFactor) {
        this(d, loadFactor, (IGenericEqualityComparer) null);
    }

    /**
     * 
     * Initializes a new instance of the Hashtable2 class that has the default initial capacity and load factor, and uses the specified IHashCodeProvider2 and java.util.Comparator.
     * 
     * @param hcp
     *            The object that supplies the hash codes for all the keys in this hash table.
     *            <br/>
     *            <br/>
     *            -or-
     *            <br/>
     *            <br/>
     *            A null reference to use each key's implementation of java.lang.Object::hashCode() .
     * @param comparer
     *            <p>
     *            The object that can determine whether two keys are equal.
     *            </p>
     *            <p>
     *            -or-
     *            </p>
     *            <p>
     *            A null reference to use each key's implementation of java.lang.Object::equals(Object) .
     *            </p>
     */
    @Deprecated
    public Hashtable2(IHashCodeProvider2 hcp, Comparator comparer) {
        this(0, 1.0f, hcp, comparer);
    }

    /**
     * 
     * Initializes a new instance of the Hashtable2 class that has the specified initial capacity, and uses the specified <see cref="IGenericEqualityComparer"/>.
     * 
     * @param capacity
     *            The approximate number of elements that can be added to the Hashtable2 without requiring it to be resized.
     * @param keyComparer
     *            <p>
     *            The GenericEqualityComparer object that defines the equality behavior for the keys stored in the table. If keyComparer is a null reference, each key's own hashCode() and equals(Object) are used.
     *            </p>
     * @exception ArgumentOutOfRangeException
     *                capacity is less than zero.
     */
    public Hashtable2(int capacity, IGenericEqualityComparer keyComparer) {
        this(capacity, 1.0f, keyComparer);
    }

    /**
     * 
     * Initializes a new instance of the Hashtable2 class that has the specified initial capacity and load factor.
     * 
     * @param capacity
     *            The approximate number of elements that can be added to the Hashtable2 without requiring it to be resized.
     * @param loadFactor
     *            <p>
     *            A number in the range 0.1 to 1.0 that is multiplied by the default load factor of the new Hashtable2, and that determines the maximum ratio of hash table elements to hash table buckets. The default is 1.0.
     *            </p>
     * @exception ArgumentOutOfRangeException
     *                capacity is less than zero. -or- loadFactor is outside the range 0.1 to 1.0.
     */
    public Hashtable2(int capacity, float loadFactor) {
        if (capacity < 0)
            throw new ArgumentOutOfRangeException("capacity", "Non-negative number required");
        // NaN fails both range comparisons, hence the explicit isNaN check.
        if (loadFactor < 0.1F || loadFactor > 1.0F || Float.isNaN(loadFactor))
            throw new ArgumentOutOfRangeException("loadFactor", StringHelper.format("Load factor needs to be between {0} and {1}", new Object[] { 0.1, 1.0 }));
        // The stored factor is the given one times 0.72. With the default 1.0 and 11 buckets,
        // threshold is (int)(0.72 * 11) = 7.
        this.loadFactor = 0.72f * loadFactor;
        // Example: capacity 100 with factor 1.0 gives 100 / 0.72 = 138.9, so getPrime(138) picks
        // the bucket count. Requests up to 11 use 11 buckets.
        double rawSize = capacity / this.loadFactor;
        // Computing in double avoids int overflow. Capacity Integer.MAX_VALUE with factor 1.0
        // gives about 2.98e9 and throws.
        if (rawSize > Integer.MAX_VALUE) {
            throw new ArgumentException("Hashtable's capacity overflowed and went negative. Check load factor, capacity and the current size of the table");
        }
        int bucketCount = (rawSize > 11) ? PrimeHelper.getPrime((int) rawSize) : 11;
        this.buckets = createBuckets(bucketCount);
        this.threshold = (int) (this.loadFactor * bucketCount);
        this.isWriting = false;
    }

    /**
     * 
     * Initializes a new instance of the Hashtable2 class that is serializable with the specified SerializationInfo2 and StreamingContext2 objects.
     * 
     * @param info
     *            A SerializationInfo2 object containing the information required to serialize the Hashtable2.
     * @param context
     *            A StreamingContext2 object containing the source and destination of the serialized stream associated with the Hashtable2.
     */
    protected Hashtable2(SerializationInfo2 info, StreamingContext2 context) {
        // buckets stays null until onDeserialization rebuilds the table, so no other member may be
        // used before then.
        this.serializationInfo = info;
    }

    /**
     * 
     * Initializes a new instance of the Hashtable2 class by copying the elements from the specified dictionary to a new Hashtable2 object, uses the specified IHashCodeProvider2 and java.util.Comparator, and that has the default load factor.
     * 
     * @param d
     *            The <see cref="IDictionary2"/> to copy to a new Hashtable2 object.
     * @param hcp
     *            The object that supplies the hash codes for all the keys in this hash table.
     *            <br/>
     *            <br/>
     *            -or-
     *            <br/>
     *            <br/>
     *            A null reference to use each key's implementation of java.lang.Object::hashCode() .
     * @param comparer
     *            <p>
     *            The object that can determine whether two keys are equal.
     *            </p>
     *            <p>
     *            -or-
     *            </p>
     *            <p>
     *            A null reference to use each key's implementation of java.lang.Object::equals(Object) .
     *            </p>
     */
    @Deprecated
    public Hashtable2(IDictionary2 d, IHashCodeProvider2 hcp, Comparator comparer) {
        this(d, 1.0f, hcp, comparer);
    }

    /**
     * 
     * Initializes a new instance of the Hashtable2 class by copying the elements from the specified dictionary to a new Hashtable2 object that uses the specified <see cref="IGenericEqualityComparer"/> and has the specified load factor.
     * 
     * @param d
     *            The <see cref="IDictionary2"/> to copy to a new Hashtable2 object.
     * @param loadFactor
     *            <p>
     *            A number in the range 0.1 to 1.0 that is multiplied by the default load factor of the new Hashtable2, and that determines the maximum ratio of hash table elements to hash table buckets. The default is 1.0.
     *            </p>
     * @param keyComparer
     *            <p>
     *            The GenericEqualityComparer object that defines the equality behavior for the keys of the new Hashtable2.
     *            </p>
     *            <p>
     *            If keyComparer is a null reference, each key's own hashCode() and equals(Object) are used.
     *            </p>
     * @exception ArgumentOutOfRangeException
     *                loadFactor is outside the range 0.1 to 1.0.
     */
    public Hashtable2(IDictionary2 d, float loadFactor, IGenericEqualityComparer keyComparer) {
        // The size must be read inside this(), before the null check can run. A null d gives
        // capacity 0 and then throws just below.
        this((d != null) ? d.size() : 0, loadFactor, keyComparer);
        if (d == null)
            throw new ArgumentNullException("d", "Dictionary cannot be null");
        IDictionaryEnumerator2 en = d.iterator();
        while (en.hasNext()) {
            // Entries go through add3, so two source keys that are equal under keyComparer throw
            // ArgumentException.
            add3(en.getKey(), en.getValue());
        }
    }

    /**
     * 
     * Initializes a new instance of the Hashtable2 class that has the specified initial capacity, uses the specified IHashCodeProvider2 and java.util.Comparator, and that has the default load factor.
     * 
     * @param capacity
     *            The approximate number of elements that can be added to the Hashtable2 without requiring it to be resized.
     * @param hcp
     *            The object that supplies the hash codes for all the keys in this hash table.
     *            <br/>
     *            <br/>
     *            -or-
     *            <br/>
     *            <br/>
     *            A null reference to use each key's implementation of java.lang.Object::hashCode() .
     * @param comparer
     *            <p>
     *            The object that can determine whether two keys are equal.
     *            </p>
     *            <p>
     *            -or-
     *            </p>
     *            <p>
     *            A null reference to use each key's implementation of java.lang.Object::equals() .
     *            </p>
     * @exception ArgumentOutOfRangeException
     *                capacity is less than zero.
     */
    @Deprecated
    public Hashtable2(int capacity, IHashCodeProvider2 hcp, Comparator comparer) {
        this(capacity, 1.0f, hcp, comparer);
    }

    /**
     * 
     * Initializes a new instance of the Hashtable2 class that has the specified initial capacity, load factor, and <see cref="IGenericEqualityComparer"/>.
     * 
     * @param capacity
     *            The approximate number of elements that can be added to the Hashtable2 without requiring it to be resized.
     * @param loadFactor
     *            <p>
     *            A number in the range 0.1 to 1.0 that is multiplied by the default load factor of the new Hashtable2, and that determines the maximum ratio of hash table elements to hash table buckets. The default is 1.0.
     *            </p>
     * @param keyComparer
     *            <p>
     *            The GenericEqualityComparer object that defines the equality behavior for the keys stored in the table. If keyComparer is a null reference, each key's own hashCode() and equals(Object) are used.
     *            </p>
     * @exception ArgumentOutOfRangeException
     *                capacity is less than zero.
     */
    public Hashtable2(int capacity, float loadFactor, IGenericEqualityComparer keyComparer) {
        this(capacity, loadFactor);
        this.keyComparer = keyComparer;
    }

    /**
     * 
     * Initializes a new instance of the Hashtable2 class by copying the specified dictionary to a new Hashtable2, uses the specified IHashCodeProvider2 and java.util.Comparator, and that has the specified load factor.
     * 
     * @param d
     *            The <see cref="IDictionary2"/> to copy to a new Hashtable2 object.
     * @param loadFactor
     *            <p>
     *            A number in the range 0.1 to 1.0 that is multiplied by the default load factor of the new Hashtable2, and that determines the maximum ratio of hash table elements to hash table buckets. The default is 1.0.
     *            </p>
     * @param hcp
     *            The object that supplies the hash codes for all the keys in this hash table.
     *            <br/>
     *            <br/>
     *            -or-
     *            <br/>
     *            <br/>
     *            A null reference to use each key's implementation of java.lang.Object::hashCode() .
     * @param comparer
     *            <p>
     *            The object that can determine whether two keys are equal.
     *            </p>
     *            <p>
     *            -or-
     *            </p>
     *            <p>
     *            A null reference to use each key's implementation of java.lang.Object::equals(Object) .
     *            </p>
     * @exception ArgumentNullException
     *                d is a null reference.
     */
    @Deprecated
    public Hashtable2(IDictionary2 d, float loadFactor, IHashCodeProvider2 hcp, Comparator comparer) {
        // As above, a null d sizes the table at 0 before the null check throws.
        this((d != null) ? d.size() : 0, loadFactor, hcp, comparer);
        if (d == null)
            throw new ArgumentNullException("d", "Dictionary cannot be null");
        IDictionaryEnumerator2 en = d.iterator();
        while (en.hasNext()) {
            add3(en.getKey(), en.getValue());
        }
    }

    /**
     * 
     * Initializes a new instance of the Hashtable2 class that has the specified initial capacity and load factor, and uses the specified IHashCodeProvider2 and java.util.Comparator.
     * 
     * @param capacity
     *            The approximate number of elements that can be added to the Hashtable2 without requiring it to be resized.
     * @param loadFactor
     *            <p>
     *            A number in the range 0.1 to 1.0 that is multiplied by the default load factor of the new Hashtable2, and that determines the maximum ratio of hash table elements to hash table buckets. The default is 1.0.
     *            </p>
     * @param hcp
     *            The IHashCodeProvider2 object that supplies the hash codes for all the keys in this hash table.
     *            <br/>
     *            <br/>
     *            -or-
     *            <br/>
     *            <br/>
     *            A null reference to use each key's implementation of java.lang.Object::hashCode() .
     * @param comparer
     *            <p>
     *            The java.util.Comparator object to use to determine whether two keys are equal.
     *            </p>
     *            <p>
     *            -or-
     *            </p>
     *            <p>
     *            A null reference to use each key's implementation of java.lang.Object::equals(Object) .
     *            </p>
     * @exception ArgumentOutOfRangeException
     *                capacity is less than zero.
     */
    @Deprecated
    public Hashtable2(int capacity, float loadFactor, IHashCodeProvider2 hcp, Comparator comparer) {
        this(capacity, loadFactor);

        // Both null behaves like the plain constructors. Otherwise HashComparer falls back to the
        // key's own hashCode or Comparable for whichever half is null.
        if (null == hcp && null == comparer)
            keyComparer = null;
        else
            keyComparer = new HashComparer(comparer, hcp);
    }

    @Override
    public void add3(Object key, Object value) {
        insert(key, value, true);
    }

    @Override
    public void clear() {
        // An empty table returns without bumping version, so open enumerators stay valid.
        if (count == 0)
            return;
        this.isWriting = true;
        // The array keeps its size. Resetting hash also drops every collision bit.
        for (Bucket bucket : this.buckets) {
            bucket.hash = 0;
            bucket.key = null;
            bucket.value = null;
        }
        this.count = 0;
        this.emptySlots = 0;
        incrementVersion();
        this.isWriting = false;
    }

    @Override
    public Object deepClone() {
        Bucket[] lbuckets = this.buckets;
        // Entries are copied with set, so the clone shares key and value objects with this table.
        // version and loadFactor are copied as well.
        Hashtable2 t = new Hashtable2(this.count, this.keyComparer);
        t.version = this.version;
        t.loadFactor = this.loadFactor;
        t.count = 0;

        int i = buckets.length;
        for (; i > 0; i--) {
            Object keyv = lbuckets[i - 1].key;
            // Comparing with the array skips deleted slots.
            if (keyv != null && keyv != lbuckets)
                t.set(keyv, lbuckets[i - 1].value);
        }
        return t;
    }

    @Override
    public boolean contains2(Object key) {
        return containsKey(key);
    }

    @Override
    public boolean containsKey(Object key) {
        long hash = 0;
        long indexRef = 0;
        Bucket bucket = new Bucket();
        if (key == null)
            throw new ArgumentNullException("key", "Key cannot be null");

        Bucket[] lbuckets = this.buckets;

        // One-element arrays act as out parameters for computeHashes. Only the seed is taken from
        // them; the hash comes from the return value.
        long[] hashOut = { hash };
        long[] seedOut = { indexRef };
        hash = computeHashes(key, this.buckets.length, hashOut, seedOut);
        long hashRef = hash;
        long seed = seedOut[0];
        int ntry = 0;

        indexRef = hash & 0xffffffffL;

        int startIndex = (int) (indexRef % this.buckets.length);
        int nativeIndex = startIndex;

        do {
            int currentIndex = nativeIndex;
            lbuckets[currentIndex].copyTo(bucket);
            if (bucket.key == null) {
                return false;
            }
            // The stored 31-bit hash is compared first, so keysEqual runs only for likely matches.
            // Deleted slots never match because keysEqual rejects them.
            if ((bucket.hash & 0x7fffffff) == (hashRef & 0xffffffffL) && keysEqual(bucket.key, key)) {
                return true;
            }
            nativeIndex = (int) (((long) currentIndex + (seed & 0xffffffffL)) % this.buckets.length);
            // Same stop rule as insert: a slot without the collision bit ends the chain.
            if (bucket.hash >= 0) {
                return false;
            }
        } while (++ntry < this.buckets.length);

        return false;
    }

    @Override
    public boolean containsValue(Object value) {
        if (value == null) {
            for (int i = buckets.length; --i >= 0;) {
                // Deleted and empty slots also hold a null value, so only live keys count as a
                // match for null.
                if (buckets[i].key != null && buckets[i].key != buckets && buckets[i].value == null) {
                    return true;
                }
            }
        } else {
            for (int i = buckets.length; --i >= 0;) {
                Object v = buckets[i].value;
                if (v != null && v.equals(value))
                    return true;
            }
        }
        return false;
    }

    private void copyEntriesTo(Array2 lArray, int i) {
        Bucket[] lbuckets = this.buckets;
        for (int n = buckets.length; --n >= 0;) {
            Object keyv = lbuckets[n].key;
            if (keyv != null && keyv != this.buckets) {
                lArray.setValue(new AttributeEntry(keyv, lbuckets[n].value).copy(), i++);
            }
        }
    }

    void copyKeysTo(Array2 array, int arrayIndex) {
        Bucket[] lbuckets = this.buckets;
        for (int i = buckets.length; --i >= 0;) {
            Object keyv = lbuckets[i].key;
            if (keyv != null && keyv != this.buckets)
                array.setValue(keyv, arrayIndex++);
        }
    }

    @Override
    public void copyTo(Array2 array, int arrayIndex) {
        if (array == null)
            throw new ArgumentNullException("array", "Array cannot be null");
        if (array.getRank() != 1)
            throw new ArgumentException("Only single dimensional arrays are supported for the requested action");
        if (arrayIndex < 0)
            throw new ArgumentOutOfRangeException("arrayIndex", "Non-negative number required");
        if (array.getLength() - arrayIndex < count)
            throw new ArgumentException("Destination array is not long enough to copy all the items in the collection. Check array index and length");
        // Entries are written in descending bucket order, the same order as copyKeysTo and
        // copyValuesTo.
        copyEntriesTo(array, arrayIndex);

    }

    /**
     * Copy values to an array.
     */
    void copyValuesTo(Array2 array, int arrayIndex) {
        Bucket[] lbuckets = this.buckets;
        for (int i = buckets.length; --i >= 0;) {
            Object keyv = lbuckets[i].key;
            if (keyv != null && keyv != this.buckets) {
                array.setValue(lbuckets[i].value, arrayIndex++);
            }
        }
    }

    private void expand() {
        // Example: 11 buckets ask PrimeHelper.getPrime for 22.
        int rawSize = 2 * this.buckets.length;
        rawSize = PrimeHelper.getPrime(rawSize);
        resize(rawSize);
    }

    @Override
    public IDictionaryEnumerator2 iterator() {
        return new HashEnumerator(this, HashEnumerator.MODE_ALL);
    }

    /**
     * Callers have already rejected null keys. An override must agree with keysEqual, or equal
     * keys start on different chains.
     */
    protected int hashOf(Object key) {
        return keyComparer != null ? keyComparer.hashCode(key) : key.hashCode();
    }

    @Override
    public void getObjectData(SerializationInfo2 si, StreamingContext2 context) {
        if (si == null)
            throw new ArgumentNullException("info");

        si.addValue("LoadFactor", this.loadFactor);
        // Version is not in serializedFieldNames; onDeserialization reads it directly after
        // reinserting the keys.
        si.addValue("Version", this.version);

        // A comparer/hash provider pair is stored separately from a custom key comparer.
        if (keyComparer == null) {
            // Writing both as null lets onDeserialization find no pair and leave keyComparer null.
            si.addValue("Comparer", null, TypeHelper.typeOf(Comparator.class));
            si.addValue("HashCodeProvider", null, TypeHelper.typeOf(IHashCodeProvider2.class));
        } else
        if (keyComparer instanceof HashComparer) {
            HashComparer d = TypeHelper.tryCast(keyComparer, HashComparer.class);
            si.addValue("Comparer", d.getComparator(), TypeHelper.typeOf(Comparator.class));
            si.addValue("HashCodeProvider", d.getHashProvider(), TypeHelper.typeOf(IHashCodeProvider2.class));
        }
        else {
            si.addValue("KeyComparer", keyComparer, TypeHelper.typeOf(IGenericEqualityComparer.class));
        }

        // The physical bucket count is stored so the table is rebuilt with the same size.
        si.addValue("HashSize", buckets.length);

        // Store Keys and Values in separate arrays.
        Object[] serKeys = new Object[count];
        // copyKeysTo and copyValuesTo walk the buckets in the same descending order, so Keys[i]
        // pairs with Values[i]. Both arrays have count slots, one per live key.
        Object[] serValues = new Object[count];
        copyKeysTo(ArrayHelper2.fromArray((Object) serKeys), 0);
        copyValuesTo(ArrayHelper2.fromArray((Object) serValues), 0);
        si.addValue("Keys", serKeys, TypeHelper.typeOf(Object[].class));
        si.addValue("Values", serValues, TypeHelper.typeOf(Object[].class));
    }

    private long computeHashes(Object key, int size, long[] hash, long[] seed) {
        // Masking to 31 bits keeps the hash clear of the collision bit and keeps the start index
        // modulo non-negative.
        long hashRef = hashOf(key) & 0x7fffffff;
        hash[0] = hashRef;
        // The step lies in 1..size-1 and is never zero, so probing always moves. Example: hash 100
        // with 11 buckets gives (100 >> 5) + 1 = 4, then 4 % 10 = 4, so the step is 5; the start
        // is 100 % 11 = 1, and probes go 1, 6, 0, 5, 10. When size is prime, any such step visits
        // every slot before repeating. A size below 2 makes the modulo divide by zero.
        seed[0] = 1 + (((hash[0] & 0xffffffffL) >> 5) + 1) % (size - 1);
        return hashRef;
    }

    private void insert(Object key, Object value, boolean add) {
        long hash = 0;
        long indexRef = 0;
        if (key == null)
            throw new ArgumentNullException("key", "Key cannot be null");

        // Growth is checked before the key is placed. With 11 buckets and threshold 7, the eighth
        // add expands first, so count never exceeds threshold after an insert.
        if (this.count >= this.threshold) {
            expand();
        } else if (this.emptySlots > this.threshold && this.count > 100) {
            rehash();
        }

        long[] hashOut = { hash };
        long[] seedOut = { indexRef };
        hash = computeHashes(key, this.buckets.length, hashOut, seedOut);
        long hashRef = hash;
        long seed = seedOut[0];
        int ntry = 0;

        indexRef = hash & 0xffffffffL;

        int startIndex = (int) (indexRef % this.buckets.length);
        int nativeIndex = startIndex;
        int resizeIndex = -1;

        do {
            // The first deleted slot that still carries the collision bit is remembered, so the
            // key can be stored there instead of further along the chain.
            int currentIndex = nativeIndex;

            // Remember the first deleted entry along the chain so it can be reused.
            if (resizeIndex == -1 && buckets[currentIndex].key == buckets && buckets[currentIndex].hash < 0) {
                resizeIndex = currentIndex;
            }

            // A slot ends the chain when it is empty, or deleted without the collision bit. No key
            // with this hash can lie beyond it, so the key is absent and is stored here or in the
            // remembered deleted slot.
            if (buckets[currentIndex].key == null || buckets[currentIndex].key == buckets && ((buckets[currentIndex].hash & 0x80000000L) == 0)) {
                // No more entries further along the chain.

                if (resizeIndex != -1) {
                    // Substitute the deleted index we saw earlier
                    currentIndex = resizeIndex;
                }

                // Inform lookups that a writer is modifying the table.
                this.isWriting = true;
                // hash is OR-ed rather than assigned so a reused deleted slot keeps its collision
                // bit; other keys still probe past it.
                buckets[currentIndex].value = value;
                buckets[currentIndex].key = key;
                buckets[currentIndex].hash |= (int) (hashRef & 0xffffffffL);
                this.count++;
                incrementVersion();
                this.isWriting = false;
                return;
            } else if (((buckets[currentIndex].hash & 0x7fffffff) == (hashRef & 0xffffffffL)) && keysEqual(buckets[currentIndex].key, key)) {
                // add3 rejects a duplicate key; set replaces only the value and keeps the stored
                // key object.
                if (add) {
                    throw new ArgumentException(StringHelper.format("Item has already been added. Key in dictionary: '{0}'  Key being added: '{1}'", new Object[] { buckets[currentIndex].key, key }));
                }
                this.isWriting = true;
                buckets[currentIndex].value = value;
                incrementVersion();
                this.isWriting = false;
                return;
            } else if (resizeIndex == -1 && buckets[currentIndex].hash >= 0) {
                // Mark the entry as part of a collision chain
                buckets[currentIndex].hash |= 0xffffffff80000000L;
                // Collision bits are set only while no reusable slot has been seen; once one is
                // found, the key lands before this slot and later slots need no mark. The compound
                // OR narrows to int and sets bit 31. The count feeds the same-size rebuild check
                // in insert.
                this.emptySlots++;
            }

            nativeIndex = (int) ((currentIndex + (seed & 0xffffffffL)) % this.buckets.length);
            ++ntry;
        } while (ntry < buckets.length);

        // Reached only after every slot was probed without finding an end of chain.
        if (resizeIndex != -1) {
            // The whole chain was probed; reuse the first deleted entry found.
            nativeIndex = resizeIndex;
            this.isWriting = true;
            buckets[nativeIndex].value = value;
            buckets[nativeIndex].key = key;
            buckets[nativeIndex].hash |= (int) (hashRef & 0xffffffffL);
            this.count++;
            incrementVersion();
            this.isWriting = false;
            return;
        }

        throw new InvalidOperationException("Hashtable insert failed. Load factor too high.");
    }

    protected boolean keysEqual(Object k1, Object k2) {
        // k1 is always the stored key. A deleted slot's key is the buckets array and must never
        // reach the comparer or equals.
        if (ObjectExtensions.referenceEquals(this.buckets, k1))
            // Entry marked as DELETED
            return false;

        if (keyComparer != null) {
            return keyComparer.equals(k1, k2);
        } else {
            return k1 != null && k1.equals(k2);
        }
    }

    @Override
    public void onDeserialization(Object sender) {
        // Buckets are only missing while the table is still being deserialized.
        if (buckets == null) {
            // Only the serialization constructor sets serializationInfo. It is cleared at the end,
            // and buckets are non-null from then on, so later calls do nothing.
            if (serializationInfo == null)
                throw new SerializationException("OnDeserialization method was called while the object was not being deserialized.");

            int hashsize = 0;
            Comparator tempComparer = null;
            IHashCodeProvider2 tempProvider = null;
            Object[] serKeys = null;
            Object[] serValues = null;

            SerializationInfoEnumerator it = serializationInfo.getEnumerator();
            while (it.hasNext()) {
                // Names outside serializedFieldNames, such as Version, match no case and are
                // skipped here.
                switch (serializedFieldNames.indexOf(it.currentName())) {
                    case 0: // LoadFactor
                        this.loadFactor = serializationInfo.getSingle("LoadFactor");
                        break;
                    case 1: // HashSize
                        hashsize = serializationInfo.getInt32("HashSize");
                        break;
                    case 2: // KeyComparer
                        keyComparer = (IGenericEqualityComparer) serializationInfo.getValue("KeyComparer", TypeHelper.typeOf(IGenericEqualityComparer.class));
                        break;
                    case 3: // Comparer
                        tempComparer = (Comparator) serializationInfo.getValue("Comparer", TypeHelper.typeOf(Comparator.class));
                        break;
                    case 4: // HashCodeProvider
                        tempProvider = (IHashCodeProvider2) serializationInfo.getValue("HashCodeProvider", TypeHelper.typeOf(IHashCodeProvider2.class));
                        break;
                    case 5: // Keys
                        serKeys = (Object[]) serializationInfo.getValue("Keys", TypeHelper.typeOf(Object[].class));
                        break;
                    case 6: // Values
                        serValues = (Object[]) serializationInfo.getValue("Values", TypeHelper.typeOf(Object[].class));
                        break;
                }
            }

            // HashSize is the stored bucket count, so the rebuilt table gets the same size.
            // LoadFactor was stored already scaled and is not scaled again.
            this.threshold = (int) (this.loadFactor * hashsize);

            // Rebuild the key comparer from a stored Comparer/HashCodeProvider pair.
            if (keyComparer == null && (tempComparer != null || tempProvider != null)) {
                // A stored KeyComparer takes precedence over a Comparer/HashCodeProvider pair.
                keyComparer = new HashComparer(tempComparer, tempProvider);
            }

            this.buckets = createBuckets(hashsize);

            // Now we can just restore the values, the same way Add would have.

            if (serKeys == null)
                throw new SerializationException("The Keys for this dictionary are missing");
            if (serValues == null)
                throw new SerializationException("The Values for this dictionary are missing");
            if (serKeys.length != serValues.length)
                throw new SerializationException("The keys and values arrays have different sizes");

            for (int i = 0; i < serKeys.length; i++) {
                if (serKeys[i] == null) {
                    throw new SerializationException("One of the serialized keys is null");
                }
                // Keys are reinserted with add semantics, so two keys equal under the restored
                // comparer throw ArgumentException.
                insert(serKeys[i], serValues[i], true);
            }

            // Version is read last because every insert above bumps it.
            this.version = serializationInfo.getInt32("Version");
            this.serializationInfo = null;
        }
    }

    private void insertInto(Bucket[] lbuckets, Object key, Object value, int hashRef) {
        long hash = hashRef;
        long seed = 1 + (((hash & 0xffffffffL) >> 5) + 1) % (lbuckets.length - 1);
        long indexRef = hash & 0xffffffffL;
        int startIndex = (int) (indexRef % lbuckets.length);
        int nativeIndex = startIndex;
        // The new array holds only fresh buckets and live keys, so the walk stops at the first
        // empty slot. Slots passed on the way get the collision bit, as in insert.
        for (; lbuckets[nativeIndex].key != null && lbuckets[nativeIndex].key != buckets; nativeIndex = (int) ((nativeIndex + (seed & 0xffffffffL)) % lbuckets.length)) {
            if (lbuckets[nativeIndex].hash >= 0) {
                lbuckets[nativeIndex].hash |= 0xffffffff80000000L;
                this.emptySlots++;
            }
        }
        lbuckets[nativeIndex].value = value;
        lbuckets[nativeIndex].key = key;
        lbuckets[nativeIndex].hash |= hashRef;
    }

    /**
     * Keeps the bucket count; only deleted slots, collision bits and emptySlots are reset.
     */
    private void rehash() {
        // Don't increment bucket array size, just clear out 'DELETED' entries
        resize(this.buckets.length);
    }

    private void resize(int newSize) {
        this.emptySlots = 0;
        Bucket[] newbuckets = createBuckets(newSize);

        // Live keys are placed by their stored 31-bit hash, so hashOf and the comparer are not
        // called again. The new array is fully built before it replaces the old one, and isWriting
        // spans only the swap.
        for (int i = 0; i < this.buckets.length; i++) {
            Bucket current = this.buckets[i];
            if (current.key != null && current.key != this.buckets) {
                insertInto(newbuckets, current.key, current.value, current.hash & 0x7fffffff);
            }
        }
        this.isWriting = true;
        this.buckets = newbuckets;
        this.threshold = (int) (this.loadFactor * newSize);
        incrementVersion();
        this.isWriting = false;
    }

    @Override
    public void removeKey(Object key) {
        long hash = 0;
        long indexRef = 0;
        Bucket bucket = new Bucket();

        if (key == null)
            throw new ArgumentNullException("key", "Key cannot be null");

        long[] hashOut = { hash };
        long[] seedOut = { indexRef };
        hash = computeHashes(key, this.buckets.length, hashOut, seedOut);
        long hashRef = hash;
        long seed = seedOut[0];

        int ntry = 0;
        indexRef = hash & 0xffffffffL;

        int startIndex = (int) (indexRef % this.buckets.length);
        int nativeIndex = startIndex;
        do {
            int currentIndex = nativeIndex;
            bucket = buckets[currentIndex];
            if ((bucket.hash & 0x7fffffff) == (hashRef & 0xffffffffL) && keysEqual(bucket.key, key)) {
                this.isWriting = true;

                // Keep only the collision bit; it decides below whether a 'DELETED' marker is needed
                buckets[currentIndex].hash &= ~0x7fffffffL;
                // The low bits are already cleared, so a nonzero hash means the collision bit
                // remains. Another key probed past this slot, so it must stay a deleted marker to
                // keep that chain reachable; otherwise it becomes empty with hash 0.
                if (buckets[currentIndex].hash != 0) {
                    // Put an empty marker 'DELETED' entry
                    buckets[currentIndex].key = this.buckets;
                } else
                    buckets[currentIndex].key = null;

                buckets[currentIndex].value = null;
                this.count--;
                incrementVersion();
                this.isWriting = false;
                return;
            }

            nativeIndex = (int) (((long) currentIndex + (seed & 0xffffffffL)) % this.buckets.length);
            // Stop after a slot without the collision bit, since no key with this hash lies past
            // it. Removing an absent key changes nothing, not even version.
            if (bucket.hash >= 0)
                return;
        } while (++ntry < this.buckets.length);
    }

    /**
     * 
     * Returns a synchronized wrapper around the given table.
     * 
     */
    public static Hashtable2 synchronizedOf(Hashtable2 table) {
        if (table == null)
            throw new ArgumentNullException("table");
        return new SynchronizedHashtable(table);
    }

    /**
     * 
     * Returns the stored entries packaged as key-value pairs.
     * 
     */
    HashEntry[] toEntries() {
        // The array has exactly count slots and is filled in descending bucket order; count must
        // equal the number of live slots.
        HashEntry[] newEntries = new HashEntry[count];
        int index = 0;
        Bucket[] lbuckets = this.buckets;
        int n = lbuckets.length;
        while (--n >= 0) {
            Object keyv = lbuckets[n].key;
            if (keyv != null && keyv != this.buckets) {
                newEntries[index++] = new HashEntry(keyv, lbuckets[n].value);
            }
        }
        return newEntries;
    }

    private void incrementVersion() {
        version++;
    }

    private Bucket[] createBuckets(int newSize) {
        Bucket[] newBuckets = new Bucket[newSize];
        for (int i = 0; i < newBuckets.length; i++)
            newBuckets[i] = new Bucket();

        return newBuckets;
    }

    @Override
    public int size() {
        return count;
    }

    protected IGenericEqualityComparer getKeyComparer() {
        return keyComparer;
    }

    @Override
    public boolean isFixedSize() {
        return false;
    }

    @Override
    public boolean isReadOnly() {
        return false;
    }

    @Override
    public boolean isSynchronized() {
        return false;
    }

    @Override
    public Object lookup(Object key) {
        long hash = 0;
        long indexRef = 0;
        Bucket bucket = new Bucket();
        int ver = 0;

        if (key == null)
            throw new ArgumentNullException("key", "Key cannot be null");

        // Readers work on a local reference to the buckets array, which a writer may replace.
        Bucket[] lbuckets = this.buckets;

        long[] hashOut = { hash };
        long[] seedOut = { indexRef };
        hash = computeHashes(key, this.buckets.length, hashOut, seedOut);
        long hashRef = hash;
        long seed = seedOut[0];
        int ntry = 0;

        indexRef = hash & 0xffffffffL;
        int startIndex = (int) (indexRef % this.buckets.length);
        int nativeIndex = startIndex;
        do {
            int currentIndex = nativeIndex;
            int spins = 0;
            // Re-read the bucket while a writer is active or the version changed.
            while (true) {
                // The bucket is copied into a local and the copy is retried until no writer was
                // active and version did not change around it, so key, value and hash come from
                // one state. Every eighth attempt sleeps 1 ms to let a long write finish.
                ver = this.version;
                lbuckets[currentIndex].copyTo(bucket);
                spins++;

                if (spins % 8 == 0) {
                    Thread.sleep(1);
                }
                if (!(this.isWriting || ver != this.version)) {
                    break;
                }
            }

            if (bucket.key == null)
                return null;

            if (((bucket.hash & 0x7fffffff) == (hashRef & 0xffffffffL)) && keysEqual(bucket.key, key)) {
                return bucket.value;
            }
            nativeIndex = (int) ((currentIndex + (seed & 0xffffffffL)) % this.buckets.length);

            if (bucket.hash >= 0)
                return null;
        } while (++ntry < buckets.length);

        return null;
    }

    @Override
    public void set(Object key, Object value) {
        insert(key, value, false);
    }

    @Override
    public ICollection2 getKeys() {
        // The view is created once and reused. It reads the owner on every call, so it reflects
        // later changes.
        if (keysView == null)
            keysView = new KeyCollection(this);
        return keysView;
    }

    @Override
    public Object getSyncRoot() {
        return syncRoot;

    }

    @Override
    public ICollection2 getValues() {
        if (valuesView == null)
            valuesView = new ValueCollection(this);
        return valuesView;
    }

    @Override
    public boolean isEmpty() {
        return size() == 0;
    }

    @Override
    public Object get(Object key) {
        return lookup(key);
    }

    @Override
    public Object put(Object key, Object value) {
        // The old value is read before set, in two separate steps. An absent key and a stored null
        // both return null.
        Object old = lookup(key);
        set(key, value);

        return old;
    }

    @Override
    public Object remove(Object key) {
        // As in put, null is returned both for an absent key and for a stored null value.
        Object old = lookup(key);
        removeKey(key);

        return old;
    }

    @Override
    public void putAll(java.util.Map map) {
        // Each entry goes through put, so existing keys are overwritten and null keys throw.
        for (Object tmpKey : map.keySet()) {
            put(tmpKey, map.get(tmpKey));
        }

    }

    @Override
    public java.util.Set keySet() {
        Array2 helper = ArrayHelper2.fromArray((Object) new Object[size()]);
        getKeys().copyTo(helper, 0);
        return new ReadOnlyCollection2(helper);
    }

    @Override
    public java.util.Collection values() {
        Array2 helper = ArrayHelper2.fromArray((Object) new Object[size()]);
        getValues().copyTo(helper, 0);
        return new ReadOnlyCollection2(helper);
    }

    @Override
    public java.util.Set entrySet() {
        HashEntry[] internal = toEntries();
        java.util.Map.Entry[] entries = new java.util.Map.Entry[internal.length];
        for (int i = 0; i < entries.length; i++) {
            // SimpleEntry keeps its own key and value, so setValue on it does not reach the table.
            entries[i] = new java.util.AbstractMap.SimpleEntry(internal[i].getKey2(), internal[i].getValue7());
        }
        return new ReadOnlyCollection2(ArrayHelper2.fromArray((Object) entries));
    }

    /**
     * Gets the version number of the collection
     */
    public int getVersion() {
        return version;
    }

    /**
     * 
     * Entry-oriented Enumerator for HashTable.
     * 
     * 
     */
    @SerializableAttribute()
    private static class HashEnumerator implements IDictionaryEnumerator2, IEnumerator2 {
        private Hashtable2 table;
        private int expectedVersion;
        private int remaining;
        private Object currentKey, currentValue;
        private boolean valid;
        private int mode;
        final static int MODE_KEYS = 1, MODE_VALUES = 2, MODE_ALL = 3;

        /**
         * The enumerator walks from the last bucket down, so keys, values and entries come out in
         * the same order as the copy methods. Any table change after creation makes hasNext and
         * reset throw.
         */
        HashEnumerator(Hashtable2 table, int mode) {
            this.table = table;
            this.remaining = table.buckets.length;
            this.expectedVersion = table.version;
            this.valid = false;
            this.mode = mode;
        }

        /**
         * hasNext itself advances to the next live slot. Calling it twice without next skips an
         * entry; next and the getters only read the current slot.
         */
        @Override
        public boolean hasNext() {
            if (this.expectedVersion != this.table.version)
                throw new InvalidOperationException("Collection was modified; enumeration operation may not execute");
            while (remaining > 0) {
                remaining--;
                Object keyv = this.table.buckets[remaining].key;
                if (keyv != null && keyv != this.table.buckets) {
                    currentKey = keyv;
                    currentValue = this.table.buckets[remaining].value;
                    valid = true;
                    return true;
                }
            }
            valid = false;
            return false;
        }

        @Override
        public void reset() {
            if (this.expectedVersion != this.table.version)
                throw new InvalidOperationException("Collection was modified; enumeration operation may not execute");
            // force the caller to call hasNext() before next()
            valid = false;
            remaining = this.table.buckets.length;
            currentKey = null;
            currentValue = null;
        }

        @Override
        public Object next() {
            // next does not recheck version; it returns what the last hasNext found.
            if (!valid)
                throw new InvalidOperationException("Enumeration has either not started or has already finished");
            if (mode == MODE_KEYS)
                return currentKey;

            if (mode == MODE_VALUES)
                return currentValue;

            return new AttributeEntry(currentKey, currentValue);
        }

        @Override
        public AttributeEntry getEntry() {
            if (!valid)
                throw new InvalidOperationException("Enumeration has either not started or has already finished");
            return new AttributeEntry(currentKey, currentValue);
        }

        @Override
        public Object getKey() {
            if (!valid)
                throw new InvalidOperationException("Enumeration has not started. Call HasNext");
            return currentKey;
        }

        @Override
        public Object getValue() {
            if (!valid)
                throw new InvalidOperationException("Enumeration has either not started or has already finished");
            return currentValue;
        }

        @Override
        public void remove() {
            throw new NotSupportedException();
        }
    }

    /**
     * 
     * Live view of the keys of this table.
     * 
     */
    @SerializableAttribute()
    private static class KeyCollection implements ICollection2, ICollection3 {
        private final Hashtable2 owner;

        KeyCollection(Hashtable2 owner) {
            this.owner = owner;
        }

        @Override
        public void copyTo(Array2 array, int arrayIndex) {
            if (array == null)
                throw new ArgumentNullException("array", "Array cannot be null");
            if (array.getRank() != 1)
                throw new ArgumentException("Only single dimensional arrays are supported for the requested action");
            if (arrayIndex < 0)
                throw new ArgumentOutOfRangeException("arrayIndex", "Non-negative number required");
            // From arrayIndex on there must be room for owner.size() items.
            if (array.getLength() - arrayIndex < owner.size())
                throw new ArgumentException("Destination array is not long enough to copy all the items in the collection. Check array index and length");

            owner.copyKeysTo(array, arrayIndex);
        }

        @Override
        public IEnumerator2 iterator() {
            return new HashEnumerator(owner, HashEnumerator.MODE_KEYS);
        }

        @Override
        public int size() {
            return owner.size();
        }

        @Override
        public boolean isSynchronized() {
            return owner.isSynchronized();
        }

        @Override
        public Object getSyncRoot() {
            return owner.getSyncRoot();
        }

    }

    /**
     * 
     * Capable of synchronizing all read operations and serialization of an underlying hashtable.
     * 
     */
    @SerializableAttribute()
    private static class SynchronizedHashtable extends Hashtable2 {
        // Our underlying hashtable.
        protected Hashtable2 parent;

        /**
         * super(false) leaves this object's own buckets null, so calls are forwarded to parent.
         * Writes lock the parent's sync root. lookup, containsKey, contains2, size, iterator and
         * toEntries forward without the lock.
         */
        SynchronizedHashtable(Hashtable2 table) {
            super(false);
            this.parent = table;
        }

        SynchronizedHashtable(SerializationInfo2 info, StreamingContext2 context) {
            // parent comes from the ParentTable value written by getObjectData below. A missing
            // value throws.
            super(info, context.copy());
            // The inner hashtable is serialized instead of the wrapper.
            this.parent = (Hashtable2) info.getValue("ParentTable", TypeHelper.typeOf(Hashtable2.class));
            if (this.parent == null)
                throw new SerializationException("Insufficient state to return the real object");
        }

        @Override
        public void add3(Object key, Object value) {
            synchronized (parent.getSyncRoot()) {
                parent.add3(key, value);
            }
        }

        @Override
        public void clear() {
            synchronized (parent.getSyncRoot()) {
                parent.clear();
            }
        }

        @Override
        public Object deepClone() {
            synchronized (parent.getSyncRoot()) {
                // The clone is wrapped again so the copy stays synchronized.
                return Hashtable2.synchronizedOf((Hashtable2) parent.deepClone());
            }
        }

        @Override
        public boolean contains2(Object key) {
            return parent.contains2(key);
        }

        @Override
        public boolean containsKey(Object key) {
            return parent.containsKey(key);
        }

        @Override
        public boolean containsValue(Object value) {
            synchronized (parent.getSyncRoot()) {
                return parent.containsValue(value);
            }
        }

        @Override
        public void copyTo(Array2 array, int arrayIndex) {
            synchronized (parent.getSyncRoot()) {
                parent.copyTo(array, arrayIndex);
            }
        }

        @Override
        public IDictionaryEnumerator2 iterator() {
            return parent.iterator();
        }

        @Override
        public void getObjectData(SerializationInfo2 si, StreamingContext2 context) {
            if (si == null)
                throw new ArgumentNullException("info");

            // The inner hashtable is serialized instead of the wrapper.
            si.addValue("ParentTable", parent, TypeHelper.typeOf(Hashtable2.class));
        }

        @Override
        public void onDeserialization(Object sender) {
            /*
             * We have no runtime state of our own to set, this is done for
             * us by deserializing the parent.
             */
        }

        @Override
        public void removeKey(Object key) {
            synchronized (parent.getSyncRoot()) {
                parent.removeKey(key);
            }
        }

        @Override
        HashEntry[] toEntries() {
            return parent.toEntries();
        }

        @Override
        public int size() {
            return parent.size();
        }

        @Override
        public boolean isFixedSize() {
            return parent.isFixedSize();
        }

        @Override
        public boolean isReadOnly() {
            return parent.isReadOnly();
        }

        @Override
        public boolean isSynchronized() {
            return true;
        }

        @Override
        public Object lookup(Object key) {
            // No lock here: lookup's retry on isWriting and version covers concurrent writers.
            return parent.lookup(key);
        }

        @Override
        public void set(Object key, Object value) {
            synchronized (parent.getSyncRoot()) {
                parent.set(key, value);
            }
        }

        @Override
        public ICollection2 getKeys() {
            synchronized (parent.getSyncRoot()) {
                // The lock covers only fetching the view. The returned view is the parent's and
                // calls the parent directly, without this lock.
                return parent.getKeys();
            }
        }

        @Override
        public Object getSyncRoot() {
            return parent.getSyncRoot();
        }

        @Override
        public ICollection2 getValues() {
            synchronized (parent.getSyncRoot()) {
                return parent.getValues();
            }
        }
    }

    /**
     * 
     * Live view of the values of this table.
     * 
     */
    @SerializableAttribute()
    private static class ValueCollection implements ICollection2, ICollection3 {
        private final Hashtable2 owner;

        ValueCollection(Hashtable2 owner) {
            this.owner = owner;
        }

        @Override
        public void copyTo(Array2 array, int arrayIndex) {
            if (array == null)
                throw new ArgumentNullException("array", "Array cannot be null");
            if (array.getRank() != 1)
                throw new ArgumentException("Only single dimensional arrays are supported for the requested action");
            if (arrayIndex < 0)
                throw new ArgumentOutOfRangeException("arrayIndex", "Non-negative number required");
            if (array.getLength() - arrayIndex < owner.size())
                throw new ArgumentException("Destination array is not long enough to copy all the items in the collection. Check array index and length");

            owner.copyValuesTo(array, arrayIndex);
        }

        @Override
        public IEnumerator2 iterator() {
            return new HashEnumerator(owner, HashEnumerator.MODE_VALUES);
        }

        @Override
        public int size() {
            return owner.size();
        }

        @Override
        public boolean isSynchronized() {
            return owner.isSynchronized();
        }

        @Override
        public Object getSyncRoot() {
            return owner.getSyncRoot();
        }

    }

    /**
     * Holds a copy taken when keySet, values or entrySet was called. Later table changes do not
     * appear here, and every mutator throws.
     */
    private class ReadOnlyCollection2 implements java.util.Set {

        ReadOnlyCollection2(Array2 array) {
            this.array = array;
        }

        @Override
        public int size() {
            return array.size();
        }

        @Override
        public boolean isEmpty() {
            return array.size() == 0;
        }

        @Override
        public boolean contains(Object o) {
            return array.contains(o);
        }

        @Override
        public java.util.Iterator iterator() {
            return array.iterator();
        }

        @Override
        public Object[] toArray() {
            Object[] array2 = new Object[size()];
            Array2 helper = ArrayHelper2.fromArray((Object) array2);
            array.copyTo(helper, 0);
            return array2;
        }

        @Override
        public boolean add(Object e) {
            throw new NotSupportedException("Collection is read only");
        }

        @Override
        public boolean remove(Object o) {
            throw new NotSupportedException("Collection is read only");
        }

        @Override
        public boolean containsAll(Collection c) {
            for (Object obj : c) {
                if (!contains(obj)) {
                    return false;
                }
            }
            return true;
        }

        @Override
        public boolean addAll(Collection c) {
            throw new NotSupportedException("Collection is read only");
        }

        @Override
        public boolean retainAll(Collection c) {
            throw new NotSupportedException("Collection is read only");
        }

        @Override
        public boolean removeAll(Collection c) {
            throw new NotSupportedException("Collection is read only");
        }

        @Override
        public void clear() {
            throw new NotSupportedException("Collection is read only");
        }

        @Override
        public Object[] toArray(Object[] a) {
            Object[] array2 = a;
            // An array longer than size() is filled from index 0 and returned. Otherwise a new
            // array of exactly size() is used.
            if (a.length <= size()) {
                array2 = new Object[size()];
            }
            Array2 helper = ArrayHelper2.fromArray((Object) array2);
            array.copyTo(helper, 0);
            return array2;
        }

        private Array2 array;
    }

    @SerializableAttribute()
    private static class HashComparer implements IGenericEqualityComparer {
        HashComparer(Comparator c, IHashCodeProvider2 hcp) {
            comparer = c;
            hashProvider = hcp;
        }

        /**
         * 
         * Uses java.util.Comparator interface to compare two objects.
         * 
         * @param x
         *            first object.
         * @param y
         *            second object.
         * @return negative if x less than y; 0 if x is equal to y; and positive if x greater than y.
         */
        public int compare(Object x, Object y) {
            // Nulls sort before everything. Without a Comparator, x must implement Comparable, and
            // y is passed to it unchanged.
            if (x == y)
                return 0;

            if (x == null)
                return -1;
            if (y == null)
                return 1;

            if (comparer != null)
                return comparer.compare(x, y);

            Comparable a = TypeHelper.tryCast(x, Comparable.class);
            if (a == null)
                throw new ArgumentException("At least one object must implement java.lang.Comparable");

            return a.compareTo(y);
        }

        @Override
        public boolean equals(Object obj1, Object obj2) {
            return equalsT(obj1, obj2);
        }

        @Override
        public int hashCode(Object obj) {
            return hashCodeT(obj);
        }

        /**
         * Key equality here means compare returns 0, so a supplied Comparator defines which keys
         * are equal. hashCodeT must give equal codes to such keys.
         */
        @Override
        public boolean equalsT(Object obj1, Object obj2) {
            int result = compare(obj1, obj2);
            return result == 0;
        }

        @Override
        public int hashCodeT(Object obj) {
            // Key hashing never sees null, since inserts reject null keys first.
            if (obj == null)
                throw new ArgumentNullException("obj");

            if (hashProvider != null)
                return hashProvider.getHashCode(obj);

            return obj.hashCode();
        }

        /**
         * 
         * Returns Comparator implementation
         * 
         * @return java.util.Comparator implementation.
         */
        Comparator getComparator() {
            return comparer;
        }

        /**
         * 
         * Returns Hashing Provider.
         * 
         * @return Hashing provider.
         */
        IHashCodeProvider2 getHashProvider() {
            return hashProvider;
        }

        private Comparator comparer;
        private IHashCodeProvider2 hashProvider;
    }

    private static class HashEntry {
        public HashEntry(Object k, Object v) {
            value = v;
            key = k;
        }

        public Object getKey2() {
            return key;
        }

        public Object getValue7() {
            return value;
        }

        private Object key;
        private Object value;
    }

    private static class Bucket extends CloneableBase {
        public Object key;
        public Object value;
        public int hash;

        public Bucket() {
        }

        /**
         * lookup and containsKey use this to take a snapshot of a live bucket.
         */
        public void copyTo(Bucket lbucket) {
            lbucket.key = key;
            lbucket.value = value;
            lbucket.hash = hash;
        }

        public Bucket copy() {
            Bucket result = new Bucket();
            copyTo(result);
            return result;
        }

        @Override
        public Object clone() {
            return copy();
        }

        private boolean matches(Bucket rhs) {
            return ObjectExtensions.areEqual(rhs.key, key) && ObjectExtensions.areEqual(rhs.value, value) && rhs.hash == hash;
        }

        @Override
        public boolean equals(Object obj) {
            assert null != obj;
            if (ObjectExtensions.referenceEquals(null, obj))
                return false;
            if (ObjectExtensions.referenceEquals(this, obj))
                return true;
            if (!(obj instanceof Bucket))
                return false;

            return matches((Bucket) obj);
        }

        public static boolean bucketEquals(Bucket lhs, Bucket rhs) {
            return lhs.equals(rhs);
        }

        @Override
        public int hashCode() {
            final int prime = 31;
            int result = 0;
            result = prime * result + (key != null ? key.hashCode() : 0);
            result = prime * result + (value != null ? value.hashCode() : 0);
            result = prime * result + hash;
            return result;
        }

        @Override
        public Object Clone() {
            return copy();
        }

        @Override
        public void CloneTo(Object obj) {
            copyTo((Bucket) obj);
        }
    }

    public static java.util.Map asMap(Hashtable2 table) {
        // Returns the same instance; nothing is copied.
        return table;
    }

    private static class EntryArraySource {
        public EntryArraySource(Hashtable2 table) {
            if (table == null)
                throw new ArgumentNullException("hashtable");
            this.table = table;
        }

        public HashEntry[] entries() {
            return table.toEntries();
        }

        private Hashtable2 table;
    }

    /**
     * 
     * Wraps an arbitrary map so that it behaves like a Hashtable2.
     * 
     */
    @SuppressWarnings("unchecked")
    public static Hashtable2 wrap(java.util.Map map) {
        // A null map returns null instead of throwing, unlike synchronizedOf.
        if (map == null)
            return null;
        return new MapAdapter(map);
    }

}
