/*
 * Keeps FontInfo2 items with a capacity of 100 unless one is given. add never drops items, and
 * trimToCapacity removes only the item at index 0 when the count exceeds capacity, so it takes one
 * call per add to keep the size from growing past capacity.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.imaging.util.ReadOnlyList;

final class BoundedItemList
{
	private final int capacity;
	private final List<FontInfo2> items = new List<>();
	
	public BoundedItemList()
	{
		this.capacity = 100;
	}
	
	public BoundedItemList(int capacity)
	{
		this.capacity = capacity;
	}
	
	public final void clear()
	{
		this.items.clear();
	}
	
	public final void add(FontInfo2 item)
	{
		this.items.addItem(item);
	}
	
	public final ReadOnlyList<FontInfo2> toReadOnlyView()
	{
		return new ReadOnlyList<>(FontInfo2.class, this.items);
	}
	
	public final void trimToCapacity()
	{
		if (this.items.size() > this.capacity)
		{
			this.items.removeAt(0);
		}
	}
}
