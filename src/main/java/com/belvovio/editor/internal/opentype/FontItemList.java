/*
 * Wraps a growable list of ObjectVisitor items that are appended in call order and read back by
 * zero-based index.
 */
package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public class FontItemList
{
	private List<ObjectVisitor> items = new List<ObjectVisitor>();
	
	public final void add(ObjectVisitor item)
	{
		items.addItem(item);
	}
	
	public final int getCount()
	{
		return items.size();
	}
	
	public final ObjectVisitor get(int i)
	{
		return items.get_Item(i);
	}
}
