/*
 * Encodes a 32-bit ARGB int as an 8-byte A16R16G16B16 pixel through the Pixel64WriterBase
 * writePixel hook. Blue, green and red go through a lookup table keyed by channel and alpha, and
 * alpha is written last.
 */
package com.belvovio.editor.internal.imaging.engine.system.internal.pixelconvert;

import com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap;
import com.belvovio.editor.internal.imaging.raster.LockData;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.Imaging.JavaImageHelper;
import com.belvovio.editor.internal.pixel.ByteCursor;

/**
 * ARGB32 to Argb64 pixel writer.
 */
// A16R16G16B16
public class Argb64Writer extends Pixel64WriterBase
{
    public Argb64Writer(RasterBitmap bitmap, LockData lockData)
    {
        super(bitmap, lockData);
    }

    @Override
    protected void writePixel(int pixel, ByteCursor byteCursor)
    {
        int a = (pixel >> 24) & 0xff;
        int r = (pixel >> 16) & 0xff;
        int g = (pixel >> 8) & 0xff;
        int b = pixel & 0xff;

        writeChannel(byteCursor, b, a);
        writeChannel(byteCursor, g, a);
        writeChannel(byteCursor, r, a);
        // Alpha is shifted left 5 and split base 255. For a=255, val=8160, so the low byte is 8160
        // % 255 = 0 and the high byte is 32. Argb64Loader's scaleToByte turns that pair back into
        // 255.
        int val = ((a & 0xff) << 5);
        byteCursor.writeByte((byte)(val % 255));
        byteCursor.writeByte((byte)((val / 255) & 0xFF));
    }

    private void writeChannel(ByteCursor byteCursor, int pixel, int a)
    {
        // The table index puts the channel in the high byte and alpha in the low byte, so r=0x80,
        // a=0xFF reads entry 0x80FF. Masking with 0xFFFF keeps indices from 0x8000 upward positive
        // after the short cast.
        short s = (short)pixel;
        s = (short)((s << 8) | (a));
        int val = JavaImageHelper.getMap8to64p()[s & 0xFFFF];
        final byte msb = (byte)((val >> 8) & 0xFF);
        final byte lsb = (byte)(val & 0xFF);

        byteCursor.writeByte(msb);
        byteCursor.writeByte(lsb);
    }


}
