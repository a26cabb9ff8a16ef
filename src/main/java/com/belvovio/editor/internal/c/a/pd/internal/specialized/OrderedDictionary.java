package com.belvovio.editor.internal.c.a.pd.internal.specialized;

import com.belvovio.editor.internal.c.a.pd.internal.collections3.IDictionaryEnumerator2;
import com.belvovio.editor.internal.c.a.pd.internal.collections3.IEnumerable2;
import com.belvovio.editor.internal.c.a.pd.internal.collections3.ElementIterator;
import com.belvovio.editor.internal.c.a.pd.internal.collections3.DestinationMap;
import com.belvovio.editor.internal.c.a.pd.internal.collections3.ICollectionView;
import com.belvovio.editor.internal.c.a.pd.internal.collections3.ListBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.collections3.Hashtable2;
import com.belvovio.editor.internal.c.a.pd.internal.collections3.DictionaryEntry2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.serialization3.SerializationInfo2;
import com.belvovio.editor.internal.serialization3.StreamingContext2;
import com.belvovio.editor.internal.c.a.pd.internal.serialization.ICollectionSerializable;
import com.belvovio.editor.internal.serialization3.ISerializable2;
import com.belvovio.editor.internal.c.a.s.internal.errors4.NotSupportedException2;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IComparer;

/**
 * Represents a collection of key/value pairs that can be accessed by the key or index.
 */
public class OrderedDictionary implements IDictionary, IEnumerable2, ICollectionView,DestinationMap, ICollectionSerializable, ISerializable2 {
    /**
     * ArrayList to manage elements:
     * Elements store KeyValue Pair.
     * This list is shared with the AsReadOnly wrapper.
     */
    private ListBuilder keyValues;
    /**
     * Hashtable to manage elements:
     * Keys are Dictionary keys, values are the stored values.
     * This table is shared with the AsReadOnly wrapper.
     */
    private Hashtable2 hashTable;
    /**
     *  readOnly is set to true for AsReadOnly() wrapper.
     */
    private boolean readOnly;
    /**
     * Initial capacity
     */
    private int capacity;
    /**
     * Serialization info passed to the deserialization constructor.
     */
    private SerializationInfo2 info;
    /**
     * Used only by indexOfKey to match keys in the list. When null, keys are matched with equals
     * on the stored key.
     */
    private IComparer comparer;

    /**
     * OrderedDictionary constructor
     * Constructs ArrayList & Hashtable with default size.
     */
    public OrderedDictionary() {
        // Construct ArrayList & Hashtable with default size.
        this.keyValues = new ListBuilder();
        this.hashTable = new Hashtable2();
    }

    /**
     * OrderedDictionary constructor
     * Constructs ArrayList & Hashtable with given capacity.
     */
    public OrderedDictionary(int capacity) {
        // A negative capacity is treated as zero rather than rejected.
        if (capacity < 0) {
            capacity = 0;
        }

        this.capacity = capacity;

        // Construct ArrayList & Hashtable with given capacity.
        this.keyValues = new ListBuilder(capacity);
        this.hashTable = new Hashtable2(capacity);
    }

    /**
     * OrderedDictionary constructor
     * Constructs ArrayList & Hashtable with given comparer object.
     */
    public OrderedDictionary(IComparer comparer) {
        this.keyValues = new ListBuilder();
        this.hashTable = new Hashtable2(comparer);
        this.comparer = comparer;
    }

    /**
     * OrderedDictionary constructor
     * Constructs ArrayList & Hashtable with given initial & comparer object.
     */
    public OrderedDictionary(int capacity, IComparer comparer) {
        if (capacity < 0) {
            capacity = 0;
        }

        this.capacity = capacity;

        // Construct ArrayList & Hashtable with given initial & comparer object.
        this.keyValues = new ListBuilder(capacity);
        this.hashTable = new Hashtable2(capacity, comparer);
        this.comparer = comparer;
    }
    /**
     * This constructor only stores info. It creates neither the list nor the table.
     */
    protected OrderedDictionary(SerializationInfo2 info,
            StreamingContext2 context){
        this.info = info;
    }
    @Override
    public void onDeserialization(java.lang.Object sender) {
        // Serialization callbacks are not supported and always throw.
        throw new NotSupportedException2();
    }

    @Override
    public void getObjectData(SerializationInfo2 serializationInfo,
            StreamingContext2 context) {
        throw new NotSupportedException2();
    }

    @Override
    public int size() {
        return this.keyValues.size();
    }

    @Override
    public boolean isSynchronized() {
        // Synchronization and the sync root are taken from the list, not the table.
        return this.keyValues.isSynchronized();
    }

    @Override
    public Object getSyncRoot() {
        return this.keyValues.getSyncRoot();
    }

    @Override
    public void copyTo(Array2 array, int index) {
        this.keyValues.copyTo(array, index);
    }

    @Override
    public boolean isFixedSize() {
        return false;
    }

    @Override
    public boolean isReadOnly() {
        return this.readOnly;
    }

    @Override
    public Object lookup(Object key) {
        // Lookup by key uses the hash table only and does no list scan. A missing key gives
        // whatever Hashtable2.get returns for it.
        return this.hashTable.get(key);

    }

    @Override
    public void set(Object key, Object value) {
        // Every mutator checks this first, so a read-only wrapper throws before either store is
        // touched.
        this.checkNotReadOnly();

        // If the key is already there in hashtable:
        // Set the new value of the key to hash table
        // Change the corresponding key/value pair in ArrayList
        if (this.hashTable.contains3(key)) {
            // The existing entry is replaced at the same index, so updating a value keeps the
            // key's position in the order.
            int index = this.indexOfKey(key);
            this.keyValues.set(
                    index,
                    TypeHelper.box(new DictionaryEntry2(key, value)));
        } else // Otherwise, add ( key / value ) to ArrayList AND Hashtable
        {
            this.keyValues.add(TypeHelper.box(new DictionaryEntry2(key, value)));
        }

        // Runs on both branches, so the table always holds the latest value for the key.
        this.hashTable.set(key, value);
    }

    /**
     * Gets the value at the specified index.
     */
    @Override
    public Object getValueAt(int index) {
        // Index access reads the list, so index 0 is the first key added or inserted at the front.
        return (TypeHelper.<DictionaryEntry2>cast(this.keyValues.get(index), DictionaryEntry2.class)).getValue();
    }

    /**
     * Sets the value at the specified index.
     */
    @Override
    public void setValueAt(int index, Object value) {
        this.checkNotReadOnly();

        // DictionaryEntry is a value object, make a copy, change value and set back
        DictionaryEntry2 entry = (TypeHelper.<DictionaryEntry2>cast(this.keyValues.get(index),  DictionaryEntry2.class)).copy();
        entry.setValue(value);
        this.keyValues.set(index, TypeHelper.box(entry));

        // Keep ArrayList and vectors in synch
        this.hashTable.set(entry.getKey(), value);
    }

    /**
     * Gets an <see cref='ICollectionView'/> containing the keys in the <see cref='OrderedDictionary'/>.
     */
    @Override
    public ICollectionView getKeys() {
        // Return a wrapper around the arraylist of keyValue objects where each element is a key.

        ICollectionView keys;
        // The view wraps the live list rather than a snapshot, so later changes to this dictionary
        // show through it.
        keys = new KeyValueView(this.keyValues, true);
        return keys;
    }

    /**
     * Gets an <see cref='ICollectionView'/> containing the values in the <see cref='OrderedDictionary'/>.
     */
    @Override
    public ICollectionView getValues() {
        ICollectionView values;

        values = new KeyValueView(this.keyValues, false);
        return values;
    }

    /**
     * Adds a key value pair to this dictionary
     */
    @Override
    public void add6(Object key, Object value) {
        this.checkNotReadOnly();
        // We delegate the exception checking to Hashtable
        this.hashTable.add6(key, value);
        this.keyValues.add(TypeHelper.box(new DictionaryEntry2(key, value)));
    }

    @Override
    public void clear() {
        this.checkNotReadOnly();
        this.hashTable.clear();
        this.keyValues.clear();
    }

    @Override
    public boolean contains3(Object key) {

        return this.hashTable.contains3(key);
    }

    @Override
    public IDictionaryEnumerator2 iterator() {

        // Iterates the list, so entries come out in insertion order, not hash order.
        return new EntryEnumerator(this.keyValues.iterator());
    }

    @Override
    public void removeKey(Object key) {
        this.checkNotReadOnly();
        // Removing a key that is not present does nothing.
        if (this.hashTable.contains3(key)) {

            // If the given key is in the hash table:
            // Remove the key/value pair from the hash table.
            // Remove the corresponding key/value pair from ArrayList
            this.hashTable.remove(key);
            // This scan runs after the table removal. It reads only the list, so it still finds
            // the entry.
            int index = this.indexOfKey(key);

            // Now remove from the ArrayList
            this.keyValues.removeAt(index);
        }
    }


    /**
     * Helper function to return the index of a key
     */
    private int indexOfKey(Object key) {
        // Linear scan over the list, so set and remove by key cost time proportional to size.
        // Returns -1 when no stored key matches.
        for (int i = 0; i < this.keyValues.size(); i++) {
            DictionaryEntry2 entry =  (TypeHelper.<DictionaryEntry2>cast(this.keyValues.get(i), DictionaryEntry2.class)).copy();
            boolean res;
            // Matching must follow the same rule as the table. Otherwise a key the table reports
            // as present might not be found here.
            if( comparer != null )
                res = comparer.equals3(entry.getKey(), key);
            else
            res =  entry.getKey().equals(key);
            if ( res )
                return i;
        }
        return -1;
    }

    /**
     * Throw error if collection is read-only
     */
    private void checkNotReadOnly() {
        if (this.readOnly) {
            throw new NotSupportedException2("Collection is read only");
        }
    }

    /**
     * Returns a read-only wrapper that shares this dictionary's list, table and comparer.
     */
    public OrderedDictionary asReadOnly() {
        // The wrapper shares the list, table and comparer, so later changes through this
        // dictionary are visible through it. Only the readOnly flag differs.
        OrderedDictionary readOnlyCopy = new OrderedDictionary();
        readOnlyCopy.keyValues = keyValues;
        readOnlyCopy.hashTable = this.hashTable;
        readOnlyCopy.comparer = this.comparer;
        readOnlyCopy.readOnly = true;
        return readOnlyCopy;
    }


    /**
     * OrderedDictionary explicitly supports inserting a new key/value pair into a specified index location. 
     */
    @Override
    public void insert(int index, Object key, Object value) {
        this.checkNotReadOnly();
        // We delegate the exception checking to Hashtable
        this.hashTable.add6(key, value);
        this.keyValues.insert(index, TypeHelper.box(new DictionaryEntry2(key, value)));
    }

    @Override
    public void removeAt(int index) {
        this.checkNotReadOnly();

        // Remove the key/value specified at the given index from the Arraylist and Hashtable.

        // we need the DictionaryEntry to get the key
        DictionaryEntry2 entry = (TypeHelper.<DictionaryEntry2>cast(this.keyValues.get(index),DictionaryEntry2.class)).copy();
        this.keyValues.removeAt(index);
        this.hashTable.remove(entry.getKey());
    }

   /**
    * Read-only view of either the keys or the values of a shared entry list.
    */
   private static class KeyValueView implements ICollectionView {

        /**
         * List to wrap
         */
        private ListBuilder keyValues;
        /**
         * True if use keys False if values
         */
        private boolean useKeys;

        public KeyValueView(ListBuilder keyValueList, boolean keysOnly) {
            this.keyValues = keyValueList;
            this.useKeys = keysOnly;
        }

        @Override
        public int size() {

            return this.keyValues.size();
        }

        @Override
        public boolean isSynchronized() {
            // Always reports false, whatever the wrapped list reports.
            return false;
        }

        @Override
        public Object getSyncRoot() {
            return this.keyValues.getSyncRoot();
        }

        @Override
        public void copyTo(Array2 array, int index) {
            // Element i goes to slot index + i. For example, index 2 with three entries fills
            // slots 2, 3 and 4.
            for (int i = 0; i < this.keyValues.size(); i++) {
                DictionaryEntry2 entry = (TypeHelper.<DictionaryEntry2>cast(
                  this.keyValues.get(i),  DictionaryEntry2.class)).copy();
                if (this.useKeys) {
                    array.setValue(entry.getKey(), index + i);
                } else {
                    array.setValue(entry.getValue(), index + i);
                }
            }
        }

        @Override
        public ElementIterator iterator() {

            return new KeyValueEnumerator(this.keyValues.iterator(), this.useKeys);
        }

       private static class KeyValueEnumerator implements ElementIterator{

            /**
             * True- if use keys False- if values
             */
            private boolean useKeys;
            private ElementIterator enumerator;

            public KeyValueEnumerator(ElementIterator enumeratorValue, boolean keysOnly) {
                this.enumerator = enumeratorValue;
                this.useKeys = keysOnly;
            }

            @Override
            public Object next() {
                DictionaryEntry2 entry = (TypeHelper.<DictionaryEntry2>cast(enumerator.next(), DictionaryEntry2.class)).copy();
                // One flag decides whether each step yields the entry's key or its value.
                return (this.useKeys) ? entry.getKey() : entry.getValue();
            }

            @Override
            public boolean hasNext() {
                return enumerator.hasNext();
            }

            @Override
            public void reset() {
                this.enumerator.reset();
            }

            @Override
            public void remove() {
                // Removal through this iterator is not supported.
                throw new UnsupportedOperationException();
            }
        }

    }

    /**
     * OrderedDictionary enumerator
     * Returned by OrderedDictionary.iterator()
     * Returns DictionaryEntries.
     */
    private static class EntryEnumerator implements IDictionaryEnumerator2, ElementIterator {

        /**
         * Wrapped enumerator
         */
        private ElementIterator enumerator;

        public EntryEnumerator(ElementIterator enumeratorValue) {
            // Save the enumerator we are wrapping
            this.enumerator = enumeratorValue;
        }


        @Override
        public boolean hasNext() {
            return this.enumerator.hasNext();
        }

        @Override
        public void reset() {
            this.enumerator.reset();
        }

        @Override
        public Object next() {
            return this.enumerator.next();
        }

        @Override
        public DictionaryEntry2 getEntry() {

            return TypeHelper.<DictionaryEntry2>cast( this.enumerator.next(), DictionaryEntry2.class);
        }

        @Override
        public Object getKey() {
            return (this.getEntry()).getKey();
        }

        @Override
        public Object getValue() {
            return (this.getEntry()).getValue();
        }

        @Override
        public void remove() {
            throw new java.lang.UnsupportedOperationException();
        }

    }



}
