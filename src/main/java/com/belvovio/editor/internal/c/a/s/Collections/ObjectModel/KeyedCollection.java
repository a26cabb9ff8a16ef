package com.belvovio.editor.internal.c.a.s.Collections.ObjectModel;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.c.a.s.Collections.Generic.EqualityComparer;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericDictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEqualityComparer;
import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.compat.runtime.dotnet.internal.Exceptions.Collections.Generic.KeyNotFoundException;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Attribute2;

/**
 * Provides the abstract base class for a collection whose keys are embedded in the values.
 * 
 * @param <TKey>
 *            The type of keys in the collection.
 * @param <TItem>
 *            The type of items in the collection.
 */
@Attribute2
public abstract class KeyedCollection<TKey, TItem> extends Collection<TItem>
{
    // Private Fields
    private Dictionary<TKey, TItem> dictionary;
    private IGenericEqualityComparer<TKey> comparer;
    /**
     * A value of -1 never builds the lookup dictionary, and 0 builds it in the constructor. Any
     * other value builds it on the insert that makes size() exceed the threshold.
     */
    private int threshold;

    // Constructors
    /**
     * Initializes a new instance of the {@link KeyedCollection} class that uses the default
     * equality comparer.
     */
    protected KeyedCollection()
    {
        this(null, 0);
    }

    /**
     * Initializes a new instance of the {@link KeyedCollection} class that uses the specified
     * equality comparer.
     * 
     * @param comparer
     *            The {@link IGenericEqualityComparer} generic interface implementation to use
     *            when comparing keys, or null to use the default equality comparer.
     */
    protected KeyedCollection(IGenericEqualityComparer<TKey> comparer)
    {
        this(comparer, 0);
    }

    /**
     * Initializes a new instance of the {@link KeyedCollection} class that uses the specified
     * equality comparer and dictionary creation threshold.
     * 
     * @param comparer
     *            The {@link IGenericEqualityComparer} generic interface implementation to use
     *            when comparing keys, or null to use the default equality comparer.
     * @param dictionaryCreationThreshold
     *            The number of elements the collection can hold without creating a lookup dictionary
     *            (0 creates it immediately, -1 never creates it).
     */
    protected KeyedCollection(IGenericEqualityComparer<TKey> comparer, int dictionaryCreationThreshold)
    {
        if (comparer != null)
        {
            this.comparer = comparer;
        }
        else
        {
            // A null comparer is replaced by a new DefaultComparer, so the comparer field is never
            // null.
            this.comparer = new EqualityComparer.DefaultComparer<TKey>();
        }

        this.threshold = dictionaryCreationThreshold;
        // For any other threshold, the dictionary stays null, and key lookups scan the list
        // linearly until the dictionary is built.
        if (dictionaryCreationThreshold == 0)
        {
            // create dictionary immediately
            this.dictionary = new Dictionary<TKey, TItem>(this.comparer);
        }
    }

    /**
     * Determines whether the {@link KeyedCollection} contains an element with the
     * specified {@code key} .
     * 
     * @param key
     *            Specifies the key to locate in the {@link KeyedCollection} .
     * @return {@code true} if the {@link KeyedCollection} contains an
     *         element with the
     *         specified <paramref name="key" /> ; otherwise, {@code false} .
     */
    public boolean containsKey(TKey key)
    {
        if (this.dictionary != null)
        {
            return this.dictionary.containsKey(key);
        }
        else
        {
            return this.indexOfKey(key) >= 0;
        }
    }

    private int indexOfKey(TKey key)
    {
        // The scan runs from the end, but insertItem keeps keys unique, so there is at most one
        // match.
        for (int i = this.size() - 1; i >= 0; i--)
        {
            TKey otherKey = this.getKeyForItem(super.get_Item(i));
            if (this.comparer.equalsT(key, otherKey))
            {
                return i;
            }
        }
        return -1;
    }

    /**
     * Removes the element with the specified key from the {@link KeyedCollection} .
     * 
     * @param key
     *            The key of the element to remove.
     * @return {@code true} if the element is successfully removed; otherwise, {@code false} . This
     *         method also returns {@code false} if item was not found in the {@link KeyedCollection} .
     */
    public boolean removeByKey(TKey key)
    {
        if (this.dictionary != null)
        {
            TItem item0 = null;
            // The one-element array stands in for an out parameter; tryGetValue fills slot 0.
            TItem[] itemContainer = (TItem[]) new Object[] { item0 };
            boolean flag2 = this.dictionary.tryGetValue(key, itemContainer);
            item0 = (TItem) itemContainer[0];

            if (flag2)
            {
                // super.removeItem locates the item and then calls this.removeAt, which also drops
                // its key from the dictionary.
                return super.removeItem(item0);
            }
            return false;
        }

        int index = this.indexOfKey(key);
        if (index == -1)
        {
            return false;
        }
        this.removeAt(index);
        return true;
    }

    /**
     * Gets the {@link IGenericEqualityComparer} generic interface that is used to determine
     * equality of keys for the collection.
     * 
     * @return The {@link IGenericEqualityComparer} generic interface that is used to determine
     *         equality of keys for the collection.
     */
    public IGenericEqualityComparer<TKey> getComparer()
    {
        return this.comparer;
    }

    /**
     * Gets the element at the specified index; if the keys are integers, the index is used as a key.
     * 
     * @param index
     *            The zero-based index of the element to get.
     * @return The element at the specified index or with the specified key.
     */
    public TItem get_Item(int index)
    {
        // Once the dictionary holds keys and the first enumerated key is an Integer, the int is
        // treated as a key, not a position. For example, with keys 10 and 20, get_Item(0) looks up
        // key 0. Below the threshold, the same call reads position 0.
        if (this.dictionary != null && this.dictionary.getKeys().size() > 0)
        {
            IGenericEnumerator keyEnum = this.dictionary.getKeys().iterator();
            if (keyEnum.hasNext() && keyEnum.next() instanceof Integer)
            {
                return this.get_Item((TKey) (Object) Integer.valueOf(index));
            }
            else
            {
                return super.get_Item(index);
            }
        }
        return super.get_Item(index);
    }

    public TItem get_Item(TKey key)
    {
        if (this.dictionary != null)
        {
            return this.dictionary.get_Item(key);
        }
        int index = this.indexOfKey(key);
        if (index >= 0)
        {
            return super.get_Item(index);
        }
        // Without a dictionary, a missing key throws KeyNotFoundException. With one, the
        // dictionary's own behaviour for a missing key applies.
        throw new KeyNotFoundException();
    }

    /**
     * Changes the key associated with the specified element in the lookup dictionary.
     * 
     * @param item
     *            The element to change the key of.
     * @param newKey
     *            The new key for <paramref name="item" /> .
     */
    protected void changeItemKey(TItem item, TKey newKey)
    {
        // This changes only the lookup; the item itself is not modified. It must be called while
        // getKeyForItem(item) still returns the old key.
        if (!this.containsItem(item))
        {
            throw new ArgumentException();
        }

        TKey oldKey = this.getKeyForItem(item);
        if (this.comparer.equalsT(oldKey, newKey))
        {
            return;
        }

        // A new key already used by another item is rejected before the dictionary is touched.
        if (this.containsKey(newKey))
        {
            throw new ArgumentException();
        }

        // Without a dictionary there is nothing to update, so only the checks above run.
        if (this.dictionary != null)
        {
            if (!this.dictionary.removeItemByKey(oldKey))
            {
                throw new ArgumentException();
            }
            this.dictionary.addItem(newKey, item);
        }
    }

    /**
     * Removes all elements from the {@link KeyedCollection} .
     */
    public void clear()
    {
        // The dictionary is emptied but kept, so lookups remain in dictionary mode after a clear.
        if (this.dictionary != null)
        {
            this.dictionary.clear();
        }
        super.clear();
    }

    /**
     * When implemented in a derived class, extracts the key from the specified element.
     * 
     * @param item
     *            The element from which to extract the key.
     * @return The key for the specified element.
     */
    protected abstract TKey getKeyForItem(TItem item);

    /**
     * Inserts an element into the {@link KeyedCollection} at the specified index.
     * 
     * @param index
     *            The zero-based index at which <paramref name="item" /> should be inserted.
     * @param item
     *            The object to insert. The value can be null for reference types.
     */
    public void insertItem(int index, TItem item)
    {
        // A null key or a duplicate key is rejected before the list is changed. Duplicates are
        // found by a hash lookup in dictionary mode and by a linear scan with the comparer
        // otherwise.
        TKey key = this.getKeyForItem(item);
        if (key == null)
        {
            throw new ArgumentNullException("GetKeyForItem(item)");
        }
        if (this.dictionary != null && this.dictionary.containsKey(key))
        {
            throw new ArgumentException("An element with the same key already exists in the dictionary.");
        }
        if (this.dictionary == null)
        {
            for (int j = 0; j < this.size(); j++)
            {
                if (this.comparer.equalsT(key, this.getKeyForItem(super.get_Item(j))))
                {
                    throw new ArgumentException("An element with the same key already exists in the dictionary.");
                }
            }
        }
        super.insertItem(index, item);
        if (this.dictionary != null)
        {
            this.dictionary.addItem(key, item);
        }
        else if (this.threshold != -1 && this.size() > this.threshold)
        {
            // This runs after the list insert, so the new dictionary includes the item just added.
            // For example, with a threshold of 2, the third insert builds a dictionary of all
            // three items.
            this.dictionary = new Dictionary<TKey, TItem>(this.comparer);
            for (int i = 0; i < this.size(); i++)
            {
                TItem local = super.get_Item(i);
                this.dictionary.addItem(this.getKeyForItem(local), local);
            }
        }
    }

    /**
     * Removes the element at the specified index of the {@link KeyedCollection} .
     * 
     * @param index
     *            The zero-based index of the element to remove.
     */
    public void removeAt(int index)
    {
        if (this.dictionary != null)
        {
            // The key is read before the list removal, because afterwards the index refers to a
            // different item.
            TKey key = this.getKeyForItem(super.get_Item(index));
            this.dictionary.removeItemByKey(key);
        }
        super.removeAt(index);
    }

    /**
     * Replaces the element at the specified index.
     * 
     * @param index
     *            The zero-based index of the element to replace.
     * @param item
     *            The new value for the element at the specified index. The value can be null for
     *            reference types.
     */
    public void setItem(int index, TItem item)
    {
        if (this.dictionary != null)
        {
            // The old key is removed before the new one is added, so replacing an item with one
            // that has the same key succeeds.
            TKey oldKey = this.getKeyForItem(super.get_Item(index));
            this.dictionary.removeItemByKey(oldKey);
            this.dictionary.addItem(this.getKeyForItem(item), item);
        }
        super.setItem(index, item);
    }

    /**
     * Gets the lookup dictionary of the {@link KeyedCollection} .
     * 
     * @return The lookup dictionary of the {@link KeyedCollection} .
     */
    protected IGenericDictionary<TKey, TItem> getDictionary()
    {
        // This is null while below the threshold, and always null when the threshold is -1.
        return this.dictionary;
    }
}
