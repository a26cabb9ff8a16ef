package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ColorPalette3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;

/**
 * Palette with bit depth, color model, color count, raw data and a transparent index.
 */
public interface PaletteInfo extends ColorPalette3 {

    //
    // Summary:
    //     Gets the bit depth.
    short getBitDepth();

    /**
     * Whether pixels are palette indices rather than direct colors.
     */
    boolean isIndexed();

    //
    // Summary:
    //     Gets the color model.
    Color2 getColorModel();

    //
    // Summary:
    //     Gets the number of colors in the palette.
    int getColorCount();

    //
    // Summary:
    //     Gets the palette data.
    byte[] getPaletteData();

    //
    // Summary:
    //     Gets the index of the transparent.
    int getTransparentIndex();
}
