package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.interlace;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ColorPalette2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ColorPalette3;

/**
 * Applies the alpha table of a PNG transparency chunk to an indexed image's palette.
 */
public final class TransparencyHelper
{
    private TransparencyHelper()
    {
    }

    /**
     * Returns a palette whose entry i takes alpha[i] as its alpha; entries past the end of the table
     * stay opaque, as the PNG format defines. A missing palette is returned as it is.
     */
    public static ColorPalette3 applyTransparency(ColorPalette3 palette, byte[] alpha)
    {
        if (palette == null)
        {
            return null;
        }

        int count = palette.getEntriesCount();
        int[] source = palette.getArgb32Entries();
        int[] entries = new int[count];
        for (int i = 0; i < count; i++)
        {
            int a = i < alpha.length ? alpha[i] & 0xFF : 0xFF;
            entries[i] = (a << 24) | (source[i] & 0xFFFFFF);
        }

        return new ColorPalette2(entries);
    }
}
