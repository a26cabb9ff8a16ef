/*
 * Reads 16-bit pixels from the decoder's raw bytes, low byte first, and writes each into the image
 * region through a raster cursor. Subclasses supply mapPixel to turn the 16-bit value into a
 * color. The callback here writes the value from readPixel as read and does not pass it through
 * mapPixel.
 */
package com.belvovio.editor.internal.imaging.pixelconvert;

import com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap;
import com.belvovio.editor.internal.imaging3.RawBitmap;
import com.belvovio.editor.internal.pixel.ByteCursor;
import com.belvovio.editor.internal.pixel.CursorIterator.CursorCallback;
import com.belvovio.editor.internal.pixel.RasterCursor;
import com.belvovio.editor.internal.imaging.raster.LockData;

public abstract class AbstractGray16Loader extends AbstractPixelLoader {
    protected AbstractGray16Loader(RasterBitmap image, LockData options, RawBitmap decoder) {
        super(image, options, decoder);
    }

    @Override
    protected CursorCallback createCallback() {
        return new CursorCallback() {
            @Override
            public void visit(RasterCursor cursor, ByteCursor byteCursor) {
                // readPixel consumes two bytes, so the byte cursor moves two bytes for each
                // visited element.
                int pixel = readPixel(byteCursor);
                cursor.writeElement(pixel);
            }
        };
    }

    @Override
    protected int readPixel(ByteCursor cursor) {
        // The low byte comes first: bytes 0x34 then 0x12 give 0x1234. Masking with 0xFF stops
        // negative bytes from sign-extending.
        int lo = cursor.readByte() & 0xFF;
        int hi = cursor.readByte() & 0xFF;
        return (hi << 8) | lo;
    }
}
