/*
 * Packs ARGB pixels into 16-bit R5G6B5 values with ColorConverter2.argbToRgb565. The inherited
 * Pixel16WriterBase writes each value low byte first.
 */
package com.belvovio.editor.internal.imaging.engine.system.internal.pixelconvert;

import com.belvovio.editor.internal.drawing5.ColorConverter2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap;
import com.belvovio.editor.internal.imaging.raster.LockData;

/**
 * ARGB32 to Rgb565 pixel writer.
 */
// R5G6B5
public class Rgb565Writer extends Pixel16WriterBase
{

    public Rgb565Writer(RasterBitmap bitmap, LockData lockData)
    {
        super(bitmap, lockData);
    }

    @Override
    protected int mapPixel(int pixel)
    {
        return ColorConverter2.argbToRgb565(pixel);
    }

}
