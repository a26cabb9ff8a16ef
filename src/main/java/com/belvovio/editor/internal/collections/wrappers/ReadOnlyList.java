package com.belvovio.editor.internal.collections.wrappers;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.i.system.SerializableAttribute;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;

/**
 * Immutable (read-only) wrapper for the {@link IGenericList}.
 * 
 * @param <T> Type of the list items.
 */
@SerializableAttribute
public class ReadOnlyList<T> implements IGenericList<T>
{
    /**
     * Holds the given list by reference, so changes made through the original list are visible
     * through this wrapper.
     */
    private IGenericList<T> list;

    /**
     * Initializes a new instance of the {@link ReadOnlyList} class.
     *
     * @param list The list.
     *
     * @throws ArgumentNullException The list is null (Nothing in Visual Basic).
     */
    public ReadOnlyList(IGenericList<T> list)
    {
        if (list == null)
        {
            throw new ArgumentNullException("list");
        }
        this.list = list;
    }

    /**
     * Adds the item, not supported.
     *
     * @param item The item.
     */
    @Override
    public void addItem(T item)
    {
        // Every mutator throws NotSupportedException whatever its arguments, so content changes
        // only through the wrapped list.
        throw new NotSupportedException();
    }

    /**
     * Clears this instance, not supported.
     */
    @Override
    public void clear()
    {
        throw new NotSupportedException();
    }

    /**
     * Contains the item.
     *
     * @param item The item.
     *
     * @return The value indicating whether specified item is exists in the list.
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
     * Inserts an item to the list at the specified index, not supported.
     *
     * @param index The index.
     * @param item  The item.
     */
    @Override
    public void insertItem(int index, T item)
    {
        throw new NotSupportedException();
    }

    /**
     * Removes the item, not supported.
     */
    @Override
    public boolean removeItem(T item)
    {
        throw new NotSupportedException();
    }

    /**
     * Removes the list item at the specified index, not supported.
     *
     * @param index The index.
     */
    @Override
    public void removeAt(int index)
    {
        throw new NotSupportedException();
    }

    /**
     * Gets the size of the list.
     */
    @Override
    public int size()
    {
        return this.list.size();
    }

    /**
     * Gets the underlying list.
     *
     * @return The underlying list.
     */
    protected IGenericList<T> getList()
    {
        // Returns the wrapped list itself, through which subclasses can still change its contents.
        return this.list;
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
     * Sets the element at the specified index, not supported.
     *
     * @param index The index.
     * @param value The value.
     *
     */
    @Override
    public void set_Item(int index, T value)
    {
        throw new NotSupportedException();
    }

    /**
     * Gets a value indicating whether this instance is read only, always true.
     */
    @Override
    public boolean isReadOnly()
    {
            return true;
    }
    
    /**
     * Unlike indexOfItem, which delegates, this untyped lookup always throws.
     */
    public int indexOf(Object value)
    {
            throw new NotSupportedException();
    }
    
     public void setAt(int index, Object value)
    {
            throw new NotSupportedException();
    }
     
     public void remove(Object value)
        {
            throw new NotSupportedException();
        }
         public boolean isFixedSize()
        {
            return false;
        }
         
         /**
          * The sync root is this wrapper, not the wrapped list's root. Locking here does not
          * coordinate with code that locks on the inner list's root.
          */
         public Object getSyncRoot()
    {
            return this;
    }
         
         /**
          * Always reports frozen, matching isReadOnly.
          */
         public boolean isFrozen()
    {
            return true;
    }

}
