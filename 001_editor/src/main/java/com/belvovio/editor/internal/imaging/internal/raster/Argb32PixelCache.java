package com.belvovio.editor.internal.imaging.internal.raster;

import com.belvovio.editor.internal.c.a.i.internal.arrays.BoundedRegion;
import com.belvovio.editor.internal.c.a.i.internal.arrays.IntMemoryBuffer;
import com.belvovio.editor.internal.imaging.internal.binary.conversion.ByteConverter2;
import com.belvovio.editor.internal.memory.MemoryManager;

/**
 * Pixel cache class.
 */
public class Argb32PixelCache extends PixelCache
{
    //region misc
    private IntMemoryBuffer argb32Buffer;
    //endregion

    //region ctor

    /**
     * Initializes a new instance of the {@code Argb32PixelCache} class.
     *
     * @param width  The image width.
     * @param height The image height.
     * @param source a source.
     */
    public Argb32PixelCache(int width, int height, MemoryManager source)
    {
        // Four bytes per pixel, one int per ARGB32 pixel, in both buffer and stream form.
        super(width, height, source, 4);
    }
    //endregion

    //region methods

    @Override
    protected BoundedRegion getBuffer()
    {
        return this.argb32Buffer;
    }

    /**
     * Gets int flat buffer.
     *
     * @return Returns the argb32 Flat buffer
     */
    public final IntMemoryBuffer getArgb32Buffer()
    {
        return this.argb32Buffer;
    }

    /**
     * Sets int flat buffer.
     */
    public final void setArgb32Buffer(IntMemoryBuffer buffer)
    {
        this.argb32Buffer = buffer;
    }

    @Override
    void packPixels(Object bufferSegment, int pixelNumber, byte[] segmentData, int count)
    {
        // Reads ints starting at pixelNumber and always writes them from offset 0 of segmentData.
        ByteConverter2.intsToBytes((int[]) bufferSegment, pixelNumber, segmentData, 0, count);
    }

    @Override
    void unpackPixels(byte[] segmentData, Object bufferSegment, int pixelNumber, int count)
    {
        ByteConverter2.bytesToInts(segmentData, 0, (int[]) bufferSegment, pixelNumber, count);
    }

    @Override
    protected void createBuffer()
    {
        // The pixel count is passed as long, so width * height beyond int range reaches the memory
        // manager without wrapping.
        argb32Buffer = this.getMemoryManager().createIntCollection((long) this.getWidth() * this.getHeight(), true);
    }

    @Override
    protected void releaseBuffer()
    {
        if (this.argb32Buffer != null)
        {
            this.argb32Buffer.dispose();
            // Nulling makes getBuffer report no buffer, which the storage switching relies on. A
            // second call does nothing.
            this.argb32Buffer = null;
        }
    }

    //endregion
}
