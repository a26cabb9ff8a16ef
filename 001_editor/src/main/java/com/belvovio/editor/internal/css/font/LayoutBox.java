/*
 * Measures text drawn with an in-SVG font. Each character is looked up as a glyph in the layout,
 * falling back to the layout's line-info glyph. Glyph advances and pairwise kerning are then
 * scaled from the layout's em size to the style's font size. Subclasses supply the rest of the
 * measurer contract.
 */
package com.belvovio.editor.internal.css.font;

import com.belvovio.editor.internal.c.a.s.internal.glyphs.Glyph;
import com.belvovio.editor.internal.c.a.s.internal.glyphs.KerningPair;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;

/**
 * Measures text with the glyphs of an in-svg font layout.
 */
public abstract class LayoutBox implements TextMeasurer3 {
    private final TextLayout2 layout;
    private final FontStyle2 style;

    /**
     * Initializes a new instance of the {@link LayoutBox} class.
     * 
     * @param layout Text layout with glyphs.
     * @param style The style.
     */
    protected LayoutBox(TextLayout2 layout, FontStyle2 style) {
        this.layout = layout;
        this.style = style;
    }

    /**
     * Converts glyph units to font-size units: a font size of 16 with an em size of 1000 gives
     * 0.016, so an advance of 500 measures 8.
     */
    protected final float getFontScale() {
        return style.fontSize / layout.getSection().getEmSize();
    }

    @Override
    public final float measureKerning(char left, char right) {
        KerningPair span = layout.findSpan(getGlyphNode(left), getGlyphNode(right));
        return span == null
                ? 0f
                : span.getKerningValue() * getFontScale();
    }

    public final float measureChar(char ch) {

        Glyph glyph = getGlyphNode(ch);
        // A glyph with no advance of its own counts as one font size wide.
        return glyph.hasAdvance()
                ? glyph.getAdvance() * getFontScale()
                : style.fontSize;
    }

    @Override
    public final float measureText(String text) {
        float value = 0;
        for (int i = 0; i < text.length(); i++) {
            char ch = text.charAt(i);
            value += measureChar(ch);
            // Kerning applies only between neighbours, so an n-character string gets n-1 kerning
            // subtractions.
            if (i > 0) {
                value -= measureKerning(text.charAt(i - 1), ch);
            }
        }

        return value;
    }

    protected final Glyph getGlyphNode(char ch) {
        Glyph glyph = layout.findRun(CharHelper.toString(ch));
        // A character with no glyph run falls back to the glyph from getLineInfo.
        if (glyph == null)
            glyph = layout.getLineInfo();

        return glyph;
    }
}
