/*
 * Reads pixels already packed as integers through RowCodec.rgbPackedAt in decodeRow. Conversion is
 * left to the base class's convert, which fills the target one row at a time with setRGB.
 */
package com.belvovio.editor.internal.raster.convert;

import com.belvovio.editor.internal.core.imaging.engine.internal.raster.RasterRow;
import com.belvovio.editor.internal.core.imaging.engine.internal.raster.RasterSource;
import com.belvovio.editor.internal.core.imaging.engine.internal.raster.RowCodec;

import java.awt.image.BufferedImage;

/**
 * RGB, packed to integer values
 */
public class RgbPackedConverter extends RowConverter
{
    public RgbPackedConverter(RasterSource source, BufferedImage target)
    {
        super(source, target);
    }

    @Override
    protected void decodeRow(RasterRow row, int[] pixels)
    {
        for (int i = 0; i < pixels.length; i++)
        {
            pixels[i] = RowCodec.rgbPackedAt(row, i);
        }
    }
}
