package com.belvovio.editor.internal.imaging.internal.raster;

import com.belvovio.editor.internal.c.a.i.Cache;
import com.belvovio.editor.internal.c.a.i.DataStreamSupporter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IColorPalette;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.OverflowException;
import com.belvovio.editor.internal.c.a.i.internal.arrays.BoundedRegion;
import com.belvovio.editor.internal.c.a.i.internal.arrays.BufferSegment;
import com.belvovio.editor.internal.c.a.i.internal.arrays.GenericBuffer;
import com.belvovio.editor.internal.c.a.i.internal.core.EventHandler2;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.memory.LoadStateHolder;
import com.belvovio.editor.internal.imaging.internal.memory.MemoryChangeEventArgs;
import com.belvovio.editor.internal.memory.MemoryManager;
import com.belvovio.editor.internal.imaging.internal.pixels.PaletteHolder;
import com.belvovio.editor.internal.c.a.i.internal.pixels.StreamCache;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.lang.ref.WeakReference;
import java.util.Iterator;

/**
 * Rectangular area bounded with elements of any numeric type (Color, integer etc).
 * Base class for pixel data cache.
 */
public abstract class PixelCache extends DataStreamSupporter implements PaletteHolder, LoadStateHolder
{
    //region Constants
    public static final int CHUNK_SIZE = 1_048_576;
    //endregion

    //region misc

    private final int width;
    private final int height;

    /**
     * Memory manager whose change events move pixel data between the in-memory buffer and stream
     * storage.
     */
    private final MemoryManager source;
    /**
     * Kept in a field so releaseManagedResources can remove the same listener instance it
     * registered.
     */
    private final CacheListener listener;
    final int bytesPerPixel;

    public int getBytesPerPixel()
    {
        return this.bytesPerPixel;
    }

    private IColorPalette palette;
    //endregion

    //region ctor

    /**
     * Initializes a new instance of the {@code PixelCache} class
     * with 4 bytes per pixel.
     *
     * @param width  The intended width of the image (in pixels).
     * @param height The intended height of the image (in pixels).
     * @param source a source.
     */
    public PixelCache(int width, int height, MemoryManager source)
    {
        this(width, height, source, 4);
    }

    /**
     * Initializes a new instance of the {@code PixelCache} class.
     *
     * @param width         The intended width of the image (in pixels).
     * @param height        The intended height of the image (in pixels).
     * @param source        a source.
     * @param bytesPerPixel Bytes per pixel value.
     */
    public PixelCache(int width, int height, MemoryManager source, int bytesPerPixel)
    {
        this.width = width;
        this.height = height;
        this.source = source;
        this.listener = new CacheListener(this);
        source.addListener(this.listener);
        this.bytesPerPixel = bytesPerPixel;
    }
    //endregion

    //region Abstract Methods
    /**
     * Copies data from cache to stream
     *
     * @param bufferSegment Buffer segment
     * @param pixels        pixels buffer
     * @param startPo       Start pixel offset
     * @param npx           Number of pixels
     */
    abstract void packPixels(Object pixels, int startPo, byte[] bufferSegment, int npx);

    /**
     * Copies data from a stream intro the cache
     *
     * @param bufferSegment Buffer segment bytes
     * @param pixels        Pixel buffer
     * @param startPo       Start open
     * @param npx           Number of pixels
     */
    abstract void unpackPixels(byte[] bufferSegment, Object pixels, int startPo, int npx);

    /**
     * Returns null whenever no in-memory buffer exists; ensureLoaded and handleChange use that to
     * pick stream storage.
     */
    protected abstract BoundedRegion getBuffer();

    /**
     * May throw OutOfMemoryError or OverflowException. ensureLoaded and handleChange catch both
     * and stay on stream storage.
     */
    protected abstract void createBuffer();

    protected abstract void releaseBuffer();
    //endregion

    //region Public members

    /**
     * Gets the image width.
     *
     * @return image width.
     */
    public final int getWidth()
    {
        return this.width;
    }

    /**
     * Gets the image height.
     *
     * @return image height.
     */
    public final int getHeight()
    {
        return this.height;
    }

    /**
     * Gets the source.
     *
     * @return The source.
     */
    @Override
    public final MemoryManager getMemoryManager()
    {
        return this.source;
    }

    /**
     * Setting is not supported
     *
     * @param value The value.
     */
    @Override
    public final void setMemoryManager(MemoryManager value)
    {
        throw new NotSupportedException();
    }

    /**
     * Gets the palette.
     *
     * @return a palette or null if there is no palette.
     */
    @Override
    public final IColorPalette getPalette()
    {
        return this.palette;
    }

    /**
     * Sets the palette.
     *
     * @param value The value.
     */
    @Override
    public final void setPalette(IColorPalette value)
    {
        this.palette = value;
    }

    @Override
    public boolean isCached()
    {
        throw new NotSupportedException();
    }

    @Override
    public void cacheData()
    {
        throw new NotSupportedException();
    }

    /**
     * Uses stream storage when the manager has a limit or the size requires it. Otherwise it tries
     * an in-memory buffer and falls back to the stream if allocation fails.
     */
    public final void ensureLoaded()
    {
        if (this.source.hasLimit() || this.shouldUseStream())
        {
            this.initStreamStorage();
        }
        else
        {
            try
            {
                this.createBuffer();
            }
            catch (OutOfMemoryError ex)
            {
                // falls back to stream storage below
            }
            catch (OverflowException ex)
            {
                // falls back to stream storage below
            }

            // Checked after the catches, so a createBuffer that returns without allocating also
            // ends up on stream storage.
            if (this.getBuffer() == null)
            {
                this.initStreamStorage();
            }
        }
    }

    //endregion

    //region Private Members
    private void handleChange(MemoryChangeEventArgs e)
    {
        BoundedRegion vbf = this.getBuffer();
        // On low memory, or when stream storage is forced, the buffer's contents are spilled to
        // the stream and the buffer is dropped.
        if (e.lowMemory || shouldUseStream())
        {
            // if we have buffer, move its data to the stream
            if (vbf != null)
            {
                // The stream is created on the first spill only.
                if (this.getDataStreamContainer() == null)
                {
                    this.initStreamStorage();
                }

                // The write must finish before releaseBuffer disposes the data it reads.
                this.writeToStream((GenericBuffer) vbf);

                // release the buffer
                this.releaseBuffer();
            }
        }
        else if (!e.lowMemory && !shouldUseStream() && this.getDataStreamContainer() != null)
        {
            //reload stream data to buffer
            if (vbf != null)
            {
                vbf.dispose();
            }

            // create buffer
            try
            {
                // If either step fails, the pixel data is still in the stream container.
                this.createBuffer();
                this.readFromStream((GenericBuffer) this.getBuffer());
            }
            catch (OutOfMemoryError ex)
            {
                // keeps using the stream storage
            }
            catch (OverflowException ex)
            {
                // keeps using the stream storage
            }
        }
    }

    //region data stream support
    @Override
    protected void saveData(Stream stream)
    {
        throw new NotSupportedException();
    }

    //endregion

    @Override
    protected void releaseManagedResources()
    {
        // Unsubscribes first so no change event reaches this cache while its buffer is being
        // released.
        this.source.removeListener(this.listener);
        this.releaseBuffer();
        super.releaseManagedResources();
    }

    protected final void initStreamStorage()
    {
        // The size is computed in long. Example: 50000 x 50000 x 4 is 10,000,000,000 bytes, which
        // is beyond int range.
        this.writeToStream(
            StreamCache.allocateChecked(
                (long) this.width * this.height * this.bytesPerPixel,
                1L));
    }

    protected final boolean shouldUseStream()
    {
        // Cache type 1 always selects stream storage, whatever the image size.
        if (Cache.getCacheType() == 1)
        {
            return true;
        }

        // a negative value means the size overflowed
        int length = this.width * this.height * this.bytesPerPixel;
        // Example: 30000 x 30000 x 4 wraps in int arithmetic to -694,967,296, so stream storage is
        // chosen.
        return length < 0;
    }

    final void writeToStream(GenericBuffer buffer)
    {
        // The scratch array is at most CHUNK_SIZE bytes and is smaller for buffers under that
        // size.
        byte[] bufferSegmentData =
            new byte[MathUtils.min(CHUNK_SIZE, buffer.getLength() * this.bytesPerPixel)];

        StreamContainer dss = this.getDataStreamContainer();
        // Rewinds so the stream always mirrors the buffer from byte 0, segment by segment in
        // order.
        dss.seek(0L, 0);
        Iterator bsen = buffer.enumerateAll(true).iterator();
        try
        {
            while (bsen.hasNext())
            {
                BufferSegment segment = (BufferSegment) bsen.next();
                int processed;
                // po and processed count bytes and po / bytesPerPixel is the pixel index.
                // CHUNK_SIZE divides by 4 and 8, so every chunk starts on a pixel boundary.
                int segmentLength = (int) segment.length * this.bytesPerPixel;
                for (int po = 0; po < segmentLength; po += processed)
                {
                    processed = MathUtils.min(segmentLength - po, CHUNK_SIZE);
                    this.packPixels(segment.array, po / this.bytesPerPixel, bufferSegmentData, processed);
                    dss.write(bufferSegmentData, 0, processed);
                }
            }
        }
        finally
        {
            // The iterator is disposed even when a write throws.
            if (TypeHelper.isInstance(bsen, IDisposable.class))
            {
                ((IDisposable) bsen).dispose();
            }
        }
    }

    final void readFromStream(GenericBuffer buffer)
    {
        byte[] bufferSegmentData =
            new byte[MathUtils.min(CHUNK_SIZE, buffer.getLength() * this.bytesPerPixel)];

        StreamContainer dss = this.getDataStreamContainer();
        dss.seek(0L, 0);
        Iterator bsen = buffer.enumerateAll(false).iterator();
        try
        {
            while (bsen.hasNext())
            {
                BufferSegment segment = (BufferSegment) bsen.next();
                int processed;
                int segmentLength = (int) segment.length * this.bytesPerPixel;
                for (int po = 0; po < segmentLength; po += processed)
                {
                    processed = MathUtils.min(segmentLength - po, CHUNK_SIZE);
                    // A short read stops the copy without an error, and the remaining pixels keep
                    // their previous contents.
                    if (dss.read(bufferSegmentData, 0, processed) != processed)
                    {
                        return;
                    }

                    unpackPixels(bufferSegmentData, segment.array, po / this.bytesPerPixel, processed);
                }
            }
        }
        finally
        {
            if (TypeHelper.isInstance(bsen, IDisposable.class))
            {
                ((IDisposable) bsen).dispose();
            }
        }
    }

    //endregion

    //region  Classes

    /**
     * Represents the listener for changes
     */
    static class CacheListener extends EventHandler2<MemoryChangeEventArgs>
    {
        //region misc

        private final WeakReference<PixelCache> ownerRef;

        //endregion

        /**
         * Initializes a new instance of the {@code CacheListener} class.
         *
         * @param owner the owner.
         */
        CacheListener(PixelCache owner)
        {
            // Weak so that registration with the memory manager does not keep the cache alive.
            // Events arriving after collection are ignored.
            ownerRef = new WeakReference<>(owner);
        }

        //region methods

        @Override
        public void onChanged(Object sender, MemoryChangeEventArgs e)
        {
            PixelCache owner = this.ownerRef.get();
            if (owner != null)
            {
                owner.handleChange(e);
            }
        }

        //endregion
    }

    //endregion

}
