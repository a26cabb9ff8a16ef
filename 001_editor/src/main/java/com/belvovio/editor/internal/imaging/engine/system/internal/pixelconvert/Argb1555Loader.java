/*
 * Converts A1R5G5B5 source pixels into 32-bit ARGB values by overriding the AbstractGray16Loader
 * mapPixel hook. Each source value goes straight to ColorConverter2.argb1555ToArgb, with no extra
 * masking here.
 */
package com.belvovio.editor.internal.imaging.engine.system.internal.pixelconvert;

import com.belvovio.editor.internal.imaging.pixelconvert.AbstractGray16Loader;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap;
import com.belvovio.editor.internal.imaging.raster.LockData;
import com.belvovio.editor.internal.imaging3.RawBitmap;
import com.belvovio.editor.internal.drawing5.ColorConverter2;

/**
 * Argb1555 to ARGB32 pixel loader.
 */
// A1R5G5B5
public class Argb1555Loader extends AbstractGray16Loader
{
    public Argb1555Loader(RasterBitmap bitmap, LockData lockData, RawBitmap raw)
    {
        super(bitmap, lockData, raw);
    }

    @Override
    protected int mapPixel(int pixel)
    {
        return ColorConverter2.argb1555ToArgb(pixel);
    }
}
