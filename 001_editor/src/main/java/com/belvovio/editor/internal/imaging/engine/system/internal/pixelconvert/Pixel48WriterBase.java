/*
 * Shared base for writers of 16-bit-per-channel formats. encodeChannel widens one 8-bit channel
 * with JavaImageHelper.as64BitColorComponent into a two-byte pair stored low byte first, and
 * mapPixel passes pixels through unchanged.
 */
package com.belvovio.editor.internal.imaging.engine.system.internal.pixelconvert;

import com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap;
import com.belvovio.editor.internal.imaging.pixelconvert.ImageBufferConverter;
import com.belvovio.editor.internal.imaging.raster.LockData;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.Imaging.JavaImageHelper;

/**
 * Pixel (Rgb48, Argb64) chunky (16 bit/channel) format writer.
 */
public abstract class Pixel48WriterBase extends ImageBufferConverter
{

    protected Pixel48WriterBase(RasterBitmap bitmap, LockData lockData)
    {
        super(bitmap, lockData);
    }

    /**
     * Converts an 8 bit channel value to a 16 bit little-endian byte pair.
     */
    protected byte[] encodeChannel(byte value)
    {
        byte[] channel = new byte[2];
        int tmp = JavaImageHelper.as64BitColorComponent(value);
        // Both branches put the low byte first. When tmp fits in one byte the high byte is forced
        // to 0, so 200 becomes {200, 0}.
        if (tmp > 255)
        {
            channel[0] = (byte)(tmp & 0xFF);
            channel[1] = (byte)((tmp >> 8) & 0xFF);
        }
        else
        {
            channel[0] = (byte)(tmp & 0xFF);
            channel[1] = 0;
        }

        return channel;
    }

    @Override
    protected int mapPixel(int pixel)
    {
        return pixel;
    }


}
