package com.belvovio.editor.internal.png.pixel;

import com.belvovio.editor.internal.c.a.e.internal.codec2.FilterSource;
import com.belvovio.editor.internal.c.a.e.internal.codec2.RowWriter;
import com.belvovio.editor.internal.imaging.CachedLookup;

/**
 * Converts pixels to palette indices.
 */
public class PaletteConverter extends PixelConverter {
    private final FilterSource palette;
    private final CachedLookup paletteLookup;

    public PaletteConverter(RowWriter sink, FilterSource palette) {
        super(sink);
        this.palette = palette;
        // The lookup is built once from the palette given at construction.
        this.paletteLookup = new CachedLookup(palette);
    }

    @Override
    protected byte[] toBytes(int[] pixels) {
        byte[] bytes = new byte[pixels.length];
        for (int i = 0; i < pixels.length; i++) {
            // The lookup result is narrowed to a byte, so only its low 8 bits survive and indices
            // above 255 wrap.
            bytes[i] = (byte) this.paletteLookup.getFilter(pixels[i]);
        }

        return bytes;
    }
}
