/*
 * Base loader for 8-byte pixels made of four 16-bit channels stored low byte first in blue, green,
 * red, alpha order. Its cursor callback keeps full 16-bit precision, writing four raster elements
 * per pixel in red, green, blue, alpha order. scaleToByte lets subclasses reduce a byte pair to
 * 0..255.
 */
package com.belvovio.editor.internal.imaging.engine.system.internal.pixelconvert;

import com.belvovio.editor.internal.imaging.pixelconvert.AbstractPixelLoader;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap;
import com.belvovio.editor.internal.imaging.raster.LockData;
import com.belvovio.editor.internal.imaging3.RawBitmap;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.Imaging.JavaImageHelper;
import com.belvovio.editor.internal.pixel.ByteCursor;
import com.belvovio.editor.internal.pixel.CursorIterator;
import com.belvovio.editor.internal.pixel.RasterCursor;

/**
 * Pixel (Argb64, Rgb64) chunky (16 bit/channel) format loader.
 */
public abstract class Pixel64LoaderBase extends AbstractPixelLoader
{
    protected Pixel64LoaderBase(RasterBitmap bitmap, LockData lockData, RawBitmap raw)
    {
        super(bitmap, lockData, raw);
    }


    @Override
    protected CursorIterator.CursorCallback createCallback()
    {

        return new CursorIterator.CursorCallback()
        {
            @Override
            public void visit(RasterCursor rasterCursor, ByteCursor byteCursor)
            {
                // All eight bytes are read before any element is written, so each visit moves the
                // byte cursor forward by exactly one 8-byte pixel.
                int b0 = byteCursor.readByte() & 0xFF;
                int b1 = byteCursor.readByte() & 0xFF;
                int b2 = byteCursor.readByte() & 0xFF;
                int b3 = byteCursor.readByte() & 0xFF;
                int b4 = byteCursor.readByte() & 0xFF;
                int b5 = byteCursor.readByte() & 0xFF;
                int b6 = byteCursor.readByte() & 0xFF;
                int b7 = byteCursor.readByte() & 0xFF;

                int c0 = (b1 << 8) | b0; // BLUE
                int c1 = (b3 << 8) | b2; // GREEN
                int c2 = (b5 << 8) | b4; // RED
                int c3 = (b7 << 8) | b6; // ALPHA

                // Elements are written red first, the reverse of the stored colour order.
                // Pixel64WriterBase reads them back in this same order.
                rasterCursor.writeElement(c2);
                rasterCursor.writeElement(c1);
                rasterCursor.writeElement(c0);
                rasterCursor.writeElement(c3);
            }
        };
    }

    /**
     * The two bytes are combined base 255 (not 256) and then divided by 32. For example, msb 32
     * and lsb 0 give 8160 >> 5 = 255. The maximum is 65280 >> 5 = 2040, so results above 255 are
     * passed through JavaImageHelper.as8BitColorComponent instead.
     */
    protected int scaleToByte(int lsb, int msb)
    {
        int temp = msb * 255 + lsb;
        // For example, msb 40 and lsb 0 give temp 10200, and 10200 >> 5 = 318 exceeds 255, so this
        // branch runs.
        if ((temp >> 5) > 255)
        {
            return JavaImageHelper.as8BitColorComponent(temp) & 0xff;
        }
        return ((temp >> 5) & 0xff);
    }
}
