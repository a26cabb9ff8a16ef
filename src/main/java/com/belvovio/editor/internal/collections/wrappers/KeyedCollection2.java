package com.belvovio.editor.internal.collections.wrappers;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.compat.runtime.dotnet.internal.Exceptions.Collections.Generic.KeyNotFoundException;
import com.belvovio.editor.internal.c.a.s.Collections.Generic.EqualityComparer;
import com.belvovio.editor.internal.c.a.i.system.SerializableAttribute;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericDictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEqualityComparer;

/**
 * Provides the abstract base class for a collection whose keys are embedded in
 * the values.
 * 
 *
 * @param <TKey> The type of the key.
 * @param <TItem> The type of the item.
 */
@SerializableAttribute
public abstract class KeyedCollection2<TKey, TItem> extends SynchronizedList<TItem> {

    /**
     * Stays null until the size passes the threshold, or is created up front when the threshold is
     * 0. While it is null, lookups are linear scans.
     */
    private Dictionary<TKey, TItem> dictionary;
    private IGenericEqualityComparer<TKey> comparer;
    /**
     * A threshold of 0 builds the dictionary in the constructor, and -1 never builds it. Otherwise
     * it is built once the size exceeds the threshold: with a threshold of 2, the third insert
     * builds it.
     */
    private int threshold;

    /**
     * Initializes a new instance of the {@link KeyedCollection2} class that uses the
     * default equality comparer.
     *
     */
    protected KeyedCollection2() {
        this(null, 0);
    }

    /**
     * Initializes a new instance of the {@link KeyedCollection2} class that uses a
     * specified equality comparer.
     *
     * @param comparer An object that implements the {@link IGenericEqualityComparer} generic interface
     * to use when comparing keys, or null to use the default equality
     * comparer for the type of the key.
     */
    protected KeyedCollection2(IGenericEqualityComparer<TKey> comparer) {
        this(comparer, 0);
    }

    /**
     * Initializes a new instance of the {@link KeyedCollection2} class that uses a
     * specified equality comparer and creates a lookup dictionary when a
     * specified threshold is exceeded.
     *
     * @param comparer An object that implements the {@link IGenericEqualityComparer} generic interface
     * to use when comparing keys, or null to use the default equality
     * comparer for the type of the key.
     * @param dictionaryCreationThreshold The number of elements the collection can hold without creating a
     * lookup dictionary (0 creates the lookup dictionary when the first item
     * is added), or -1 to specify that a lookup dictionary is never
     * created.
     */
    protected KeyedCollection2(IGenericEqualityComparer<TKey> comparer, int dictionaryCreationThreshold) {
        if (comparer != null) {
            this.comparer = comparer;
        } else {
            // A null comparer falls back to the default equality comparer, so comparer is never
            // null afterwards.
            this.comparer = new EqualityComparer.DefaultComparer<TKey>();
        }
        this.threshold = dictionaryCreationThreshold;
        if (this.threshold == 0) {
            this.dictionary = new Dictionary<TKey, TItem>(this.comparer);
        }
    }

    /**
     * Determines whether the collection contains an element with the specified
     * key.
     *
     * @param key The key to locate.
     * @return true if the collection contains an element with the specified key; otherwise, false. 
     */
    public boolean containsKey(TKey key) {
        if (this.dictionary != null) {
            return this.dictionary.containsKey(key);
        } else {
            return this.indexOfKey(key) >= 0;
        }
    }

    /**
     * Finds the index object with the specified key.
     *
     * @param key The key to locate.
     * @return The zero-based index of the object with the specified key in the
     * {@link KeyedCollection2} , if found; otherwise, -1.
     *
     */
    private int indexOfKey(TKey key) {
        // Reads by position through super.get_Item, bypassing the key-based branch of
        // this.get_Item. Because insertItem keeps keys unique, the scan direction does not change
        // the result.
        for (int i = this.size() - 1; i >= 0; i--) {
            TKey k = this.getKeyForItem(super.get_Item(i));
            if (this.comparer.equalsT(key, k)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Removes the object with the specified key from the
     * KeyedCollection{TKey.TItem}.
     *
     * @param key The key of the element to remove.
     * @return true if the item is successfully removed; otherwise, false. This method also returns
     * false if key was not found in the original
     * KeyedCollection{TKey.TItem}.
     *
     */
    public boolean removeKey(TKey key) {
        Object o = null;
        if (this.dictionary != null) {
            // The one-element array acts as the out parameter of tryGetValue.
            TItem[] oArr = (TItem[]) new Object[]{o};
            if (this.dictionary.tryGetValue(key, oArr)) {
                // super.removeItem still calls this class's removeAt, so the dictionary entry is
                // removed along with the list item.
                return super.removeItem((TItem) oArr[0]);
            }
            return false;
        } else {
            int index = this.indexOfKey(key);
            if (index == -1) {
                return false;
            }
            this.removeAt(index);
            return true;
        }
    }

    /**
     * Gets the comparer used to compare keys.
     * 
     * @return The key comparer.
     */
    public IGenericEqualityComparer<TKey> getComparer()
    {
        return this.comparer;
    }

    /**
     * Gets the element at the specified index.
     *
     * @param
     * index The zero-based index of the element to get.
     * @return The element at the specified index.
     */
    @Override
    public TItem get_Item(int index) {
        // When the dictionary exists and its first key is an Integer, index is treated as a key,
        // not a position. An unknown key then throws KeyNotFoundException. With no dictionary, or
        // an empty one, index is a position.
        if (this.dictionary != null && this.dictionary.getKeys().size() > 0) {
            IGenericEnumerator<?> enumerator = dictionary.getKeys().iterator();
            if (enumerator.hasNext() && enumerator.next() instanceof Integer) {
                return this.getItemByKey((TKey) ((Object) index));
            } else {
                return super.get_Item(index);
            }
        }
        return super.get_Item(index);
    }

    /**
     * Gets the item associated with the specified key.
     *
     * @param key The key of the element to get.
     * @return Item with the specified key.
     *
     * @throws KeyNotFoundException key is not found.
     */
    public TItem getItemByKey(TKey key) {
        if (this.dictionary != null) {
            TItem item = this.dictionary.get_Item(key);
            // A null value from the dictionary is reported as a missing key.
            if (item == null) {
                throw new KeyNotFoundException();
            }
            return item;
        } else {
            int index = this.indexOfKey(key);
            if (index >= 0) {
                return super.get_Item(index);
            }
            throw new KeyNotFoundException();
        }
    }

    /**
     * Replaces the key of the specified item.
     *
     * @param item The item.
     * @param newKey The new key of the item.
     *
     * @throws ArgumentException The item is not in the collection or newKey already exists.
     */
    protected void updateKey(TItem item, TKey newKey) {
        // Only the dictionary is re-keyed. getKeyForItem(item) must still return the old key
        // during this call, so the item's own key is changed after it returns.
        if (!this.containsItem(item)) {
            throw new ArgumentException();
        }
        TKey oldKey = this.getKeyForItem(item);
        if (this.comparer.equalsT(oldKey, newKey)) {
            return;
        }
        // Clashes are checked before the old key is removed, so a failure leaves the dictionary
        // unchanged.
        if (this.containsKey(newKey)) {
            throw new ArgumentException();
        }
        if (this.dictionary != null) {
            if (!this.dictionary.removeItemByKey(oldKey)) {
                throw new ArgumentException();
            }
            this.dictionary.addItem(newKey, item);
        }
    }

    /**
     * Removes all items from the KeyedCollection{TKey.TItem}.
     *
     */
    @Override
    public void clear() {
        // The dictionary is emptied but kept, so later inserts keep using it and the threshold is
        // not checked again.
        if (this.dictionary != null) {
            this.dictionary.clear();
        }
        super.clear();
    }
    
    /**
     * When implemented in a derived class, extracts the key from the specified
     * element.
     *
     * @param item The element from which to extract the key.
     * @return The key for the specified element.
     */
    protected abstract TKey getKeyForItem(TItem item);

    /**
     * Inserts an item to the collection at the specified index.
     *
     * @param index The zero-based index at which the item should be inserted.
     * @param item The item.
     *
     */
    @Override
    public void insertItem(int index, TItem item) {
        TKey key = this.getKeyForItem(item);
        // A null key is rejected before any duplicate check or insertion.
        if (key == null) {
            throw new ArgumentNullException("GetKeyForItem(item)");
        }
        if (this.dictionary != null && this.dictionary.containsKey(key)) {
            throw new ArgumentException("An element with the same key already exists in the dictionary.");
        }
        if (this.dictionary == null) {
            // Without a dictionary, the duplicate check is a linear scan over all items.
            for (int j = 0; j < this.size(); j++) {
                if (this.comparer.equalsT(key, this.getKeyForItem(super.get_Item(j)))) {
                    throw new ArgumentException("An element with the same key already exists in the dictionary.");
                }
            }
        }
        // The list insert happens first, so a dictionary built just below already includes the new
        // item.
        super.insertItem(index, item);
        if (this.dictionary != null) {
            this.dictionary.addItem(key, item);
        } else if (this.threshold != -1 && this.size() > this.threshold) {
            this.dictionary = new Dictionary<TKey, TItem>(this.comparer);
            for (int j = 0; j < this.size(); j++) {
                TItem value = super.get_Item(j);
                this.dictionary.addItem(this.getKeyForItem(value), value);
            }
        }
    }

    /**
     * Removes the element at the specified index.
     *
     * @param index The zero-based index of the element to remove.
     */
    @Override
    public void removeAt(int index) {
        if (this.dictionary != null) {
            // The key is read before super.removeAt, because the item at index is gone afterwards.
            TKey key = this.getKeyForItem(super.get_Item(index));
            this.dictionary.removeItemByKey(key);
        }
        super.removeAt(index);
    }

    /**
     * Replaces the element at the specified index.
     *
     * @param index The zero-based index of the element to replace.
     * @param item The new value for the element at the specified index.
     */
    @Override
    public void setItem(int index, TItem item) {
        if (this.dictionary != null) {
            // The old key is removed before the new one is added, so replacing an item with one
            // that has the same key does not collide.
            this.dictionary.removeItemByKey(this.getKeyForItem(super.get_Item(index)));
            this.dictionary.addItem(this.getKeyForItem(item), item);
        }
        super.setItem(index, item);
    }

    /**
     * Gets the lookup dictionary of the KeyedCollection{TKey.TItem}.
     *
     * @return The lookup dictionary of the KeyedCollection{TKey.TItem}.
     */
    protected IGenericDictionary<TKey, TItem> getDictionary() {
        return this.dictionary;
    }
}
