/*
 * Keeps an ordered list of FontDescriptor items for an owner descriptor, whose font name is the
 * collection's name. Items are matched by reference: in unique mode an existing occurrence is
 * removed first, so the item ends up last, and null items are ignored. After dispose the list is
 * gone, so the collection must not be used again.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

class ItemCollection2 implements IDisposable
{
    private FontDescriptor owner = null;
    private List<FontDescriptor> items = null;

    ItemCollection2(FontDescriptor owner, FontDescriptor item)
    {
        this.owner = owner;
        this.items = new List<FontDescriptor>();
        // The first item goes in through unique mode; a null item leaves the list empty.
        this.add(item);
    }

    final void add(FontDescriptor item)
    {
        this.addItem(item, true);
    }

    final void addItem(FontDescriptor item, boolean unique)
    {
        if (item == null)
        {
            return;
        }

        if (unique)
        {
            // Move an already present item to the end instead of duplicating it
            for (int i = this.items.size(); i > 0; i--)
            {
                // Compares with ==, so an equal but distinct descriptor stays a separate entry.
                // Example: items [A, B], adding A gives [B, A].
                if (item == this.items.get_Item(i - 1))
                {
                    this.items.removeAt(i - 1);
                    // Only one copy is removed, which is enough while every add is unique; adds
                    // with unique false can leave earlier duplicates behind.
                    break;
                }
            }
        }

        this.items.addItem(item);
    }

    final void addAll(ItemCollection2 other, boolean unique)
    {
        if (other == null)
        {
            return;
        }

        Iterator<FontDescriptor> iterator = other.items.iterator();
        try
        {
            while (iterator.hasNext())
            {
                this.addItem(iterator.next(), unique);
            }
        }
        finally
        {
            // Runs even when an add throws, and disposes the iterator only if it implements
            // IDisposable.
            if (TypeHelper.isInstance(iterator, IDisposable.class))
            {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    @Override
    public final void dispose()
    {
        this.items.clear();
        this.items = null;
    }

    public final String getName()
    {
        return owner.getFontName();
    }

    final List<FontDescriptor> getItems()
    {
        return this.items;
    }
}
