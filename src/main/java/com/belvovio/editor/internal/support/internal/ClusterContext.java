package com.belvovio.editor.internal.support.internal;

/**
 * A font face at a size, as the layout measures and renders text with it: the face's metrics in
 * points and the advance widths of text. The size is the em size in points.
 */
public class ClusterContext
{
    private final float size;
    private final int style;
    private final FontEntry3 fontEntry;
    private final boolean forceBold;
    private final boolean forceItalic;

    /**
     * A face at a size for the requested style bits: bold (1) and italic (2) the face lacks are simulated.
     */
    public ClusterContext(float size, int style, FontEntry3 fontEntry)
    {
        this(size, style, fontEntry, false, false, (style & 1) != 0, (style & 2) != 0, false, false);
    }

    /**
     * The font manager's form. forceBold/forceItalic: the style is asked for and is drawn by
     * simulation where the face lacks it; the other flags (glyph check, layout font, forced
     * underline/background) are not kept here, no caller reads them back.
     */
    public ClusterContext(float size, int style, FontEntry3 fontEntry, boolean checkGlyphs, boolean useLayoutFont,
            boolean forceBold, boolean forceItalic, boolean forceUnderline, boolean forceBackground)
    {
        if (fontEntry == null)
        {
            throw new IllegalArgumentException("fontEntry");
        }

        this.size = size;
        this.style = style;
        this.fontEntry = fontEntry;
        this.forceBold = forceBold;
        this.forceItalic = forceItalic;
    }

    public final FontEntry3 getFontEntry()
    {
        return fontEntry;
    }

    /**
     * The em size in points.
     */
    public final float getEmSize()
    {
        return size;
    }

    /**
     * The font size in points (the em size).
     */
    public final float getFontSize()
    {
        return size;
    }

    public final float getSize()
    {
        return size;
    }

    /**
     * The same face and style at another size.
     */
    public final ClusterContext withFontSize(float fontSize)
    {
        return new ClusterContext(fontSize, style, fontEntry, false, false, forceBold, forceItalic, false, false);
    }

    /**
     * The requested style bits (1 bold, 2 italic).
     */
    public final int getStyle()
    {
        return style;
    }

    /**
     * Whether bold is simulated: asked for, and the face is not bold itself.
     */
    public final boolean isBold()
    {
        return forceBold && (fontEntry.getStyle() & 1) == 0;
    }

    /**
     * Whether italic is simulated: asked for, and the face is not italic itself.
     */
    public final boolean isItalic()
    {
        return forceItalic && (fontEntry.getStyle() & 2) == 0;
    }

    public final String getFontFamily()
    {
        return fontEntry.getFamilyName();
    }

    private FontLineMetrics lineMetrics()
    {
        return fontEntry.useTypoMetrics() ? fontEntry.getTypoMetrics() : fontEntry.getWinMetrics();
    }

    private float toPoints(int fontUnits)
    {
        return fontEntry.computeLineSpacing(fontUnits, size);
    }

    public final float getAscentPoints()
    {
        return toPoints(lineMetrics().getAscent());
    }

    public final float getDescentPoints()
    {
        return toPoints(lineMetrics().getDescent());
    }

    /**
     * The gap between lines in points.
     */
    public final float getLineGap()
    {
        return toPoints(lineMetrics().getLineGap());
    }

    /**
     * The distance between two baselines in points.
     */
    public final float getLineSpacingPoints()
    {
        return toPoints(lineMetrics().getLineSpacing());
    }

    /**
     * The height of a line's text in points: ascent and descent.
     */
    public final float getEmHeight()
    {
        return getAscentPoints() + getDescentPoints();
    }

    /**
     * The advance width of one character (a code point) in points.
     */
    public final float getCharWidth(int codePoint)
    {
        return toPoints(fontEntry.getAdvance(codePoint));
    }

    /**
     * The advance width of the text in points.
     */
    public final float measureWidth(String text)
    {
        if (text == null)
        {
            return 0f;
        }

        int units = 0;
        for (int i = 0; i < text.length(); )
        {
            int cp = text.codePointAt(i);
            units += fontEntry.getAdvance(cp);
            i += Character.charCount(cp);
        }

        return toPoints(units);
    }

    /**
     * The size of the text in points, packed (width in the low 32 bits, height in the high 32 bits):
     * its advance width and the height of the line's text.
     */
    public final long measureText(String text)
    {
        return UnitConverter.createSize(measureWidth(text), getEmHeight());
    }

    /**
     * The packed size of the text, as measureText.
     */
    public final long measureString(String text)
    {
        return measureText(text);
    }
}
