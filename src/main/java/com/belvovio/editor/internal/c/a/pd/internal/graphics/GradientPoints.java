package com.belvovio.editor.internal.c.a.pd.internal.graphics;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;

/**
 * An end point of a linear gradient as the caller gave it, integer or float. The integer
 * views are the point truncated and the point rounded.
 */
public final class GradientPoints
{
    private final float x;
    private final float y;

    private GradientPoints(float x, float y)
    {
        this.x = x;
        this.y = y;
    }

    public static GradientPoints of(Point2 point)
    {
        return new GradientPoints(point.getX(), point.getY());
    }

    public static GradientPoints of(PointF2 point)
    {
        return new GradientPoints(point.getX(), point.getY());
    }

    public static Point2 getPoint(GradientPoints point)
    {
        return new Point2((int) point.x, (int) point.y);
    }

    public static Point2 getOtherPoint(GradientPoints point)
    {
        return new Point2(Math.round(point.x), Math.round(point.y));
    }

    public static PointF2 getPointF(GradientPoints point)
    {
        return new PointF2(point.x, point.y);
    }
}
