/*
 * Builds a star-like outline of `points` lobes (6 by default) inside the bounds. It alternates
 * arcs on an inner circle with short arcs on a larger outer circle, then closes the figure.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;

class StarShape extends BaseShape
{
    int points = 6;

    StarShape(DrawingCanvas canvas, float x, float y, ShapeStyle2 style) throws Exception
    {
        super(canvas, x, y, style);
    }

    @Override
    GeometryPath createGeometry(RectF s)
    {
        float pi2 = (float) (2 * Math.PI);
        float arc = (float) (Math.PI / points);
        float starArc = (float) (arc * 180 / Math.PI);

        // extr is 10% of the smaller side, capped at 40. A 200x100 box gives extr 10 and radius
        // 40.
        float extr = (float) Math.min(40, Math.min(s.getWidth(), s.getHeight()) * 0.1);
        float radius = Math.min(s.getWidth(), s.getHeight()) / 2 - extr;
        // Gap in radians; with 6 points and radius 40, (0.5236*40 - 5)/50 is about 0.319.
        float gap = (arc * radius - extr / 2) / (radius + extr);
        float gapArc = (float) (gap * 180 / Math.PI);

        float gapAngle = (arc - gap) / 2;
        // The constant condition selects arc/2; subtracting a quarter turn moves the starting
        // angle by 90 degrees.
        float angle = (1 != 0) ? arc / 2 : -arc / 2;
        angle -= pi2 / 4;

        PointF2 center = new PointF2(s.getX() + s.getWidth() / 2, s.getY() + s.getHeight() / 2);

        RectF m1 = new RectF(center.getX() - radius, center.getY() - radius, radius * 2, radius * 2);
        RectF m2 = new RectF(center.getX() - radius - extr, center.getY() - radius - extr, (radius + extr) * 2, (radius + extr) * 2);
        GeometryPath fig = new GeometryPath();
        // Each pass advances the angle by two arcs, so `points` passes cover a full 2π.
        for (int i = 0; i < points; i++)
        {
            fig.addArc(m1, (float) (angle * 180 / Math.PI), starArc);
            angle += arc;
            fig.addArc(m2, (float) ((angle + gapAngle) * 180 / Math.PI), gapArc);
            angle += arc;
        }
        fig.closeFigure();
        return fig;
    }
}
