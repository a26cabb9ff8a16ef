package com.belvovio.editor.internal.c.a.i.internal.arrays;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.DisposableObject;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.memory.MemoryManager;
import com.belvovio.editor.internal.c.a.i.system.SerializableAttribute;

/**
 * <summary>
 * Provides bounded resource handling based on cursor positioning.
 * </summary>
 */
@SerializableAttribute
public abstract class BoundedRegion extends DisposableObject
{
    /**
     * This is a fresh sink per region. It is registered in the caller's collection and later
     * released by key through the owner.
     */
    private final Guid2 handles;
    public static final long ORIGIN = 0L;
    private final MemoryManager owner;
    private long cursor;

    protected BoundedRegion(Guid2 collection, MemoryManager owner)
    {
        this.handles = new Guid2();
        collection.CloneTo(handles);
        this.owner = owner;
    }

    public final Guid2 getHandles()
    {
        return handles;
    }

    public final long getCursor()
    {
        // Reading the cursor after dispose throws.
        verifyNotDisposed();
        return cursor;
    }

    /**
     * Sets the cursor, limited by the region limit when that limit is not negative.
     */
    public final void setCursor(long value)
    {
        // onCursorChanged runs on every call, even when the stored value does not change.
        verifyNotDisposed();
        long newValue = cursor, oldValue = cursor;
        newValue = ORIGIN;
        // A request for ORIGIN always resets the cursor to 0 without consulting the limit.
        if (value != ORIGIN)
        {
            long limit = getLimit();
            // A negative limit means the cursor is unbounded. Otherwise the value is clamped. For
            // example, with a limit of 100, a request of 150 stores 100 and a request of 50 stores
            // 50.
            if (limit < ORIGIN || value < limit)
            {
                newValue = value;
            }
            else
            {
                newValue = limit;
            }
        }
        cursor = newValue;
        onCursorChanged(oldValue, newValue);
    }

    /** Value representing region limit. */
    public abstract long getLimit();

    /**
     * Gets the rectangle region occupied by the bounded resource.
     *
     * @return A rectangle region.
     */
    public abstract Rectangle getBounds();

    /** Provides access to parent memory manager. */
    protected final MemoryManager getOwner()
    {
        return owner;
    }

    /** Cursor position changed handler. */
    protected abstract void onCursorChanged(long oldValue, long newValue);

    /**
     * Releases the handles held by the parent memory manager.
     */
    @Override
    protected void releaseUnmanagedResources()
    {
        // The owner releases the handles before the base class performs its own release.
        owner.releaseBufferByKey(handles);
        super.releaseUnmanagedResources();
    }
}
