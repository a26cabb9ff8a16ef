/*
 * Stores an elliptical arc's two radii and its start and sweep angles. On transform it appends
 * that arc to a PathBuilder at the given offset, closes the figure and returns the builder's
 * resulting point; copy and cloneT duplicate all four values.
 */
package com.belvovio.editor.internal.c.a.s.internal.shapes;

import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;

final class ArcTransform extends PathTemplate
{
    private double radiusX;

    public final void setRadiusX(double value)
    {
        radiusX = value;
    }

    private double radiusY;

    public final void setRadiusY(double value)
    {
        radiusY = value;
    }

    private double startAngle;

    public final void setStartAngle(double value)
    {
        startAngle = value;
    }

    private double swingAngle;

    public final void setSwingAngle(double value)
    {
        swingAngle = value;
    }

    public ArcTransform(double rx, double ry, double start, double sweep)
    {
        setStartAngle(start);
        setRadiusY(ry);
        setRadiusX(rx);
        setSwingAngle(sweep);
    }

    @Override
    public PathTemplate copy()
    {
        return new ArcTransform(radiusX, radiusY, startAngle, swingAngle);
    }

    @Override
    PointD2 transform(PathBuilder builder, PointD2 offset)
    {
        // Both radii must be zero to skip the arc, and then a fresh copy of the offset comes back;
        // a single zero radius still reaches addArc.
        if (radiusX == 0 && radiusY == 0)
        {
            return new PointD2(offset.getX(), offset.getY());
        }

        // The angles are divided by 60000 first, so a stored 5400000 reaches addArc as 90.
        PointF2 point = builder.addArc(offset.getX(), offset.getY(), radiusX, radiusY, startAngle / 60000.0, swingAngle / 60000.0).closeFigure();
        return new PointD2(point.getX(), point.getY());
    }

    @Override
    public Object cloneT()
    {
        return copy();
    }
}
