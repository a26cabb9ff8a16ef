/*
 * Turns rows of gray-table indices into ARGB ints through decodeRow alone. The base class's
 * convert then fills the image with setRGB one row at a time. The constructor reads the gray table
 * once from the source's color table, along with the optional color-key index.
 */
package com.belvovio.editor.internal.raster.convert;

import com.belvovio.editor.internal.c.a.e.internal.colormodel.ColorTableReader;
import com.belvovio.editor.internal.core.imaging.engine.internal.raster.RasterRow;
import com.belvovio.editor.internal.core.imaging.engine.internal.raster.RasterSource;

import java.awt.image.BufferedImage;

/**
 * Gray image, row values are indices into a gray table, with optional color key.
 */
public class IndexedGrayConverter extends RowConverter
{
    private byte[] grayTable;
    private boolean hasColorKey = false;
    private int colorKeyIndex = 0;

    public IndexedGrayConverter(RasterSource source, BufferedImage target)
    {
        super(source, target);
        grayTable = ColorTableReader.read(source.info.colorTable);
        hasColorKey = source.getFormat().getColorKey() != null;
        if (hasColorKey)
        {
            colorKeyIndex = source.getFormat().getColorKey().getIndex();
        }
    }

    @Override
    protected void decodeRow(RasterRow row, int[] pixels)
    {
        for (int i = 0; i < pixels.length; i++)
        {
            int index = row.values[i];
            // The mask maps the table's signed bytes to 0..255.
            int gray = grayTable[index] & 0xff;
            if (hasColorKey && index == colorKeyIndex)
            {
                // A keyed index becomes 0, which is transparent black.
                pixels[i] = 0;
            }
            else
            {
                pixels[i] = 0xff000000 | (gray << 16) | (gray << 8) | gray;
            }
        }
    }
}
