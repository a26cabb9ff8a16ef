package com.belvovio.editor.internal.bmp;

import java.awt.Color;
import java.awt.Font;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;

/**
 * Text elements grouped by the same settings.
 */
public final class TextRun
{
    float x;
    float y;
    String text;
    Font font;
    Color color;
    AffineTransform transform;

    /**
     * Initializes a new instance of the {@link TextRun} class.
     *
     * @param x         The X coordinate.
     * @param y         The Y coordinate.
     * @param text      The text.
     * @param font      The font.
     * @param color     The color.
     * @param transform The transform.
     */
    public TextRun(final float x, final float y, final String text, final Font font, final Color color, final AffineTransform transform)
    {
        this.x = x;
        this.y = y;
        this.text = text;
        this.font = font;
        this.color = color;
        this.transform = transform;
    }

    /**
     * Gets the text.
     *
     * @return The text.
     */
    public String getText()
    {
        return this.text;
    }

    /**
     * Gets the location.
     *
     * @return The location.
     */
    public Point2D.Float getLocation()
    {
        return new Point2D.Float(this.x, this.y);
    }

    /**
     * Gets the font.
     *
     * @return The font.
     */
    public Font getFont()
    {
        return this.font;
    }

    /**
     * Gets the color.
     *
     * @return The color.
     */
    public Color getColor()
    {
        return this.color;
    }

    /**
     * Gets the transform.
     *
     * @return The transform.
     */
    public AffineTransform getTransform()
    {
        if (this.transform != null)
            return (AffineTransform) this.transform.clone();

        return null;
    }
}
