/*
 * Holds a shape's fill settings: an invisible flag, a color that starts empty, and an optional
 * stroke, tied to the shape options given at construction.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.c.Color;

class FillFormat
{
    private ShapeOptions transform;
    private boolean invisible = false;
    private Color color = Color.getEmpty();
    private LineStyle stroke = null;

    FillFormat(ShapeOptions transform)
    {
        this.transform = transform;
    }

    public boolean isInvisible()
    {
        if (com.belvovio.editor.internal.bytestreams.util.SystemColorPalette.isNullOrEmpty(color) && getStroke() == null)
            return true;
        else
            return invisible;
    }

    public void setInvisible(boolean value)
    {
        invisible = value;
    }

    public Color getColor()
    {
        return color;
    }

    public void setColor(Color value)
    {
        color = value;
    }

    /**
     * With no stroke set, a new default LineStyle is returned on each call and is not stored, so
     * edits to it are lost; hasStroke tells a set stroke from an unset one.
     */
    public LineStyle getStroke()
    {
        if (stroke == null)
            return new LineStyle();
        else
            return stroke;
    }

    public void setStroke(LineStyle value)
    {
        stroke = value;
    }

    public boolean hasStroke()
    {
        if (stroke == null)
            return false;
        else
            return true;
    }


}
