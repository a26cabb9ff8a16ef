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
            palette.addEntry(0, Color2.fromSystemColor(Color.fromRgb(255, 255, 255).toSystemColor()));
            palette.addEntry(1, Color2.fromSystemColor(Color.fromRgb(0, 255, 0).toSystemColor()));
            palette.addEntry(2, Color2.fromSystemColor(Color.fromRgb(255, 0, 0).toSystemColor()));
            palette.addEntry(3, Color2.fromSystemColor(Color.fromRgb(0, 0, 255).toSystemColor()));
            palette.addEntry(4, Color2.fromSystemColor(Color.fromRgb(0, 255, 255).toSystemColor()));
            palette.addEntry(5, Color2.fromSystemColor(Color.fromRgb(255, 0, 255).toSystemColor()));
            palette.addEntry(6, Color2.fromSystemColor(Color.fromRgb(255, 255, 0).toSystemColor()));
            palette.addEntry(7, Color2.fromSystemColor(Color.fromRgb(0, 0, 0).toSystemColor()));
            // Entries 8 to 15 repeat the colors of entries 0 to 7.
            palette.addEntry(8, Color2.fromSystemColor(Color.fromRgb(255, 255, 255).toSystemColor()));
            palette.addEntry(9, Color2.fromSystemColor(Color.fromRgb(0, 255, 0).toSystemColor()));
            palette.addEntry(10, Color2.fromSystemColor(Color.fromRgb(255, 0, 0).toSystemColor()));
            palette.addEntry(11, Color2.fromSystemColor(Color.fromRgb(0, 0, 255).toSystemColor()));
            palette.addEntry(12, Color2.fromSystemColor(Color.fromRgb(0, 255, 255).toSystemColor()));
            palette.addEntry(13, Color2.fromSystemColor(Color.fromRgb(255, 0, 255).toSystemColor()));
            palette.addEntry(14, Color2.fromSystemColor(Color.fromRgb(255, 255, 0).toSystemColor()));
            palette.addEntry(15, Color2.fromSystemColor(Color.fromRgb(0, 0, 0).toSystemColor()));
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
