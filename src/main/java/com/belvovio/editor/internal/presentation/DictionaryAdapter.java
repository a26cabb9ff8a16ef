package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericCollection;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericDictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;

/**
 * Adapter class for internal dictionaries.
 */
final class DictionaryAdapter<TKey, TValue>
        implements IGenericDictionary {
    /**
     * Dictionary which is accessed.
     */
    private final Dictionary<TKey, TValue> dictionary;

    /**
     * Initializes a new instance of the DictionaryAdapter class.
     *
     * @param implementation Dictionary to access through the adapter.
     */
    public DictionaryAdapter(Dictionary<TKey, TValue> implementation) {
        // A null dictionary is rejected here, so every member below can delegate without its own
        // check.
        if (implementation == null) {
            throw new ArgumentNullException("implementation");
        }

        this.dictionary = implementation;
    }

    /**
     * The field is returned as IGenericDictionary, so all members below dispatch through that
     * interface.
     */
    private IGenericDictionary<TKey, TValue> getDictionary() {
        return this.dictionary;
    }

    /**
     * Gets an enumerator that iterates through the collection.
     */
    @Override
    public IGenericEnumerator<KeyValuePair<TKey, TValue>> iterator() {
        return this.getDictionary().iterator();
    }

    /**
     * Adds an item to the dictionary.
     *
     * @param pair The key/value pair to add to the dictionary.
     */
    @SuppressWarnings("unchecked")
    public void addPair(KeyValuePair<TKey, TValue> pair) {
        // The wrapped dictionary receives pair.Clone() rather than the caller's instance. A null
        // pair throws NullPointerException at the Clone call.
        getDictionary().addItem(pair.Clone());
    }

    /**
     * Removes all the elements from the dictionary.
     */
    @Override
    public void clear() {
        getDictionary().clear();
    }

    /**
     * Determines whether the dictionary contains a specific key/value pair.
     */
    @SuppressWarnings("unchecked")
    public boolean containsPair(KeyValuePair<TKey, TValue> pair) {
        // As in addPair, pair.Clone() is passed on instead of pair, and a null pair fails at
        // Clone.
        return getDictionary().containsItem(pair.Clone());
    }

    /**
     * Copies the elements of the dictionary to an array.
     *
     * @param array Destination array.
     * @param start Offset in the target array.
     */
    public void copyPairsTo(KeyValuePair<TKey, TValue>[] array, int start) {
        getDictionary().copyToTArray(array, start);
    }

    /**
     * Removes an item from the dictionary.
     */
    @SuppressWarnings("unchecked")
    public boolean removePair(KeyValuePair<TKey, TValue> pair) {
        return getDictionary().removeItem(pair.Clone());
    }

    /**
     * Gets the number of elements in the dictionary.
     */
    @Override
    public int size() {
        return getDictionary().size();
    }

    /**
     * Gets a value indicating whether the dictionary is read-only.
     */
    @Override
    public boolean isReadOnly() {
        return getDictionary().isReadOnly();
    }

    /**
     * Determines whether the dictionary contains an element with the specified key.
     */
    @SuppressWarnings("unchecked")
    @Override
    public boolean containsKey(Object key) {
        // A null key returns false here without reaching the dictionary. The other key-based
        // members pass null through.
        if (key == null) {
            return false;
        } else {
            // The cast to TKey is erased and unchecked, so a key of the wrong type is not rejected
            // at this point.
            return getDictionary().containsKey((TKey) key);
        }
    }

    /**
     * Adds an element with the provided key and value to the dictionary.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void addItem(Object key, Object value) {
        // This two-argument overload adds a key and a value, while addItem(Object) below adds a
        // whole pair.
        getDictionary().addItem((TKey) key, (TValue) value);
    }

    /**
     * Removes the element with the specified key from the dictionary.
     */
    @SuppressWarnings("unchecked")
    @Override
    public boolean removeItemByKey(Object key) {
        return getDictionary().removeItemByKey((TKey) key);
    }

    /**
     * Gets the value associated with the specified key.
     */
    @SuppressWarnings("unchecked")
    @Override
    public boolean tryGetValue(Object key, Object[] outValue) {
        // The value comes back through outValue. The erased cast to TValue[] does not check
        // element types.
        return getDictionary().tryGetValue((TKey) key, (TValue[]) outValue);
    }

    /**
     * Gets the value for the specified key.
     */
    @SuppressWarnings("unchecked")
    @Override
    public Object get_Item(Object key) {
        return getDictionary().get_Item((TKey) key);
    }

    /**
     * Sets the value for the specified key.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void set_Item(Object key, Object value) {
        getDictionary().set_Item((TKey) key, (TValue) value);
    }

    /**
     * Gets a collection that contains the keys of a dictionary.
     *
     * @return Keys of the wrapped dictionary.
     */
    @Override
    public IGenericCollection<TKey> getKeys() {
        return getDictionary().getKeys();
    }

    /**
     * Gets a collection that contains the values of a dictionary.
     *
     * @return Values of the wrapped dictionary.
     */
    @Override
    public IGenericCollection<TValue> getValues() {
        return getDictionary().getValues();
    }

    /////////////////////////////////////////////////////////////////////
    // IGenericCollection
    /////////////////////////////////////////////////////////////////////

    /**
     * Removes an item from collection.<br>
     * This is direct wrapper of {@link #removePair(KeyValuePair)}.
     *
     * @param item An element to remove.
     * @return True if item is successfully removed; otherwise, false.
     */
    @SuppressWarnings("unchecked")
    @Override
    public boolean removeItem(Object item) {
        // These collection members cast to KeyValuePair, so any other item type throws
        // ClassCastException before reaching the dictionary.
        return removePair((KeyValuePair<TKey, TValue>) item);
    }

    /**
     * Copies elements of collection to array.<br>
     * This is direct wrapper of {@link #copyPairsTo(KeyValuePair[], int)}.
     *
     * @param array      The one-dimensional array that is the destination.
     * @param arrayIndex A 32-bit integer that represents the index in array at which copying begins.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void copyToTArray(Object[] array, int arrayIndex) {
        copyPairsTo((KeyValuePair<TKey, TValue>[]) array, arrayIndex);
    }

    /**
     * Checks containment of an element in collection.<br>
     * This is direct wrapper of {@link #containsPair(KeyValuePair)}.
     *
     * @param item An element to check.
     * @return True if element was found in collection; otherwise, false.
     */
    @SuppressWarnings("unchecked")
    @Override
    public boolean containsItem(Object item) {
        return containsPair((KeyValuePair<TKey, TValue>) item);
    }

    /**
     * Adds an item into collection.<br>
     * This is direct wrapper of {@link #addPair(KeyValuePair)}.
     *
     * @param item An element to add.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void addItem(Object item) {
        addPair((KeyValuePair<TKey, TValue>) item);
    }
}
