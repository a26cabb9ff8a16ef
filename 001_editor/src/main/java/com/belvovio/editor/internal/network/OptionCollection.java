package com.belvovio.editor.internal.network;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericCollection;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public class OptionCollection implements IGenericCollection, IGenericEnumerable<DecodingStream>
{
    /**
     * Only add, remove and clear change this list, and each throws first while isReadOnly returns
     * true. So through this class the list stays empty and getItem has no valid index.
     */
    private List<DecodingStream> options = new List<>();


    /// <devdoc>
    ///     <para>
    ///         Adds a new item to the collection.
    ///     </para>
    /// </devdoc>
    /// <param name='option'>
    ///     Adds the specific object of type  <see cref="DecodingStream"/>  to the collection.
    /// </param>
    public void add(DecodingStream option)
    {
        // The check runs before the list is touched, so a rejected add leaves the contents as they
        // were.
        if (isReadOnly())
        {
            throw new NotSupportedException("The collection is read-only.");
        }

        options.addItem(option);
    }

    /// <devdoc>
    ///     <para>
    ///         Removes all items from the collection.
    ///     </para>
    /// </devdoc>
    @Override
    public void clear()
    {
        if (isReadOnly())
        {
            throw new NotSupportedException("The collection is read-only.");
        }

        options.clear();
    }

    /// <devdoc>
    ///     <para>
    ///         Verifies that the specified item belongs to the collection.
    ///     </para>
    /// </devdoc>
    /// <seealso cref="OptionCollection"/>
    /// <param name='option'>
    ///     <see cref="DecodingStream"/>  to be found in the collection
    /// </param>
    /// <return>
    ///     true,  if item  was found in the collection, false  otherwise.
    /// </return>
    public boolean contains(DecodingStream option)
    {
        return options.containsItem(option);
    }

    /// <devdoc>
    ///     <para>
    ///         Copies the entire collection to a compatible one-dimensional array, starting at the specified index of the target array.
    ///     </para>
    /// </devdoc>
    /// <seealso cref="OptionCollection"/>
    /// <param name='array'>
    ///     The one-dimensional  <see cref="Array"/>  that is the destination of the elements copied from  <see cref="OptionCollection"/> .
    /// </param>
    /// <param name='index'>
    ///     The zero- based index in array at which copying begins.
    /// </param>
    public void copyTo(DecodingStream[] array, int index)
    {
        options.copyToTArray(array, index);
    }

    /// <devdoc>
    ///     <para>
    ///         Returns an enumerator that can iterate through the collection.
    ///     </para>
    /// </devdoc>
    /// <return>
    ///     An object that implements the  <see cref="IEnumerator"/>
    ///     interface and that can iterate through the  <see cref="OptionCollection"/> .
    /// </return>
    @Override
    public IGenericEnumerator<DecodingStream> iterator()
    {
        return options.iterator();
    }

    /// <devdoc>
    ///     <para>
    ///         Removes specified item from the collection.
    ///     </para>
    /// </devdoc>
    /// <returns>
    ///     If successfull - returns true, otherwise returns false.
    /// </returns>
    /// <param name='option'>
    ///     Item to be removed
    /// </param>
    public boolean remove(DecodingStream option)
    {
        // Remove throws in this case rather than returning false, so callers cannot rely on the
        // boolean result to detect a read-only collection.
        if (isReadOnly())
        {
            throw new NotSupportedException("The collection is read-only.");
        }
        return options.removeItem(option);
    }

    /// <devdoc>
    ///     <para>
    ///         Gets the number of elements contained in the collection.
    ///     </para>
    /// </devdoc>
    @Override
    public int size()
    {
        return options.size();
    }

    /// <devdoc>
    ///     <para>
    ///         Gets a value indicating whether the collection is read-only.
    ///     </para>
    /// </devdoc>
    @Override
    public boolean isReadOnly()
    {
        // Always true, so add, remove and clear (and their Object-typed forms) always throw
        // NotSupportedException.
        return true;
    }

    /// <devdoc>
    ///     <para>
    ///         Gets an item at the specified index. [C# Indexer Property]
    ///     </para>
    /// </devdoc>
    /// <returns>
    ///     A  <see cref='DecodingStream'/>  object containing the data of the specified element.
    /// </returns>
    /// <param name='index'>
    ///     The zero-based index of the element to retrieve.
    /// </param>
    public DecodingStream getItem(int index)
    {
        // The index is zero-based, and bounds are checked by the backing list.
        return options.get_Item(index);
    }

    /**
     * These overloads accept Object only to satisfy IGenericCollection. Each casts to
     * DecodingStream and defers to the typed method, so a wrong type throws ClassCastException
     * before the read-only check.
     */
    @Override
    public boolean removeItem(Object option)
    {
        return remove((DecodingStream) option);
    }

    /**
     * The runtime type of the array must be DecodingStream[] or a subtype, otherwise the cast
     * fails even for an empty array.
     */
    @Override
    public void copyToTArray(Object[] array, int index)
    {
        copyTo((DecodingStream[]) array, index);
    }

    @Override
    public boolean containsItem(Object option)
    {
        return contains((DecodingStream) option);
    }

    @Override
    public void addItem(Object option)
    {
        add((DecodingStream) option);
    }
}
