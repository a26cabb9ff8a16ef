/*
 * Resolves palette indices into ARGB ints. Rows come through the base class render and are written
 * to the target with setRGB. Optional per-index alpha values come from the source's transparency
 * info.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.converters3;

import com.belvovio.editor.internal.core.adapters.pd.internal.imaging.internal.properties.Palette;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.reader.ImageSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.reader.ScanLine;

import java.awt.image.BufferedImage;

public class PaletteConverter extends RowConverter
{
    private boolean hasAlpha;
    private int[] alphaTable;

    public PaletteConverter(ImageSource source, BufferedImage target)
    {
        super(source, target);
        hasAlpha = source.colorModel().transparency() != null;
        if (hasAlpha)
        {
            alphaTable = source.colorModel().transparency().alphaTable();
        }
    }

	@Override
    protected void convertRow(ScanLine scanLine, int[] row)
    {
		// A row that has not yet been converted is replaced by its converted form before any
		// samples are read.
		if (!scanLine.converted)
            scanLine = scanLine.convert();

        // Byte rows keep their indices in byteSamples and other rows keep them in samples. The &
        // 0xFF on byte samples turns index 200 back into 200 rather than -56.
        boolean byteMode = scanLine.sampleType == ScanLine.SampleType.BYTE;

        Palette palette = source.colorModel().palette();

        int[] rgb = new int[3];
        for (int i = 0; i < row.length; i++)
        {
            int index = byteMode ? scanLine.byteSamples[i] & 0xFF : scanLine.samples[i];
            // An index past the end of the palette becomes black rather than a lookup error.
            if (index >= palette.size())
            {
                rgb[0] = rgb[1] = rgb[2] = 0;
            }
            else
            {
                palette.fillRgb(index, rgb);
            }
            // For example, palette RGB {10, 20, 30} packs to 0x0A141E before alpha is added.
            row[i] = (rgb[0] << 16) | (rgb[1] << 8) | (rgb[2]);
            if (hasAlpha)
            {
                // Indices beyond the end of the alpha table stay opaque. With a 4-entry table,
                // index 7 gets alpha 0xFF.
                int alpha = (index < alphaTable.length ? alphaTable[index] : 0xFF);
                row[i] |= alpha << 24;
            }
            else
            {
            	row[i] |= 0xFF000000;
            }
        }
    }
}
