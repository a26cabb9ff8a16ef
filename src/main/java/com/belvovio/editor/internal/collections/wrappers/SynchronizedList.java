package com.belvovio.editor.internal.collections.wrappers;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.collections2.IEnumerator2;
import com.belvovio.editor.internal.collections2.ICollection2;
import com.belvovio.editor.internal.collections2.IList;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.system.SerializableAttribute;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/**
 * Wrapper for an {@link IGenericList} that can also be exposed as a non-generic
 * {@link ICollection2} or {@link IList}.
 * 
 * @param <T> Type of the item.
 */
@SerializableAttribute
public class SynchronizedList<T> implements IGenericList<T>
{
    /**
     * Guards only the creation of a fallback sync root in resolveSyncRoot; list operations
     * themselves never take this lock.
     */
    private final Object lockObject = new Object();
    private IGenericList<T> list;
    private Object syncRoot;

    /**
     * Initializes a new instance of the {@link SynchronizedList} class.
     */
    public SynchronizedList()
    {
        // The default constructor takes the sync root from the new List at once, so
        // resolveSyncRoot never has to derive one for this case.
        List<T> list = new List<>();
        this.syncRoot = list.getSyncRoot();
        this.list = list;
    }

    /**
     * Initializes a new instance of the {@link SynchronizedList} class.
     *
     * @param list The list.
     *
     * @throws ArgumentNullException The list is null (Nothing in Visual Basic).
     */
    public SynchronizedList(IGenericList<T> list)
    {
        // A null list is rejected here, so every later delegation can assume the wrapped list
        // exists. The sync root stays null until it is first requested.
        if (list == null)
        {
            throw new ArgumentNullException("list");
        }
        this.list = list;
    }

    /**
     * Adds the item.
     *
     * @param item The item.
     */
    @Override
    public void addItem(T item)
    {
        // Adding goes through insertItem at the current size (size 3 inserts at index 3), so a
        // subclass that overrides insertItem, such as KeyedCollection2, checks and records every
        // added item.
        this.insertItem(this.list.size(), item);
    }

    /**
     * Clears this instance.
     */
    @Override
    public void clear()
    {
        this.list.clear();
    }

    /**
     * Contains the item.
     *
     * @param item The item.
     *
     * @return The value indicating whether specified item contains in the list.
     */
    @Override
    public boolean containsItem(T item)
    {
        return this.list.containsItem(item);
    }

    /**
     * Copies to array.
     *
     * @param array The array to copy to.
     * @param index Index of the array.
     */
    @Override
    public void copyToTArray(T[] array, int index)
    {
        this.list.copyToTArray(array, index);
    }

    /**
     * Gets an enumerator which allows the enumeration the elements of the list.
     *
     * @return An enumerator that can be used to iterate through the elements of the list.
     */
    @Override
    public IGenericEnumerator<T> iterator()
    {
        return this.list.iterator();
    }

    /**
     * Gets the items.
     *
     * @return The underlying list.
     */
    protected IGenericList<T> get_Items()
    {
        return this.list;
    }

    /**
     * Removes the item.
     *
     * @param item The item.
     *
     * @return The value indicating whether specified item was removed.
     */
    @Override
    public boolean removeItem(T item)
    {
        // Removal by value goes through indexOfItem and removeAt rather than the wrapped list's
        // removeItem, so an overridden removeAt also runs for removals by value.
        int index = this.indexOfItem(item);
        if (index != -1)
        {
            this.removeAt(index);
            return true;
        }
        return false;
    }

    /**
     * Determines the index of a specific item in the list.
     *
     * @param item The item.
     *
     * @return The index of specified item.
     */
    @Override
    public int indexOfItem(T item)
    {
        return this.list.indexOfItem(item);
    }

    /**
     * Inserts an item to the list at the specified index.
     *
     * @param index The index.
     * @param item  The item.
     */
    @Override
    public void insertItem(int index, T item)
    {
        this.list.insertItem(index, item);
    }

    /**
     * Removes the list item at the specified index.
     *
     * @param index The index.
     */
    @Override
    public void removeAt(int index)
    {
        this.list.removeAt(index);
    }

    /**
     * Gets the size of the list.
     *
     * @return The size of the list.
     */
    @Override
    public int size()
    {
        return this.list.size();
    }

    /**
     * Gets the element at the specified index.
     *
     * @param index The index.
     *
     * @return Item with the specified index.
     */
    @Override
    public T get_Item(int index)
    {
        return this.list.get_Item(index);
    }

    /**
     * Sets the element at the specified index.
     *
     * @param index The index.
     * @param value The value.
     *
     */
    @Override
    public void set_Item(int index, T value)
    {
        // Routed through the protected setItem so that subclasses can hook replacements.
        this.setItem(index, value);
    }

    /**
     * Sets the item.
     *
     * @param index The index.
     * @param value The value.
     */
    protected void setItem(int index, T value)
    {
        this.list.set_Item(index, value);
    }

    /**
     * Gets a value indicating whether this instance is read only.
     */
    @Override
    public boolean isReadOnly()
    {
        return this.list.isReadOnly();
    }

    public Object getSyncRoot()
    {
        return this.resolveSyncRoot();
    }

    /**
     * Lazily obtains the sync root, taken from the wrapped list when it is a collection.
     */
    private Object resolveSyncRoot()
    {
        // When the wrapped list is an ICollection2, its own sync root is shared, so locking on
        // either object coordinates with the other. Only the fallback object is created under
        // lockObject with a second null check, so concurrent first callers end up with one object.
        if (this.syncRoot == null)
        {
            // tryCast gives null when the wrapped list is not an ICollection2, which selects the
            // fallback branch.
            ICollection2 coll = TypeHelper.tryCast(this.list, ICollection2.class);
            if (coll != null)
            {
                this.syncRoot = coll.getSyncRoot();
            }
            else
            {
                synchronized (this.lockObject)
                {
                    if (this.syncRoot == null)
                    {
                        this.syncRoot = new Object();
                    }
                }
            }
        }
        return this.syncRoot;
    }

    public ICollection2 getICollection()
    {
        // This view reads the wrapped list through the outer field on each call, so it follows
        // later changes to the list and holds no copy.
        return new ICollection2()
        {
            /**
             * Gets the number of elements contained in the {@link ICollection2}.
             *
             */
            @Override
            public int size()
            {
                return list.size();
            }

            /**
             * Gets a value indicating whether access to the {@link ICollection2} is
             * synchronized (thread safe).
             *
             */
            @Override
            public boolean isSynchronized()
            {
                // The wrapper takes no locks itself; callers that need thread safety must lock on
                // getSyncRoot.
                return false;
            }

            /**
             * Gets an object that can be used to synchronize access to the {@link ICollection2}.
             *
             */
            @Override
            public Object getSyncRoot()
            {
                // Returns the same object as the outer getSyncRoot, so locks taken through either
                // view coordinate.
                return resolveSyncRoot();
            }

            /**
             * Copies the elements of the {@link ICollection2} to an {@link ArrayHelper2} , starting at a
             * particular index.
             *
             * @param array   The array to copy to.
             * @param index The index of array.
             */
            @Override
            public void copyTo(Array2 array, int index)
            {
                // The unchecked T[] cast erases to Object[], so an array holding primitive
                // elements fails here with ClassCastException.
                list.copyToTArray((T[])ArrayHelper2.toJavaArray(array), index);
            }

            @Override
            public IEnumerator2 iterator()
            {
                return list.iterator();
            }
        };
    }

    public IList getIList()
    {
        return new IList()
        {
            /**
             * Gets a value indicating whether the {@link IList} has a fixed size.
             *
             */
            @Override
            public boolean isFixedSize()
            {
                return false;
            }

            /**
             * Gets a value indicating whether the {@link IList} is read-only.
             *
             */
            @Override
            public boolean isReadOnly()
            {
                return list.isReadOnly();
            }

            /**
             * Gets the element at the specified index.
             *
             * @param index The index.
             */
            @Override
            public Object get_Item(int index)
            {
                return list.get_Item(index);
            }

            @Override
            public void set_Item(int index, Object value)
            {
                // The cast to T is unchecked, so a value of the wrong type is not rejected here.
                list.set_Item(index, (T)value);
            }

            /**
             * Adds an item to the {@link IList}.
             *
             * @param value The object to add to the {@link IList}.
             */
            @Override
            public int addItem(Object value)
            {
                // The size is read before adding, so if addItem appends, the result is the new
                // element's position. For example, a size of 4 returns 4.
                int index = list.size();
                list.addItem((T)value);
                return index;
            }

            /**
             * Removes the first occurrence of a specific object from the {@link IList}.
             *
             * @param value The object to remove from the {@link IList}.
             */
            @Override
            public void removeItem(Object value)
            {
                // The removed-or-not result of removeItem is discarded; a missing value is
                // silently ignored.
                list.removeItem((T)value);
            }

            /**
             * Inserts an item to the {@link IList} at the specified index.
             *
             * @param index The zero-based index at which value should be inserted.
             * @param value The object to insert into the {@link IList}.
             */
            @Override
            public void insertItem(int index, Object value)
            {
                list.insertItem(index, (T)value);
            }

            /**
             * Removes the {@link IList} item at the specified index.
             *
             * @param index The zero-based index of the item to remove.
             */
            @Override
            public void removeAt(int index)
            {
                list.removeAt(index);
            }

            /**
             * Removes all items from the {@link IList}.
             *
             */
            @Override
            public void clear()
            {
                list.clear();
            }

            /**
             * Gets a value indicating whether the {@link IList} contains a specific value.
             *
             * @param value The object to locate in the {@link IList}.
             */
            @Override
            public boolean contains(Object value)
            {
                return list.containsItem((T)value);
            }

            /**
             * Determines the index of a specific item in the {@link IList}.
             *
             * @param value The object to locate in the {@link IList}.
             */
            @Override
            public int indexOf(Object value)
            {
                return list.indexOfItem((T)value);
            }

            /**
             * Gets the number of elements contained in the {@link ICollection2}.
             *
             */
            @Override
            public int size()
            {
                return list.size();
            }

            /**
             * Gets a value indicating whether access to the {@link ICollection2} is
             * synchronized (thread safe).
             *
             */
            @Override
            public boolean isSynchronized()
            {
                return false;
            }

            /**
             * Gets an object that can be used to synchronize access to the {@link ICollection2}.
             *
             */
            @Override
            public Object getSyncRoot()
            {
                return resolveSyncRoot();
            }

            /**
             * Copies the elements of the {@link ICollection2} to an {@link ArrayHelper2} , starting at a
             * particular index.
             *
             * @param array   The array to copy to.
             * @param index The index of array.
             */
            @Override
            public void copyTo(Array2 array, int index)
            {
                // Unlike the ICollection2 view, this goes through the outer copyToTArray, so a
                // subclass override of it applies.
                SynchronizedList.this.copyToTArray((T[])(Object[])ArrayHelper2.toJavaArray(array), index);
            }

            @Override
            public IEnumerator2 iterator()
            {
                return list.iterator();
            }
        };
    }
}
