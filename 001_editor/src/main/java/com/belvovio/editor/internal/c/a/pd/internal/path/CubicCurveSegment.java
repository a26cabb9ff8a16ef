/*
 * Adds a cubic Bezier segment to the current figure. It runs from the render context's current
 * point through two scaled control points to a scaled end point, which then becomes the new
 * current point.
 */
package com.belvovio.editor.internal.c.a.pd.internal.path;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.foundation.rendering.BezierSegment3;
import com.belvovio.editor.internal.foundation.rendering.PathFigure;

/**
 Represents a curved segment that contains cubic Bezier curves.
 */
public class CubicCurveSegment implements PathSegment
{
    private CoordinatePair firstPoint;
    private CoordinatePair secondPoint;
    private CoordinatePair thirdPoint;

    public CubicCurveSegment(CoordinatePair[] points)
    {
        // Entries past the array's end leave their field null, and null entries are replaced by a
        // pair at the origin.
        if (points.length > 0)
            this.setFirstPoint(points[0] != null ? points[0] : new CoordinatePair());
        if (points.length > 1)
            this.setSecondPoint(points[1] != null ? points[1] : new CoordinatePair());
        if (points.length > 2)
            this.setThirdPoint(points[2] != null ? points[2] : new CoordinatePair());
    }

    @Override
    public void draw(RenderContext2 renderContext, PathFigure path)
    {
        // toPoint evaluates each pair's expressions and applies the context's per-axis scale.
        PointF first = renderContext.toPoint(getFirstPoint()).copy();
        PointF second = renderContext.toPoint(getSecondPoint()).copy();
        PointF third = renderContext.toPoint(getThirdPoint()).copy();

        path.add(new  BezierSegment3(
            renderContext.getCurrentPoint().copy(), first.copy(), second.copy(), third.copy())
        );

        // The end point, not a control point, becomes the start of the next segment.
        renderContext.applyCurrentPoint(third.copy());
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

    public CoordinatePair getThirdPoint()
    {
        return this.thirdPoint;
    }

    public void setThirdPoint(CoordinatePair value)
    {
        this.thirdPoint = value;
    }
}
