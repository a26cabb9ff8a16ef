/*
 * Base writer for 8-byte pixels of four 16-bit channels, inheriting encodeChannel and the
 * pass-through mapPixel from Pixel48WriterBase. Its cursor callback reads four raster elements per
 * pixel and writes them as low-byte-first pairs in blue, green, red, alpha order. That is the
 * layout Pixel64LoaderBase reads.
 */
package com.belvovio.editor.internal.imaging.engine.system.internal.pixelconvert;

import com.belvovio.editor.internal.imaging.raster.LockData;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap;
import com.belvovio.editor.internal.pixel.ByteCursor;
import com.belvovio.editor.internal.pixel.CursorIterator;
import com.belvovio.editor.internal.pixel.RasterCursor;

/**
 * Pixel (Argb64, Rgb64) chunky (16 bit/channel) format writer.
 */
public abstract class Pixel64WriterBase extends Pixel48WriterBase
{
    protected Pixel64WriterBase(RasterBitmap bitmap, LockData lockData)
    {
        super(bitmap, lockData);
    }

    @Override
    protected CursorIterator.CursorCallback createCallback()
    {
        return new CursorIterator.CursorCallback()
        {
            @Override
            public void visit(RasterCursor rasterCursor, ByteCursor byteCursor)
            {
                // Elements arrive in red, green, blue, alpha order, matching what the
                // Pixel64LoaderBase callback writes to the raster.
                int c0 = rasterCursor.readElement();
                int c1 = rasterCursor.readElement();
                int c2 = rasterCursor.readElement();
                int c3 = rasterCursor.readElement();


                // Bits above 15 of each element are dropped, so 0x1ABCD is written as 0xCD, 0xAB.
                byteCursor.writeByte((byte)(c2 & 0xFF));
                byteCursor.writeByte((byte)((c2 >> 8) & 0xFF));
                byteCursor.writeByte((byte)(c1 & 0xFF));
                byteCursor.writeByte((byte)((c1 >> 8) & 0xFF));
                byteCursor.writeByte((byte)(c0 & 0xFF));
                byteCursor.writeByte((byte)((c0 >> 8) & 0xFF));
                byteCursor.writeByte((byte)(c3 & 0xFF));
                byteCursor.writeByte((byte)((c3 >> 8) & 0xFF));
            }
        };
    }
}
