package com.belvovio.editor.internal.c.a.pd.internal.collectionformat;

import com.belvovio.editor.internal.c.a.pd.internal.collections3.ElementIterator;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerator;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.KeyValuePair2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.PdfObjectList;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;

/**
 * A dictionary object that provides sequential access to the elements.
 * <p>
 * The order in which keys were added defines the order in which the entries are enumerated.
 */
public class OrderedDictionary implements IGenericDictionary {

    /**
     * The keys in insertion order.
     */
    private GenericList<Object> keys;

    /**
     * The map to track elements based on their keys.
     */
    private IGenericDictionary<Object, Object> map;

    /**
     * Used for fast-fail implementation for enumerators.
     */
    private int version;

    /**
     * Initializes a new empty instance with the default initial capacity.
     */
    public OrderedDictionary() {
        // Any negative capacity selects the default-sized map and key list.
        this(-1);
    }

    /**
     * Initializes a new empty instance with the specified initial capacity;
     * a negative capacity selects the default capacity.
     */
    public OrderedDictionary(int capacity) {
        // A capacity of zero or more presizes both the map and the key list.
        if (capacity < 0) {
            map = new Dictionary2();
            keys = new GenericList();
        } else {
            map = new Dictionary2(capacity);
            keys = new GenericList(capacity);
        }
        // used for fast fail in enumerators
        version = 0;
    }

    @Override
    public boolean isReadOnly() {
        return map.isReadOnly();
    }

    /**
     * Entries are enumerated by walking the key list, so they come out in insertion order.
     */
    private Enumerator<KeyValuePair2<Object, Object>> createEntryIterator() {
        return new DictionaryEnumerator(this, DictionaryEnumerator.IterationMode.ENTRY);
    }

    /**
     * Gets the value associated with the specified key.
     */
    @Override
    public Object get_Item(Object key) {
        // Lookup uses only the map; the key list plays no part in reads.
        return map.get_Item(key);
    }

    /**
     * Sets the value associated with the specified key.
     * A key that is not present yet is appended to the key order.
     */
    @Override
    public void set_Item(Object key, Object value) {
        // found is true when the key is not yet present, so only a new key is appended to the
        // order. Replacing the value of an existing key keeps its position.
        boolean found = !map.containsKey(key);
        if (map.containsKey(key))
            map.set_Item(key, value);
        else
            map.addItem(key, value);

        if (found)
            keys.addItem(key);
        // The version rises even when only a value is replaced, so any open enumerator fails on
        // its next step.
        version++;
    }

    private void removeKeyInternal(Object key) {
        // The map and the key list must stay in step. Removing from one only would let an
        // enumerator read a key that has no entry.
        map.removeItemByKey(key);
        keys.removeItem(key);
        version++;
    }

    public boolean removeEntry(KeyValuePair2<Object, Object> item) {
        return removeItemByKey(TypeHelper.box(item));
    }

    /**
     * Removes the entry with the specified key.
     *
     * @return true if an entry was removed.
     */
    @Override
    public boolean removeItemByKey(Object key) {
        // The key is checked first, so removing a missing key leaves the version alone and open
        // enumerators stay valid.
        if (containsKey(key)) {
            removeKeyInternal(key);
            return true;
        }
        return false;
    }

    public boolean hasKey(Object key) {
        return map.containsKey(key);
    }

    public boolean containsEntry(KeyValuePair2<Object, Object> item) {
        return hasKey(TypeHelper.box(item));
    }

    /**
     * Indicates whether the dictionary contains the specified key.
     */
    @Override
    public boolean containsKey(Object key) {
        return hasKey(key);
    }

    /**
     * Removes all entries from the collection.
     */
    @Override
    public void clear() {
        map.clear();
        keys.clear();
        // Clearing counts as a change, even on an empty dictionary.
        version++;
    }

    @Override
    public PdfObjectList<Object> getValues() {
        // The values come from the map, not the key list, so their order follows the map rather
        // than insertion order.
        return map.getValues();
    }

    @Override
    public void addItem(Object key, Object value) {
        // The map is updated first; if it rejects the key, the key list and the version stay
        // unchanged.
        map.addItem(key, value);
        keys.addItem(key);
        version++;
    }

    @Override
    public boolean tryGetValue(Object key, Object[] value) {
        // value is a one-element out parameter. It receives the value on a hit and null on a miss,
        // so it must have length of at least one.
        if (this.containsKey(key)) {
            value[0] = (this.map.get_Item(key));
            return true;
        }
        value[0] = (null);
        return false;
    }

    public void addEntry(KeyValuePair2<Object, Object> item) {
        addEntry(item.copy());
    }

    public void copyEntriesTo(KeyValuePair2<Object, Object>[] array, int arrayIndex) {
        map.copyToTArray(array, arrayIndex);
    }

    @Override
    public PdfObjectList<Object> getKeys() {
        // The keys come from the map, not the key list, so their order follows the map rather than
        // insertion order.
        return map.getKeys();
    }

    public boolean isMapReadOnly() {
        return map.isReadOnly();
    }

    /**
     * Gets the number of key/value pairs contained.
     */
    @Override
    public int size() {
        // The count comes from the map; it equals the key list's size only while every mutation
        // updates both.
        return map.size();
    }

    /**
     * Entries are written in insertion order from arrayIndex on. With 3 keys and arrayIndex 2,
     * slots 2 to 4 are filled, so the array needs room for arrayIndex + size() elements.
     */
    public void copyEntriesToList(Array2 array, int arrayIndex) {
        for (int i = 0, j = this.keys.size(); i < j; i++) {
            array.setElementAt(TypeHelper.box(new KeyValuePair2(keys.get_Item(i), map.get_Item(keys.get_Item(i)))), arrayIndex++);
        }
    }

    public ElementIterator getEntryEnumerator() {
        return new DictionaryEnumerator(this, DictionaryEnumerator.IterationMode.ENTRY);
    }

    private void copyKeysTo(Array2 array, int arrayIndex) {
        for (int i = 0, j = this.keys.size(); i < j; i++) {
            // Writes keys in insertion order, starting at arrayIndex.
            array.setElementAt(keys.get_Item(i), arrayIndex++);
        }
    }

    private void copyValuesTo(Array2 array, int arrayIndex) {
        for (int i = 0, j = this.keys.size(); i < j; i++) {
            // Writes values in key insertion order, starting at arrayIndex.
            array.setElementAt(map.get_Item(keys.get_Item(i)), arrayIndex++);
        }
    }

    @Override
    public boolean removeItem(Object item) {
        // The untyped item must be a KeyValuePair2, or the cast throws ClassCastException.
        return removeEntry((KeyValuePair2) item);
    }

    @Override
    public void copyToTArray(Object[] array, int arrayIndex) {
        copyEntriesTo((KeyValuePair2[]) array, arrayIndex);
    }

    @Override
    public boolean containsItem(Object item) {
        return containsEntry((KeyValuePair2) item);
    }

    @Override
    public void addItem(Object item) {
        addEntry((KeyValuePair2) item);
    }

    @Override
    public Enumerator<KeyValuePair2<Object, Object>> iterator() {
        // Enumerates entries in insertion order; changing the dictionary afterwards makes the
        // enumerator throw.
        return createEntryIterator();
    }

    /**
     * Enumerates the dictionary in key insertion order, yielding keys, values or entries
     * depending on the mode.
     */
    private static final class DictionaryEnumerator implements Enumerator {
        /**
         * the underlying map we are iterating through.
         */
        private OrderedDictionary owner;
        /**
         * the collection of keys of that we iterating through.
         */
        private GenericList<Object> keys;
        /**
         * what mode are we operating.
         */
        private int mode;
        /**
         * current index of the iterator.
         */
        private int index = 0;
        /**
         * used to validate that this iterator has not been invalidated.
         * (for example, when we are iterating and change the underlying collection)
         */
        private int expectedVersion;
        /**
         * current key data.
         */
        private Object currentKey = null;
        /**
         * current value data.
         */
        private Object currentValue = null;

        public DictionaryEnumerator() {
        }

        /**
         * Creates an enumerator over the given dictionary.
         *
         * @param collection The map we are iterating through.
         * @param iterMode   Mode for mapping iterator - if it goes through the keys, values or entries.
         */
        public DictionaryEnumerator(OrderedDictionary collection, int iterMode) {
            // The key list is shared, not copied, so changes to the dictionary are visible here.
            // The version snapshot is what detects them.
            owner = collection;
            // copy the mode of operating
            mode = iterMode;
            // make a copy of the dictionary's version
            expectedVersion = owner.version;
            // share the dictionary's list of keys
            keys = owner.keys;
        }

        /**
         * A null current key marks the position before the first hasNext call or after the last
         * element.
         */
        public Object currentKey() {
            if (null == currentKey) {
                throw new InvalidOperationException2("Enumeration has either not started or has already finished.");
            }

            return currentKey;
        }

        public Object currentValue() {
            if (null == currentKey) {
                throw new InvalidOperationException2("Enumeration has either not started or has already finished.");
            }

            return currentValue;
        }

        public KeyValuePair2<Object, Object> currentEntry() {
            if (null == currentKey) {
                throw new InvalidOperationException2("Enumeration has either not started or has already finished.");
            }

            return new KeyValuePair2(currentKey, currentValue);
        }

        /**
         * Resets an enumerator to its initial position, which is before the first element in the collection.
         */
        @Override
        public void reset() {
            // check stable state of table
            if (expectedVersion != owner.version) {
                // A reset is refused once the dictionary has changed; a new enumerator is needed
                // instead.
                throw new InvalidOperationException2("Collection was modified; enumeration operation may not execute.");
            }
            // reset the index and current values
            index = 0;
            currentKey = null;
            currentValue = null;
        }

        /**
         * retrieve the object to return based on iteration mode.
         *
         * @return The object to return.
         */
        public KeyValuePair2<Object, Object> currentForMode() {
            // Every mode returns a pair. KEY mode fills only the key, VALUE mode only the value,
            // and ENTRY mode both.
            if (null == currentKey) {
                throw new InvalidOperationException2("Enumeration has either not started or has already finished.");
            } else if (mode == DictionaryEnumerator.IterationMode.KEY) {
                return new KeyValuePair2(currentKey, null);
            } else if (mode == DictionaryEnumerator.IterationMode.VALUE) {
                return new KeyValuePair2(null, currentValue);
            }

            return new KeyValuePair2(currentKey, currentValue);
        }

        /**
         * Advances the enumerator to the next element of the collection.
         *
         * @return boolean indicating the success of operation.
         */
        @Override
        public boolean hasNext() {
            // check stable state of table
            if (expectedVersion != owner.version) {
                throw new InvalidOperationException2("Collection was modified; enumeration operation may not execute.");
            }
            // check to see whether there's more to get
            if (index < keys.size()) {
                // our current key is are current index of our list of keys
                currentKey = keys.get_Item(index);
                // we get our value from the dictionary
                currentValue = owner.get_Item(currentKey);

                // hasNext does the advancing and next only reads the current element. Each hasNext
                // call moves one step, so calling it twice skips an element.
                index++;
                return true;
            }

            // At the end the key is cleared, so the current accessors throw; currentValue keeps
            // the last value.
            currentKey = null;
            return false;
        }

        @Override
        public void dispose() {
            // clears the underlying dictionary and its key list
            owner.clear();
            keys.clear();
        }

        @Override
        public void remove() {
            // Removal through the enumerator is not supported. Changing the dictionary directly
            // invalidates this enumerator.
            throw new UnsupportedOperationException();
        }

        @Override
        public Object next() {
            // next returns the element reached by the last hasNext call; calling it before
            // hasNext, or after hasNext returned false, throws.
            return currentForMode();
        }

        /**
         * values we can choose to iterate over.
         */
        public static final class IterationMode extends EnumBase {
            /**
             * iterating over keys.
             */
            public static final int KEY = 0;
            /**
             * iterating over values.
             */
            public static final int VALUE = 1;
            /**
             * iterating over entries (a combination of keys and values).
             */
            public static final int ENTRY = 2;

            static {
                // Registers names for the integer mode constants with EnumBase.
                EnumBase.register(new EnumBase.EnumRegistration(IterationMode.class, Integer.class) {
                    {
                        addValue("Key", KEY);
                        addValue("Value", VALUE);
                        addValue("Entry", ENTRY);
                    }
                });
            }

            /**
             * No instances are created; the class only holds constants.
             */
            private IterationMode() {
            }
        }
    }

    /**
     * Key view of the dictionary.
     */
    private static final class KeyCollection implements PdfObjectList<Object> {
        private OrderedDictionary owner;

        /**
         * Creates an instance of the collection based on keys in dictionary.
         */
        public KeyCollection(OrderedDictionary reference) {
            owner = reference;
        }

        public KeyCollection() {
        }

        /**
         * Converts collection of keys into string for debugging.
         *
         * @return String representation of array.
         */
        @Override
        public String toString() {
            // Keys are listed in insertion order; keys a and b give "[a, b]".
            ManagedStringBuilder sb = new ManagedStringBuilder();

            sb.append("[");
            GenericList<Object> keys = owner.keys;
            for (int i = 0; i < keys.size(); ++i) {
                if (i > 0) {
                    sb.append(", ");
                }
                sb.append(keys.get_Item(i));
            }
            sb.append("]");

            return sb.toString();
        }

        @Override
        public boolean equals(Object obj) {
            KeyCollection that = TypeHelper.cast(obj, KeyCollection.class);
            if (null != that) {
                if (size() == 0 && that.size() == 0) {
                    return true;
                }
                // Keys are compared position by position, so the same keys in a different
                // insertion order are not equal.
                if (size() == that.size()) {
                    // compare keys in order
                    for (int i = 0; i < size(); i++) {
                        // The identity check covers two null keys. Otherwise equals is called on
                        // this side's key.
                        if (!(owner.keys.get_Item(i) == that.owner.keys.get_Item(i) || owner.keys.get_Item(i).equals(that.owner.keys.get_Item(i)))) {
                            return false;
                        }
                    }
                    return true;
                }
            }
            return false;
        }

        @Override
        public int hashCode() {
            return owner.keys.hashCode();
        }

        /**
         * Gets the number of keys.
         */
        @Override
        public int size() {
            return owner.size();
        }

        /**
         * Copies the keys to array.
         *
         * @param array      target
         * @param arrayIndex index to start at
         */
        public void copyKeysInto(Array2 array, int arrayIndex) {
            owner.copyKeysTo(array, arrayIndex);
        }

        /**
         * Gets a value indicating whether the underlying dictionary is read-only.
         */
        @Override
        public boolean isReadOnly() {
            return owner.isReadOnly();
        }

        /**
         * Gets an enumerator for keys.
         */
        @Override
        public Enumerator<Object> iterator() {
            // Enumerates keys in insertion order, wrapped as pairs with a null value.
            return (Enumerator<Object>) (Enumerator) new DictionaryEnumerator(owner, DictionaryEnumerator.IterationMode.KEY);
        }

        /**
         * Adds the given key/value pair to the dictionary.
         *
         * @param item The KeyValuePair to add.
         */
        @Override
        public void addItem(Object item) {
            owner.addEntry(TypeHelper.unbox(item, KeyValuePair2.class).copy());
        }

        /**
         * Clears the underlying dictionary.
         */
        @Override
        public void clear() {
            owner.clear();
        }

        /**
         * Returns whether the dictionary contains the given key.
         *
         * @param item The key to check.
         * @return Flag indicating whether collection contains the key (true)
         */
        @Override
        public boolean containsItem(Object item) {
            // Membership is a key lookup in the owning dictionary.
            return owner.hasKey(item);
        }

        /**
         * Copies the dictionary's entries to the array.
         *
         * @param array       target array
         * @param arrayIndex0 index to start at
         */
        @Override
        public void copyToTArray(Object[] array, int arrayIndex0) {
            owner.copyEntriesToList(Array2.wrap((Object) array), arrayIndex0);
        }

        /**
         * Removes the entry with the given key.
         *
         * @param item The key to remove.
         * @return Flag indicating whether item was removed.
         */
        @Override
        public boolean removeItem(Object item) {
            // Removing a key removes its whole entry and invalidates open enumerators.
            return owner.removeItemByKey(item);
        }

        /**
         * Retrieves the enumerator for keys.
         *
         * @return The enumerator for keys.
         */
        public Enumerator<Object> getEnumerator() {
            return iterator();
        }

        public ElementIterator getLegacyEnumerator() {
            return iterator();
        }
    }

    /**
     * Value view of the dictionary.
     */

    private static final class ValueCollection implements PdfObjectList<Object> {
        private OrderedDictionary owner;

        /**
         * Creates an instance of the collection based on values in the dictionary
         *
         * @param reference The dictionary the ValueCollection is based on
         */
        public ValueCollection(OrderedDictionary reference) {
            owner = reference;
        }

        public ValueCollection() {
        }

        /**
         * Converts values into a string for debugging.
         *
         * @return String representatio of values.
         */
        @Override
        public String toString() {
            ManagedStringBuilder sb = new ManagedStringBuilder();
            sb.append("[");
            // Values are walked in key insertion order, because the enumerator follows the shared
            // key list.
            DictionaryEnumerator iter = new DictionaryEnumerator(owner, DictionaryEnumerator.IterationMode.VALUE);
            if (iter.hasNext()) {
                sb.append(iter.currentForMode() == null ? "null" : (Object) iter.currentForMode());
                while (iter.hasNext()) {
                    sb.append(", ");
                    sb.append(iter.currentForMode() == null ? "null" : (Object) iter.currentForMode());
                }
            }
            sb.append("]");
            return sb.toString();
        }

        @Override
        public int size() {
            return owner.size();
        }

        public void copyValuesInto(Array2 array, int arrayIndex) {
            owner.copyValuesTo(array, arrayIndex);
        }

        /**
         * Gets a value indicating whether the underlying dictionary is read-only.
         */
        @Override
        public boolean isReadOnly() {
            return owner.isReadOnly();
        }

        /**
         * Retrieves the enumerator for values.
         *
         * @return The enumerator for values.
         */
        @Override
        public Enumerator<Object> iterator() {
            return (Enumerator<Object>) (Enumerator) new DictionaryEnumerator(owner, DictionaryEnumerator.IterationMode.VALUE);
        }

        /**
         * Adds the given key/value pair to the dictionary.
         *
         * @param item The Pair with Key-Value data.
         */
        @Override
        public void addItem(Object item) {
            owner.addEntry(TypeHelper.unbox(item, KeyValuePair2.class).copy());
        }

        /**
         * Clears the underlying dictionary.
         */
        @Override
        public void clear() {
            owner.clear();
        }

        /**
         * Returns whether the dictionary contains the given object as a key.
         *
         * @param item The object to check.
         * @return Flag indicating whether the dictionary contains the object as a key.
         */
        @Override
        public boolean containsItem(Object item) {
            return owner.hasKey(item);
        }

        /**
         * Copies the dictionary's entries to array.
         *
         * @param array    The array to copy to.
         * @param arrayIdx The index to start at.
         */
        @Override
        public void copyToTArray(Object[] array, int arrayIdx) {
            owner.copyEntriesToList(Array2.wrap((Object) array), arrayIdx);
        }

        /**
         * Removes the entry whose key is the given object.
         *
         * @param value The key to remove
         * @return Flag indicating whether entry was removed.
         */
        @Override
        public boolean removeItem(Object value) {
            return owner.removeItemByKey(value);
        }

        /**
         * Gets an iterator over the the collection.
         *
         * @return The iterator (enumerator).
         */
        public Enumerator<Object> getEnumerator() {
            return iterator();
        }

        public ElementIterator getLegacyEnumerator() {
            return iterator();
        }

    }
}
