/*
 * Holds an ordered list of field accessors and asks each one in turn for a field's value or name,
 * returning the first non-null answer. The list is created on the first add and set back to null
 * when the last item is removed, so a null list means empty everywhere.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ListUtil;

import java.util.ArrayList;
import java.util.Iterator;

final class ValueSourceList implements Iterable<FieldAccessor>
{
    private ArrayList<FieldAccessor> items;

    final void add(FieldAccessor item)
    {
        if (!hasItems())
        {
            items = new ArrayList<FieldAccessor>();
        }

        ListUtil.add(items, item);
    }

    final void remove(FieldAccessor item)
    {
        if (!hasItems())
        {
            return;
        }

        // Removes the first equal occurrence; an item that is not present leaves the list
        // unchanged.
        items.remove(item);
        if (items.size() == 0)
        {
            items = null;
        }
    }

    /**
     * Accessors are asked in the order they were added and the first non-null result wins; null
     * means no accessor answered or the list is empty.
     */
    final ResultValue resolveField(Field field) throws Exception
    {
        ResultValue value;

        if (hasItems())
        {
            for (FieldAccessor item : items)
            {
                if ((value = item.getFieldValue(field)) != null)
                {
                    return (value);
                }
            }
        }

        return (null);
    }

    /**
     * Asks each accessor for getFieldName in the order they were added and returns the first
     * non-null result.
     */
    final Object getFieldValue(Field field)
    {
        Object value;

        if (hasItems())
        {
            for (FieldAccessor item : items)
            {
                if ((value = item.getFieldName(field)) != null)
                {
                    return (value);
                }
            }
        }

        return (null);
    }

    @Override
    public final Iterator<FieldAccessor> iterator()
    {
        if (hasItems())
        {
            return (items.iterator());
        }

        // An empty iterator lets for-each loops run while the list is null.
        return (java.util.Collections.emptyIterator());
    }

    private boolean hasItems()
    {
        return (items != null ? true : false);
    }
}
