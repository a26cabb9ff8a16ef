package com.belvovio.editor.internal.c.a.t.private_.Collections.Generic;

import com.belvovio.editor.internal.collections2.AttributeEntry;
import com.belvovio.editor.internal.collections2.IDictionaryEnumerator2;
import com.belvovio.editor.internal.core.shared.runtime.private_.interop.StructBase;
import com.belvovio.editor.internal.core.shared.runtime.private_.interop.TypeResolver;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.core.shared.runtime.private_.ms.System.SystemArray;

import java.util.Comparator;
import java.util.Iterator;

/**
 * Represents a collection of key/value pairs that are sorted on the key.
 *
 * @param <TKey> The type of keys in the dictionary.
 * @param <TValue> The type of values in the dictionary.
 */
public class SortedList<TKey, TValue> implements IGenericCollection, IGenericDictionary,
        IGenericEnumerable<KeyValuePair<TKey, TValue>> {

    /**
     * Every method here always throws, so code after a call is never reached.
     */
    public static class ThrowHelper {

        public static void throwKeyNotFound() {
            throw new KeyNotFoundException();
        }

        public static void throwArgument(String message) {
            throw new ArgumentException(message);
        }

        public static void throwArgumentNull(String message) {
            throw new ArgumentNullException(message);
        }

        public static void throwArgumentOutOfRange(String message, String actual) {
            throw new ArgumentOutOfRangeException(message, actual);
        }

        public static void throwInvalidOperation(String message) {
            throw new InvalidOperationException(message);
        }

        public static void throwNotSupported(String message) {
            throw new NotSupportedException(message);
        }
    }

    /**
     * A read-only live view of the keys in sorted order. Every mutator throws
     * NotSupportedException.
     */
    private final class KeysCollection<TKey, TValue> implements IGenericCollection<TKey>, IGenericEnumerable<TKey>,
            IGenericList<TKey> {

        @Override
        public int size() {
            return sortedList.count;
        }

        @Override
        public boolean isReadOnly() {
            return true;
        }

        @Override
        public TKey getItemAt(int index) {
            return (TKey) sortedList.getKeyAt(index);
        }

        @Override
        public void setItemAt(int index, TKey value) {
            ThrowHelper.throwNotSupported("Operation not supported");
        }

        private SortedList<TKey, TValue> sortedList;

        public KeysCollection(SortedList<TKey, TValue> sortedList) {
            this.sortedList = sortedList;
        }

        @Override
        public void addItem(TKey item) {
            ThrowHelper.throwNotSupported("Operation not supported");
        }

        @Override
        public void clear() {
            ThrowHelper.throwNotSupported("Operation not supported");
        }

        @Override
        public boolean containsItem(TKey item) {
            return sortedList.containsKey(item);
        }

        @Override
        public void copyToTArray(TKey[] array, int arrayIndex) {
            // Copies size() keys from index 0 with no bounds checks of its own.
            SystemArray.copy(TypeResolver.castTo(sortedList.keys, SystemArray.class), 0,
                    TypeResolver.castTo(array, SystemArray.class), arrayIndex, sortedList.size());
        }

        @Override
        public void insertItem(int index, TKey item) {
            ThrowHelper.throwNotSupported("Operation not supported");
        }

        @Override
        public IGenericEnumerator<TKey> iterator() {
            return new KeyEnumerator<TKey, TValue>(sortedList);
        }

        @Override
        public int indexOfItem(TKey item) {
            // Like indexOfKey, this rejects null and uses binary search with the list's comparer.
            if (item == null) {
                ThrowHelper.throwArgumentNull("key");
            }
            int i = SystemArray.binarySearch(SystemArray.wrap(sortedList.keys), 0, sortedList.size(), (Object) item,
                    sortedList.comparer);
            if (i >= 0) {
                return i;
            }

            return -1;
        }

        @Override
        public boolean removeItem(TKey item) {
            ThrowHelper.throwNotSupported("Operation not supported");
            return false;
        }

        @Override
        public void removeItemAt(int index) {
            ThrowHelper.throwNotSupported("Operation not supported");
        }
    }

    /**
     * A read-only live view of the values in key order. Every mutator throws
     * NotSupportedException.
     */
    private final class ValuesCollection<TKey, TValue> implements IGenericCollection<TValue>, IGenericEnumerable<TValue>,
            IGenericList<TValue> {

        @Override
        public int size() {
            return sortedList.count;
        }

        @Override
        public boolean isReadOnly() {
            return true;
        }

        @Override
        public TValue getItemAt(int index) {
            return (TValue) sortedList.getValueAt(index);
        }

        @Override
        public void setItemAt(int index, TValue value) {
            ThrowHelper.throwNotSupported("Operation not supported");
        }

        private SortedList<TKey, TValue> sortedList;

        public ValuesCollection(SortedList<TKey, TValue> sortedList) {
            this.sortedList = sortedList;
        }

        @Override
        public void addItem(TValue item) {
            ThrowHelper.throwNotSupported("Operation not supported");
        }

        @Override
        public void clear() {
            ThrowHelper.throwNotSupported("Operation not supported");
        }

        @Override
        public boolean containsItem(TValue item) {
            return sortedList.containsValue(item);
        }

        @Override
        public void copyToTArray(TValue[] array, int arrayIndex) {
            SystemArray.copy(TypeResolver.castTo(sortedList.values, SystemArray.class), 0,
                    TypeResolver.castTo(array, SystemArray.class), arrayIndex, sortedList.size());
        }

        @Override
        public void insertItem(int index, TValue item) {
            ThrowHelper.throwNotSupported("Operation not supported");
        }

        @Override
        public IGenericEnumerator<TValue> iterator() {
            return new ValueEnumerator<TKey, TValue>(sortedList);
        }

        @Override
        public int indexOfItem(TValue item) {
            // A linear search, because values carry no order.
            int i = SystemArray.indexOf(SystemArray.wrap(sortedList.values), (Object) item, 0, sortedList.size());
            return i;
        }

        @Override
        public boolean removeItem(TValue item) {
            ThrowHelper.throwNotSupported("Operation not supported");
            return false;
        }

        @Override
        public void removeItemAt(int index) {
            ThrowHelper.throwNotSupported("Operation not supported");
        }
    }

    /**
     * Walks the keys array directly. hasNext both advances and loads current, and next only
     * returns what hasNext loaded. Calling next twice yields the same key.
     */
    private final class KeyEnumerator<TKey, TValue> implements IGenericEnumerator<TKey> {

        @Override
        public TKey next() {
            return current;
        }

        private SortedList<TKey, TValue> list;
        private int index;
        private int version;
        private TKey current;

        public KeyEnumerator(SortedList<TKey, TValue> list) {
            this.list = list;
            // The version is captured once. Any later insert, removal, value replacement or clear
            // makes hasNext and reset throw.
            this.version = list.version;
        }

        @Override
        public void dispose() {
            // After dispose, hasNext starts again from the first key if the list is unchanged.
            this.index = 0;
            this.current = null;
        }

        @Override
        public boolean hasNext() {
            if (this.version != this.list.version) {
                ThrowHelper.throwInvalidOperation("failed version");
            }
            // Masking both sides to unsigned gives the same result as a signed compare here,
            // because index is never negative.
            if (Long.compare(this.index & 0xffffffffL, this.list.size() & 0xffffffffL) < 0) {
                this.current = (TKey) this.list.keys[this.index];
                this.index++;
                return true;
            }
            // Parking index past the end makes further hasNext calls keep returning false.
            this.index = this.list.size() + 1;
            this.current = null;
            return false;
        }

        @Override
        public void reset() {
            if (this.version != this.list.version) {
                ThrowHelper.throwInvalidOperation("failed version");
            }
            this.index = 0;
            this.current = null;
        }

        @Override
        public void remove() {
            throw new UnsupportedOperationException();
        }
    }

    /**
     * Works the same way as KeyEnumerator, but reads from the values array.
     */
    private final class ValueEnumerator<TKey, TValue> implements IGenericEnumerator<TValue> {

        @Override
        public TValue next() {
            return current;
        }

        private SortedList<TKey, TValue> list;
        private int index;
        private int version;
        private TValue current;

        public ValueEnumerator(SortedList<TKey, TValue> list) {
            this.list = list;
            this.version = list.version;
        }

        @Override
        public void dispose() {
            this.index = 0;
            this.current = null;
        }

        @Override
        public boolean hasNext() {
            if (this.version != this.list.version) {
                ThrowHelper.throwInvalidOperation("failed version");
            }
            if (Long.compare(this.index & 0xffffffffL, this.list.size() & 0xffffffffL) < 0) {
                this.current = (TValue) this.list.values[this.index];
                this.index++;
                return true;
            }
            this.index = this.list.size() + 1;
            this.current = null;
            return false;
        }

        @Override
        public void reset() {
            if (this.version != this.list.version) {
                ThrowHelper.throwInvalidOperation("failed version");
            }
            this.index = 0;
            this.current = null;
        }

        @Override
        public void remove() {
            throw new UnsupportedOperationException();
        }
    }

    /**
     * Position 0 means before the first pair and size()+1 means after the last, so a current pair
     * exists only while position is between 1 and size().
     */
    private static class SortedListEnumerator<TKey, TValue> extends StructBase implements IGenericEnumerator,
                                                                                 IDictionaryEnumerator2 {

        private SortedList<TKey, TValue> list;
        private TKey key;
        private TValue value;
        private int position;
        private int version;
        private int mode;

        public SortedListEnumerator() {
        }

        @Override
        public final Object getKey() {
            // The guard compares against the current size(), and the version is checked only in
            // hasNext and reset.
            if (position == 0 || position == list.size() + 1) {
                ThrowHelper.throwInvalidOperation("Enum operation cant happen");
            }
            return key;
        }

        @Override
        public final AttributeEntry getEntry() {
            if (position == 0 || position == list.size() + 1) {
                ThrowHelper.throwInvalidOperation("Enum operation cant happen");
            }
            return new AttributeEntry(key, value);
        }

        @Override
        public final Object next() {
            if (position == 0 || position == list.size() + 1) {
                ThrowHelper.throwInvalidOperation("Enum operation cant happen");
            }
            // Mode 2 yields DictionaryEntry objects; any other mode yields KeyValuePair.
            // iterator() uses mode 1.
            if (mode == 2) {
                return new AttributeEntry(key, value);
            }
            return new KeyValuePair<TKey, TValue>(key, value);
        }

        @Override
        public final Object getValue() {
            if (position == 0 || position == list.size() + 1) {
                ThrowHelper.throwInvalidOperation("Enum operation cant happen");
            }
            return value;
        }

        public SortedListEnumerator(SortedList<TKey, TValue> list, int mode) {
            this.list = list;
            this.position = 0;
            this.version = list.version;
            this.mode = mode;
            this.key = null;
            this.value = null;
        }

        @Override
        public final void dispose() {
            this.position = 0;
            this.key = null;
            this.value = null;
        }

        @Override
        public final boolean hasNext() {
            if (this.version != this.list.version) {
                ThrowHelper.throwInvalidOperation("failed version");
            }
            // Key and value are read at the same index, so they always come from the same pair.
            if (Long.compare(this.position & 0xffffffffL, this.list.size() & 0xffffffffL) < 0) {
                this.key = (TKey) this.list.keys[this.position];
                this.value = (TValue) this.list.values[this.position];
                this.position++;
                return true;
            }
            this.position = this.list.size() + 1;
            this.key = null;
            this.value = null;
            return false;
        }

        @Override
        public final void reset() {
            if (this.version != this.list.version) {
                ThrowHelper.throwInvalidOperation("failed version");
            }
            this.position = 0;
            this.key = null;
            this.value = null;
        }

        @Override
        public void remove() {
            throw new UnsupportedOperationException();
        }

        /**
         * Copies all state, including version, so a clone resumes at the same position and is
         * invalidated by the same mutations as the source.
         */
        public void copyTo(SortedListEnumerator sortedListEnumerator) {
            sortedListEnumerator.list = this.list;
            sortedListEnumerator.key = this.key;
            sortedListEnumerator.value = this.value;
            sortedListEnumerator.position = this.position;
            sortedListEnumerator.version = this.version;
            sortedListEnumerator.mode = this.mode;
        }

        public SortedListEnumerator cloneEnumerator() {
            SortedListEnumerator sortedListEnumerator = new SortedListEnumerator();
            this.copyTo(sortedListEnumerator);
            return sortedListEnumerator;
        }

        @Override
        public Object clone() {
            return cloneEnumerator();
        }

        /**
         * Two enumerators are equal only if they share the list, current pair, position, version
         * and mode.
         */
        private boolean isEqualTo(SortedListEnumerator sle) {
            boolean res =
                    ObjectHelper.areEqual(sle.list, this.list) && ObjectHelper.areEqual(sle.key, this.key)
                            && ObjectHelper.areEqual(sle.value, this.value) &&
                            sle.position == this.position && sle.version == this.version && sle.mode == this.mode;
            return res;
        }

        @Override
        public boolean equals(Object obj) {
            // Check for null values
            if (ObjectHelper.referenceEquals((Object) null, obj)) {
                return false;
            }
            // Check for identical instances
            if (ObjectHelper.referenceEquals((Object) this, obj)) {
                return true;
            }
            // Check for variable type
            if (!(obj instanceof SortedListEnumerator)) {
                return false;
            }
            return this.isEqualTo((SortedListEnumerator) obj);
        }

        @Override
        public Object Clone() {
            return cloneEnumerator();
        }

        @Override
        public void CloneTo(Object target) {
            this.copyTo((SortedListEnumerator) target);
        }
    }

    private static Object[] emptyKeys = new Object[0];
    private static Object[] emptyValues = new Object[0];
    private Object[] keys;
    private Object[] values;
    private int count;
    private int version;
    private Comparator<TKey> comparer;
    private KeysCollection<TKey, TValue> keysView;
    private ValuesCollection<TKey, TValue> valuesView;
    private final Object syncRoot = new Object();

    /**
     * Sets the number of elements that the <see cref='System.Collections.Generic.SortedList'/> can contain.
     *
     * @param value The number of elements that the <see cref='System.Collections.Generic.SortedList'/> can contain.
     * @throws ArgumentOutOfRangeException <code>value</code> is set to a value that is less than <see
     *                                     cref='System.Collections.Generic.SortedList.Count'/>.
     */
    public final void setCapacity(int value) {
        // Asking for the current length returns at once. This also lets the (capacity, comparer)
        // constructor skip work when capacity is zero.
        if (value == keys.length) {
            return;
        }
        // Shrinking below count would drop live pairs, so it is refused.
        if (value < count) {
            ThrowHelper.throwArgumentOutOfRange("value", "Capacity is set to a value that is less than Count");
        }
        // Only the first count slots are copied. Any value of zero or less, reachable only when
        // count is zero, swaps in the shared static empty arrays instead of allocating.
        if (value > 0) {
            Object[] newKeys = new Object[value];
            Object[] newValues = new Object[value];
            if (count > 0) {
                SystemArray.copy(TypeResolver.castTo(keys, SystemArray.class), 0,
                        TypeResolver.castTo(newKeys, SystemArray.class), 0, count);
                SystemArray.copy(TypeResolver.castTo(values, SystemArray.class), 0,
                        TypeResolver.castTo(newValues, SystemArray.class), 0, count);
            }
            keys = newKeys;
            values = newValues;
        } else {
            keys = emptyKeys;
            values = emptyValues;
        }

    }

    /**
     * Gets the number of key/value pairs contained in the <see cref='System.Collections.Generic.SortedList'/>.
     */
    @Override
    public final int size() {
        return count;
    }

    /**
     * Gets a collection containing the keys in the <see cref='System.Collections.Generic.SortedList'/>, in sorted
     * order.
     */
    public final IGenericList<TKey> keyList() {
        return (IGenericList<TKey>) this.keysCollection();
    }

    /**
     * Gets a collection containing the values in the <see cref='System.Collections.Generic.SortedList'/>.
     */
    public final IGenericList<TValue> valueList() {
        return (IGenericList<TValue>) this.valuesCollection();
    }

    @Override
    public final boolean isReadOnly() {
        return false;
    }

    /**
     * Gets the values in the <see cref='System.Collections.Generic.SortedList'/> at the specified key.
     *
     * @param key The key whose values to get.
     */
    @Override
    public final Object get_Item(Object key) {
        int i = this.indexOfKey((TKey) key);
        if (i >= 0) {
            return values[i];
        }
        // throwKeyNotFound always throws; the return below it only satisfies Java's rule that the
        // method must return.
        ThrowHelper.throwKeyNotFound();
        return null;
    }

    /**
     * Replaces the values in the <see cref='System.Collections.Generic.SortedList'/> associated with the specified, or
     * adds the specified key and values to the collection if the key is not already in the collection.
     *
     * @param key   The key whose value to replace or add.
     * @param value The value of the element to replace or add.
     */
    @Override
    public final void set_Item(Object key, Object value) {
        if (key == null) {
            ThrowHelper.throwArgumentNull("key");
        }
        // A negative result is the bitwise complement of the insertion point. For example,
        // searching for 25 in [10, 20, 30] returns -3, and ~(-3) gives slot 2.
        int i = SystemArray.binarySearch(SystemArray.wrap(keys), 0, count, (Object) key, comparer);
        if (i >= 0) {
            // Replacing the value of an existing key also bumps the version, so enumerators opened
            // before the call throw on their next step, even though count and key order are
            // unchanged.
            values[i] = value;
            version++;
        } else {
            insert(~i, (TKey) key, (TValue) value);
        }
    }

    /**
     * Creates a new empty collection with no initial capacity and the default comparer. A subsequent call to Add or
     * Insert will cause the backing buffer to be expanded.
     */
    public SortedList() {
        this.keys = emptyKeys;
        this.values = emptyValues;
        this.count = 0;
        this.comparer = Comparer.getDefault();
    }

    /**
     * Creates a new empty collection using an initial list size and default comparer.
     *
     * @param capacity The initial number of elements that the <see cref='System.Collections.Generic.SortedList'/> can
     *                 contain.
     * @throws ArgumentOutOfRangeException <code>capacity</code> is less than zero.
     */
    public SortedList(int capacity) {
        // A capacity of zero allocates zero-length arrays of its own rather than using the shared
        // empty ones.
        if (capacity < 0) {
            ThrowHelper.throwArgumentOutOfRange("capacity", "capacity is less than zero");
        }
        keys = new Object[capacity];
        values = new Object[capacity];
        comparer = Comparer.getDefault();
    }

    /**
     * Creates a new empty collection using the specified comparer. A subsequent call to Add or Insert will cause the
     * backing buffer to be expanded.
     *
     * @param comparer The <see cref='System.Collections.Generic.Comparer'/> implementation to use when comparing keys.-
     *                 or -
     *                 <code>null</code> to use the default <see cref='System.Collections.Generic.Comparer'/> for the
     *                 type of key.
     */
    public SortedList(Comparator<TKey> comparer) {
        this();
        // A null comparer keeps the default one that this() installed.
        if (comparer == null) {
            return;
        } else {
            this.comparer = comparer;
        }
    }

    /**
     * Creates a new empty collection using the specified initial list size and comparer.
     *
     * @param capacity The initial number of elements that the <see cref='System.Collections.Generic.SortedList'/> can
     *                 contain.
     * @param comparer The <see cref='System.Collections.Generic.Comparer'/> implementation to use when comparing keys.-
     *                 or -
     *                 <code>null</code> to use the default <see cref='System.Collections.Generic.Comparer'/> for the
     *                 type of key.
     */
    public SortedList(int capacity, Comparator<TKey> comparer) {
        // Capacity goes through setCapacity with count still zero, so a value of zero or less
        // leaves the shared empty arrays in place without throwing.
        this(comparer);
        setCapacity(capacity);
    }

    /**
     * Creates a new collection containing the elements of the specified dictionary, using the default comparer.
     *
     * @param dictionary The dictionary whose elements are copied to the new list.
     */
    public SortedList(IGenericDictionary<TKey, TValue> dictionary) {
        this(dictionary, null);
    }

    /**
     * Creates a new collection containing the elements of the specified dictionary, sorted with the specified
     * comparer.
     *
     * @param dictionary The dictionary whose elements are copied to the new list.
     * @param comparer   The <see cref='System.Collections.Generic.Comparer'/> implementation to use when comparing keys.-
     *                   or -
     *                   <code>null</code> to use the default <see cref='System.Collections.Generic.Comparer'/> for the
     *                   type of key.
     * @throws ArgumentNullException <code>dictionary</code> is <code>null</code>.
     */
    public SortedList(IGenericDictionary<TKey, TValue> dictionary, Comparator<TKey> comparer) {
        // The capacity is taken from the dictionary's size before the null check runs. A null
        // dictionary therefore builds an empty list first and then throws.
        this((dictionary != null ? dictionary.size() : 0), comparer);
        if (dictionary == null) {
            ThrowHelper.throwArgumentNull("dictionary");
        }
        // Keys and values are copied separately, so the pairing depends on getKeys and getValues
        // yielding their elements in matching order and no more than size() of them.
        copyCollection(dictionary.getKeys(), this.keys, 0);
        copyCollection(dictionary.getValues(), this.values, 0);
        // Sorting moves each value together with its key, so pairs stay aligned after reordering.
        SystemArray.sort(SystemArray.wrap(this.keys), SystemArray.wrap(this.values), comparer);
        // Count is set only after the arrays are filled and sorted.
        this.count = dictionary.size();
    }

    /**
     * Writes sequentially from position, so target must have room for every element the collection
     * yields.
     */
    private <T> void copyCollection(IGenericCollection<T> genericCollection, Object[] target, int position) {
        Iterator<T> iterator = genericCollection.iterator();
        while (iterator.hasNext()) {
            T copy = iterator.next();
            target[position] = copy;
            position++;
        }
    }

    /**
     * Adds an element with the specified key and value into the <see cref='System.Collections.Generic.SortedList'/>.
     *
     * @param key   The key of the element to add.
     * @param value The value of the element to add.
     * @throws ArgumentNullException <code>key</code> is <code>null</code>.
     * @throws ArgumentException     An element with the same key already exists in the <see
     *                               cref='System.Collections.Generic.SortedList'/>.
     */
    @Override
    public final void addItem(Object key, Object value) {
        // A null key is rejected before any comparison, so the comparer never sees null.
        if (key == null) {
            ThrowHelper.throwArgumentNull("key");
        }
        int i = SystemArray.binarySearch(SystemArray.wrap(keys), 0, count, (Object) key, comparer);
        if (i >= 0) {
            // Duplicate keys are refused; use set_Item to replace the value of an existing key.
            ThrowHelper.throwArgument("An element with the same key already exists");
        }
        insert(~i, (TKey) key, (TValue) value);
    }

    /**
     * Adds an element with the specified key and value into the <see cref='System.Collections.Generic.SortedList'/> .
     *
     * @param keyValuePair The <see cref='System.Collections.Generic.KeyValuePair'/> structure representing the key and
     *                     value of the element to add to the <see cref='System.Collections.Generic.SortedList'/> object
     *                     .
     */
    public final void add(KeyValuePair<TKey, TValue> keyValuePair) {
        this.addItem(keyValuePair.getKey(), keyValuePair.getValue());
    }

    /**
     * Determines whether the <see cref='System.Collections.Generic.SortedList'/> contains a specific key and value.
     *
     * @param keyValuePair The <see cref='System.Collections.Generic.KeyValuePair'/> structure to locate in the <see
     *                     cref='System.Collections.Generic.SortedList'/> object.
     * @return <code>true</code> if the <see cref='System.Collections.Generic.KeyValuePair'/> is found in the
     * <see cref='System.Collections.Generic.SortedList'/> object; otherwise, <code>false</code>.
     */
    public final boolean containsPair(KeyValuePair<TKey, TValue> keyValuePair) {
        int i = this.indexOfKey(keyValuePair.getKey());
        // The key is matched with the list's comparer and the value with default equality, so a
        // pair counts as present only when both match.
        return i >= 0 && EqualityComparer.getDefault().areEqual(this.values[i], (Object) keyValuePair.getValue());
    }

    /**
     * Removes a key and value from the dictionary.
     *
     * @param keyValuePair The <see cref='System.Collections.Generic.KeyValuePair'/> structure representing the key and
     *                     value to remove from the <see cref='System.Collections.Generic.SortedList'/> object.
     * @return <code>true</code> if the key and value represented by <code>keyValuePair</code> is successfully found and
     * removed; otherwise, <code>false</code>. This method returns <code>false</code> if <code>keyValuePair</code> is not
     * found in the <see cref='System.Collections.Generic.SortedList'/> object.
     */
    public final boolean removePair(
            KeyValuePair<TKey, TValue> keyValuePair) {
        int i = this.indexOfKey(keyValuePair.getKey());
        // Nothing is removed when the key is present but its value differs.
        if (i >= 0 && EqualityComparer.getDefault().areEqual(this.values[i], (Object) keyValuePair.getValue())) {
            this.removeAt(i);
            return true;
        }
        return false;
    }

    /**
     * The view is created once and cached. It reads through to this list, so it reflects later
     * changes instead of being a snapshot.
     */
    private KeysCollection<TKey, TValue> keysCollection() {
        if (this.keysView == null) {
            this.keysView = (KeysCollection<TKey, TValue>) new KeysCollection<TKey, TValue>(this);
        }
        return this.keysView;
    }

    private ValuesCollection<TKey, TValue> valuesCollection() {
        if (this.valuesView == null) {
            this.valuesView = (ValuesCollection<TKey, TValue>) new ValuesCollection<TKey, TValue>(this);
        }
        return this.valuesView;
    }

    /**
     * Removes all elements from the <see cref='System.Collections.Generic.SortedList'/> .
     */
    @Override
    public final void clear() {
        // Only the first count slots need clearing, because removeAt nulls vacated slots and
        // insert fills from the left. The capacity is kept.
        this.version++;
        SystemArray.clear(TypeResolver.castTo(this.keys, SystemArray.class), 0, this.count);
        SystemArray.clear(TypeResolver.castTo(this.values, SystemArray.class), 0, this.count);
        this.count = 0;
    }

    /**
     * Determines whether the <see cref='System.Collections.Generic.SortedList'/> contains a specific key.
     *
     * @param key The key to locate in the <see cref='System.Collections.Generic.SortedList'/> .
     * @return <code>true</code> if the <see cref='System.Collections.Generic.SortedList'/> contains an element with
     * the specified key; otherwise, <code>false</code>.
     */
    @Override
    public final boolean containsKey(Object key) {
        return this.indexOfKey((TKey) key) >= 0;
    }

    /**
     * Determines whether the <see cref='System.Collections.Generic.SortedList'/> contains a specific value.
     *
     * @param value The value to locate in the <see cref='System.Collections.Generic.SortedList'/> . Can be <see
     *              langword='null'/> for reference types.
     */
    public final boolean containsValue(TValue value) {
        return this.indexOfValue(value) >= 0;
    }

    /**
     * Copies the elements of the <see cref='System.Collections.Generic.SortedList'/> to the specified array, starting
     * at the specified index of <paramref name="array" />.
     *
     * @param array      The one-dimensional array that is the destination of the elements copied
     *                   from <see cref='System.Collections.Generic.SortedList'/>. The array must have zero-based
     *                   indexing.
     * @param arrayIndex The zero-based index in <paramref name="array" /> at which copying begins.
     * @throws ArgumentNullException       <paramref name="array" /> is <code>null</code>.
     * @throws ArgumentOutOfRangeException <paramref name="arrayIndex" /> is less than zero.-or- <paramref
     *                                     name="arrayIndex" /> is greater than size of <paramref
     *                                     name="array" />.
     * @throws ArgumentException           The number of elements in the source collection is greater than the
     *                                     available space from <paramref name="arrayIndex" /> to the end of the
     *                                     destination <paramref name="array" />.
     */
    public final void copyPairsTo(KeyValuePair<TKey, TValue>[] array, int arrayIndex) {
        if (array == null) {
            ThrowHelper.throwArgumentNull("array");
        }
        // arrayIndex may equal array.length, but only when the list is empty, since the space
        // check below requires room for every pair.
        if (arrayIndex < 0 || arrayIndex > array.length) {
            ThrowHelper.throwArgumentOutOfRange("arrayIndex",
                    "index is less than zero or index is equal to or greater than size of array");
        }
        if (array.length - arrayIndex < this.size()) {
            ThrowHelper.throwArgument(
                    "The number of elements in the source collection is greater than the available space from arrayIndex to the end of the destination array");
        }
        for (int i = 0; i < this.size(); i++) {
            // The array slots themselves are never assigned; each pair is copied into the object
            // already held in the slot.
            new KeyValuePair<TKey, TValue>((TKey) this.keys[i], (TValue) this.values[i]).copyTo(array[arrayIndex + i]);
        }
    }

    private void ensureCapacity(int min) {
        // Growth doubles the length, or starts at 4 from an empty array, and min wins if it is
        // larger. For example, a full list of length 4 grows to 8, and a full list of length 8
        // grows to 16.
        int i = (this.keys.length == 0 ? 4 : this.keys.length * 2);
        if (i < min) {
            i = min;
        }
        this.setCapacity(i);
    }

    private TValue getValueAt(int index) {
        if (index < 0 || index >= this.count) {
            ThrowHelper.throwArgumentOutOfRange("index",
                    "index is less than zero or index is equal to or greater than Count");
        }
        return (TValue) values[index];
    }

    /**
     * Returns an enumerator that can iterate through a collection.
     */
    @Override
    public final IGenericEnumerator<KeyValuePair<TKey, TValue>> iterator() {
        // Each call returns a new enumerator bound to the current version.
        return (IGenericEnumerator<KeyValuePair<TKey, TValue>>) (SortedListEnumerator<TKey, TValue>) new SortedListEnumerator<TKey, TValue>(
                this, 1);
    }

    private TKey getKeyAt(int index) {
        if (index < 0 || index >= this.count) {
            ThrowHelper.throwArgumentOutOfRange("index",
                    "index is less than zero or index is equal to or greater than Count");
        }
        return (TKey) this.keys[index];
    }

    /**
     * Searches for the specified key and returns the zero-based index within the entire <see
     * cref='System.Collections.Generic.SortedList'/>.
     *
     * @param key The key to locate in the <see cref='System.Collections.Generic.SortedList'/> .
     * @return The zero-based index of <paramref name="key" />, if <paramref name="key" /> is found in the <see
     * cref='System.Collections.Generic.SortedList'/>; otherwise, -1.
     * @throws ArgumentNullException <paramref name="key" /> is <code>null</code>.
     */
    public final int indexOfKey(TKey key) {
        // A null key is rejected here, so every lookup that goes through indexOfKey throws
        // ArgumentNullException for null.
        if (key == null) {
            ThrowHelper.throwArgumentNull("key");
        }
        int i = SystemArray.binarySearch(SystemArray.wrap(keys), 0, count, (Object) key, comparer);
        // The complement form of a miss is collapsed to -1, so callers cannot use this method to
        // find insertion points.
        if (i < 0) {
            return -1;
        }
        return i;
    }

    /**
     * Searches for the specified value and returns the zero-based index of the first occurrence within the entire
     * <see cref='System.Collections.Generic.SortedList'/>.
     *
     * @param value The value to locate in the <see cref='System.Collections.Generic.SortedList'/> . The value can be
     *              <see langword='null'/> for reference types.
     * @return The zero-based index of the first occurrence of <paramref name="value" />, if <paramref
     * name="value" /> is found in the <see cref='System.Collections.Generic.SortedList'/>; otherwise, -1.
     */
    public final int indexOfValue(TValue value) {
        // Values are not sorted, so this is a linear scan that returns the first match within the
        // first count slots.
        return SystemArray.indexOf(SystemArray.wrap(values), (Object) value, 0, count);
    }

    /**
     * Inserts at a position the caller has already found, so the sorted order of keys holds only
     * if index is the insertion point from a failed binary search. If the arrays are full, it
     * grows them before writing, so the shared empty arrays are never written into. Example: with
     * keys [10, 20, 30] and count 3, inserting 25 at index 2 moves 30 to slot 3 and writes 25 into
     * slot 2. The values array is shifted the same way, so each key stays paired with its value.
     * The version is bumped so that open enumerators fail.
     */
    private void insert(int index, TKey key, TValue value) {
        if (count == keys.length) {
            ensureCapacity(count + 1);
        }
        if (index < count) {
            SystemArray.copy(TypeResolver.castTo(keys, SystemArray.class), index,
                    TypeResolver.castTo(keys, SystemArray.class), index + 1, count - index);
            SystemArray.copy(TypeResolver.castTo(values, SystemArray.class), index,
                    TypeResolver.castTo(values, SystemArray.class), index + 1, count - index);
        }
        keys[index] = key;
        values[index] = value;
        count++;
        version++;
    }

    /**
     * Gets the values in the <see cref='System.Collections.Generic.SortedList'/> associated with the specified key.
     *
     * @param key   The key whose value to get.
     * @param value A one-element array that receives the value associated with the specified key, if the key is found;
     *              otherwise, <code>null</code>.
     * @return <code>true</code> if the <see cref='System.Collections.Generic.SortedList'/> contains an element with
     * the specified key; otherwise, <code>false</code>.
     */
    @Override
    public final boolean tryGetValue(Object key, Object[] value) {
        // value must have at least one slot. It is set on both paths, to null when the key is
        // missing.
        int i = this.indexOfKey((TKey) key);
        if (i >= 0) {
            value[0] = values[i];
            return true;
        }
        value[0] = null;
        return false;
    }

    /**
     * Removes the element with the specified index from the <see cref='System.Collections.Generic.SortedList'/>.
     *
     * @param index The zero-based index of the element to remove.
     * @throws ArgumentOutOfRangeException <paramref name="index" /> is less than zero.-or- <paramref name="index" /> is
     *                                     equal to or greater than <see
     *                                     cref='System.Collections.Generic.SortedList.Count'/> .
     */
    public final void removeAt(int index) {
        if (index < 0 || index >= this.count) {
            ThrowHelper.throwArgumentOutOfRange("index",
                    "index is less than zero or index is equal to or greater than Count");
        }
        // Count is decremented first, so count - index is the length of the tail to move. Example:
        // with count 5, removing index 1 leaves count 4 and moves the 3 pairs in slots 2..4 down
        // to 1..3.
        this.count--;
        if (index < this.count) {
            SystemArray.copy(TypeResolver.castTo(this.keys, SystemArray.class), index + 1,
                    TypeResolver.castTo(this.keys, SystemArray.class), index, this.count - index);
            SystemArray.copy(TypeResolver.castTo(this.values, SystemArray.class), index + 1,
                    TypeResolver.castTo(this.values, SystemArray.class), index, this.count - index);
        }
        // The vacated last slot is nulled. This keeps every slot at or beyond count null, which
        // clear relies on.
        this.keys[this.count] = null;
        this.values[this.count] = null;
        this.version++;
    }

    /**
     * Removes the value with the specified key from the <see cref='System.Collections.Generic.SortedList'/>.
     *
     * @param key The key of the element to remove.
     * @return <code>true</code> if the element is successfully removed; otherwise, <code>false</code>. This method also
     * returns <code>false</code> if <paramref name="key" /> was not found in the original <see
     * cref='System.Collections.Generic.SortedList'/>.
     */
    @Override
    public final boolean removeItemByKey(Object key) {
        // A null key throws through indexOfKey instead of returning false.
        int i = this.indexOfKey((TKey) key);
        if (i >= 0) {
            this.removeAt(i);
        }
        return i >= 0;
    }

    /**
     * Gets a collection containing the values in the <see cref='System.Collections.Generic.SortedList'/>.
     */

    @Override
    public IGenericCollection getValues() {
        return valueList();
    }

    /**
     * Gets a collection containing the keys in the <see cref='System.Collections.Generic.SortedList'/>, in sorted
     * order.
     */

    @Override
    public IGenericCollection getKeys() {
        return keyList();
    }

    /**
     * Removes the given key/value pair if both its key and value are present.
     *
     * @param item the item
     */

    @Override
    public boolean removeItem(Object item) {
        return removePair((KeyValuePair<TKey, TValue>) item);
    }

    /**
     * Copies the key/value pairs to the specified array.
     *
     * @param array      the array
     * @param arrayIndex the array index
     */

    @Override
    public void copyToTArray(Object[] array, int arrayIndex) {
        copyPairsTo((KeyValuePair<TKey, TValue>[]) array, arrayIndex);
    }

    /**
     * Determines whether the list contains the given key/value pair.
     *
     * @param item the item
     * @return the boolean
     */

    @Override
    public boolean containsItem(Object item) {
        return containsPair((KeyValuePair<TKey, TValue>) item);
    }

    /**
     * Adds a key/value pair to the list.
     *
     * @param item the item
     */

    @Override
    public void addItem(Object item) {
        add((KeyValuePair<TKey, TValue>) item);
    }
}
