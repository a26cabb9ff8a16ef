/*
 * Measures a string once, char by char, into prefix sums, so a range width is a single subtraction
 * and a break point is a linear scan. Each character is looked up in the fallback font first, then
 * in the primary font. A character missing from both gets a default glyph width.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.textmetrics;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fontfallback.FontAvailability;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.font.CharacterMap;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.font.CmapEntry;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.font.FontInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.FontDescriptor;

public class StringTextMetrics implements LayoutMeasure {
    private final String text;
    private final FontSetting primary;
    private final FontSetting fallback;
    // prefix sums: cumulativeWidths[i] is the width of the first i characters
    private final float[] cumulativeWidths;

    public StringTextMetrics(String str, FontDescriptor fontDescriptor, FontDescriptor fallbackFontDescriptor) {
        text = str;
        primary = new FontSetting(fontDescriptor);
        fallback = fallbackFontDescriptor != null ? new FontSetting(fallbackFontDescriptor) : null;

        int length = str.length();
        // One slot more than the length, and slot 0 stays 0. Widths 5, 6 and 7 for "abc" give [0,
        // 5, 11, 18].
        cumulativeWidths = new float[length + 1];

        float totalWidth = 0.0f;
        for (int i = 0; i < length; i++) {
            totalWidth += charWidth(str.charAt(i));
            cumulativeWidths[i + 1] = totalWidth;
        }
    }

    @Override
    public float widthBetween(int startIndex, int endIndex) {
        // Indices must lie within 0..length. With the example sums, widthBetween(1,3) gives 18 - 5
        // = 13.
        return cumulativeWidths[endIndex] - cumulativeWidths[startIndex];
    }

    @Override
    public int indexAtWidth(int startIndex, float maxWidth) {
        int length = text.length();
        for (int i = startIndex; i < length; i++) {
            if (cumulativeWidths[i + 1] - cumulativeWidths[startIndex] > maxWidth) {
                return i;
            }
        }
        return length;
    }

    private float charWidth(char ch) {
        // Tabs and identifier-ignorable characters take no width.
        if (ch == '\t' || Character.isIdentifierIgnorable(ch)) {
            return 0.0f;
        }
        CmapEntry glyph = null;
        // the fallback font is consulted before the primary font
        if (fallback != null && fallback.glyphs != null) {
            glyph = fallback.glyphs.getGlyph(ch);
            if (glyph != null) {
                return glyphWidth(this.fallback.size, this.fallback.scale, glyph);
            }
        }
        if (primary.glyphs != null) {
            glyph = primary.glyphs.getGlyph(ch);
            if (glyph != null) {
                return glyphWidth(primary.size, primary.scale, glyph);
            }
        }

        // The default comes from the fallback font when one exists, even if that font had no glyph
        // either.
        return this.fallback != null ? this.fallback.defaultWidth : this.primary.defaultWidth;
    }

    private float glyphWidth(float f, float f2, CmapEntry cmapEntry) {
        return FontAvailability.computeWidth(f, f2, cmapEntry.getCategory());
    }

    private class FontSetting {
        private final float size;
        private final float scale;
        private final CharacterMap glyphs;
        private final float defaultWidth;

        /**
         * Size comes from the font, scale from the font info's ascender. The default width is
         * measured once, from the default glyph.
         */
        public FontSetting(FontDescriptor fontDescriptor) {
            FontInfo2 info;
            size = fontDescriptor.getFont().getSize2D();
            info = fontDescriptor.getFontProvider().getFontInfo(fontDescriptor.getFontKey());
            scale = info.getAscender();
            glyphs = info.getGlyphs();
            defaultWidth = glyphWidth(size, scale, glyphs.getDefaultGlyph());
        }
    }
}
