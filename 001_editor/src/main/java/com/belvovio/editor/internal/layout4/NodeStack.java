/*
 * Stack of TableCellFormat entries backed by an ArrayList, with the top at the list's end, plus
 * bottom insertion and id-based prefix comparison.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ListUtil;
import java.util.ArrayList;

final class NodeStack
{
    private ArrayList<TableCellFormat> items = new ArrayList<TableCellFormat>();

    final void addLast(TableCellFormat node)
    {
        ListUtil.add(items, node);
    }

    final TableCellFormat pop()
    {
        // Needs a non-empty stack: on an empty one peek gives null and removing index -1 throws.
        TableCellFormat node = peek();
        items.remove(items.size() - 1);
        return (TableCellFormat) node;
    }

    final TableCellFormat peek()
    {
        if (items.size() > 0)
        {
            return items.get(items.size() - 1);
        }
        else
            return null;
    }

    final void addFirst(TableCellFormat node)
    {
        // Inserts at the bottom, shifting every entry up one index.
        items.add(0, node);
    }

    final boolean contains(TableCellFormat node)
    {
        return items.contains(node);
    }

    final int commonPrefixLength(NodeStack anotherStack)
    {
        // Compares ids from the bottom: ids [1,2,3] against [1,2,5,6] give 2, and a stack that is
        // a prefix of the other gives its own size.
        int min = Math.min(items.size(), anotherStack.items.size());
        for (int i = 0; i < min; i++)
        {
            if (this.get(i).getId() != anotherStack.get(i).getId())
            {
                return i;
            }
        }

        return min;
    }

    final TableCellFormat get(int index)
    {
        return items.get(index);
    }

    final int getCount()
    {
        return items.size();
    }
}
