/*
 * Adds a quadratic Bezier segment to the current figure. It runs from the render context's current
 * point through one scaled control point to a scaled end point, which then becomes the new current
 * point.
 */
package com.belvovio.editor.internal.c.a.pd.internal.path;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.foundation.rendering.BezierSegment3;
import com.belvovio.editor.internal.foundation.rendering.PathFigure;

/**
 Represents an object that contains quadratic Bezier curves.
 */
public class QuadCurveSegment implements PathSegment
{
    private CoordinatePair firstPoint;
    private CoordinatePair secondPoint;

    public QuadCurveSegment(CoordinatePair[] points)
    {
        // Entries past the array's end leave their field null, and null entries are replaced by a
        // pair at the origin.
        if (points.length > 0)
            this.setFirstPoint(points[0] != null ? points[0] : new CoordinatePair());
        if (points.length > 1)
            this.setSecondPoint(points[1] != null ? points[1] : new CoordinatePair());
    }

    @Override
    public void draw(RenderContext2 renderContext, PathFigure path)
    {
        PointF first = renderContext.toPoint(getFirstPoint()).copy();
        PointF second = renderContext.toPoint(getSecondPoint()).copy();

        path.add(
                new BezierSegment3(renderContext.getCurrentPoint().copy(), first.copy(), second.copy())
        );

        // The end point, not the control point, becomes the start of the next segment.
        renderContext.applyCurrentPoint(second.copy());
    }

    public CoordinatePair getFirstPoint()
    {
        return this.firstPoint;
    }

    public void setFirstPoint(CoordinatePair value)
    {
        this.firstPoint = value;
    }

    public CoordinatePair getSecondPoint()
    {
        return this.secondPoint;
    }

    public void setSecondPoint(CoordinatePair value)
    {
        this.secondPoint = value;
    }
}
