/*
 * Two-way cursor over an owner's item list, tracking a position between elements. Forward and
 * backward moves read the list directly, and remove deletes the element just before the cursor.
 * Adding or replacing is unsupported, and every misuse ends in InvalidOperationException.
 */
package com.belvovio.editor.internal.c.a.s.internal.layout5;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.rendering.BidirectionalCursor;

public class ItemListIterator implements BidirectionalCursor
{
    /**
     * Taken from the owner once at construction; later calls work on that reference.
     */
    protected List<LabelInfo> items;
    /**
     * Cursor position between elements; 0 is before the first item.
     */
    protected int index = 0;
    private LabelInfo owner;

    public ItemListIterator(LabelInfo owner)
    {
        this.owner = owner;
        this.items = owner.getItems();
    }

    @Override
    public boolean hasNext()
    {
        // Also true when the owner says it can fetch an item at the current index.
        return index < items.size() || owner.canFetch(index);
    }

    @Override
    public final boolean hasPrevious()
    {
        return index > 0;
    }

    public final LabelInfo previousItem()
    {
        if (index > 0)
        {
            // Pre-decrement: from index 2 this returns item 1 and leaves the cursor at 1.
            return items.get_Item(--index);
        }

        throw new InvalidOperationException();
    }

    public final LabelInfo nextItem()
    {
        if (index < items.size())
        {
            return items.get_Item(index++);
        }

        throw new InvalidOperationException();
    }

    @Override
    public final void remove()
    {
        if (index > 0)
        {
            // With index 3, item 2 is removed and the cursor moves to 2, so it stays on the same
            // following element.
            items.removeAt(--index);
            return;
        }

        throw new InvalidOperationException();
    }

    /**
     * Not supported for ItemListIterator.
     */
    public final void addItem(LabelInfo item)
    {
        throw new InvalidOperationException("LMiter doesn't support add");
    }

    /**
     * Not supported for ItemListIterator.
     */
    public final void setItem(LabelInfo item)
    {
        throw new InvalidOperationException("LMiter doesn't support set");
    }

    @Override
    public final int nextIndex()
    {
        return index;
    }

    @Override
    public final int previousIndex()
    {
        return (index - 1);
    }

    @Override
    public void set(Object o)
    {
        // Both set and add go through helpers that always throw.
        addItem((LabelInfo)o);
    }

    @Override
    public void add(Object o)
    {
        setItem((LabelInfo)o);
    }

    @Override
    public Object previous()
    {
        return previousItem();
    }

    @Override
    public Object next()
    {
        return nextItem();
    }
}
