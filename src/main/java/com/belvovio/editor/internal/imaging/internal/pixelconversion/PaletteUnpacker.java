/*
 * Turns one byte per pixel into ARGB colors by looking each byte up in the palette given at
 * construction; the bit depth and bit offset arguments play no part.
 */
package com.belvovio.editor.internal.imaging.internal.pixelconversion;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.BlockBody;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ColorPalette3;

public class PaletteUnpacker implements BlockBody
{
    private ColorPalette3 palette;

    public PaletteUnpacker(ColorPalette3 colorPalette)
    {
        if (colorPalette == null)
        {
            throw new ArgumentNullException("colorPalette");
        }
        this.palette = colorPalette;
    }

    @Override
    public void unpack(int bitDepth, int[] colors, int destIndex, int count, byte[] src, int srcIndex, int bitOffset)
    {
        for (int i = 0; i < count; i++)
        {
            byte value = src[srcIndex++];
            // Addition binds before the mask, so a byte of -1 gives 255 and 5 gives 5, which
            // always yields an unsigned index in 0..255.
            colors[destIndex++] = palette.getArgb32Color(256 + (int)value & 0xFF);
        }
    }
}
