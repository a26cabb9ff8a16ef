/*
 * Maps a generic index to a font family, loading it once through FontFallback and caching it in a
 * static map; 0 and 1 each pick a fixed family, and any other index, negatives included, gets the
 * third.
 */
package com.belvovio.editor.internal.c.a.s.internal.genericfonts;

import com.belvovio.editor.internal.c.a.s.internal.graphics.PlatformFontFamily;
import com.belvovio.editor.internal.c.a.s.internal.fonts.FontFallback;

import java.util.HashMap;

public class GenericFontCache {
    private static HashMap<Integer, PlatformFontFamily> fontCache = new HashMap<>(3);

    public static PlatformFontFamily getFont(int generic) {
        // A stored null still counts as present here, so a failed load is not retried.
        if (!fontCache.containsKey(generic)) {
            fontCache.put(generic, createFont(generic));
        }
        return fontCache.get(generic);
    }

    private static PlatformFontFamily createFont(int generic) {
        switch (generic) {
            case 0:
                return FontFallback.tryLoadFont("Times New Roman");
            case 1:
                return FontFallback.tryLoadFont("Microsoft Sans Serif");
            default:
                return FontFallback.tryLoadFont("Courier New");
        }
    }
}
