/*
 * Collects shapes under integer keys and flattens them in the order the backing map lists its
 * keys, keeping insertion order within each key.
 */
package com.belvovio.editor.internal.layout4;

import java.util.ArrayList;

/**
 * Groups items by an integer index and returns them in the map's key order.
 */
final class IndexedListStore
{
	private com.belvovio.editor.internal.support.internal.AngleMap<java.util.ArrayList<DmlShape>> itemsByIndex =
            new com.belvovio.editor.internal.support.internal.AngleMap<java.util.ArrayList<DmlShape>>();

	public final void addItem(DmlShape item, int index)
	{
		// The list for a key is created the first time that key is used.
		if (!itemsByIndex.containsKey(index))
			itemsByIndex.put(index, new ArrayList<DmlShape>());
		com.belvovio.editor.internal.support.internal.ListUtil.add(itemsByIndex.get(index), item);
	}

	public final Iterable<DmlShape> allItems()
	{
		ArrayList<DmlShape> result = new ArrayList<DmlShape>();
		// Walks the keys by position with keyAt, not by value, so the output follows the map's own
		// key order.
		for (int i = 0; i < itemsByIndex.getCount(); i++)
		{
			int index = itemsByIndex.keyAt(i);
			for (DmlShape item : itemsByIndex.get(index))
			{
				com.belvovio.editor.internal.support.internal.ListUtil
                    .add(result, item);
			}
		}
		// A new list is built on each call, so changing it does not change the store.
		return result;
	}
}
