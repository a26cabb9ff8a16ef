/*
 * Measures text from per-character glyph advances computed once into a prefix-sum array, so any
 * range width is one subtraction and finding a line break is a linear scan. Each character is
 * looked up first in the fallback font's glyph table, then in the normal font's, and otherwise
 * takes a default advance. Tabs and identifier-ignorable characters count as zero width. Glyph
 * advances are scaled by font size and ascent through FontFactory.
 */
package com.belvovio.editor.internal.measure;

import com.belvovio.editor.internal.c.a.e.internal.fontregistry.CharToGlyphMap;
import com.belvovio.editor.internal.c.a.s.internal.fonttables.CharMetrics;
import com.belvovio.editor.internal.fonts4.FontFactory;
import com.belvovio.editor.internal.c.a.e.internal.rendering.DrawingFont;

public class PrefixWidthMeasure implements MeasureSource {
    private final String text;
    private final FontInfo2 normalFont;
    private final FontInfo2 fallbackFont;
    // prefixWidths[i] is the summed advance of the first i characters
    private final float[] prefixWidths;

    public PrefixWidthMeasure(String text, DrawingFont font, DrawingFont fallbackFont) {
        this.text = text;
        this.normalFont = new FontInfo2(font);
        this.fallbackFont = fallbackFont != null ? new FontInfo2(fallbackFont) : null;
        // length + 1 entries, with entry 0 left at zero; e.g. advances 5, 7, 3 give {0, 5, 12,
        // 15}.
        this.prefixWidths = new float[text.length() + 1];
        float width = 0;
        for (int i = 0; i < text.length(); i++) {
            width += this.charAdvance(text.charAt(i));
            this.prefixWidths[i + 1] = width;
        }
    }

    @Override
    public float advanceBetween(int start, int end) {
        // With {0, 5, 12, 15}, advanceBetween(1, 3) = 15 - 5 = 10. Indices must lie in 0..length,
        // and start must not exceed end for a non-negative result.
        return this.prefixWidths[end] - this.prefixWidths[start];
    }

    @Override
    public int lineBreakIndex(int start, float maxWidth) {
        int length = this.text.length();

        for (int index = start; index < length; ++index) {
            if (this.prefixWidths[index + 1] - this.prefixWidths[start] > maxWidth) {
                return index;
            }
        }

        return length;
    }

    private float charAdvance(char c) {
        if (c != '\t' && !Character.isIdentifierIgnorable(c)) {
            FontInfo2 font = null;
            CharToGlyphMap glyphTable;
            if (this.fallbackFont != null && this.fallbackFont.glyphTable != null) {
                glyphTable = this.fallbackFont.glyphTable;
                CharMetrics glyph = glyphTable.lookup(c);
                if (glyph != null) {
                    font = this.fallbackFont;
                    return this.scaledAdvance(font.size, font.ascent, glyph);
                }
            }

            if (this.normalFont.glyphTable != null) {
                glyphTable = this.normalFont.glyphTable;
                CharMetrics glyph = glyphTable.lookup(c);
                if (glyph != null) {
                    font = this.normalFont;
                    return this.scaledAdvance(font.size, font.ascent, glyph);
                }
            }

            // No glyph in either table: the fallback font's default advance is used when that font
            // exists.
            return this.fallbackFont != null ? this.fallbackFont.defaultAdvance : this.normalFont.defaultAdvance;
        } else {
            return 0;
        }
    }

    private float scaledAdvance(float size, float ascent, CharMetrics glyph) {
        return FontFactory.scaleValue(size, ascent, glyph.getAdvanceWidth());
    }

    /**
     * Font data read once per font: point size, ascent, glyph table and the scaled advance of that
     * table's fallback glyph.
     */
    private class FontInfo2 {
        private final float size;
        private final float ascent;
        private final CharToGlyphMap glyphTable;
        private final float defaultAdvance;

        public FontInfo2(DrawingFont font) {
            this.size = font.getFont().getSize2D();
            com.belvovio.editor.internal.c.a.e.internal.fontregistry.FontInfo2 fontInfo = font.getFamily().getGlyphInfo(font.getStyle());
            this.ascent = fontInfo.getAscent();
            this.glyphTable = fontInfo.getMissingGlyph();
            this.defaultAdvance = scaledAdvance(this.size, this.ascent, this.glyphTable.getFallback());
        }
    }
}
