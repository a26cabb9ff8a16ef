package com.belvovio.editor.internal.c.a.pd.internal.drawing6;

import com.belvovio.editor.internal.c.a.pd.internal.codec3.PixelPalette;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.GrayscalePaletteFactory;

/**
 * The default palettes for 1, 4 and 8 bits per pixel as PixelPalette (ByteArrayStream): black and
 * white, and 16 or 256 gray levels (white first when minIsWhite). The entries are those of the
 * built GrayscalePaletteFactory.
 */
public final class PaletteFactory {
    private PaletteFactory() {
    }

    public static PixelPalette createMonochrome() {
        return new ByteArrayStream(GrayscalePaletteFactory.createMonochrome().getIndices());
    }

    public static PixelPalette create4BitPalette(boolean minIsWhite) {
        return new ByteArrayStream(GrayscalePaletteFactory.create4Bit(minIsWhite).getIndices());
    }

    public static PixelPalette create8BitPalette(boolean minIsWhite) {
        return new ByteArrayStream(GrayscalePaletteFactory.create8Bit(minIsWhite).getIndices());
    }
}
