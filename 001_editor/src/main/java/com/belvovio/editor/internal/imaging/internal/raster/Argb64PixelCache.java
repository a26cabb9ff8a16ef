package com.belvovio.editor.internal.imaging.internal.raster;

import com.belvovio.editor.internal.c.a.i.internal.arrays.BoundedRegion;
import com.belvovio.editor.internal.c.a.i.internal.arrays.LongMemoryBuffer;
import com.belvovio.editor.internal.imaging.internal.binary.conversion.ByteConverter2;
import com.belvovio.editor.internal.memory.MemoryManager;

/**
 * Pixel cache class.
 */
public class Argb64PixelCache extends PixelCache
{
    //region misc
    private LongMemoryBuffer argb64Buffer;
    //endregion

    //region ctor

    /**
     * Initializes a new instance of the {@code Argb64PixelCache} class.
     *
     * @param width  The image width.
     * @param height The image height.
     * @param source a source.
     */
    public Argb64PixelCache(int width, int height, MemoryManager source)
    {
        // Eight bytes per pixel, one long per ARGB64 pixel, in both buffer and stream form.
        super(width, height, source, 8);
    }
    //endregion

    //region methods

    @Override
    protected BoundedRegion getBuffer()
    {
        return this.argb64Buffer;
    }

    /**
     * Gets long flat buffer.
     *
     * @return Returns the Flat buffer
     */
    public final LongMemoryBuffer getArgb64Buffer()
    {
        return this.argb64Buffer;
    }

    /**
     * Sets long flat buffer.
     */
    public final void setArgb64Buffer(LongMemoryBuffer buffer)
    {
        this.argb64Buffer = buffer;
    }

    @Override
    void packPixels(Object bufferSegment, int pixelNumber, byte[] segmentData, int count)
    {
        // Reads longs starting at pixelNumber and always writes them from offset 0 of segmentData.
        ByteConverter2.longsToBytes((long[]) bufferSegment, pixelNumber, segmentData, 0, count);
    }

    @Override
    void unpackPixels(byte[] segmentData, Object bufferSegment, int pixelNumber, int count)
    {
        ByteConverter2.bytesToLongs(segmentData, 0, (long[]) bufferSegment, pixelNumber, count);
    }

    @Override
    protected void createBuffer()
    {
        // The pixel count is passed as long, so width * height beyond int range reaches the memory
        // manager without wrapping.
        argb64Buffer = this.getMemoryManager().createLongCollection(
            (long) this.getWidth() * this.getHeight(), true);
    }

    @Override
    protected void releaseBuffer()
    {
        if (this.argb64Buffer != null)
        {
            this.argb64Buffer.dispose();
            // Nulling makes getBuffer report no buffer, which the storage switching relies on. A
            // second call does nothing.
            this.argb64Buffer = null;
        }
    }

    //endregion
}
