package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.objects.BrushObject;

/**
 * EMF+ pen object (object type 2): the pen data (width, unit and optional properties) and the
 * brush the pen strokes with. PenConverter.createPen builds the drawing pen from it.
 */
public class LeaderContextData extends Page2
{
    private Stroke2 penData;
    private BrushObject brush;

    public final Stroke2 getPenData()
    {
        return penData;
    }

    public final void setPenData(Stroke2 value)
    {
        penData = value;
    }

    public final BrushObject getBrush()
    {
        return brush;
    }

    public final void setBrush(BrushObject value)
    {
        brush = value;
    }
}
