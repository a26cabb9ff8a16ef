package com.belvovio.editor.internal.c.a.pd;

import java.util.Iterator;

import com.belvovio.editor.internal.c.a.pd.internal.objects.DocumentContext;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;

/**
 Represents the base class for operator collections.
*/
public abstract class BaseOperatorCollection implements Iterable<Operator>
{
	
	/**
	 Gets the Operator with a specified index.
	 
	 <param name="index">The zero-based index of the Operator to get.</param>
	 <returns>The Operator with a specified index.</returns>
	*/
	public abstract Operator get_Item(int index);

	/**
	 Sets the Operator by a specified index.
	 
	 <param name="index">The zero-based index of the Operator to set.</param>
	 <param name="value">Object to set.</param>
	*/
	public abstract void set_Item(int index, Operator value);

	/**
	 Returns an enumerator that iterates through the collection.
	 
	 <returns>An iterator over the operators.</returns>
	*/
	@Override
	public abstract Iterator<Operator> iterator();

	/**
	 Represents the collection of the operators as a list of Operator objects.
	*/
	public abstract GenericList<Operator> toList();

	/**
	 Copies the elements of the collection to an Operator array, starting at a particular array index.
	 
	 <param name="array">The one-dimensional array that is the destination of the elements
	 copied from the collection.
	 The array must have zero-based indexing.
	 </param>
	 <param name="index">The zero-based index in <paramref name="array">array</paramref> at which copying begins.
	 </param>
	*/
	abstract void copyOperators(Operator[] array, int index);

	/**
	 Gets the number of elements contained in the collection.
	*/
	public abstract int size();

	/**
	 Gets a value indicating whether the collection is empty.
	*/
	public boolean isEmpty()
	{
		// Uses <= 0, so any non-positive size counts as empty.
		return size() <= 0;
	}

	/**
	 Gets a value indicating whether the collection is read-only.
	*/
	public abstract boolean isReadOnly();
	
	/**
	 * The setter for this mode is package-private, so only this package can switch it.
	 */
	public abstract boolean isFastTextExtractionMode();
	
	/**
	 Sets a value indicating whether the fast text extraction mode is used.
	*/
	abstract void setFastTextExtractionMode(boolean value);
	
	/**
	 * Declared without a body; each subclass defines what suppressing updates does.
	 */
	public abstract void suppressUpdate();
	
	public abstract void resumeUpdate();
	
	/**
	 Inserts an operator into the collection at the specified index.
	 
	 <param name="index">The zero-based index at which item should be inserted.</param>
	 <param name="item">The operator to insert.</param>
	*/
	public abstract void insert(int index, Operator item);

	/**
	 Adds the specified operator to the collection.
	 
	 <param name="item">An operator to add.</param>
	*/
	public abstract void add(Operator item);

	/**
	 Removes the specified operator from the collection.
	 
	 <param name="item">An operator to remove.</param>
	 <returns>true if operator was found in the collection; otherwise, false.</returns>
	*/
	public abstract boolean remove(Operator item);

	/**
	 Determines whether the collection contains a specific operator.
	 
	 <param name="item">An operator to locate.</param>
	 <returns>true if item is found in the collection; otherwise, false.</returns>
	*/
	public abstract boolean contains(Operator item);

	/**
	 Removes all operators from the collection.
	*/
	public abstract void clear();
	
	/*
	 Gets the Operator with a specified index, including hidden operators.
	 
	 <param name="index">The zero-based index of the Operator to get.</param>
	 <returns>The Operator with a specified index.</returns>
	*/
	public abstract Operator getUnrestricted(int index);
	
	
	/**
	 Reparse operations.
	*/
	public abstract void updateData();

	/*
	 Removes an operator from the collection, including hidden operators.
	 
	 <param name="index">The zero-based index of the operator to remove.</param>
	*/
	public abstract void deleteUnrestricted(int index);
	
	/**
	 * Completes the suppressUpdate and resumeUpdate group; behaviour is left to subclasses.
	 */
	public abstract void cancelUpdate();

	/**
	 * Package-private access to the underlying operators as a DocumentContext.
	 */
	abstract DocumentContext getOperatorsList();

}
