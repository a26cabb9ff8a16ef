/*
 * Turns each source row into opaque ARGB ints, except for pixels that match a color key. It
 * overrides only convertRow, so the base class render reads raw rows and writes them through
 * setRGB.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.converters3;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.reader.ImageSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.reader.PixelReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.reader.ScanLine;

import java.awt.image.BufferedImage;

public class ColorKeyConverter extends RowConverter
{
    private boolean hasColorKey;
    private int colorKey = 0;

    public ColorKeyConverter(ImageSource source, BufferedImage target)
    {
        super(source, target);
        hasColorKey = source.colorModel().transparency() != null;
        if (hasColorKey)
        {
            int[] components = source.colorModel().transparency().colorKeyRgb();
            // The key packs as 0xRRGGBB: {0, 255, 0} gives 0x00FF00.
            colorKey = components[0] << 16 | components[1] << 8 | components[2];
        }
    }

	@Override
    protected void convertRow(ScanLine scanLine, int[] row)
    {
        for (int i = 0; i < row.length; i++)
        {
        	row[i] = PixelReader.readRgb(scanLine, i);
            // A match is possible only when the read value has no bits above the low 24. A
            // matching pixel keeps alpha 0 and is fully transparent.
            if (!hasColorKey || row[i] != colorKey)
            {
                row[i] |= 0xFF000000;
            }
        }
    }
}
