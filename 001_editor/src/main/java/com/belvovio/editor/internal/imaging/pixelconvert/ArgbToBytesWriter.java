/*
 * Reads packed int pixels from the image region through a raster cursor and writes each one as
 * four bytes to the byte cursor. mapPixel returns the value unchanged, so no color change happens
 * between the read and the write.
 */
package com.belvovio.editor.internal.imaging.pixelconvert;

import com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap;
import com.belvovio.editor.internal.pixel.ByteCursor;
import com.belvovio.editor.internal.pixel.CursorIterator.CursorCallback;
import com.belvovio.editor.internal.pixel.RasterCursor;
import com.belvovio.editor.internal.imaging.raster.LockData;

/**
 * Writes packed ARGB pixels as B, G, R, A bytes.
 */
public class ArgbToBytesWriter extends ImageBufferConverter {

    public ArgbToBytesWriter(RasterBitmap bitmap, LockData options) {
        super(bitmap, options);
    }

    @Override
    protected CursorCallback createCallback() {
        return new CursorCallback() {
            @Override
            public void visit(RasterCursor cursor, ByteCursor byteCursor) {
                int inputPixel = cursor.readElement();
                writePixel(inputPixel, byteCursor);
            }
        };
    }

    @Override
    protected void writePixel(int pixel, ByteCursor cursor) {
        // Example: 0x80FF4020 splits into a = 0x80, r = 0xFF, g = 0x40 and b = 0x20. It is emitted
        // as 0x20, 0x40, 0xFF, 0x80.
        byte a = (byte) ((pixel >> 24) & 0xFF);
        byte r = (byte) ((pixel >> 16) & 0xFF);
        byte g = (byte) ((pixel >> 8) & 0xFF);
        byte b = (byte) (pixel & 0xFF);
        cursor.writeByte(b);
        cursor.writeByte(g);
        cursor.writeByte(r);
        cursor.writeByte(a);
    }

    @Override
    protected int mapPixel(int pixel) {
        return pixel;
    }
}
