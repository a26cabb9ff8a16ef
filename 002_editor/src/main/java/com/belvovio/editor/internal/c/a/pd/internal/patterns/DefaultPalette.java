/*
 * Provides a fixed lookup from small integer ids to drawing colours, built once on first use and
 * reused after that. getColor goes through getPalette, so callers never see the map before it is
 * filled.
 */
package com.belvovio.editor.internal.c.a.pd.internal.patterns;

import com.belvovio.editor.internal.c.a.pd.internal.foundation.drawing.DrColor;
import com.belvovio.editor.internal.c.a.pd.internal.instances.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.collections.PaletteMap;

class DefaultPalette {
    /**
     * Null until the first getPalette call; after that it holds the same map for every caller.
     */
    static PaletteMap palette;

    static PaletteMap getPalette() {
        // Entries are only added when the map is first created, so later calls return the cached
        // map unchanged.
        if (palette == null) {
            palette = new PaletteMap();
            // Each colour goes from RGB through the native colour form into a DrColor.
            palette.put(0, DrColor.fromNativeColor(Color2.fromRgb(255, 255, 255).toNativeColor()));
            palette.put(1, DrColor.fromNativeColor(Color2.fromRgb(0, 255, 0).toNativeColor()));
            palette.put(2, DrColor.fromNativeColor(Color2.fromRgb(255, 0, 0).toNativeColor()));
            palette.put(3, DrColor.fromNativeColor(Color2.fromRgb(0, 0, 255).toNativeColor()));
            palette.put(4, DrColor.fromNativeColor(Color2.fromRgb(0, 255, 255).toNativeColor()));
            palette.put(5, DrColor.fromNativeColor(Color2.fromRgb(255, 0, 255).toNativeColor()));
            palette.put(6, DrColor.fromNativeColor(Color2.fromRgb(255, 255, 0).toNativeColor()));
            palette.put(7, DrColor.fromNativeColor(Color2.fromRgb(0, 0, 0).toNativeColor()));
            // Ids 8 to 15 repeat the RGB values of ids 0 to 7 in the same order, so id n and id
            // n+8 give equal colours.
            palette.put(8, DrColor.fromNativeColor(Color2.fromRgb(255, 255, 255).toNativeColor()));
            palette.put(9, DrColor.fromNativeColor(Color2.fromRgb(0, 255, 0).toNativeColor()));
            palette.put(10, DrColor.fromNativeColor(Color2.fromRgb(255, 0, 0).toNativeColor()));
            palette.put(11, DrColor.fromNativeColor(Color2.fromRgb(0, 0, 255).toNativeColor()));
            palette.put(12, DrColor.fromNativeColor(Color2.fromRgb(0, 255, 255).toNativeColor()));
            palette.put(13, DrColor.fromNativeColor(Color2.fromRgb(255, 0, 255).toNativeColor()));
            palette.put(14, DrColor.fromNativeColor(Color2.fromRgb(255, 255, 0).toNativeColor()));
            palette.put(15, DrColor.fromNativeColor(Color2.fromRgb(0, 0, 0).toNativeColor()));
        }
        return palette;
    }

    /**
     * Ids 0 to 15 have entries; for any other id the result is whatever PaletteMap.get returns for
     * an absent key, cast to DrColor.
     */
    public static DrColor getColor(int id) {
        return (DrColor) getPalette().get(id);
    }
}
