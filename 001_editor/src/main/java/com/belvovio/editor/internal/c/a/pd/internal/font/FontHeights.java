/*
 * Measures cap height and x-height from the outline of 'X' or 'x' when the font face has no cached
 * value. Each method builds a FontSubset of the face, finds the glyph's path, and takes the spread
 * between the largest and smallest getMaxY of its GlyphMetrics2 entries, divided by 10 with
 * integer truncation.
 */
package com.belvovio.editor.internal.c.a.pd.internal.font;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerator;

/**
 Utility class to get the cap and x height.
*/
public class FontHeights {

    /**
     Gets the cap height for the given font.
    */
    public static int getCapHeight(FontFace fontFace) {
        // Zero means no cached value, so a font whose measured result is 0 is measured again on
        // every call; nothing here stores the result back.
        int cachedCapHeight = fontFace.getCachedCapHeight();
        if (cachedCapHeight != 0) {
            return cachedCapHeight;
        }

        FontSubset fontSubset = new FontSubset(fontFace, false);
        int glyphIndex = fontSubset.getGlyphIndex('X');

        int min, max;
        // Each path element is cast to GlyphMetrics2, and only its maxY is used.
        Enumerator iterator = ((GlyphPathBuilder) fontSubset.getGlyphs().get(glyphIndex)).getPath().iterator();
        // An empty path gives 0 instead of a height.
        if (!iterator.hasNext()) {
            return 0;
        } else {
            min = ((GlyphMetrics2) iterator.next()).getMaxY();
            max = min;
        }

        while (iterator.hasNext()) {
            int value = ((GlyphMetrics2) iterator.next()).getMaxY();
            if (value > max) {
                max = value;
            }
            if (value < min) {
                min = value;
            }
        }

        // Integer division truncates: max 712 and min 0 give 71.
        return (max - min) / 10;
    }

    /**
     Gets the x-height for the given font.
    */
    public static int getXHeight(FontFace fontFace) {
        // Same measurement as getCapHeight, using 'x' instead of 'X'.
        int cachedXHeight = fontFace.getCachedXHeight();
        if (cachedXHeight != 0) {
            return cachedXHeight;
        }

        FontSubset fontSubset = new FontSubset(fontFace, false);
        int glyphIndex = fontSubset.getGlyphIndex('x');

        int min, max;
        Enumerator iterator = ((GlyphPathBuilder) fontSubset.getGlyphs().get(glyphIndex)).getPath().iterator();
        if (!iterator.hasNext()) {
            return 0;
        } else {
            min = ((GlyphMetrics2) iterator.next()).getMaxY();
            max = min;
        }

        while (iterator.hasNext()) {
            int value = ((GlyphMetrics2) iterator.next()).getMaxY();
            if (value > max) {
                max = value;
            }
            if (value < min) {
                min = value;
            }
        }

        return (max - min) / 10;
    }
}
