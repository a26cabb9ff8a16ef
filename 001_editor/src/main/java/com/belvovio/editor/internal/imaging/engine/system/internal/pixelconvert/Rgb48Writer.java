/*
 * Writes pixels as three 16-bit channels in blue, green, red order, six bytes each. The cursor
 * callback copies three raster elements, taken as red, green and blue, into low-byte-first pairs.
 * writePixel splits a packed ARGB int, drops alpha and widens each channel with the inherited
 * encodeChannel.
 */
package com.belvovio.editor.internal.imaging.engine.system.internal.pixelconvert;

import com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap;
import com.belvovio.editor.internal.imaging.raster.LockData;
import com.belvovio.editor.internal.pixel.ByteCursor;
import com.belvovio.editor.internal.pixel.CursorIterator;
import com.belvovio.editor.internal.pixel.RasterCursor;

/**
 * ARGB32 to Rgb48 pixel writer.
 */
// R16G16B16
public class Rgb48Writer extends Pixel48WriterBase
{
    public Rgb48Writer(RasterBitmap bitmap, LockData lockData)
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
                int c0 = rasterCursor.readElement(); // r
                int c1 = rasterCursor.readElement(); // g
                int c2 = rasterCursor.readElement(); // b


                // Blue is written first although it is read last. A blue element of 0x1234 becomes
                // 0x34, 0x12, and bits above 15 are dropped.
                byteCursor.writeByte((byte)(c2 & 0xFF));
                byteCursor.writeByte((byte)((c2 >> 8) & 0xFF));
                byteCursor.writeByte((byte)(c1 & 0xFF));
                byteCursor.writeByte((byte)((c1 >> 8) & 0xFF));
                byteCursor.writeByte((byte)(c0 & 0xFF));
                byteCursor.writeByte((byte)((c0 >> 8) & 0xFF));

            }
        };
    }

    @Override
    protected void writePixel(int pixel, ByteCursor byteCursor)
    {
        byte r = (byte)((pixel >> 16) & 0xFF);
        byte g = (byte)((pixel >> 8) & 0xFF);
        byte b = (byte)(pixel & 0xFF);

        // Each encodeChannel call returns two bytes, so a pixel takes six bytes, in the same
        // blue-green-red order as the callback.
        byte[] blueArray = encodeChannel(b);
        for (byte aBlueArray : blueArray)
        {
            byteCursor.writeByte(aBlueArray);
        }

        byte[] greenArray = encodeChannel(g);
        for (byte aGreenArray : greenArray)
        {
            byteCursor.writeByte(aGreenArray);
        }

        byte[] redArray = encodeChannel(r);
        for (byte aRedArray : redArray)
        {
            byteCursor.writeByte(aRedArray);
        }
    }

}
