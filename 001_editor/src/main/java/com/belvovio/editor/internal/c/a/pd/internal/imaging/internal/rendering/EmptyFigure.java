package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.DrawingColor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.SolidBrush2;

/**
 * Stands in for a figure that could not be built: it fills the bounds with one solid color. Each
 * place that gives one up picks its own color, so the cause can be told apart in the output.
 */
public class EmptyFigure implements Figure2
{
    private final DrawingColor color;

    public EmptyFigure(DrawingColor color)
    {
        this.color = color;
    }

    @Override
    public Brush2 render(RectangleF2 boundingBox)
    {
        return new SolidBrush2(this.color);
    }
}
