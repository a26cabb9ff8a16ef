package com.belvovio.editor.internal.c.a.i.internal.rawpixels;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.SizeF;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class TextLine
{

    private static final double PixelScaleFactor = 0.75;

    // Advances between the character
    private final int[] advances;

    // Bounding rectangle of line, without trailing whitespace
    private final Rectangle bounds;

    // The text this line represents
    private final String text;

    // Space required to display trailing whitespace characters
    private final double trailingSpace;

    // Offset for text line
    private double verticalOffset;

    // Size
    private final SizeF size = new SizeF();

    // Descent, added to the scaled height
    private final double descent;

    // Location X, Y
    private final Point location = new Point();

    // Line spacing, returned as the leading
    private final double lineSpacing;

    /**
     * Initializes a new instance of the TextLine class.
     * @param text :
     *         The text.
     * @param advances :
     *         The advances.
     * @param bounds :
     *         The bounds.
     * @param trailingSpace :
     *         Trailing space.
     * @param verticalOffset :
     *         Vertical offset.
     * @param descent :
     *         Descent.
     * @param size :
     *         Line size.
     * @param lineSpacing :
     *         Line spacing.
     */
    public TextLine(String text,
                    int[] advances,
                    Rectangle bounds,
                    double trailingSpace,
                    double verticalOffset,
                    double descent,
                    SizeF size,
                    double lineSpacing)
    {
        this.text = text;
        this.advances = advances;
        this.bounds = bounds.Clone();
        this.trailingSpace = trailingSpace;
        this.verticalOffset = verticalOffset;
        size.CloneTo(this.size);
        this.descent = descent;
        this.lineSpacing = lineSpacing;
    }

    /**
     * Gets the advances.
     * @return The advances.
     */
    public final int[] getAdvances()
    {
        return advances;
    }

    /**
     * Gets the clipping bounds of the line, minus trailing whitespace.
     * @return The bounds
     */
    public final Rectangle getBounds()
    {
        return bounds.Clone();
    }

    /**
     * Gets the text in this line.
     * @return The text.
     */
    public final String getText()
    {
        return text;
    }

    /**
     * Gets the rounded width.
     * @return The width.
     */
    public final int getRoundedWidth()
    {
        return TypeHelper.toInt(MathUtils.ceiling(MathUtils.subtract(getSize().getWidth() , (float)getBounds().getWidth()) +
                (trailingSpace>0.0?trailingSpace:0.0)));
    }

    /**
     * Gets the total width.
     * @return The total width.
     */
    public final double getTotalWidth()
    {
        return getSize().getWidth() + (trailingSpace > 0.0 ? trailingSpace : 0.0);
    }

    /**
     * Gets the trailing space.
     * @return The trailing space.
     */
    public final double getTrailingSpace()
    {
        return trailingSpace;
    }

    /**
     * Gets the vertical offset.
     * @return The vertical offset.
     */
    public final double getVerticalOffset()
    {
        return verticalOffset;
    }

    /**
     * Sets the vertical offset.
     * @param value (Double)
     */
    public final void setVerticalOffset(double value)
    {
        verticalOffset = value;
    }

    /**
     * Gets the total height.
     * @return The total height.
     */
    public final double getTotalHeight()
    {
        return getSize().getHeight() * PixelScaleFactor + descent;
    }

    /**
     * Gets the size.
     * @return The size.
     */
    public final SizeF getSize()
    {
        return size.Clone();
    }

    /**
     * Gets the descent.
     * @return The descent.
     */
    public final double getLineSpacing()
    {
        return descent;
    }

    /**
     * Gets the locations.
     * @return The locations.
     */
    public final Point getLocation()
    {
        return location.Clone();
    }

    /**
     * Sets the location.
     * @param value Value (Point)
     */
    public final void setLocation(Point value)
    {
        value.CloneTo(location);
    }

    /**
     * Gets the leading.
     * @return The leading.
     */
    public final double getLeading()
    {
        return lineSpacing;
    }
}
