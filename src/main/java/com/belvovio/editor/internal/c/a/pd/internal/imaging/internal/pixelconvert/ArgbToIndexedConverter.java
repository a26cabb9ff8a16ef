/*
 * Turns each ARGB int into the index of the nearest palette colour, one byte per pixel, and looks
 * colours up through a CachedPalette built around the given palette.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelconvert;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ColorPalette3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RegionProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.CachedPalette;

public class ArgbToIndexedConverter extends IntToByteConverter
{
    private final CachedPalette palette;

    public ArgbToIndexedConverter(RegionProcessor target, ColorPalette3 palette)
    {
        super(target);
        // The wrapper is built once in the constructor, so every convertToBytes call on this
        // converter shares it.
        this.palette = new CachedPalette(palette);
    }

    @Override
    protected byte[] convertToBytes(int[] pixels)
    {
        byte[] target = new byte[pixels.length];

       CachedPalette colorPalette = palette;

        for (int i = 0; i < pixels.length; i++)
        {
            // The cast keeps only the low 8 bits of the returned index.
            target[i] = (byte) colorPalette.getNearestColorIndex(pixels[i]);
        }

        return target;
    }
}
