/*
 * Draws the fill and effects of a chart series shape inside this node's bounds. It uses the
 * box-plot style's fill when that style defines one, and the series fill otherwise. The size comes
 * from state-change events. Drawing runs under a graphics state set to the parent's absolute
 * bounds, and that state is restored afterwards.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;

class ShapeRenderer8 extends ShapeNode
{

    private ChartSeriesAdapter shape;
    private BoxPlotStatistics style;

    ShapeRenderer8(ChartSeriesAdapter shape, BoxPlotStatistics style)
    {
        this.shape = shape;
        this.style = style;
    }

    @Override
    protected void onStateChanged(SizeF2 e)
    {
        // The incoming size replaces the node's width and height; activate reads them back to
        // decide whether to draw.
        setWidth(e.getWidth());
        setHeight(e.getHeight());
    }

    @Override
    protected void activate()
    {
        // A zero width or height leaves nothing to draw, so the graphics state is never touched.
        if (getWidth30() == 0 || getHeight18() == 0)
            return;

        ChartLayout gr = shape.getChart();

        RectangleF2 parentBounds = new RectangleF2(getParent().getAbsoluteX(), getParent().getAbsoluteY(), getParent().getWidth30(), getParent().getHeight18());
        final PathTransformState gs = new PathTransformState(gr);
        gs.setTransform(parentBounds.copyRect());
        try
        {
            RectangleF2 bounds = new RectangleF2(getAbsoluteX(), getAbsoluteY(), getWidth30(), getHeight18());
            Color2 color = shape.getSeries().getColor().copyColor();
            FillFormat fillFormat = (FillFormat) shape.getSeries().getFormat().getFill();
            // A style fill of any type other than NotDefined replaces the series fill; effects
            // always come from the series.
            if (style.getFormat().getFill().getFillType() != FillType.NotDefined)
            {
                fillFormat = (FillFormat) style.getFormat().getFill();
            }
            IEffectFormat effectFormat = shape.getSeries().getFormat().getEffect();
            SenderPhoneWorkField.drawFillEffects(color.copyColor(), shape.getChart(), bounds.copyRect(), fillFormat, effectFormat);
        }
        finally
        {
            // Sits in finally so the parent transform is undone even when drawing throws.
            gs.restore();
        }
    }
}
