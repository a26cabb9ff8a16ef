/*
 * Keeps an ordered list of items for a ComparableValue node, together with a string built from the
 * String items as they are inserted. Insertion can fill a given slot or append, and each insertion
 * notifies listeners of the change. The count and the string value come from this list and this
 * cache.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.c.a.w.ControlChar;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.StringFormatter;

import java.util.ArrayList;

abstract class ItemNode extends ComparableValue
{
    private String stringCache;

    private ArrayList<Object> items;

    protected ItemNode(int index, int type)
    {
        super(index, type);
        this.items = new ArrayList<Object>();
    }

    @Override
    final ComparableValue copy()
    {
        // The copy gets a list of its own, so adding to one node's items does not change the
        // other's; the item objects themselves are shared.
        ItemNode node = (ItemNode) super.copy();
        node.items = new ArrayList<Object>();

        for (final Object item : this.items)
        {
            ListUtil.add(node.items, item);
        }

        return node;
    }

    final void insertItem(Object item, int index)
    {
        // A non-negative index pads the list with nulls up to that slot and then overwrites it.
        // For example, index 3 on a one-item list adds nulls at 1 to 3 and then sets slot 3. A
        // negative index appends.
        if (index >= 0)
        {
            while (this.items.size() <= index)
            {
                ListUtil.add(this.items, null);
            }

            this.items.set(index, item);
        }
        else
        {
            ListUtil.add(this.items, item);
        }

        // Only non-empty String items feed the cache, and the cache only grows, so overwriting a
        // slot leaves the earlier string in it.
        String str = MapUtil.cast(item, String.class);
        if (!StringFormatter.isNullOrEmpty(str))
        {
            this.stringCache = StringFormatter.appendWithSeparator(str, ControlChar.SEPARATOR, this.stringCache);
        }

        this.notifyChanged();
    }

    final ArrayList<Object> getItems()
    {
        return this.items;
    }

    @Override
    final int getCount()
    {
        return this.items.size();
    }

    @Override
    String getStringValue()
    {
        return this.stringCache;
    }
}
