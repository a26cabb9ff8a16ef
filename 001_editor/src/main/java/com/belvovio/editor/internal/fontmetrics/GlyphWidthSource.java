/*
 * Exposes a FontMetrics2 font's metrics as a TextSourceBase, scaling values in design units to a
 * requested font size. The constructor stores the units-per-em value divided by 1000. Each
 * size-dependent getter multiplies a font-info value by fontSize, divides by that stored factor,
 * and converts the float result to int through TypeHelper. Glyph ids, widths and presence are read
 * from the font's glyph table on every call, with nothing cached.
 */
package com.belvovio.editor.internal.fontmetrics;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.s.internal.color.FontMetrics2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class GlyphWidthSource extends TextSourceBase {
    private FontMetrics2 fontData;
    private float unitsPerEm;
    private String fontName;

    public GlyphWidthSource(FontMetrics2 data, String fontName) {
        this.fontData = data;
        // Dividing by this factor gives results in thousandths of the font size: with 2048 units
        // per em the factor is 2.048, so an ascender of 1900 at size 10 gives 1900*10/2.048, about
        // 9277.
        this.unitsPerEm = this.fontData.getFontInfo().getUnitsPerEm() / 1000.0F;
        this.fontName = fontName;
    }

    @Override
    public String getName() {
        return "";
    }

    @Override
    public int getGlyphId(int ch) {
        return this.fontData.getFontInfo().getGlyphTable().getGlyph(ch).getGlyphId();
    }

    @Override
    public boolean hasGlyph(char ch) {
        // A glyph counts as present when findGlyph returns a non-null entry.
        return this.fontData.getFontInfo().getGlyphTable().findGlyph(ch) != null;
    }

    @Override
    public String getFontName() {
        return this.fontName;
    }

    @Override
    public String getStyleName() {
        return this.fontData.getFontInfo().getStyleName();
    }

    @Override
    public int getAscent(int fontSize) {
        float scaled = this.fontData.getFontInfo().getAscender() * fontSize / this.unitsPerEm;
        return TypeHelper.toInt(scaled, 13);
    }

    @Override
    public int getDescent(int fontSize) {
        float scaled = this.fontData.getFontInfo().getDescender() * fontSize / this.unitsPerEm;
        return TypeHelper.toInt(scaled, 13);
    }

    @Override
    public int getUnderlinePosition(int fontSize) {
        // The stored offset is negated, so the returned position has the opposite sign of the
        // font's underline offset.
        float scaled = -this.fontData.getFontInfo().getUnderlineOffset() * fontSize / this.unitsPerEm;
        return TypeHelper.toInt(scaled, 13);
    }

    @Override
    public int getCapHeight(int fontSize) {
        float scaled = this.fontData.getFontInfo().getCapHeight() * fontSize / this.unitsPerEm;
        return TypeHelper.toInt(scaled, 13);
    }

    @Override
    public int getCharWidth(int ch, int fontSize) {
        // The int code is cast to char before lookup, so only its low 16 bits select the glyph
        // whose width is scaled.
        float scaled = this.fontData.getFontInfo().getGlyphTable().getGlyph((char) ch).getWidth() * fontSize / this.unitsPerEm;
        return TypeHelper.toInt(scaled, 13);
    }

    @Override
    public boolean isSymbolic() {
        return false;
    }

    @Override
    public Dictionary<Integer, Dictionary<Integer, Integer>> getKerningTable() {
        throw new NotImplementedException();
    }
}
