/*
 * Turns three-sample RGB rows into ARGB ints through decodeRow, and the base class's convert
 * writes them with setRGB. The constructor packs the optional RGB color key into one int.
 */
package com.belvovio.editor.internal.raster.convert;

import com.belvovio.editor.internal.core.imaging.engine.internal.raster.RasterRow;
import com.belvovio.editor.internal.core.imaging.engine.internal.raster.RasterSource;
import com.belvovio.editor.internal.core.imaging.engine.internal.raster.RowCodec;

import java.awt.image.BufferedImage;

/**
 * RGB, 8 bits per sample, RGB color key.
 */
public class Rgb24KeyedConverter extends RowConverter
{
    private boolean hasColorKey;
    private int colorKeyRgb = 0;

    public Rgb24KeyedConverter(RasterSource source, BufferedImage target)
    {
        super(source, target);
        hasColorKey = source.getFormat().getColorKey() != null;
        if (hasColorKey)
        {
            int[] rgb = source.getFormat().getColorKey().getRgb();
            // A key of {0, 255, 0} packs to 0x00FF00.
            colorKeyRgb = rgb[0] << 16 | rgb[1] << 8 | rgb[2];
        }
    }

    @Override
    protected void decodeRow(RasterRow row, int[] pixels)
    {
        for (int i = 0; i < pixels.length; i++)
        {
            pixels[i] = RowCodec.rgb24At(row, i);
            // A pixel equal to the packed key receives no alpha bits, while every other pixel is
            // made opaque.
            if (!hasColorKey || (pixels[i] != colorKeyRgb))
                pixels[i] |= 0xff000000;
        }
    }
}
