package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IColorPalette;

import java.util.HashMap;

/**
 * Nearest palette entry for a colour, looked up in the palette once per RGB value (alpha is
 * ignored) and remembered, so the many equal pixels of an image cost one search.
 */
public class RgbEntriesPaletteHash {
    private final IColorPalette palette;
    private final HashMap<Integer, Integer> indexes = new HashMap<Integer, Integer>();

    public RgbEntriesPaletteHash(IColorPalette palette) {
        this.palette = palette;
    }

    public int getNearestColorIndex(int argb) {
        int rgb = argb & 0xFFFFFF;
        Integer index = indexes.get(rgb);
        if (index == null) {
            index = palette.getNearestColorIndex(rgb);
            indexes.put(rgb, index);
        }
        return index;
    }
}
