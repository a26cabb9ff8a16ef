package com.belvovio.editor.internal.c.a.s.Collections.ObjectModel;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Attribute2;

/**
 * Provides the base class for a generic read-only collection.
 */
@Attribute2
public class ReadOnlyCollection<T> implements IGenericList<T>
{
    /**
     * The list is wrapped, not copied, so later changes to it show through this collection.
     */
    private IGenericList<T> source;

    public ReadOnlyCollection(IGenericList<T> list)
    {
        if (list == null)
        {
            throw new ArgumentNullException("list");
        }

        this.source = list;
    }

    /**
     * Not supported; the {@link ReadOnlyCollection} cannot be modified.
     * 
     * @param item
     *            The object that would be added.
     */
    public void addItem(T item)
    {
        // Every mutator throws, whatever the source list's own isReadOnly returns.
        throw new NotSupportedException();
    }

    /**
     * Not supported; the {@link ReadOnlyCollection} cannot be modified.
     */
    public void clear()
    {
        throw new NotSupportedException();
    }

    /**
     * Determines whether a value is in the {@link ReadOnlyCollection} .
     * 
     * @param item
     *            The object to locate in the {@link ReadOnlyCollection} .
     * @return {@code true} if <paramref name="item" /> is found in the
     *         {@link ReadOnlyCollection}; otherwise, {@code false} .
     */
    public boolean containsItem(T item)
    {
        return this.source.containsItem(item);
    }

    /**
     * Copies the entire {@link ReadOnlyCollection} to a compatible one-dimensional array, starting
     * at the
     * specified index of the target array.
     * 
     * @param array
     *            The one-dimensional array that is the destination of the elements
     *            copied from {@link ReadOnlyCollection}.
     * @param index
     *            The zero-based index in <paramref name="array" /> at which copying begins.
     */
    public void copyToTArray(T[] array, int index)
    {
        this.source.copyToTArray(array, index);
    }

    /**
     * Returns an enumerator that iterates through the {@link ReadOnlyCollection} .
     * 
     * @return An enumerator that can be used to iterate through the collection.
     */
    public IGenericEnumerator<T> iterator()
    {
        return this.source.iterator();
    }

    /**
     * Determines the index of a specific item in the {@link ReadOnlyCollection} .
     * 
     * @param item
     *            The object to locate in the {@link ReadOnlyCollection} .
     * @return The index of <paramref name="item" /> if found in the list; otherwise, -1.
     */
    public int indexOfItem(T item)
    {
        return this.source.indexOfItem(item);
    }

    /**
     * Not supported; the {@link ReadOnlyCollection} cannot be modified.
     * 
     * @param index
     *            The zero-based index at which <paramref name="item" /> would be inserted.
     * @param item
     *            The object that would be inserted.
     */
    public void insertItem(int index, T item)
    {
        throw new NotSupportedException();
    }

    /**
     * Not supported; the {@link ReadOnlyCollection} cannot be modified.
     * 
     * @param item
     *            The object that would be removed.
     * @return Never returns normally.
     */
    public boolean removeItem(T item)
    {
        throw new NotSupportedException();
    }

    /**
     * Not supported; the {@link ReadOnlyCollection} cannot be modified.
     * 
     * @param index
     *            The zero-based index of the item that would be removed.
     */
    public void removeAt(int index)
    {
        throw new NotSupportedException();
    }

    /**
     * Gets the number of elements contained in the {@link ReadOnlyCollection} .
     * 
     * @return The number of elements contained in the {@link ReadOnlyCollection} .
     */
    public int size()
    {
        return this.source.size();
    }

    /**
     * Gets the underlying {@link IGenericList} that the {@link ReadOnlyCollection} wraps.
     * 
     * @return The underlying {@link IGenericList} that the {@link ReadOnlyCollection} wraps.
     */
    protected IGenericList<T> getItems()
    {
        // The returned list is the writable source, so a subclass can change the contents through
        // it.
        return this.source;
    }

    /**
     * Gets the item at the specified index.
     * 
     * @param index
     *            The index of the item to get.
     * @return The item at the specified index.
     */
    public T get_Item(int index)
    {
        // Range checks are those of the source list.
        return this.source.get_Item(index);
    }

    public void set_Item(int index, final T value)
    {
        throw new NotSupportedException();
    }

    /**
     * Gets a value indicating whether the {@link ReadOnlyCollection} is read-only.
     * 
     * @return true, the {@link ReadOnlyCollection} is read-only.
     */
    public boolean isReadOnly()
    {
        // This is always true, even when the source list can be written; isFixedSize is likewise
        // always true.
        return true;
    }

    /**
     * The object-typed mutators also throw, so this collection cannot be changed through them
     * either.
     */
    public int add(Object value)
    {
        throw new NotSupportedException();
    }

    public void insert(int index, Object value)
    {
        throw new NotSupportedException();
    }

    public void remove(Object value)
    {
        throw new NotSupportedException();
    }

    public boolean isSynchronized()
    {
        return false;
    }

    public Object getSyncRoot()
    {
        // The sync root is this wrapper, not the source list's root, so locking on it does not
        // serialize with code that locks the source.
        return this;
    }

    public boolean isFixedSize()
    {
        return true;
    }
}
