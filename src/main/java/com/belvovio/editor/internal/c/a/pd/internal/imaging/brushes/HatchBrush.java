package com.belvovio.editor.internal.c.a.pd.internal.imaging.brushes;

import com.belvovio.editor.internal.c.a.i.Brush;
import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.c.a.i.system.SerializableAttribute;

/**
 * Defines a rectangular brush with a hatch style, a foreground color, and a background color.
 */
@SerializableAttribute
public final class HatchBrush extends Brush {
    /**
     * Both colors start as new Color() and hatchStyle starts at 0 until the setters run.
     */
    private Color foregroundColor = new Color();
    private Color backgroundColor = new Color();
    private int hatchStyle;

    /**
     * Initializes a new instance of the {@link HatchBrush} class.
     */
    public HatchBrush() {
    }

    /**
     * Gets the color of hatch lines drawn by this {@link HatchBrush}.
     *
     * @return The {@link Color} structure that represents the color of the hatch lines drawn by this {@link
     * HatchBrush}.
     */
    public Color getForegroundColor() {
        // Returns the field object itself, so changing it changes this brush.
        return this.foregroundColor;
    }

    /**
     * Sets the color of hatch lines drawn by this {@link HatchBrush}.
     *
     * @param value
     *            The {@link Color} structure that represents the color of the hatch lines drawn by this {@link
     *            HatchBrush}.
     */
    public void setForegroundColor(Color value) {
        // The field takes a copy (as the built c/a/i HatchBrush does), so later changes to value do
        // not reach this brush. A null value throws a NullPointerException.
        this.foregroundColor = value.copy();
    }

    /**
     * Gets the color of spaces between the hatch lines drawn by this {@link HatchBrush}.
     *
     * @return The {@link Color} structure that represents the color of spaces between the hatch lines drawn by this
     * {@link HatchBrush}.
     */
    public Color getBackgroundColor() {
        return this.backgroundColor;
    }

    /**
     * Sets the color of spaces between the hatch lines drawn by this {@link HatchBrush}.
     *
     * @param value
     *            The {@link Color} structure that represents the color of spaces between the hatch lines drawn by this
     *            {@link HatchBrush}.
     */
    public void setBackgroundColor(Color value) {
        // As with the foreground color, the field takes a copy and a null value throws a
        // NullPointerException.
        this.backgroundColor = value.copy();
    }

    public int getHatchStyle() {
        return this.hatchStyle;
    }

    /**
     * Sets the hatch style of this {@link HatchBrush}.
     *
     * @param value
     *            The hatch style of this {@link HatchBrush}.
     */
    public void setHatchStyle(int value) {
        this.hatchStyle = value;
    }
}
