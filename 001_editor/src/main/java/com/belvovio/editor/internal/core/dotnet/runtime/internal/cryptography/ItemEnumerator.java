/*
 * Walks an ItemCollection by position: hasNext moves a cursor forward and next only returns the
 * item under it, so every next call must follow a hasNext that returned true.
 */
package com.belvovio.editor.internal.core.dotnet.runtime.internal.cryptography;

import com.belvovio.editor.internal.collections2.IEnumerator2;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;

/**
 * Enumerator class for items
 */
public final class ItemEnumerator implements IEnumerator2
{
    private ItemCollection owner;
    private int index;

    /**
     * Creates an enumerator positioned before the first item.
     *
     * @param owner the collection to enumerate
     */
    public ItemEnumerator(ItemCollection owner)
    {
        this.owner = owner;
        this.index = -1;
    }

    public Item getCurrent()
    {
        // The cursor is -1 until the first hasNext call, and again after reset.
        if (this.index < 0)
        {
            throw new ArgumentOutOfRangeException();
        }

        return owner.getItem(index);
    }

    @Override
    public boolean hasNext()
    {
        if (++this.index < owner.size())
        {
            return true;
        }

        // Once the end is passed, the cursor is clamped to the last item; for an empty collection
        // this is -1, so getCurrent still throws.
        this.index = owner.size() - 1;
        return false;
    }

    @Override
    public void reset()
    {
        this.index = -1;

    }

    @Override
    public void remove()
    {
        throw new UnsupportedOperationException();
    }

    @Override
    public Object next()
    {
        return getCurrent();
    }
}
