/*
 * Maps each ARGB pixel to a palette index through a CachedColorMap built from the given palette,
 * emitting one byte per pixel.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pixelcodecs;

import com.belvovio.editor.internal.c.a.pd.internal.drawing6.CachedColorMap;
import com.belvovio.editor.internal.c.a.pd.internal.codec3.PixelPalette;
import com.belvovio.editor.internal.c.a.pd.internal.codec3.ScanlineDecoder;

public class PaletteEncoder extends PixelEncoder
{
    private final PixelPalette palette;
    private final CachedColorMap codec;

    public PaletteEncoder(ScanlineDecoder target, PixelPalette palette)
    {
        super(target);

        this.palette = palette;
        this.codec = new CachedColorMap(palette);
    }

    @Override
    protected byte[] encode(int[] pixels)
    {
        byte[] bytes = new byte[pixels.length];

        for (int i = 0; i < pixels.length; i++)
        {
            // Only the low 8 bits of the returned index are kept, so each pixel takes exactly one
            // byte.
            bytes[i] = (byte)codec.getIndexAt(pixels[i]);
        }

        return bytes;
    }
}
