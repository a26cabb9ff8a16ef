/*
 * Base for writers that emit two bytes per pixel. Its cursor callback reads one raster element,
 * truncates it to a short and passes it to writePixel, which writes the low byte and then the high
 * byte. Subclasses supply mapPixel.
 */
package com.belvovio.editor.internal.imaging.engine.system.internal.pixelconvert;

import com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap;
import com.belvovio.editor.internal.imaging.pixelconvert.ImageBufferConverter;
import com.belvovio.editor.internal.imaging.raster.LockData;
import com.belvovio.editor.internal.pixel.ByteCursor;
import com.belvovio.editor.internal.pixel.CursorIterator;
import com.belvovio.editor.internal.pixel.RasterCursor;

public abstract class Pixel16WriterBase extends ImageBufferConverter
{

    protected Pixel16WriterBase(RasterBitmap bufferedImage, LockData lockData)
    {
        super(bufferedImage, lockData);
    }

    @Override
    protected CursorIterator.CursorCallback createCallback()
    {
        return new CursorIterator.CursorCallback()
        {
            @Override
            public void visit(RasterCursor rasterCursor, ByteCursor byteCursor)
            {
                // The cast keeps the low 16 bits. The later sign extension back to int does not
                // change the two bytes written.
                short pixel = (short)rasterCursor.readElement();

                writePixel(pixel, byteCursor);

            }
        };
    }

    @Override
    protected void writePixel(int pixel, ByteCursor byteCursor)
    {
        // The variable named msb holds bits 0-7 and is written first, so 0x1234 is written as
        // 0x34, 0x12.
        final byte msb = (byte)((pixel >> 0) & 0xFF);
        final byte lsb = (byte)((pixel >> 8) & 0xFF);

        byteCursor.writeByte(msb);
        byteCursor.writeByte(lsb);
    }

    @Override
    protected abstract int mapPixel(int pixel);
}
