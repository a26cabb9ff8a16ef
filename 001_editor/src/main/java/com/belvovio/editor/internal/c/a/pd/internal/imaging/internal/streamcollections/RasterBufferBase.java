package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.DisposableObject2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.memory.MemoryManager;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;

/**
 * The base raster buffer.
 */
public abstract class RasterBufferBase extends DisposableObject2
{
    /**
     * Represents zero length field.
     */
    public static final long ZERO_LENGTH = 0;
    /**
     * Each buffer owns its own key. The constructor links it to the caller's resources, and
     * dispose releases the proxy memory held under it.
     */
    private final Guid2 resources = new Guid2();
    private final MemoryManager bufferProxy;
    private long length;

    /**
     * Initializes a new instance of the {@link RasterBufferBase} class.
     *
     * @param resources  The resources.
     * @param bufferProxy  The buffer proxy.
     */
    protected RasterBufferBase(Guid2 resources, MemoryManager bufferProxy)
    {
        resources.attach(this.resources);
        this.bufferProxy = bufferProxy;
    }

    /**
     * Gets the {@link Guid2} object this current buffer depends on.
     *
     * @return The resources.
     */
    public final Guid2 getResources()
    {
        return resources;
    }

    /**
     * Gets the buffer length.
     *
     * @return The {@link Long} value.
     */
    public final long getLength()
    {
        this.verifyNotDisposed();
        return length;
    }

    /**
     * Sets the buffer length.
     *
     * @param value  The new value of buffer length.
     */
    public final void setLength(long value)
    {
        this.verifyNotDisposed();

        long oldValue = length;
        long newValue = 0;
        // Zero always stores zero. Any other value is capped at getMaxLength, unless that returns
        // a negative number, which means no limit. With a maximum of 1000, a request for 1500
        // stores 1000.
        if (value != ZERO_LENGTH)
        {
            long maxLength = getMaxLength();
            newValue = maxLength < 0 || value < maxLength ? value : maxLength;
        }

        length = newValue;
        // The callback runs even when the length did not change.
        onLengthChanged(oldValue, newValue);
    }

    /**
     * Gets the max buffer length.
     *
     * @return The max length.
     */
    public abstract long getMaxLength();

    /**
     * Gets the buffer bounds.
     *
     * @return The bounds.
     */
    public abstract Rectangle2 getBounds();

    /**
     * Gets the buffer proxy.
     */
    protected final MemoryManager getBufferProxy()
    {
        return bufferProxy;
    }

    /**
     * Called when length changed.
     *
     * @param oldLength  The old length value.
     * @param newLength  The new length value.
     */
    protected abstract void onLengthChanged(long oldLength, long newLength);

    /**
     * Releases the unmanaged resources used by the {@link DisposableObject2} object.
     */
    @Override
    protected void releaseUnmanagedResources()
    {
        // The proxy memory owned by this buffer's key is released before the base class cleans up.
        bufferProxy.releaseOwnedBy(resources);
        super.releaseUnmanagedResources();
    }
}
