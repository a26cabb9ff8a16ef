package com.belvovio.editor.internal.c.a.ms.System.Collections.ObjectModel;

import com.belvovio.editor.internal.c.a.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.c.a.s.Collections.Generic.EqualityComparer;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericDictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEqualityComparer;
import com.belvovio.editor.internal.c.a.e.system.exceptions.KeyNotFoundException;
import com.belvovio.editor.internal.c.a.i.system.SerializableAttribute;

/**
 * Provides the abstract base class for a collection whose keys are embedded in the values.
 * 
 * @param <TKey> The type of the keys in the collection.
 * @param <TItem> The type of the values in the collection.
 */
@SerializableAttribute()
public abstract class KeyedCollection<TKey, TItem> extends Collection<TItem> {
    /**
     * Key lookup table. It stays null until the item count exceeds dictionaryCreationThreshold,
     * and it is never built when that threshold is -1.
     */
    private Dictionary<TKey, TItem> dictionary;
    private IGenericEqualityComparer<TKey> comparer;
    private int dictionaryCreationThreshold;

    protected KeyedCollection() {
        this(null, 0);
    }

    protected KeyedCollection(IGenericEqualityComparer<TKey> comparer) {
        this(comparer, 0);
    }

    /**
     * A null comparer falls back to the default one. A threshold of 0 builds the dictionary at
     * once; any other value leaves that to insertItem.
     */
    protected KeyedCollection(IGenericEqualityComparer<TKey> comparer, int dictionaryCreationThreshold) {
        if (comparer != null) {
            this.comparer = comparer;
        }
        else {
            this.comparer = new EqualityComparer.DefaultComparer<TKey>();
        }
        this.dictionaryCreationThreshold = dictionaryCreationThreshold;
        if (dictionaryCreationThreshold == 0) {
            this.dictionary = new Dictionary<TKey, TItem>(this.comparer);
        }
    }

    /**
     * Determines whether the <see cref="T:KeyedCollection" /> contains
     *  an element with the specified key.
     * 
     * @param key The key to locate in the <see cref="T:KeyedCollection" 
     * />.
     * @return true if the <see cref="T:KeyedCollection" /> contains an
     *  element with the key; otherwise, false.
     */
    public boolean containsKey(TKey key) {
        if (this.dictionary != null) {
            return this.dictionary.containsKey(key);
        }
        // Without a dictionary the key is found by a linear scan that calls getKeyForItem for each
        // element.
        return (indexOfKey(key) >= 0);
    }

    private int indexOfKey(TKey key) {
        // Scans from the end. Because insertItem keeps keys unique, the direction does not change
        // the result. Returns -1 when no key matches.
        for (int i = (size() - 1); i >= 0; i--) {
            TKey itemKey = getKeyForItem(super.get_Item(i));
            if (this.comparer.equals(key, itemKey)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Removes the element with the specified key from the <see cref="T:KeyedCollection"
     *  />.
     * 
     * @param key The key of the element to remove.
     * @return true if the element is successfully removed; otherwise, 
     * false. This method also returns false if <paramref name="key"
     *  /> was not found in the original <see cref="T:KeyedCollection" 
     * />.
     */
    public boolean removeByKey(TKey key) {
        TItem item = null;
        if (this.dictionary != null) {

            // One-element array that serves as the out parameter of tryGetValue.
            TItem[] out_item = (TItem[]) new Object[] {
                item
            };
            boolean result = this.dictionary.tryGetValue(key, out_item);
            item = out_item[0];

            if (result) {
                // Removing the found item goes through removeAt, which also drops its key from the
                // dictionary.
                return super.removeItem(item);
            }
            return false;
        }

        int index = indexOfKey(key);
        if (index == -1) {
            return false;
        }
        this.removeAt(index);
        return true;
    }

    /**
     * Gets the generic equality comparer that is used to determine equality
     *  of keys in the collection.
     */
    public IGenericEqualityComparer<TKey> getComparer() {
        return this.comparer;
    }

    /**
     * Gets or sets the element at the specified index.
     * 
     * @param index The zero-based index of the element to get or set.
     */
    @Override
    public TItem get_Item(int index) {
        // When the dictionary holds keys and its first key is an Integer, the index is looked up
        // as a key instead of a position. Otherwise, including before the dictionary exists, it is
        // positional.
        if (this.dictionary != null && this.dictionary.getKeys().size() > 0) {
            IGenericEnumerator<TKey> genericEnumerator = this.dictionary.getKeys().iterator();
            if (genericEnumerator.hasNext() && genericEnumerator.next() instanceof Integer) {
                return get_Item(((TKey) (Object) Integer.valueOf(index)));
            }
            return super.get_Item(index);
        }
        return super.get_Item(index);
    }

    /**
     * Gets the element with the specified key.
     * 
     * @param key The key of the element to get.
     * @return The element with the specified key. If an element with 
     * the specified key is not found, an exception is thrown.
     * @exception KeyNotFoundException An element with the specified key
     *  does not exist in the collection.
     */
    public TItem get_Item(TKey key) {
        if (this.dictionary != null) {
            return this.dictionary.get_Item(key);
        }
        int index = indexOfKey(key);
        if (index >= 0) {
            return super.get_Item(index);
        }
        // Thrown only on the scan path, when no element has the key.
        throw new KeyNotFoundException();
    }

    /**
     * Changes the key associated with the specified element in the lookup
     *  dictionary.
     * 
     * @param item The element to change the key of.
     * @param newKey The new key for <paramref name="item" />.
     * @exception ArgumentException <paramref name="item" /> is not in 
     * the collection.-or- <paramref name="newKey" /> already exists in 
     * the collection.
     */
    protected void changeItemKey(TItem item, TKey newKey) {
        // The item must still report its old key from getKeyForItem when this is called. If its
        // key has already changed, oldKey equals newKey and the dictionary is left as is.
        if (!containsItem(item)) {
            throw new ArgumentException();
        }
        TKey oldKey = getKeyForItem(item);
        if (this.comparer.equals(oldKey, newKey)) {
            return;
        }
        if (containsKey(newKey)) {
            throw new ArgumentException();
        }
        // Without a dictionary nothing is stored per key, so there is nothing to update.
        if (this.dictionary != null) {
            if (this.dictionary.removeItemByKey(oldKey)) {
                this.dictionary.addItem(newKey, item);
            }
            else {
                throw new ArgumentException();
            }
        }
    }

    /**
     * Removes all elements from the <see cref="T:KeyedCollection" />.
     */
    @Override
    public void clear() {
        // The dictionary is emptied but kept, so later lookups stay dictionary-backed.
        if (this.dictionary != null) {
            this.dictionary.clear();
        }
        super.clear();
    }

    /**
     * When implemented in a derived class, extracts the key from the specified
     *  element.
     * 
     * @param item The element from which to extract the key.
     * @return The key for the specified element.
     */
    abstract protected TKey getKeyForItem(TItem item);

    /**
     * Inserts an element into the <see cref="T:KeyedCollection" /> at
     *  the specified index.
     * 
     * @param index The zero-based index at which <paramref name="item"
     *  /> should be inserted.
     * @param item The object to insert. The value can be null for reference
     *  types.
     * @exception ArgumentNullException The key for <paramref name="item" /> is null.
     * @exception ArgumentException An element with the same key already 
     * exists in the <see cref="T:KeyedCollection" />.
     */
    @Override
    public void insertItem(int index, TItem item) {
        TKey key = getKeyForItem(item);
        // A null key is rejected before anything changes.
        if (key == null) {
            throw new ArgumentNullException("GetKeyForItem(item)");
        }
        if ((this.dictionary != null) && this.dictionary.containsKey(key)) {
            throw new ArgumentException("An element with the same key already exists in the dictionary.");
        }
        if (this.dictionary == null) {
            for (int i = 0; i < size(); i++) {
                if (this.comparer.equals(key, getKeyForItem(super.get_Item(i)))) {
                    throw new ArgumentException("An element with the same key already exists in the dictionary.");
                }
            }
        }
        // The list insert runs before the dictionary update, so a failing insert leaves the
        // dictionary untouched.
        super.insertItem(index, item);
        // Once the count passes the threshold the dictionary is built from all elements, including
        // the one just inserted. For example, with threshold 2 the third insert gives size 3 and
        // indexes all three items.
        if (this.dictionary != null) {
            this.dictionary.addItem(key, item);
        }
        else if ((this.dictionaryCreationThreshold != -1) && (size() > this.dictionaryCreationThreshold)) {
            this.dictionary = new Dictionary<TKey, TItem>(this.comparer);
            for (int i = 0; i < size(); i++) {
                TItem val = super.get_Item(i);
                this.dictionary.addItem(getKeyForItem(val), val);
            }
        }
    }

    /**
     * Removes the element at the specified index of the <see cref="T:KeyedCollection"
     *  />.
     * 
     * @param index The zero-based index of the element to remove.
     */
    @Override
    public void removeAt(int index) {
        if (this.dictionary != null) {
            // The key is read before removal, because afterwards the index refers to another
            // element.
            TKey key = getKeyForItem(super.get_Item(index));
            this.dictionary.removeItemByKey(key);
        }
        super.removeAt(index);
    }

    /**
     * Replaces the element at the specified index.
     * 
     * @param index The zero-based index of the element to replace.
     * @param item The new value for the element at the specified index.
     *  The value can be null for reference types.
     */
    @Override
    public void setItem(int index, TItem item) {
        // The old element's key is removed and the new element's key added before the list slot is
        // replaced.
        if (this.dictionary != null) {
            TKey key = getKeyForItem(super.get_Item(index));
            this.dictionary.removeItemByKey(key);
            key = getKeyForItem(item);
            this.dictionary.addItem(key, item);
        }
        super.setItem(index, item);
    }

    /**
     * Gets the lookup dictionary of the <see cref="T:KeyedCollection"
     *  />.
     */
    protected IGenericDictionary<TKey, TItem> getDictionary() {
        // Returns null while the count is at or below the threshold, and always when the threshold
        // is -1.
        return this.dictionary;
    }
}
