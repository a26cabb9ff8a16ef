package com.belvovio.editor.internal.c.a.i.brushes;

import com.belvovio.editor.internal.c.a.i.system.SerializableAttribute;

/**
 * Defines a brush of a single color. Brushes are used to fill graphics shapes, such as
 * rectangles, ellipses, pies, polygons, and paths.
 */
@SerializableAttribute()
public final class SolidBrush extends com.belvovio.editor.internal.c.a.i.Brush
{
    /**
     * Kept as a copy, like HatchBrush's colors, so later changes to the caller's value do not
     * reach the brush; a null value throws NullPointerException.
     */
    private com.belvovio.editor.internal.c.a.c.Color color;

    /**
     Initializes a new SolidBrush object of the specified color.
     @param color A color structure that represents the color of this brush.
    */
    public SolidBrush(com.belvovio.editor.internal.c.a.c.Color color)
    {
        this.color = color.copy();
    }

    /**
     Gets the color of this SolidBrush object.
    */
    public com.belvovio.editor.internal.c.a.c.Color getColor()
    {
        return this.color;
    }

    /**
     Sets the color of this SolidBrush object.
    */
    public void setColor(com.belvovio.editor.internal.c.a.c.Color value)
    {
        this.color = value.copy();
    }
}
