/*
 * Turns rows of palette indices into ARGB ints through decodeRow, and the base class's convert
 * writes them to the target with setRGB. When the source format carries a color key, its alpha
 * table supplies alpha per index; otherwise every pixel is opaque.
 */
package com.belvovio.editor.internal.raster.convert;

import com.belvovio.editor.internal.core.imaging.engine.internal.raster.RasterRow;
import com.belvovio.editor.internal.core.imaging.engine.internal.raster.RasterSource;
import com.belvovio.editor.internal.core.imaging.engine.internal.color.Palette;

import java.awt.image.BufferedImage;

/**
 * Pixel value points to color index in palette with optional alpha table.
 */
public class IndexedPaletteConverter extends RowConverter
{
    private boolean hasAlphaTable;
    private int[] alphaTable;

    public IndexedPaletteConverter(RasterSource source, BufferedImage target)
    {
        super(source, target);
        hasAlphaTable = source.getFormat().getColorKey() != null;
        if (hasAlphaTable)
        {
            alphaTable = source.getFormat().getColorKey().getAlphaTable();
        }
    }

    @Override
    protected void decodeRow(RasterRow row, int[] pixels)
    {
        // A row whose unpacked flag is false is replaced by toByteRow() before any index is read.
        if (!row.unpacked) row = row.toByteRow();
        boolean isByte = row.sampleType == RasterRow.SampleType.BYTE;

        int[] values = new int[3];
        Palette palette = source.getFormat().getPalette();
        for (int i = 0; i < pixels.length; i++)
        {
            // Byte samples are masked because Java bytes are signed, so a stored -1 is index 255.
            int index = isByte ? ((int)row.bytes[i]) & 0xFF : row.values[i];
            // An index past the palette's size becomes black and never reaches palette.fill.
            if (index >= palette.getSize())
            {
                values[2] = 0;
                values[1] = 0;
                values[0] = 0;
            }
            else
            {
                palette.fill(index, values);
            }
            pixels[i] = values[0] << 16 | values[1] << 8 | values[2];
            if (hasAlphaTable)
            {
                // Indices beyond the alpha table's length stay opaque; with a two-entry table,
                // index 5 gets 0xFF.
                int a = (index < alphaTable.length) ? alphaTable[index] : 0xFF;
                pixels[i] |= a << 24;
            }
            else
            {
                pixels[i] |= 0xFF000000;
            }
        }
    }
}
