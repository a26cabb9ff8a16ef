/*
 * Holds MergeFieldData items in an ArrayList and exposes add, indexed get, a count and that list's
 * own iterator.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ListUtil;

import java.util.ArrayList;
import java.util.Iterator;

final class ItemList implements Iterable<MergeFieldData>
{
	private ArrayList<MergeFieldData> items = new ArrayList<MergeFieldData>();

	final void add(MergeFieldData item)
	{
		ListUtil.add(this.items, item);
	}

	@Override
	public final Iterator<MergeFieldData> iterator()
	{
		return this.items.iterator();
	}

	final int getCount()
	{
		return this.items.size();
	}

	/**
	 * Throws IndexOutOfBoundsException outside 0 to getCount()-1, as ArrayList.get does.
	 */
	final MergeFieldData get(int index)
	{
		return this.items.get(index);
	}
}
