package com.belvovio.editor.internal.c.a.pd.internal.graphics;

import com.belvovio.editor.internal.c.a.pd.internal.collections3.Hashtable2;
import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;

/// Class containing the default color palette for indexed colors.
class ColorPalette2 {
    /// The default color palette.
    static Hashtable2 palette;

    /**
     * The table is built on the first call and reused afterwards.
     */
    static Hashtable2 getPalette() {
        if (palette == null) {
            palette = new Hashtable2();
            palette.add6(0, Color2.fromSystemColor(Color.fromRgb(255, 255, 255).toAwtColor()));
            palette.add6(1, Color2.fromSystemColor(Color.fromRgb(0, 255, 0).toAwtColor()));
            palette.add6(2, Color2.fromSystemColor(Color.fromRgb(255, 0, 0).toAwtColor()));
            palette.add6(3, Color2.fromSystemColor(Color.fromRgb(0, 0, 255).toAwtColor()));
            palette.add6(4, Color2.fromSystemColor(Color.fromRgb(0, 255, 255).toAwtColor()));
            palette.add6(5, Color2.fromSystemColor(Color.fromRgb(255, 0, 255).toAwtColor()));
            palette.add6(6, Color2.fromSystemColor(Color.fromRgb(255, 255, 0).toAwtColor()));
            palette.add6(7, Color2.fromSystemColor(Color.fromRgb(0, 0, 0).toAwtColor()));
            // Entries 8 to 15 repeat the colors of entries 0 to 7.
            palette.add6(8, Color2.fromSystemColor(Color.fromRgb(255, 255, 255).toAwtColor()));
            palette.add6(9, Color2.fromSystemColor(Color.fromRgb(0, 255, 0).toAwtColor()));
            palette.add6(10, Color2.fromSystemColor(Color.fromRgb(255, 0, 0).toAwtColor()));
            palette.add6(11, Color2.fromSystemColor(Color.fromRgb(0, 0, 255).toAwtColor()));
            palette.add6(12, Color2.fromSystemColor(Color.fromRgb(0, 255, 255).toAwtColor()));
            palette.add6(13, Color2.fromSystemColor(Color.fromRgb(255, 0, 255).toAwtColor()));
            palette.add6(14, Color2.fromSystemColor(Color.fromRgb(255, 255, 0).toAwtColor()));
            palette.add6(15, Color2.fromSystemColor(Color.fromRgb(0, 0, 0).toAwtColor()));
        }

        return palette;
    }

    /**
     * Gets color from a palette using the index.
     *
     * @param index The color index.
     * @return Color from a palette using the index.
     */
    public static Color2 getPaletteColor(int index) {
        // Only indices 0 to 15 have entries; the result of lookup is cast to Color2.
        return ((Color2) getPalette().lookup(index));
    }
}
