/*
 * Ordered list of style snapshots that can be iterated and deep-copied.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ListUtil;
import java.util.ArrayList;
import java.util.Iterator;

final class ShapeList implements Cloneable, Iterable<StyleSnapshot2>
{
	private ArrayList<StyleSnapshot2> items = new ArrayList<StyleSnapshot2>();

	@Override
	public final Iterator<StyleSnapshot2> iterator()
	{
		return this.items.iterator();
	}

	final ShapeList deepCopy()
	{
		ShapeList result = (ShapeList) memberwiseClone();
		// Without a new list the clone would share items with this one; each snapshot is then
		// copied into it.
		result.items = new ArrayList<StyleSnapshot2>();
		for (StyleSnapshot2 styleSnapshot : this)
			result.add(styleSnapshot.copy());

		return result;
	}

	final void add(StyleSnapshot2 item)
	{
		ListUtil.addItem(this.items, item);
	}

	public final int getCount()
	{
		return this.items.size();
	}

	private Object memberwiseClone()
	{
		try
		{
			return clone();
		}
		catch (CloneNotSupportedException e)
		{
			// ShapeList implements Cloneable, so this wrapper only turns the checked exception
			// into an unchecked one.
			throw new IllegalStateException(e);
		}
	}
}
