package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.memory.MemoryManager;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;

/**
 * A buffer with no storage: its length is unlimited, its bounds are empty, and length changes are
 * ignored.
 */
public class EmptyRasterBuffer extends RasterBufferBase
{
    /**
     * Initializes a new instance of the {@link EmptyRasterBuffer} class.
     *
     * @param resources  The resources.
     * @param bufferProxy  The buffer proxy.
     */
    public EmptyRasterBuffer(Guid2 resources, MemoryManager bufferProxy)
    {
        super(resources, bufferProxy);
    }

    @Override
    public long getMaxLength()
    {
        // A negative maximum tells setLength not to cap the length.
        return -1;
    }

    @Override
    public Rectangle2 getBounds()
    {
        return Rectangle2.getEmpty();
    }

    @Override
    protected void onLengthChanged(long oldLength, long newLength)
    {
    }
}
