package com.belvovio.editor.internal.network;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericCollection;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/// <devdoc>
///     <para>
///         Provides a basic structure of a read-only collection.
///     </para>
/// </devdoc>
public class ReadOnlyItemCollection implements IGenericCollection, IGenericEnumerable<ScanLineSet>
{
	/**
	 * Only add, remove and clear change this list, and each throws first because isReadOnly always
	 * returns true. So through this class the list stays empty, size is 0 and any getItem index is
	 * out of range.
	 */
	private List<ScanLineSet> items =
			new List<ScanLineSet>();
	/// <devdoc>
	///     <para>
	///         Adds a new item to the collection.
	///     </para>
	/// </devdoc>
	/// <seealso cref="ScanLineSet"/>
	/// <param name='item'>
	///     Adds the specific object of type  <see cref="ScanLineSet"/>  to the collection.
	/// </param>
	public void add(ScanLineSet item)
	{
		// The check comes before the mutation, so the collection is left unchanged when the
		// exception is thrown.
		if (isReadOnly())
		{
			throw new NotSupportedException("The collection is read-only.");
		}

		items.addItem(item);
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

		items.clear();
	}

	/// <devdoc>
	///     <para>
	///         Verifies that the specified item belongs to the collection.
	///     </para>
	/// </devdoc>
	/// <seealso cref="ScanLineSet"/>
	/// <param name='item'>
	///     <see cref="ScanLineSet"/>  to be found in the collection
	/// </param>
	/// <return>
	///     true,  if item  was found in the collection, false  otherwise.
	/// </return>
	public boolean contains(ScanLineSet item)
	{
		return items.containsItem(item);
	}

	/// <devdoc>
	///     <para>
	///         Copies the entire collection to a compatible one-dimensional array, starting at the specified index of the target array.
	///     </para>
	/// </devdoc>
	/// <seealso cref="ScanLineSet"/>
	/// <param name='array'>
	///     The one-dimensional  <see cref="Array"/>  that is the destination of the elements copied from  <see cref="ReadOnlyItemCollection"/> .
	/// </param>
	/// <param name='index'>
	///     The zero- based index in array at which copying begins.
	/// </param>
	public void copyTo(ScanLineSet[] array, int index)
	{
		// Elements are written from the zero-based index onward, so the array needs room for
		// size() items past index.
		items.copyToTArray(array, index);
	}

	/// <devdoc>
	///     <para>
	///         Returns an enumerator that can iterate through the collection.
	///     </para>
	/// </devdoc>
	/// <return>
	///     An object that implements the  <see cref="IEnumerator"/>
	///     interface and that can iterate through the  <see cref="ReadOnlyItemCollection"/> .
	/// </return>
	@Override
	public IGenericEnumerator<ScanLineSet> iterator()
	{
		return items.iterator();
	}

	/// <devdoc>
	///     <para>
	///         Removes specified item from the collection.
	///     </para>
	/// </devdoc>
	/// <returns>
	///     If successfull - returns true, otherwise returns false.
	/// </returns>
	/// <param name='item'>
	///     Item to be removed
	/// </param>
	public boolean remove(ScanLineSet item)
	{
		if (isReadOnly())
		{
			throw new NotSupportedException("The collection is read-only.");
		}
		return items.removeItem(item);
	}

	/// <devdoc>
	///     <para>
	///         Gets the number of elements contained in the collection.
	///     </para>
	/// </devdoc>
	@Override
	public int size()
	{
		return items.size();
	}

	/// <devdoc>
	///     <para>
	///         Gets a value indicating whether the collection is read-only.
	///     </para>
	/// </devdoc>
	@Override
	public boolean isReadOnly()
	{
		// Fixed at true, so every mutator throws NotSupportedException while contains, copyTo,
		// size, iterator and getItem still work.
		return true;
	}

	/// <devdoc>
	///     <para>
	///         Gets an item at the specified index. [C# Indexer Property]
	///     </para>
	/// </devdoc>
	/// <returns>
	///     A  <see cref='ScanLineSet'/>  object containing the data of the specified element.
	/// </returns>
	/// <param name='index'>
	///     The zero-based index of the element to retrieve.
	/// </param>
	/// <seealso cref="ScanLineSet"/>
	public ScanLineSet getItem(int index)
	{
		return items.get_Item(index);
	}

	/**
	 * The Object-typed interface members cast and forward to the typed ones, so the read-only
	 * check applies to them too. A non-ScanLineSet argument throws ClassCastException, while null
	 * passes the cast.
	 */
	@Override
	public boolean removeItem(Object item)
	{
		return remove((ScanLineSet) item);
	}

	/**
	 * The array's runtime type must be ScanLineSet[] or a subtype. A plain Object[] fails the cast
	 * even when it is empty.
	 */
	@Override
	public void copyToTArray(Object[] array, int index)
	{
		copyTo((ScanLineSet[]) array, index);
	}

	@Override
	public boolean containsItem(Object item)
	{
		return contains((ScanLineSet) item);
	}

	@Override
	public void addItem(Object item)
	{
		add((ScanLineSet) item);
	}
}
