package com.belvovio.editor.internal.support.internal;

/**
 * One set of a font's vertical metrics in font units (the typographic set or the Windows set of the
 * OS/2 table): ascent and descent (both positive) and the gap between lines.
 */
public final class FontLineMetrics
{
    private final int ascent;
    private final int descent;
    private final int lineGap;

    public FontLineMetrics(int ascent, int descent, int lineGap)
    {
        this.ascent = ascent;
        this.descent = descent;
        this.lineGap = lineGap;
    }

    public int getAscent()
    {
        return ascent;
    }

    public int getDescent()
    {
        return descent;
    }

    public int getLineGap()
    {
        return lineGap;
    }

    /**
     * The distance between two baselines: ascent, descent and the line gap.
     */
    public int getLineSpacing()
    {
        return ascent + descent + lineGap;
    }
}
