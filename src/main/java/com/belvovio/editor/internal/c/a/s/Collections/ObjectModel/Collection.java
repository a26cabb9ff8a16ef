package com.belvovio.editor.internal.c.a.s.Collections.ObjectModel;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.collections2.ICollection2;
import com.belvovio.editor.internal.collections2.IEnumerator2;
import com.belvovio.editor.internal.collections2.IList;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Attribute2;

/**
 * Provides the base class for a generic collection.
 */
@Attribute2
public class Collection<T> implements IGenericList<T>
{
    /**
     * This lock guards only the lazy creation of the fallback sync root.
     */
    private final Object lock = new Object();

    // Private Fields
    private IGenericList<T> inner;

    private Object syncRoot;

    // Constructors
    /**
     * Initializes a new instance of the {@link Collection} class.
     */
    public Collection()
    {
        List list = new List();
        // The default constructor takes its sync root from its own List immediately. The list
        // constructor leaves it null until it is first requested.
        this.syncRoot = list.getSyncRoot();
        this.inner = list;
    }

    /**
     * Initializes a new instance of the {@link Collection} class
     * that stores elements in the specified list.
     * 
     * @param list
     *            A {@link IGenericList} of generic type T of elements to be added to the generic collection.
     */
    public Collection(IGenericList<T> list)
    {
        // The list is wrapped, not copied, so changes made through either the list or this
        // collection are visible in both.
        if (list == null)
        {
            throw new ArgumentNullException("list");
        }
        this.inner = list;
    }

    /**
     * Inserts an element into the generic {@link Collection }{@code <T>} at the end.
     * 
     * @param item
     *            Specifies the object to add to the {@link Collection} .
     */
    public void addItem(T item)
    {
        // Appending goes through insertItem at index size(), so an override of insertItem also
        // handles addItem.
        this.insertItem(this.inner.size(), item);
    }

    /**
     * Removes all elements from the generic {@link Collection }{@code <T>} .
     */
    public void clear()
    {
        this.inner.clear();
    }

    /**
     * Determines whether an element is in the {@link Collection}.
     * 
     * @param item
     *            Specifies the object to locate in the {@link Collection} .
     * @return {@code true} if <paramref name="item" /> is found in the
     *         {@link Collection}; otherwise, {@code false} .
     */
    public boolean containsItem(T item)
    {
        return this.inner.containsItem(item);
    }

    /**
     * Copies the entire {@link Collection}<T> to a compatible one-dimensional array,
     * starting at the
     * specified index of the target array.
     * 
     * @param array
     *            The one-dimensional array that is the destination of the elements
     *            copied from {@link Collection}.
     * @param index
     *            The zero-based index in <paramref name="array" /> at which copying begins.
     */
    public void copyToTArray(T[] array, int index)
    {
        this.inner.copyToTArray(array, index);
    }

    /**
     * Returns an enumerator that iterates through the {@link Collection}.
     * 
     * @return A {@link IGenericEnumerator}<T> for the {@link Collection}.
     */
    public IGenericEnumerator<T> iterator()
    {
        return this.inner.iterator();
    }

    /**
     * Gets the {@link IGenericList} wrapped by the {@link Collection}.
     * 
     * @return The {@link IGenericList} wrapped by the {@link Collection}.
     */
    protected IGenericList<T> get_Items()
    {
        return this.inner;
    }

    /**
     * Removes the first occurrence of a specific object from the generic {@link Collection}<T> .
     * 
     * @param item
     *            Specifies the object to remove from the {@link Collection}.
     * @return {@code true} if <paramref name="item" /> was successfully removed from the
     *         {@link Collection};
     *         otherwise, {@code false} . This method also returns {@code false} if <paramref name="item" />
     *         is not found in the original {@link Collection} .
     */
    public boolean removeItem(T item)
    {
        // Only the first match is removed. The removal goes through removeAt, so an override of
        // removeAt also sees removals by item.
        int index = this.indexOfItem(item);
        if (index == -1)
        {
            return false;
        }
        this.removeAt(index);
        return true;
    }


    // Interface IGenericList
    /**
     * Searches for the specified object and returns the zero-based index of the first occurrence
     * within the
     * generic {@link Collection}<T> .
     * 
     * @param item
     *            The object to locate in the {@link Collection} .
     * @return The zero-based index of the first occurrence of <paramref name="item" /> within the entire
     *         {@link Collection}, if found; otherwise, -1.
     */
    public int indexOfItem(T item)
    {
        return this.inner.indexOfItem(item);
    }

    /**
     * Inserts an element into the {@link Collection}<T> at the specified index.
     * 
     * @param index
     *            The zero-based index at which <paramref name="item" /> should be inserted.
     * @param item
     *            The object to insert. The value can be {@code null} for reference types.
     */
    public void insertItem(int index, T item)
    {
        this.inner.insertItem(index, item);
    }

    /**
     * Removes the element at the specified index of the {@link Collection}<T> .
     * 
     * @param index
     *            The zero-based index of the element to remove.
     */
    public void removeAt(int index)
    {
        this.inner.removeAt(index);
    }


    // Interface ICollection
    /**
     * Gets the number of elements contained in the {@link Collection}<T> .
     * 
     * @return The number of elements contained in the {@link Collection}.
     */
    public int size()
    {
        return this.inner.size();
    }

    /**
     * Gets or sets the element at the specified index.
     * 
     * @param index
     *            The zero-based index of the element to get or set.
     * @return The element at the specified index. The value can be {@code null} for reference types.
     */
    public T get_Item(int index)
    {
        return this.inner.get_Item(index);
    }

    public void set_Item(int index, final T value)
    {
        // Writes made through the indexer go through setItem, so they reach any override of it.
        this.setItem(index, value);
    }

    /**
     * Replaces the element at the specified index.
     * 
     * @param index
     *            The zero-based index of the element to replace.
     * @param item
     *            The new value for the element at the specified index. The value can be {@code null} for
     *            reference types.
     */
    protected void setItem(int index, T item)
    {
        this.inner.set_Item(index, item);
    }

    public boolean isReadOnly()
    {
        return this.inner.isReadOnly();
    }

    public Object getSyncRoot()
    {
        return resolveSyncRoot();
    }

    // Uses the wrapped list's sync root when it is an ICollection, otherwise a lazily created object
    private Object resolveSyncRoot()
    {
        // The outer check runs without the lock. The fallback object is created under the lock and
        // checked again, so concurrent callers receive the same object.
        if (syncRoot == null)
        {
            ICollection2 collection = TypeHelper.asType(inner, ICollection2.class);
            if (collection != null)
                syncRoot = collection.getSyncRoot();
            else
            {
                synchronized (lock)
                {
                    if (syncRoot == null)
                        syncRoot = new Object();
                }
            }
        }

        return syncRoot;
    }

    // Proxies
    /**
     * Gets a {@link ICollection} interface around the {@link Collection}.
     * 
     * @return Gets a {@link ICollection} interface around the {@link Collection}.
     */
    public ICollection2 getICollection()
    {
        // A new wrapper is returned on each call. Its members use inner directly, so the
        // overridable methods of this class are not involved.
        return new ICollection2()
        {
            public int size()
            {
                return inner.size();
            }

            public boolean isSynchronized()
            {
                return false;
            }

            public Object getSyncRoot()
            {
                return resolveSyncRoot();
            }

            public void copyTo(Array2 array, int arrayIndex)
            {
                // Unlike the IList view, this copies from inner directly rather than through
                // copyToTArray.
                inner.copyToTArray((T[]) ArrayHelper2.toArray(array), arrayIndex);
            }

            public IEnumerator2 iterator()
            {
                return inner.iterator();
            }
        };
    }

    public IList getIList()
    {
        // Every mutation through this view calls inner directly, so the work done in insertItem,
        // setItem or removeAt overrides (such as KeyedCollection's key lookup) does not run.
        return new IList()
        {
            public boolean isFixedSize()
            {
                return false;
            }

            public boolean isReadOnly()
            {
                return inner.isReadOnly();
            }

            public Object get_Item(int index)
            {
                return inner.get_Item(index);
            }

            public void set_Item(int index, Object value)
            {
                inner.set_Item(index, (T) value);
            }

            public int addItem(Object value)
            {
                // The count is read before the add, so it is the new item's index when inner
                // appends at the end.
                int count = inner.size();
                inner.addItem((T) value);
                return count;
            }

            public void removeItem(Object value)
            {
                inner.removeItem((T) value);
            }

            public void insertItem(int index, Object value)
            {
                inner.insertItem(index, (T) value);
            }

            public void removeAt(int index)
            {
                inner.removeAt(index);
            }

            public void clear()
            {
                inner.clear();
            }

            public boolean contains(Object value)
            {
                return inner.containsItem((T) value);
            }

            public int indexOf(Object value)
            {
                return inner.indexOfItem((T) value);
            }

            // ICollection
            public int size()
            {
                return inner.size();
            }

            public boolean isSynchronized()
            {
                return false;
            }

            public Object getSyncRoot()
            {
                return resolveSyncRoot();
            }

            public void copyTo(Array2 array, int arrayIndex)
            {
                // This goes through this class's copyToTArray, which can be overridden, whereas
                // the ICollection view calls inner.
                Collection.this.copyToTArray((T[]) ArrayHelper2.toArray(array), arrayIndex);
            }

            public IEnumerator2 iterator()
            {
                return inner.iterator();
            }
        };
    }
}
