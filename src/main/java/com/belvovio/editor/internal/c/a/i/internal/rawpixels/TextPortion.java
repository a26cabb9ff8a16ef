package com.belvovio.editor.internal.c.a.i.internal.rawpixels;

import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.c.a.i.Font;
import com.belvovio.editor.internal.c.a.i.internal.core.HexParser;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public class TextPortion
{
    // PRIVATE FIELDS

    // Text
    private String text;

    // Begin index of the text
    private int startIndex;

    // Font
    private final Font font;

    // Color
    private final Color color;

    // Flags
    private final int flags;

    // Scale
    private final double ratio;

    // Index
    private final int index;

    // Size override
    private final int sizeOverride;

    // Explicit size, computed from the font size when zero is passed
    private final int explicitSize;

    // Scale factor for the text
    private final float scale;

    // Base width
    private final double baseWidth;

    // Index of the line containing the portion
    private int lineIndex;

    // Horizontal offset
    private double offsetX;

    // Vertical offset
    private double offsetY;

    // Left indent width
    private int leftIndent;

    // Right indent width
    private int rightIndent;

    // Caches the glyph IDs
    private int[] glyphIds;

    // A list of wrapped sub lines from the line
    private List<TextLine> lines;

    // Line height
    private double height;

    // PUBLIC CONSTRUCTORS
    /**
     * Builds a text portion
     * @param text - Content text
     * @param startIndex - Start index
     * @param font - Font for the text
     * @param color - Color of the text
     * @param flags - Bitmask of flags
     * @param ratio - Scale ratio
     * @param sizeOverride - Size override
     * @param explicitSize - Explicit size
     * @param scale - Scale factor
     * @param baseWidth - Base width
     * @param index - Index
     */
    public TextPortion(
            String text,
            int startIndex,
            Font font,
            Color color,
            int flags,
            double ratio,
            int sizeOverride,
            int explicitSize,
            float scale,
            double baseWidth,
            int index)
    {
        this.text = text;
        this.font = font;
        this.color = color.Clone();
        this.flags = flags;
        this.ratio = ratio;
        this.startIndex = startIndex;
        this.sizeOverride = sizeOverride;
        if (explicitSize != 0)
        {
            this.explicitSize = explicitSize;
        }
        else
        {
            this.explicitSize = TypeHelper.toInt(MathUtils.ceiling(font.getSize() * scale));
        }
        this.scale = scale;
        this.baseWidth = baseWidth;
        this.index = index;
    }

    /**
     * Builds a text portion (copy constructor)
     * @param sourcePortion - Source text portion
     * @param startIndex - start index
     * @param text - text of the portion
     */
    public TextPortion(TextPortion sourcePortion, int startIndex, String text)
            {
        this(
                text,
                startIndex,
                sourcePortion.font,
                sourcePortion.getColor(),
                sourcePortion.flags,
                sourcePortion.ratio,
                sourcePortion.sizeOverride,
                sourcePortion.explicitSize,
                sourcePortion.scale,
                sourcePortion.baseWidth,
                sourcePortion.index);
    }

    // GETTERS
    public final String getText()
    {
        return text;
    }

    public final void setText(String value)
    {
        text = value;
    }

    public final int getStartIndex()
    {
        return startIndex;
    }

    public final void setStartIndex(int value)
    {
        startIndex = value;
    }

    public final Font getFont()
    {
        return font;
    }

    public final Color getColor()
    {
        return color.Clone();
    }

    public final int getFlags()
    {
        return flags;
    }

    public final double getRatio()
    {
        return ratio;
    }

    public final int getIndex()
    {
        return index;
    }

    public final int getSizeOverride()
    {
        return sizeOverride;
    }

    public final int getExplicitSize()
    {
        return explicitSize;
    }

    public final float getScale()
    {
        return scale;
    }

    public final int getComputedSize()
    {
        return HexParser.toInt32(font.getSize() * scale);
    }

    public final int getEffectiveSize()
    {
        if (sizeOverride == 0)
        {
            return getComputedSize();
        }
        else
        {
            return explicitSize;
        }
    }

    public final double getBaseWidth()
    {
        return baseWidth;
    }

    public final int getLineIndex()
    {
        return lineIndex;
    }

    public final void setLineIndex(int value)
    {
        lineIndex = value;
    }

    public final double getOffsetX()
    {
        return offsetX;
    }

    public final void setOffsetX(double value)
    {
        offsetX = value;
    }

    public final double getOffsetY()
    {
        return offsetY;
    }

    public final void setOffsetY(double value)
    {
        offsetY = value;
    }

    public final int getLeftIndent()
    {
        return leftIndent;
    }

    public final void setLeftIndent(int value)
    {
        leftIndent = value;
    }

    public final int getRightIndent()
    {
        return rightIndent;
    }

    public final void setRightIndent(int value)
    {
        rightIndent = value;
    }

    public final int[] getGlyphIds()
    {
        return glyphIds;
    }

    public final void setGlyphIds(int[] value)
    {
        glyphIds = value;
    }

    public final double getHeight()
    {
        return height;
    }

    public final void setHeight(double value)
    {
        height = value;
    }

    /**
     * Wrapped lines of the text
     */
    public final List<TextLine> getLines()
    {
        return lines;
    }

    public final void setLines(List<TextLine> value)
    {
        lines = value;
    }
}
