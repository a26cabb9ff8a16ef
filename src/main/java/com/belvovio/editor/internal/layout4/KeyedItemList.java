/*
 * Keeps items in the order they were added and also indexes them by their width field for direct
 * lookup.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;

import java.util.ArrayList;
import java.util.HashMap;

final class KeyedItemList
{
    private ArrayList<Dimension2D2> items = new ArrayList<Dimension2D2>();
    private HashMap<Integer, Dimension2D2> itemsByKey = new HashMap<Integer, Dimension2D2>();

    final void add(Dimension2D2 item)
    {
        ListUtil.add(items, item);

        // When several items share a width, the first one added stays under that key while all of
        // them remain in the list; getByKey returns null for a width never added.
        if (!itemsByKey.containsKey(item.width))
        {
            MapUtil.put(itemsByKey, (Integer) item.width, item);
        }
    }

    final int getCount()
    {
        return (items.size());
    }

    final Dimension2D2 getByIndex(int index)
    {
        return (items.get(index));
    }

    final Dimension2D2 getByKey(int key)
    {
        return (itemsByKey.get(key));
    }
}
