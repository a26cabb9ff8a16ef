package com.belvovio.editor.internal.bundled.engine.core.internal.items;

import com.belvovio.editor.internal.collections2.ArrayList;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericCollection;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;

/**
 * A list-backed collection of CollectionItem. Appending does not check contains, so duplicates are
 * kept. Lookup and removal scan the list and compare with each stored item's equals, so they take
 * linear time.
 */
public class ItemCollection implements IGenericCollection, IGenericEnumerable
{
	private ArrayList items = new ArrayList();

	/** 
	 Collection items count
	*/
	@Override
	public int size()
	{
		return this.items.size();
	}

	/** 
	 Readonly Status (Always false)
	*/
	@Override
	public boolean isReadOnly()
	{
		return false;
	}

	/** 
	 Add item in collection
	 
	 @param item The CollectionItem.
	*/
	public void append(CollectionItem item)
	{
		this.items.addItem(item);
	}

	/** 
	 Clear collection.
	*/
	@Override
	public void clear()
	{
		this.items.clear();
	}

	/** 
	 Check if there's item in the collection. Compare by Equals method.
	 
	 @param item The CollectionItem.
	 @return True if collection contains element.
	*/
	public boolean contains(CollectionItem item)
	{
		// The stored item's equals receives the argument, so a null argument is passed to equals
		// instead of failing here.
		for (CollectionItem o : (Iterable<CollectionItem>)this.items)
		{
			if ((o).equals(item))
			{
				return true;
			}
		}

		return false;
	}

	/** 
	 Copy items from collection into array
	 
	 @param array The CollectionItem[].
	 @param arrayIndex The System.Int32 value.
	*/
	public void copyEntries(CollectionItem[] array, int arrayIndex)
	{
		throw new NotImplementedException();
	}

	@Override
	public IGenericEnumerator<CollectionItem> iterator()
	{
		throw new NotImplementedException();
	}

	/** 
	 Remove item from collection
	 
	 @param item The CollectionItem.
	 @return Return true if removing success.
	*/
	public boolean remove(CollectionItem item)
	{
		for (CollectionItem o : (Iterable<CollectionItem>)this.items)
		{
			if ((o).equals(item))
			{
				// Returning right after the removal stops the loop from continuing over the
				// changed list. Only the first equal entry is removed.
				this.items.removeItem(o);
				return true;
			}
		}

		return false;
	}

	/** 
	 The remove item.
	 
	 @param item
	 @return System.Boolean value.
	*/
	@Override
	public boolean removeItem(Object item)
	{
		// A non-CollectionItem argument fails the cast with ClassCastException.
		return remove((CollectionItem) item);
	}

	/** 
	 The copy to.
	 
	 @param array The System.Object[].
	 @param arrayIndex The System.Int32 value.
	*/
	@Override
	public void copyToTArray(Object[] array, int arrayIndex)
	{
		copyEntries((CollectionItem[]) array, arrayIndex);
	}

	/** 
	 The contains.
	 
	 @param item
	 @return System.Boolean value.
	*/
	@Override
	public boolean containsItem(Object item)
	{
		return contains((CollectionItem) item);
	}

	/** 
	 The add item.
	 
	 @param item
	*/
	@Override
	public void addItem(Object item)
	{
		append((CollectionItem) item);
	}
}
