/*
 * Wraps a fixed-length array of BitmapLock slots, one slot by default. getItems returns the array
 * by reference, so callers fill it directly. dispose only calls GC2.keepAlive on this object and
 * does nothing with the slots.
 */
package com.belvovio.editor.internal.imaging3;

import com.belvovio.editor.internal.dotnet.System2.GC2;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

public final class ResourceArray implements IDisposable
{
    private BitmapLock[] items;

    public ResourceArray()
    {
        this.items = new BitmapLock[1];
    }

    public ResourceArray(int length)
    {
        this.items = new BitmapLock[length];
    }

    public final BitmapLock[] getItems()
    {
        return this.items;
    }

    @Override
    public final void dispose()
    {
        GC2.keepAlive(this);
    }
}
