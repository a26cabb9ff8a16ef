package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEqualityComparer;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;

/** 
 <summary>
 An empty list-set that contains no items.
 </summary>
 
*/
class EmptyEqualitySet<TObj, TEqualityComparer extends IGenericEqualityComparer<TObj>, TNoValue> implements
	ItemSource<TObj, TNoValue>
{
	private final TNoValue noValue;

	/**
	 * The sentinel is fixed here and returned by getNoValue for every lookup.
	 */
	public EmptyEqualitySet(TNoValue noValueSentinel)
	{
		noValue = noValueSentinel;
	}

	/** 
	 <summary>
	 Not supported; always throws.
	 </summary>
	 <param name="items">The items in the list.</param>
	 
	*/
	@Override
	public final void setItems(TObj[] items)
	{
		// This throws for any argument, including an empty array, so the set can never hold items.
		throw new InvalidOperationException();
	}

	/** 
	 <summary>
	 Determines whether a specific item exists in the list; always false.
	 </summary>
	 <param name="targetObj">The object to locate in the list.</param>
	 <returns>false.</returns>
	 
	*/
	@Override
	public final boolean hasItem(TObj targetObj)
	{
		// This returns false for every argument, including null.
		return false;
	}

	/** 
	 <summary>
	 Does nothing, as the list has no items.
	 </summary>
	 <param name="targetObj">The item to compare against within the list.</param>
	 <param name="outputVal">Receives the value of the matching item.</param>
	 
	*/
	@Override
	public final void copyItem(TObj targetObj, ObjectHandler<TObj> outputVal)
	{
	}

	/** 
	 <summary>
	 Gets the sentinel value corresponding to an item not in the list.
	 </summary>
	 
	*/
	@Override
	public final TNoValue getNoValue()
	{
		return this.noValue;
	}
}
