/*
 * Reads one 8-byte A16R16G16B16 source pixel and packs it into a 32-bit ARGB int. This is the
 * per-pixel route. The Pixel64LoaderBase cursor callback instead keeps all four 16-bit channels.
 */
package com.belvovio.editor.internal.imaging.engine.system.internal.pixelconvert;

import com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap;
import com.belvovio.editor.internal.imaging.raster.LockData;
import com.belvovio.editor.internal.imaging3.RawBitmap;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.Imaging.JavaImageHelper;
import com.belvovio.editor.internal.pixel.ByteCursor;

/**
 * Argb64 to ARGB32 pixel loader.
 */
// A16R16G16B16
public class Argb64Loader extends Pixel64LoaderBase
{
    public Argb64Loader(RasterBitmap bitmap, LockData lockData, RawBitmap raw)
    {
        super(bitmap, lockData, raw);
    }

    @Override
    protected int readPixel(ByteCursor byteCursor)
    {
        // The eight reads must stay in this order. Each pair is low byte then high byte, and the
        // pairs hold blue, green, red and alpha in that order.
        int b0 = byteCursor.readByte() & 0xFF;
        int b1 = byteCursor.readByte() & 0xFF;
        int b2 = byteCursor.readByte() & 0xFF;
        int b3 = byteCursor.readByte() & 0xFF;
        int b4 = byteCursor.readByte() & 0xFF;
        int b5 = byteCursor.readByte() & 0xFF;
        int b6 = byteCursor.readByte() & 0xFF;
        int b7 = byteCursor.readByte() & 0xFF;

        // Colour channels go through JavaImageHelper.as8BitColorComponent, and only the low byte is kept. Alpha
        // uses scaleToByte, which matches the alpha encoding in Argb64Writer.
        int b = JavaImageHelper.as8BitColorComponent((b1 << 8) | b0) & 0xFF;
        int g = JavaImageHelper.as8BitColorComponent((b3 << 8) | b2) & 0xFF;
        int r = JavaImageHelper.as8BitColorComponent((b5 << 8) | b4) & 0xFF;
        int a = scaleToByte(b6, b7);

        // Every channel is already in 0..255, so the shifts never overlap. For example, a=255,
        // r=0x10, g=0x20, b=0x30 gives 0xFF102030.
        return ((a << 24) | (r << 16) | (g << 8) | b);
    }
}
