/*
 * Holds the start and end color descriptors of a gradient, plus a reversed flag.
 * GradientFillRenderer uses the two colors as a two-entry palette and does not read the flag.
 */
package com.belvovio.editor.internal.c.a.pd.internal.fill2;

/**
 * Represents a gradient with start and end colors.
 */
public class GradientPair implements ShapeItem
{
    /**
     * Either color may be null until it is set; GradientFillRenderer calls toColor on both, so a
     * renderable pair needs both set.
     */
    private com.belvovio.editor.internal.c.a.pd.internal.colornodes.ShapeFormat startColor;
    private com.belvovio.editor.internal.c.a.pd.internal.colornodes.ShapeFormat endColor;
    private boolean reversed;

    public com.belvovio.editor.internal.c.a.pd.internal.colornodes.ShapeFormat getStartColor()
    {
        return this.startColor;
    }

    public void setStartColor(com.belvovio.editor.internal.c.a.pd.internal.colornodes.ShapeFormat value)
    {
        this.startColor = value;
    }

    public com.belvovio.editor.internal.c.a.pd.internal.colornodes.ShapeFormat getEndColor()
    {
        return this.endColor;
    }

    public void setEndColor(com.belvovio.editor.internal.c.a.pd.internal.colornodes.ShapeFormat value)
    {
        this.endColor = value;
    }

    public boolean isReversed()
    {
        return this.reversed;
    }

    public void setReversed(boolean value)
    {
        this.reversed = value;
    }
}
