/*
 * Maps an ARGB pixel to the ColorPalette2.webPalette entry chosen by its gray level. The two-byte
 * output is inherited from Pixel16WriterBase.
 */
package com.belvovio.editor.internal.imaging.engine.system.internal.pixelconvert;

import com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap;
import com.belvovio.editor.internal.imaging.raster.LockData;
import com.belvovio.editor.internal.imaging3.ColorPalette2;

/**
 * Gray to Indexed pixel writer.
 */
public class PaletteGrayWriter extends Pixel16WriterBase
{

    public PaletteGrayWriter(RasterBitmap bitmap, LockData lockData)
    {
        super(bitmap, lockData);
    }

    @Override
    protected int mapPixel(int pixel)
    {

        int r = (pixel >> 16) & 0xFF;
        int g = (pixel >> 8) & 0xFF;
        int b = pixel & 0xFF;

        // This is a plain average that ignores alpha. For example, r=10, g=20, b=31 gives 20.33,
        // which rounds to 20, and the index stays within 0..255.
        float gray = (float)(r + g + b) / 3.0f;

        gray = Math.round(gray);

        return ColorPalette2.webPalette[(int)gray];
    }
}
