/*
 * Measures a string with font metrics and answers width and line-break queries from a precomputed
 * table. The constructor builds FontInfo2 records for the primary font and an optional fallback
 * font. It measures each character with charWidth and stores the running totals. advanceBetween
 * and lineBreakIndex then only read that table.
 */
package com.belvovio.editor.internal.c.a.s.internal.textmeasure;

import com.belvovio.editor.internal.c.a.s.internal.fonttables.CharMap;
import com.belvovio.editor.internal.c.a.s.internal.fonttables.CharMetrics;
import com.belvovio.editor.internal.c.a.s.internal.fonts.FontFallback;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;
import com.belvovio.editor.internal.c.a.s.internal.graphics.EditorFont;

public class GlyphWidths implements LineMeasurer {
    private final String text;
    private final FontInfo2 primary;
    private final FontInfo2 fallback;
    /**
     * Running totals: widths[0] is 0 and widths[i + 1] is the width of characters 0 through i, so
     * the array has one slot more than the text length.
     */
    private final float[] widths;

    public GlyphWidths(final String text, EditorFont primaryFont, EditorFont fallbackFont) {
        this.text = text;
        this.primary = new FontInfo2(primaryFont);
        this.fallback = fallbackFont != null ? new FontInfo2(fallbackFont) : null;
        this.widths = new float[text.length() + 1];

        float width = 0f;

        // Extra width per character for bold, derived from the primary ascent; an ascent of 1024
        // gives (1024 / 512) * 10 = 20 before scaling, or 10 for the family checked below.
        int avg = (int) ((primary.ascent / 512f) * 10);

        if (primaryFont.getFamilyName().equals("Gulim")) {
            avg /= 2;
        }

        final float avgAdditionWidth = FontFallback.scale(primary.size, primary.ascent, avg);

        for (int i = 0; i < text.length(); i++) {
            final float w = charWidth(text.charAt(i));
            // The extra width is added only when style bit 1 is set and the resolved metrics still
            // belong to a "Regular" subfamily.
            boolean useAverageForBold = (primaryFont.getStyle() & 1) == 1 &&
                    primaryFont.getFamily().getGlyphMetrics(primaryFont.getStyle()).getSubfamilyName().equals("Regular");

            //add averaged additional character width for bold style on a "Regular" subfamily
            width += useAverageForBold ? w + avgAdditionWidth : w;
            widths[i + 1] = width;
        }
    }

    @Override
    public float advanceBetween(int startByte, int limit) {
        return widths[limit] - widths[startByte];
    }

    @Override
    public int lineBreakIndex(int startByte, float width) {
        int limit = text.length();
        for (int i = startByte; i < limit; i++) {
            // Character widths 3, 4 and 5 give widths [0, 3, 7, 12]; with startByte 0 and width 8,
            // totals 3 and 7 fit but 12 does not, so 2 is returned.
            final float w = widths[i + 1] - widths[startByte];
            if (w > width) {
                return i;
            }
        }
        // Every remaining character fits, so the break falls at the end of the text.
        return limit;
    }

    private float charWidth(char ch) {
        if (ch == '\t' || Character.isIdentifierIgnorable(ch)) {
            return 0f;
        }

        // A glyph in the fallback char map wins over one in the primary map; either width is the
        // entry's left side bearing scaled by size and ascent.
        if (fallback != null && fallback.font != null) {
            CharMetrics fallbackEntry = fallback.font.getEntry(ch);
            if (fallbackEntry != null) {
                return scaledWidth(fallback.size, fallback.ascent, fallbackEntry);
            }
        }

        if (primary.font != null) {
            CharMetrics entry = primary.font.getEntry(ch);
            if (entry != null) {
                return scaledWidth(primary.size, primary.ascent, entry);
            }
        }

        // With no glyph in either map, this uses the fallback's default width if a fallback
        // exists, otherwise the primary default, halved for narrow characters.
        return fallback != null ? fallback.width : CharHelper.isNarrowChar(ch) ? primary.width / 2f : primary.width;
    }

    private float scaledWidth(float size, float ascent, CharMetrics data) {
        return FontFallback.scale(size, ascent, data.getLeftSideBearing());
    }

    private class FontInfo2 {
        private final CharMap font;
        private final float size;
        private final float ascent;
        private final float width;

        public FontInfo2(EditorFont font) {
            this.size = font.getNativeFont().getSize2D();

            com.belvovio.editor.internal.c.a.s.internal.fonttables.FontInfo2 info = font.getFamily().getGlyphMetrics(font.getStyle());
            this.ascent = info.getAscent();
            this.font = info.getCharMap();
            this.width = scaledWidth(size, ascent, this.font.getFallback());
        }
    }
}
