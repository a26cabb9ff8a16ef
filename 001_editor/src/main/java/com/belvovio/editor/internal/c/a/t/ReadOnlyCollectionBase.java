package com.belvovio.editor.internal.c.a.t;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

import java.util.Iterator;

public abstract class ReadOnlyCollectionBase<T> extends CollectionBase<T>
{
    private IGenericList<T> items = new List<T>();

    /**
     Initializes a new instance of class with an empty list.
     */
    ReadOnlyCollectionBase()
    {
    }

    ReadOnlyCollectionBase(IGenericList<T> internalItemsList)
    {
        items = internalItemsList;
    }

    final void addInternal(T item)
    {
        items.addItem(item);
    }

    @Override
    public final boolean add(T tItem)
    {
        throw new UnsupportedOperationException(StringDecoder.decode(new byte[]{
        }));
    }

    /**
     Removes all items from a readonly collection.
     */
    @Override
    public final void clear()
    {
        throw new UnsupportedOperationException(StringDecoder.decode(new byte[]{
        }));
    }

    @Override
    public final boolean contains(Object item)
    {
        return items.containsItem((T) item);
    }

    @Override
    final void copyTo(T[] array, int index)
    {
        items.copyToTArray(array, index);
    }

    @Override
    public final T get(int index)
    {
        return items.get_Item(index);
    }

    @Override
    public final int indexOf(Object item)
    {
        return items.indexOfItem((T) item);
    }

    @Override
    public final void add(int index, T item)
    {
        throw new UnsupportedOperationException(StringDecoder.decode(new byte[]{
        }));
    }

    @Override
    public final boolean isReadOnly()
    {
        return true;
    }

    @Override
    public final Iterator<T> iterator()
    {
        return items.iterator();
    }

    @Override
    public final boolean remove(Object item)
    {
        throw new UnsupportedOperationException(StringDecoder.decode(new byte[]{
        }));
    }

    @Override
    public final T remove(int index)
    {
        throw new UnsupportedOperationException(StringDecoder.decode(new byte[]{
        }));
    }

    @Override
    public final T set(int index, T value)
    {
        throw new UnsupportedOperationException(StringDecoder.decode(new byte[]{
        }));
    }

    @Override
    public final int size()
    {
        return items.size();
    }

    /**
     Converts a readonly collection object to a list.
     <returns>Returns the list of objects.</returns>
     */
    public final java.util.List<T> toList()
    {
        return List.toJavaList(copyItems());
    }

    /**
     Returns a copy of the internal list with all items.
     <returns>A list containing all items.</returns>
     */
    List<T> copyItems()
    {
        return new List<T>(items);
    }

    /**
     Initializes a new instance of the ReadOnlyCollectionBase class with a specified list.
     <param name="items">A {@link java.util.List} containing the items of the readonly collection.</param>
     */
    ReadOnlyCollectionBase(java.util.List<T> items)
    {
        this.items = List.fromJavaList(items);
    }

    /**
     Returns the item at the given position.
     <param name="index">The index to get the element from.</param>
     <returns>The element found at the index position.</returns>
     */
    @Override
    T getAt(int index)
    {
        return get(index);
    }
}
