/*
 * Converts 4-byte blue-green-red-alpha source pixels into packed 32-bit ARGB ints. The cursor
 * callback writes each converted pixel into the raster, and readPixel performs the same conversion
 * for a single pixel.
 */
package com.belvovio.editor.internal.imaging.engine.system.internal.pixelconvert;

import com.belvovio.editor.internal.imaging.pixelconvert.AbstractPixelLoader;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap;
import com.belvovio.editor.internal.imaging.raster.LockData;
import com.belvovio.editor.internal.imaging3.RawBitmap;
import com.belvovio.editor.internal.pixel.ByteCursor;
import com.belvovio.editor.internal.pixel.CursorIterator;
import com.belvovio.editor.internal.pixel.RasterCursor;

/**
 * Bgra32 to ARGB32 pixel loader.
 */
// A8R8G8B8,A8R8G8B8
public class Bgra32PixelLoader extends AbstractPixelLoader
{
    public Bgra32PixelLoader(RasterBitmap bitmap, LockData lockData, RawBitmap raw)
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
                // Bytes are read in memory order B, G, R, A, so 0x10, 0x20, 0x30, 0x40 becomes
                // 0x40302010.
                int b = byteCursor.readByte() & 0xFF;
                int g = byteCursor.readByte() & 0xFF;
                int r = byteCursor.readByte() & 0xFF;
                int a = byteCursor.readByte() & 0xFF;

                // Unlike readPixel, this callback keeps the stored alpha whatever the format code.
                rasterCursor.writeElement(((a << 24) | (r << 16) | (g << 8) | b));
            }
        };
    }

    @Override
    protected int readPixel(ByteCursor byteCursor)
    {
        int b = byteCursor.readByte() & 0xFF;
        int g = byteCursor.readByte() & 0xFF;
        int r = byteCursor.readByte() & 0xFF;
        int a = byteCursor.readByte() & 0xFF;

        // Format 139273 ignores the stored alpha
        if (getFormat() == 139273)
        {
            a = 0xff;
        }

        return ((a << 24) | (r << 16) | (g << 8) | b);
    }

}
