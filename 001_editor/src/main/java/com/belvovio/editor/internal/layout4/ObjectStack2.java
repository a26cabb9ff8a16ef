/*
 * A list-backed stack of HtmlElement2 items whose top is the last list element. Besides push, peek
 * and pop, it allows indexed access, insertion, removal by value and truncation from an index.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ListUtil;

import java.util.ArrayList;

final class ObjectStack2
{
    private ArrayList<HtmlElement2> items;

    public ObjectStack2()
    {
        items = new ArrayList<HtmlElement2>();
    }

    final void push(HtmlElement2 item)
    {
        ListUtil.add(items, item);
    }

    final HtmlElement2 peek()
    {
        items.size();
        // On an empty stack the index becomes -1 and get throws IndexOutOfBoundsException.
        return items.get(items.size() - 1);
    }

    final void pop()
    {
        items.size();
        // Like peek, this throws on an empty stack.
        items.remove(items.size() - 1);
    }

    final void removeFromIndex(int minIndex)
    {
        items.size();
        // Drops everything from minIndex to the top. For example, with 5 items and minIndex 2, the
        // count is 3 and items 2 to 4 are removed.
        ListUtil.removeRange(items, minIndex, items.size() - minIndex);
    }

    final void remove(HtmlElement2 item)
    {
        // Removes the first item equal by equals, not by position; absent items are ignored.
        items.remove(item);
    }

    final void insert(int index, HtmlElement2 item)
    {
        items.size();
        items.add(index, item);
    }

    final void clear()
    {
        items.clear();
    }

    final boolean isEmpty()
    {
        return items.size() == 0;
    }

    final int indexOf(HtmlElement2 item)
    {
        return items.indexOf(item);
    }

    final boolean contains(HtmlElement2 item)
    {
        return items.contains(item);
    }

    final int getCount()
    {
        return items.size();
    }

    final HtmlElement2 get(int index)
    {
        return items.get(index);
    }

    final void set(int index, HtmlElement2 item)
    {
        items.set(index, item);
    }
}
