package com.belvovio.editor.internal.c.a.i.internal.collections;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.collections2.ArrayList;
import com.belvovio.editor.internal.collections2.AttributeEntry;
import com.belvovio.editor.internal.collections2.Hashtable2;
import com.belvovio.editor.internal.collections2.ICollection2;
import com.belvovio.editor.internal.collections2.ICollection3;
import com.belvovio.editor.internal.collections2.IDictionary2;
import com.belvovio.editor.internal.collections2.IDictionaryEnumerator2;
import com.belvovio.editor.internal.collections2.IEnumerator2;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.serialization3.IDeserializationCallback;
import com.belvovio.editor.internal.serialization3.ISerializable2;
import com.belvovio.editor.internal.serialization3.SerializationInfo2;
import com.belvovio.editor.internal.serialization3.StreamingContext2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEqualityComparer;

/**
 * Keeps every entry twice: the items list fixes the order for index access and enumeration, and
 * the table gives lookup by key. Every change must update both, or lookup by key and lookup by
 * position will disagree.
 */
public class OrderedDictionary implements ISerializable2, IDeserializationCallback, ICollection2, IDictionary2, ICollection3, IDeserializationListener {
    /// <summary>
    ///   Initializes a new instance of the <see cref = "T:System.Collections.Specialized.OrderedDictionary" /> class
    ///   that is empty, has the default initial capacity.
    /// </summary>
    public OrderedDictionary() {
        items = new ArrayList();
        table = new Hashtable2();
    }

    /// <summary>
    ///   Initializes a new instance of the <see cref = "T:System.Collections.Specialized.OrderedDictionary" /> class
    ///   that is empty and has the specified initial capacity.
    /// </summary>
    /// <param name = "capacity">The initial number of elements that the ordered dictionary can contain. Negative values are treated as zero.</param>
    public OrderedDictionary(int capacity) {
        // A negative capacity is clamped, so -5 becomes 0 and both stores start empty without an
        // error.
        this.capacity = capacity < 0 ? 0 : capacity;
        items = new ArrayList(this.capacity);
        table = new Hashtable2(this.capacity);
    }

    /// <summary>
    ///   Initializes a new instance of the <see cref = "T:System.Collections.Specialized.OrderedDictionary" /> class
    ///   using the specified comparer.
    /// </summary>
    /// <param name = "comparer">The <see cref = "T:System.Collections.IGenericEqualityComparer" /> to use to determine whether keys are equal.</param>
    public OrderedDictionary(IGenericEqualityComparer comparer) {
        items = new ArrayList();
        table = new Hashtable2(comparer);
        // The comparer goes both to the table and to this field, so indexOfKey matches keys the
        // same way the table does.
        this.comparer = comparer;
    }

    /// <summary>
    ///   Initializes a new instance of the <see cref = "T:System.Collections.Specialized.OrderedDictionary" /> class
    ///   that is empty, has the specified initial capacity, and uses the specified
    ///   comparer.
    /// </summary>
    /// <param name = "capacity">The initial number of elements that the ordered dictionary can contain. Negative values are treated as zero.</param>
    /// <param name = "comparer">The <see cref = "T:System.Collections.IGenericEqualityComparer" /> to use to determine whether keys are equal.</param>
    public OrderedDictionary(int capacity, IGenericEqualityComparer comparer) {
        this.capacity = capacity < 0 ? 0 : capacity;
        items = new ArrayList(this.capacity);
        table = new Hashtable2(this.capacity, comparer);
        this.comparer = comparer;
    }

    /// <summary>
    ///   Initializes a new instance of <see cref = "T:System.Collections.Specialized.OrderedDictionary" /> from a serialized dictionary.
    /// </summary>
    /// <param name = "info">The <see cref = "T:System.Runtime.Serialization.SerializationInfo" /> that holds the serialized object data.</param>
    /// <param name = "context">The <see cref = "T:System.Runtime.Serialization.StreamingContext" /> that contains the source and destination of the serialized stream.</param>
    protected OrderedDictionary(SerializationInfo2 info, StreamingContext2 context) {
        this.info = info;
    }

    // Deserialization is not supported.
    @Override
    public void onDeserialization(Object sender) {
        // Callers get NotSupportedException rather than a half-restored dictionary.
        throw new NotSupportedException();
    }

    // Serialization is not supported.
    @Override
    public void getObjectData(SerializationInfo2 info, StreamingContext2 context) {
        throw new NotSupportedException();
    }

    // <summary>
    // Gets the number of elements contained in the collection.
    // </summary>
    @Override
    public int size() {
        return items.size();
    }

    /// <summary>
    ///   Gets a value indicating whether the collection has a fixed size, as reported by the underlying list.
    /// </summary>
    @Override
    public boolean isFixedSize() {
        return items.isFixedSize();
    }

    /// <summary>
    ///   Gets an object that can be used to synchronize access to the <see cref = "T:System.Collections.Specialized.OrderedDictionary" />.
    /// </summary>
    /// <returns>An object that can be used to synchronize access to the dictionary.</returns>
    @Override
    public Object getSyncRoot() {
        // isSynchronized reports false, so callers must lock on this object themselves when
        // sharing the dictionary between threads.
        return items.getSyncRoot();
    }

    /// <summary>
    ///   Copies the elements of the collection to an array starting at a particular array index.
    /// </summary>
    /// <param name = "array">The one-dimensional array that is the destination of the elements copied from collection. The array must have zero-based indexing.</param>
    /// <param name = "index">The zero-based index in array at which copying begins.</param>
    @Override
    public void copyTo(Array2 array, int index) {
        items.copyTo(array, index);
    }

    /// <summary>
    ///   Gets a value indicating whether access to the collection is synchronized (thread-safe).
    /// </summary>
    /// <returns>Always returns false.</returns>
    @Override
    public boolean isSynchronized() {
        return false;
    }

    /// <summary>
    ///   Gets a value indicating whether the <see cref = "T:System.Collections.Specialized.OrderedDictionary" /> is read-only.
    /// </summary>
    /// <returns>true if the dictionary is read-only; otherwise, false. The default is false.</returns>
    @Override
    public boolean isReadOnly() {
        return readOnly;
    }

    /// <summary>
    ///   Gets the element with the specified key.
    /// </summary>
    /// <returns>
    ///   The element with the specified key.
    /// </returns>
    /// <param name = "key">The key of the element to get.</param>
    @Override
    public Object lookup(Object key) {
        // Reads from the table rather than scanning the list, so a lookup does not depend on the
        // entry's position.
        return table.lookup(key);
    }

    /// <summary>
    ///   Sets the element with the specified key.
    /// </summary>
    /// <param name = "key">The key of the element to set.</param>
    /// <param name = "value">The element to set.</param>
    @Override
    public void set(Object key, Object value) {
        checkReadOnly();
        // For an existing key, the entry is replaced at the index where it already sits, so
        // updating a value never moves it to the end. A new key is appended after all existing
        // entries.
        if (table.contains2(key)) {
            int index = indexOfKey(key);
            items.set(index, new AttributeEntry(key, value));
        } else {
            items.add(new AttributeEntry(key, value));
        }
        // The table is written last in both branches, so it ends with the same value the list
        // holds.
        table.set(key, value);
    }

    /// <summary>
    ///   Gets the value of the element at the specified index.
    /// </summary>
    /// <returns>
    ///   The value of the element at the specified index.
    /// </returns>
    /// <param name = "index">The index of the value of the element to get.</param>
    @Override
    public Object getValueAt(int index) {
        return TypeHelper.cast(items.get(index), AttributeEntry.class).getValue();
    }

    /// <summary>
    ///   Sets the value of the element at the specified index.
    /// </summary>
    /// <param name = "index">The index of the value of the element to set.</param>
    @Override
    public void setValueAt(int index, Object value) {
        checkReadOnly();
        // The updated entry is stored back at the same index and then the table is updated under
        // its key. This keeps reads by position and by key returning the same value.
        AttributeEntry entry = TypeHelper.cast(items.get(index), AttributeEntry.class).unwrap();
        entry.setValue(value);
        items.set(index, entry);
        table.set(entry.getKey(), value);
    }

    /// <summary>
    ///   Gets the keys contained in the <see cref = "T:System.Collections.Specialized.OrderedDictionary" />.
    /// </summary>
    /// <returns>
    ///   An <see cref = "T:System.Collections.ICollection2" /> containing the keys in the <see cref = "T:System.Collections.Specialized.OrderedDictionary" />.
    /// </returns>
    @Override
    public ICollection2 getKeys() {
        // The view wraps the live list rather than a snapshot, so keys appear in list order and
        // later changes show through.
        return new DictionaryView(items, true);
    }

    /// <summary>
    ///   Gets the values contained in the <see cref = "T:System.Collections.Specialized.OrderedDictionary" />.
    /// </summary>
    /// <returns>
    ///   An <see cref = "T:System.Collections.ICollection2" /> containing the values in the <see cref = "T:System.Collections.Specialized.OrderedDictionary" />.
    /// </returns>
    @Override
    public ICollection2 getValues() {
        return new DictionaryView(items, false);
    }

    /// <summary>
    ///   Adds an element with the provided key and value to the <see cref = "T:System.Collections.Specialized.OrderedDictionary" />.
    /// </summary>
    /// <param name = "key">The <see cref = "T:System.Object" /> to use as the key of the element to add.</param>
    /// <param name = "value">The <see cref = "T:System.Object" /> to use as the value of the element to add.</param>
    @Override
    public void add3(Object key, Object value) {
        checkReadOnly();
        // The table is updated before the list. If the table rejects the key and throws, the list
        // is left unchanged.
        table.add3(key, value);
        items.add(new AttributeEntry(key, value));
    }

    /// <summary>
    ///   Removes all elements from the <see cref = "T:System.Collections.Specialized.OrderedDictionary" />.
    /// </summary>
    @Override
    public void clear() {
        checkReadOnly();
        // Both stores are cleared so that neither keeps stale keys.
        table.clear();
        items.clear();
    }

    /// <summary>
    ///   Determines whether the <see cref = "T:System.Collections.Specialized.OrderedDictionary" /> contains a specific key.
    /// </summary>
    /// <returns>
    ///   true if the <see cref = "T:System.Collections.Specialized.OrderedDictionary" /> contains an element with the specified key; otherwise, false.
    /// </returns>
    /// <param name = "key">The key to locate in the <see cref = "T:System.Collections.Specialized.OrderedDictionary" />.</param>
    @Override
    public boolean contains2(Object key) {
        return table.contains2(key);
    }

    /// <summary>
    ///   Returns a dictionary enumerator that iterates through an <see cref = "T:System.Collections.Specialized.OrderedDictionary" />.
    /// </summary>
    /// <returns>
    ///   An <see cref = "T:System.Collections.IDictionaryEnumerator2" /> for the <see cref = "T:System.Collections.Specialized.OrderedDictionary" />.
    /// </returns>
    @Override
    public IDictionaryEnumerator2 iterator() {
        // Enumeration walks the list, so entries come back in index order rather than hash order.
        return new DictionaryEnumerator(items.iterator());
    }

    /// <summary>
    ///   Removes the element with the specified key from the <see cref = "T:System.Collections.Specialized.OrderedDictionary" />.
    /// </summary>
    /// <param name = "key">The key of the element to remove.</param>
    @Override
    public void removeKey(Object key) {
        checkReadOnly();
        // A key that is not present is ignored rather than reported.
        if (table.contains2(key)) {
            table.removeKey(key);
            // indexOfKey scans the list, not the table, so removing from the table first does not
            // affect finding the index.
            int index = indexOfKey(key);
            items.removeAt(index);
        }
    }

    // <summary>
    // Returns the index of element with the specified key in <see cref="items" /> collection.
    // </summary>
    // <returns>Index of item in <see cref = "items" /> collection.</returns>
    // <param name = "key">The key of the element.</param>
    private int indexOfKey(Object key) {
        // Stays -1 only if no entry matches. The callers shown here call this only after the table
        // reported the key, so they always get a real index.
        int result = -1;
        // A linear scan, so its cost grows with the number of entries. It is used only when the
        // position of a key is needed.
        for (int i = 0; i < items.size(); i++) {
            AttributeEntry entry = TypeHelper.cast(items.get(i), AttributeEntry.class).unwrap();
            // With a comparer, keys match the way the table matches them. Without one, the stored
            // key's own equals is used.
            if (comparer != null) {
                if (comparer.equals(entry.getKey(), key)) {
                    return i;
                }
            } else {
                if (entry.getKey().equals(key)) {
                    return i;
                }

            }
        }
        return result;
    }

    // <summary>
    //     Check if the collection if read only, and throw an exception if so.
    // </summary>
    private void checkReadOnly() {
        if (readOnly) {
            throw new NotSupportedException("Collection is read only");
        }
    }

    // <summary>
    //      Gets a new read-only <see cref="OrderedDictionary"/> instance that shares
    //      the storage of this <see cref="OrderedDictionary"/>.
    // </summary>
    public OrderedDictionary asReadOnly() {
        // The new instance takes the same list and table, not copies, so later changes made
        // through this dictionary are visible through the read-only one. The flag blocks changes
        // only through the returned instance.
        OrderedDictionary result = new OrderedDictionary();
        result.items = this.items;
        result.table = this.table;
        result.comparer = this.comparer;
        result.readOnly = true;
        return result;
    }

    /// <summary>
    ///   Inserts a new entry into the <see cref = "T:System.Collections.Specialized.OrderedDictionary" /> collection with the specified key and value at the specified index.
    /// </summary>
    /// <param name = "index">The zero-based index at which the element should be inserted.</param>
    /// <param name = "key">The key used to reference the value in the entry.</param>
    /// <param name = "value">The value to insert into the collection.</param>
    @Override
    public void insert(int index, Object key, Object value) {
        checkReadOnly();
        // As in add, the table is updated first, so a key the table rejects never reaches the
        // list.
        table.add3(key, value);
        items.insertItem(index, new AttributeEntry(key, value));
    }

    /// <summary>
    ///   Removes the entry at the specified index of the <see cref = "T:System.Collections.Specialized.OrderedDictionary" />.
    /// </summary>
    /// <param name = "index">The zero-based index of the entry to remove.</param>
    @Override
    public void removeAt(int index) {
        checkReadOnly();
        // The entry is read before removal because its key is needed to remove the matching table
        // slot afterwards.
        AttributeEntry entry = TypeHelper.cast(items.get(index), AttributeEntry.class).unwrap();
        items.removeAt(index);
        table.removeKey(entry.getKey());
    }

    private SerializationInfo2 info;

    private ArrayList items;

    private Hashtable2 table;

    private int capacity;

    private boolean readOnly;

    private IGenericEqualityComparer comparer;

    // <summary>
    // Read-only collection for keys/values enumeration purposes.
    // </summary>
    private static class DictionaryView implements ICollection2 {
        /// <summary>
        ///   Initializes a new instance of DictionaryView
        /// </summary>
        public DictionaryView(ArrayList items, boolean keysView) {
            this.items = items;
            this.keysView = keysView;
        }

        /// <summary>
        ///   Gets the number of elements contained in the collection
        /// </summary>
        /// <returns>
        ///   The number of elements contained in the collection
        /// </returns>
        @Override
        public int size() {
            return items.size();
        }

        /// <summary>
        ///   Gets a value indicating whether access to the collection is synchronized
        /// </summary>
        /// <returns>
        ///   Always false
        /// </returns>
        @Override
        public boolean isSynchronized() {
            // Always false, like the owner's isSynchronized.
            return false;
        }

        /// <summary>
        ///   Gets an object that can be used to synchronize access to the collection
        /// </summary>
        /// <returns>
        ///   An object that can be used to synchronize access to the collection
        /// </returns>
        @Override
        public Object getSyncRoot() {
            return items.getSyncRoot();
        }

        /// <summary>
        ///   Copies the elements of the collection to an array starting at a particular array index
        /// </summary>
        /// <param name = "array">
        ///   The one-dimensional array that is the destination of the elements copied from collection. The array must have zero-based indexing.
        /// </param>
        /// <param name = "index">The zero-based index in array at which copying begins.</param>
        @Override
        public void copyTo(Array2 array, int index) {
            // Element i goes to array slot index + i. For example, index 2 with three entries
            // fills slots 2, 3 and 4.
            for (int i = 0; i < items.size(); i++) {
                AttributeEntry entry = TypeHelper.cast(items.get(i), AttributeEntry.class).unwrap();
                if (keysView) {
                    array.setValue1D(entry.getKey(), index + i);
                } else {
                    array.setValue1D(entry.getValue(), index + i);
                }
            }
        }

        /// <summary>
        ///   Returns an enumerator that can iterate through the collection
        /// </summary>
        /// <returns>
        ///   A <see cref = "T:System.Collections.IEnumerator2" /> that can be used to iterate through the collection
        /// </returns>
        @Override
        public IEnumerator2 iterator() {
            return new DictionaryViewEnumerator(items.iterator(), keysView);
        }

        /**
         * Wraps the list enumerator and turns each entry into its key or its value. Position and
         * reset come from the wrapped enumerator.
         */
        private static class DictionaryViewEnumerator implements IEnumerator2 {
            public DictionaryViewEnumerator(IEnumerator2 enumerator, boolean keys) {
                this.enumerator = enumerator;
                this.keys = keys;
            }

            @Override
            public Object next() {
                AttributeEntry entry = TypeHelper.cast(enumerator.next(), AttributeEntry.class).unwrap();
                return keys ? entry.getKey() : entry.getValue();
            }

            @Override
            public boolean hasNext() {
                return enumerator.hasNext();
            }

            @Override
            public void reset() {
                enumerator.reset();
            }

            @Override
            public void remove() {
                // Removing through a view is not allowed. Changes must go through the dictionary
                // so that the list and the table stay in step.
                throw new UnsupportedOperationException();
            }

            private IEnumerator2 enumerator;
            private boolean    keys;
        }

        private ArrayList items;

        private boolean keysView;
    }

    /**
     * Enumerates the owner's entries in list order. next returns the entry object itself.
     */
    private static class DictionaryEnumerator implements IDictionaryEnumerator2, IEnumerator2 {
        public DictionaryEnumerator(IEnumerator2 enumerator) {
            this.enumerator = enumerator;
        }

        @Override
        public boolean hasNext() {
            return enumerator.hasNext();
        }

        @Override
        public void reset() {
            enumerator.reset();
        }

        @Override
        public Object next() {
            return enumerator.next();
        }

        /// <summary>
        ///   Advances the enumerator and returns the entry it moves to.
        /// </summary>
        /// <returns>The key and value of the next element of the enumerator</returns>
        @Override
        public AttributeEntry getEntry() {
            return TypeHelper.cast(enumerator.next(), AttributeEntry.class);
        }

        /// <summary>
        ///   Advances the enumerator and returns the key of the entry it moves to.
        /// </summary>
        /// <returns>
        ///   The key of the next element of the enumerator.
        /// </returns>
        @Override
        public Object getKey() {
            // Each call moves forward one entry, so calling getKey and then getValue reads two
            // different entries.
            return getEntry().getKey();
        }

        /// <summary>
        ///   Advances the enumerator and returns the value of the entry it moves to.
        /// </summary>
        /// <returns>
        ///   The value of the next element of the enumerator.
        /// </returns>
        @Override
        public Object getValue() {
            return getEntry().getValue();
        }

        @Override
        public void remove() {
            // Removing during enumeration is not allowed, for the same reason as in the views.
            throw new UnsupportedOperationException();
        }

        private IEnumerator2 enumerator;
    }

}
