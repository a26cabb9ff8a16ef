package com.belvovio.editor.internal.c.a.s.internal.pixelconvert;

import com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap;
import com.belvovio.editor.internal.imaging.engine.system.internal.pixelconvert.Pixel64LoaderBase;
import com.belvovio.editor.internal.imaging.raster.LockData;
import com.belvovio.editor.internal.imaging3.RawBitmap;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.Imaging.JavaImageHelper;
import com.belvovio.editor.internal.pixel.ByteCursor;

/**
 * PArgb64 to ARGB32 pixel loader: as Argb64Loader, but the colour samples are premultiplied by
 * alpha and are divided back before conversion.
 */
// A16R16G16B16, premultiplied
public class Pargb64Loader extends Pixel64LoaderBase
{
    /**
     * Full scale of the linear 16-bit samples, the one JavaImageHelper.as8BitColorComponent maps to 255.
     */
    private static final int FULL_SCALE = 8192;

    public Pargb64Loader(RasterBitmap bitmap, LockData lockData, RawBitmap raw)
    {
        super(bitmap, lockData, raw);
    }

    @Override
    protected int readPixel(ByteCursor byteCursor)
    {
        // Each pixel is eight bytes: four little-endian 16-bit values in the order blue, green,
        // red, alpha.
        int b0 = byteCursor.readByte() & 0xFF;
        int b1 = byteCursor.readByte() & 0xFF;
        int b2 = byteCursor.readByte() & 0xFF;
        int b3 = byteCursor.readByte() & 0xFF;
        int b4 = byteCursor.readByte() & 0xFF;
        int b5 = byteCursor.readByte() & 0xFF;
        int b6 = byteCursor.readByte() & 0xFF;
        int b7 = byteCursor.readByte() & 0xFF;
        int alpha = (b7 << 8) | b6;
        int a = scaleToByte(b6, b7);
        if (alpha == 0)
        {
            return 0;
        }
        int b = JavaImageHelper.as8BitColorComponent(unpremultiply((b1 << 8) | b0, alpha)) & 0xFF;
        int g = JavaImageHelper.as8BitColorComponent(unpremultiply((b3 << 8) | b2, alpha)) & 0xFF;
        int r = JavaImageHelper.as8BitColorComponent(unpremultiply((b5 << 8) | b4, alpha)) & 0xFF;
        return ((a << 24) | (r << 16) | (g << 8) | b);
    }

    /**
     * Divides a premultiplied sample by alpha; an alpha at or above full scale leaves it as it is.
     */
    private static int unpremultiply(int sample, int alpha)
    {
        if (alpha >= FULL_SCALE)
        {
            return sample;
        }
        return (int) ((long) sample * FULL_SCALE / alpha);
    }
}
