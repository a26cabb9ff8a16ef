package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.textmetrics;

import java.awt.font.TextMeasurer;

/**
 * Width measurement taken straight from an AWT TextMeasurer over the whole string, so glyph
 * fallback, kerning and shaping done by AWT are included. Indices are those of the measurer's
 * text, which starts at 0.
 */
public class PlainGlyphLayout implements LayoutMeasure {
    private final TextMeasurer measurer;

    public PlainGlyphLayout(TextMeasurer measurer) {
        this.measurer = measurer;
    }

    @Override
    public float widthBetween(int startIndex, int endIndex) {
        // An empty range has no width; the measurer is not asked.
        if (endIndex <= startIndex) {
            return 0.0f;
        }
        return this.measurer.getAdvanceBetween(startIndex, endIndex);
    }

    @Override
    public int indexAtWidth(int startIndex, float maxWidth) {
        // The measurer returns the first character that does not fit, or the text end when the
        // rest fits.
        return this.measurer.getLineBreakIndex(startIndex, maxWidth);
    }
}
