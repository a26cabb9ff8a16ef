/*
 * Maps index samples through a gray ramp built for the source bit depth and produces opaque gray
 * ARGB ints. One palette index can be marked fully transparent. Rows reach convertRow through the
 * base class render and are written to the target with setRGB.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.converters3;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colormodel.ImageTypeSpecifiers;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.reader.ImageSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.reader.ScanLine;

import java.awt.image.BufferedImage;

public class IndexedConverter extends RowConverter
{
    private byte[] lookup;
    private boolean hasTransparent = false;
    private int transparentIndex = 0;

    public IndexedConverter(ImageSource source, BufferedImage target)
    {
        super(source, target);
        // The ramp is chosen by the header's bit depth, and each sample is used directly as a
        // position in it.
        lookup = ImageTypeSpecifiers.createLevelRamp(source.header.bitDepth);
        hasTransparent = source.colorModel().transparency() != null;
        if (hasTransparent)
        {
            transparentIndex = source.colorModel().transparency().transparentIndex();
        }
    }

    @Override
    protected void convertRow(ScanLine scanLine, int[] row)
    {
        for (int i = 0; i < row.length; i++)
        {
            int index = scanLine.samples[i];
            // The & 0xFF turns the signed ramp byte into a 0 to 255 level.
            int value = lookup[index] & 0xFF;
            if (hasTransparent && index == transparentIndex)
            {
            	// The transparent index becomes 0, which is black with zero alpha.
            	row[i] = 0;
            }
            else
            {
            	// A ramp level of 0x55 gives 0xFF555555.
            	row[i] = 0xFF000000 | value << 16 | value << 8 | value;
            }
        }
    }
}
