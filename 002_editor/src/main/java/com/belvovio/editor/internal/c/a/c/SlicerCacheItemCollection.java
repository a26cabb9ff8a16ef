/*
 * Keeps a cache's items in insertion order and links them back to their SlicerCache. containsItem
 * treats an item as present when another item has equal noData and selected flags and a value that
 * is equal or equivalent by StringUtil.areEquivalent.
 */
package com.belvovio.editor.internal.c.a.c;

import com.belvovio.editor.internal.cells.engine.model.system.util.StringUtil;
import com.belvovio.editor.internal.support.internal.ListUtil;

public class SlicerCacheItemCollection extends CollectionBase<SlicerCacheItem>
{
	SlicerCache owner;

	SlicerCacheItemCollection(SlicerCache otr)
	{
		owner = otr;
	}

	SlicerCache getOwner()
	{
		return owner;
	}

	@Override
	public SlicerCacheItem get(int index)
	{
		return InnerList.get(index);
	}

	@Override
	public int getCount()
	{
		return InnerList.size();
	}

	boolean containsItem(SlicerCacheItem other)
	{
		String whatItem = other.getValue();
		String value;

		for (int i = 0, cnt = getCount(); i < cnt; i++)
		{
			SlicerCacheItem item = get(i);
			value = item.getValue();
			if (
				item.noData == other.noData && item.selected == other.selected &&
				(value.equals(whatItem) || StringUtil.areEquivalent(value, whatItem)))
			{
				return true;
			}
		}

		return false;
	}

	int addItem(SlicerCacheItem item)
	{
		ListUtil.add(InnerList, item);

		// Returns the new item's position as the list size minus one.
		return InnerList.size() - 1;
	}

}
