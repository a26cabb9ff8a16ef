/*
 * Bundles the styling of one span of text. Font, color, angle, scale, baseline and widths are
 * fixed at construction. Mutable layout fields (cached position, range and length, char codes,
 * kerning and text runs) are filled in through setters. The copy constructor reuses every fixed
 * style value but takes a new id and font name, and starts those mutable fields at their defaults.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Font2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.NumberConverter2;

public class StyledRun
{
    private String fontName;
    private int id;
    private final Font2 font;
    private final Color color;
    private final int startIndex;
    private final double angle;
    private final int length;
    private final int fixedWidth;
    private final int width;

    private final float scale;
    private final double baseline;
    /**
     * These layout fields have plain setters with no checks and stay at 0 or null until a setter
     * is called.
     */
    private int cachedLength;
    private double cachedX;
    private double cachedY;
    private int cachedStart;
    private int cachedEnd;
    private int[] charCodes;
    private double kerning;
    private ObjectList<TextRun> runs;

    public StyledRun(String fontName, int id, Font2 font, Color color, int startIndex, double angle,
                     int fixedWidth, int width, float scale, double baseline, int length)
    {
        this.fontName = fontName;
        this.font = font;
        // color must be non-null because Clone is called on it; getColor also returns through
        // Clone.
        this.color = color.Clone();
        this.startIndex = startIndex;
        this.angle = angle;
        this.id = id;
        this.fixedWidth = fixedWidth;
        // A zero width argument means derive it from the font: font size times scale, rounded with
        // roundToEven, so font must be non-null on this path. Size 12 at scale 1.5 gives 18.
        if (width != 0)
        {
            this.width = width;
        }
        else
        {
            this.width = TypeHelper.toInt(ExtendedMath.roundToEven(font.getSize() * scale));
        }

        this.scale = scale;
        this.baseline = baseline;
        this.length = length;
    }

    /**
     * Takes color through getColor and every other style value directly. The cached fields,
     * charCodes, kerning and runs are not carried over and start at 0 or null.
     */
    public StyledRun(StyledRun styledRun, int id, String fontName)
    {
        this(fontName, id, styledRun.font, styledRun.getColor(), styledRun.startIndex,
                styledRun.angle, styledRun.fixedWidth, styledRun.width, styledRun.scale,
                styledRun.baseline, styledRun.length);
    }

    public final String getFontName()
    {
        return fontName;
    }

    public final void setFontName(String value)
    {
        fontName = value;
    }

    public final int getId()
    {
        return id;
    }

    public final void setId(int value)
    {
        id = value;
    }

    public final Font2 getFont()
    {
        return font;
    }

    public final Color getColor()
    {
        return color.Clone();
    }

    public final int getStartIndex()
    {
        return startIndex;
    }

    public final double getAngle()
    {
        return angle;
    }

    public final int getLength()
    {
        return length;
    }

    public final int getFixedWidth()
    {
        return fixedWidth;
    }

    public final int getWidth()
    {
        return width;
    }

    public final float getScale()
    {
        return scale;
    }

    /**
     * Recomputed from font size and scale on every call through NumberConverter2.toInt, unlike
     * width, which is fixed at construction and may come from the caller.
     */
    public final int computeWidth()
    {
        return NumberConverter2.toInt(Float.valueOf(font.getSize() * scale));
    }

    /**
     * Chooses by fixedWidth, not width. With fixedWidth 0 the result is computeWidth, for example
     * 18 at font size 12 and scale 1.5. With any other fixedWidth the stored width is returned,
     * such as 20 when fixedWidth is 5 and width is 20.
     */
    public final int getResolvedWidth()
    {
        return fixedWidth == 0 ? computeWidth() : width;
    }

    public final double getBaseline()
    {
        return baseline;
    }

    public final int getCachedLength()
    {
        return cachedLength;
    }

    public final void setCachedLength(int value)
    {
        cachedLength = value;
    }

    public final double getCachedX()
    {
        return cachedX;
    }

    public final void setCachedX(double value)
    {
        cachedX = value;
    }

    public final double getCachedY()
    {
        return cachedY;
    }

    public final void setCachedY(double value)
    {
        cachedY = value;
    }

    public final int getCachedStart()
    {
        return cachedStart;
    }

    public final void setCachedStart(int value)
    {
        cachedStart = value;
    }

    public final int getCachedEnd()
    {
        return cachedEnd;
    }

    public final void setCachedEnd(int value)
    {
        cachedEnd = value;
    }

    public final int[] getCharCodes()
    {
        return charCodes;
    }

    public final void setCharCodes(int[] value)
    {
        charCodes = value;
    }

    public final double getKerning()
    {
        return kerning;
    }

    public final void setKerning(double value)
    {
        kerning = value;
    }

    public final ObjectList<TextRun> getRuns()
    {
        return runs;
    }

    public final void setRuns(ObjectList<TextRun> value)
    {
        runs = value;
    }
}
