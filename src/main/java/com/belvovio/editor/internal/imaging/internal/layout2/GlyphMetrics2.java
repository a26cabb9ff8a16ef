/*
 * Holds one glyph's measurements (advance, kerning, ascent, descent, line height, spacing,
 * leading, horizontal extent and flags), exposed only through getters. Instances come empty with
 * every field zero or null, as a copy, as a copy scaled by a factor, or from explicit values; the
 * two copy forms derive negativeAdvance as minus advance and trailingEdge as xMax instead of
 * copying them.
 */
package com.belvovio.editor.internal.imaging.internal.layout2;

public class GlyphMetrics2
{
    private float advance;
    private float[] kerning;
    private float ascent;
    private float descent;
    private float lineHeight;
    private int flags;
    private int charCount;
    private float spacing;
    private float leading;
    private float xMin;
    private float xMax;
    private float negativeAdvance;
    private float trailingEdge;

    public GlyphMetrics2()
    {
    }

    public GlyphMetrics2(GlyphMetrics2 metrics)
    {
        this.advance = metrics.advance;
        this.flags = metrics.flags;
        // getKerning returns the source's array itself, so the copy shares it.
        this.kerning = metrics.getKerning();
        this.ascent = metrics.ascent;
        this.descent = metrics.descent;
        this.lineHeight = metrics.lineHeight;
        this.charCount = metrics.charCount;
        this.spacing = metrics.spacing;
        this.leading = metrics.leading;
        this.xMin = metrics.xMin;
        this.xMax = metrics.xMax;
        this.negativeAdvance = -this.advance;
        this.trailingEdge = this.xMax;
    }

    public GlyphMetrics2(GlyphMetrics2 metrics, float scale)
    {
        this.advance = metrics.advance * scale;
        this.flags = metrics.flags;
        // The kerning array is shared with the source, so the loop below rescales the source's
        // values too; a null kerning array throws here.
        this.kerning = metrics.getKerning();
        for (int i = 0; i < kerning.length; i++)
        {
            kerning[i] = kerning[i] * scale;
        }
        this.ascent = metrics.ascent * scale;
        this.descent = metrics.descent * scale;
        // lineHeight and charCount stay unscaled; at scale 2 an advance of 10 becomes 20 and
        // negativeAdvance −20, while lineHeight keeps its value.
        this.lineHeight = metrics.lineHeight;
        this.charCount = metrics.charCount;
        this.spacing = metrics.spacing * scale;
        this.leading = metrics.leading * scale;
        this.xMin = metrics.xMin * scale;
        this.xMax = metrics.xMax * scale;
        this.negativeAdvance = -advance;
        this.trailingEdge = xMax;
    }

    /**
     * Stores every value as given, including the kerning array by reference, with no derivation of
     * negativeAdvance or trailingEdge.
     */
    public GlyphMetrics2(float advance, int flags, float[] kerning, float ascent, float descent, float lineHeight,
            int charCount, float spacing, float leading, float xMin, float xMax, float negativeAdvance,
            float trailingEdge)
    {
        this.advance = advance;
        this.flags = flags;
        this.kerning = kerning;
        this.ascent = ascent;
        this.descent = descent;
        this.lineHeight = lineHeight;
        this.charCount = charCount;
        this.spacing = spacing;
        this.leading = leading;
        this.xMin = xMin;
        this.xMax = xMax;
        this.negativeAdvance = negativeAdvance;
        this.trailingEdge = trailingEdge;
    }

    public float getAdvance()
    {
        return advance;
    }

    public int getFlags()
    {
        return flags;
    }

    public float[] getKerning()
    {
        return kerning;
    }

    public float getAscent()
    {
        return ascent;
    }

    public float getDescent()
    {
        return descent;
    }

    public float getXMin()
    {
        return xMin;
    }

    public float getXMax()
    {
        return xMax;
    }

    public float getNegativeAdvance()
    {
        return negativeAdvance;
    }

    public float getTrailingEdge()
    {
        return trailingEdge;
    }

    public float getLineHeight()
    {
        return lineHeight;
    }

    public int getCharCount()
    {
        return charCount;
    }

    public float getSpacing()
    {
        return spacing;
    }

    public float getLeading()
    {
        return leading;
    }
}
