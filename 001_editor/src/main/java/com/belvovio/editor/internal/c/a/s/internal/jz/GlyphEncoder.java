/*
 * Tracks which code points a font face uses and turns them into glyph indexes and scaled widths
 * for text records. encodeText feeds every character through a GlyphIndexCache. getSortedCodes
 * then builds, once, an ascending array of the collected codes, and indexOf searches that array.
 * All text must be encoded before the first call to getSortedCodes or indexOf, because the array
 * is cached and later lookups do not extend it. glyphFor reads the glyphs dictionary, which is
 * filled only inside getSortedCodes.
 */
package com.belvovio.editor.internal.c.a.s.internal.jz;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.c.a.s.internal.font.GlyphIndexCache;
import com.belvovio.editor.internal.c.a.s.internal.font.GlyphPageCache;
import com.belvovio.editor.internal.c.a.s.internal.font.FontFace;
import com.belvovio.editor.internal.c.a.s.internal.metrics.UnitConverter;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;

public class GlyphEncoder {
    private int[] sortedCodes;
    private FontFace font;
    private GlyphIndexCache indexCache;
    private Dictionary<Integer, GlyphPageCache> glyphs;

    public GlyphEncoder(FontFace font) {
        this.font = font;
        indexCache = new GlyphIndexCache(this.font, false);
    }

    /**
     * Registers each code point of the text with the index cache. A surrogate character is
     * combined with the next char into one code point, and that next char is then skipped.
     */
    public final void encodeText(String text) {
        int codePoint;
        for (int i = 0; i < text.length(); i++) {
            codePoint = text.charAt(i);
            if (CharHelper.isSurrogate(text.charAt(i))) {
                codePoint = CharHelper.toCodePoint(text.charAt(i), text.charAt(i + 1));
                i++;
            }
            indexCache.lookup(codePoint);
        }
    }

    public final int indexOf(int unicode) {
        // falls back to the last index when the code point is not present
        int result = getSortedCodes().length - 1;
        for (int i = 0; i < getSortedCodes().length; i++) {
            if (getSortedCodes()[i] == unicode) {
                result = i;
                break;
            }
        }
        return result;
    }

    public final GlyphPageCache glyphFor(int unicode) {
        // Relies on glyphs having been filled by getSortedCodes. Before that call the field is
        // still null.
        int idx = indexCache.lookup(unicode);
        return glyphs.get_Item(idx);
    }

    public final short getCharWidth(int unicode) {
        int advanceWidth = font.getCmapTable().getGlyph(unicode).getAdvanceWidth();
        return scale(advanceWidth, 1024.0F);
    }

    /**
     * Returns the glyph's advance width scaled to the given font size.
     */
    public final short getScaledWidth(int unicode, float fontSize) {
        int advanceWidth = font.getCmapTable().getGlyph(unicode).getAdvanceWidth();
        return scale(advanceWidth, fontSize);
    }

    /**
     * Scales a font-unit width by size divided by the font's ascender and rounds to twips. For
     * example, advance 500 at size 12 with ascender 1000 gives 6 points, which is 120 twips.
     */
    private short scale(int width, float fontSize) {
        return (short) UnitConverter.pointsToTwipsRounded(width * fontSize / font.getAscender());
    }

    /**
     * An in-place exchange sort: for each position i, any later smaller element is swapped into i,
     * so the array ends ascending. Its cost grows with the square of the array length.
     */
    private static void sortAscending(int[] array) {
        int j;
        int temp;
        for (int i = 0; i < array.length; i++) {
            for (j = i; j < array.length; j++) {
                if (array[j] < array[i]) {
                    temp = array[i];
                    array[i] = array[j];
                    array[j] = temp;
                }
            }
        }
    }

    /**
     * Built lazily on first call, which also captures the glyph dictionary. Each entry is the code
     * mapped back from the cache's glyph index at position i before sorting.
     */
    public final int[] getSortedCodes() {
        if (sortedCodes == null) {
            glyphs = indexCache.getGlyphs();
            sortedCodes = new int[glyphs.size()];
            for (int i = 0; i < glyphs.size(); i++) {
                sortedCodes[i] = indexCache.getCodeMap().getCode(indexCache.getCodeMap().getGlyphIndex(i));
            }
            sortAscending(sortedCodes);
        }

        return sortedCodes;
    }

    public final short getAscent() {
        return scale(font.getDescender(), 1024.0F);
    }

    public final short getDescent() {
        return scale(font.getLineGap(), 1024.0F);
    }

    public final short getLineDescent() {
        return getDescent();
    }
}
