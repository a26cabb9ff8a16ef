/*
 * Holds the shared state of path gradient brushes on top of TransformBrush: the outline points or
 * a GraphicsPath, a center point and focus scales. The point constructors check that at least two
 * points are given, copy them into a new PointF array and set the center to their mean. The
 * wrap-mode variants chain to those constructors and then call setWrapMode. Center and focus
 * scales are PointF fields that the setters copy into rather than replace.
 */
package com.belvovio.editor.internal.c.a.i.brushes;

import com.belvovio.editor.internal.c.a.i.GraphicsPath;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.i.system.SerializableAttribute;

/**
 * Abstract base for path gradient brushes (the same role as the imaging brushes'
 * PathGradientBrushBase). The point-array constructors fill pathPoints and centerPoint, while the
 * GraphicsPath constructor fills only graphicsPath.
 */
@SerializableAttribute()
public abstract class PathGradientBrushBase extends TransformBrush
{
    /**
     * This is null for a brush built from a GraphicsPath. Otherwise it holds at least 2 points.
     */
    private PointF[] pathPoints;
    private PointF centerPoint = new PointF();
    private PointF focusScales = new PointF();
    private GraphicsPath graphicsPath;

    protected PathGradientBrushBase(PointF[] points)
    {
        validatePoints(points);
        this.pathPoints = copyPoints(points);
        // CloneTo writes the computed mean into the field's existing PointF instead of replacing
        // the field.
        computeCenter(this.pathPoints).CloneTo(this.centerPoint);
    }

    protected PathGradientBrushBase(PointF[] points, int wrapMode)
    {
        // Chaining first means invalid points throw before the wrap mode is set.
        this(points);
        this.setWrapMode(wrapMode);
    }

    protected PathGradientBrushBase(Point[] points)
    {
        validatePoints(points);
        // Integer points are converted one by one into a new PointF array, so the caller's array
        // is not kept.
        this.pathPoints = convertToPointF(points);
        computeCenter(this.pathPoints).CloneTo(this.centerPoint);
    }

    protected PathGradientBrushBase(Point[] points, int wrapMode)
    {
        this(points);
        this.setWrapMode(wrapMode);
    }

    /**
     * Only the path is stored here; pathPoints stays null and centerPoint keeps its default.
     */
    protected PathGradientBrushBase(GraphicsPath path)
    {
        if (path == null)
            throw new ArgumentNullException("Gradient path can not be null");
        this.graphicsPath = path;
    }

    /**
     * Returns the stored array itself.
     */
    public PointF[] getPathPoints()
    {
        return this.pathPoints;
    }

    public GraphicsPath getGraphicsPath()
    {
        return this.graphicsPath;
    }

    public PointF getCenterPoint()
    {
        return this.centerPoint;
    }

    public void setCenterPoint(PointF value)
    {
        value.CloneTo(this.centerPoint);
    }

    public PointF getFocusScales()
    {
        return this.focusScales;
    }

    public void setFocusScales(PointF value)
    {
        // Like setCenterPoint, this copies the value into the held instance, so the getter keeps
        // returning the same object.
        value.CloneTo(this.focusScales);
    }

    private static PointF[] copyPoints(PointF[] points)
    {
        PointF[] copy = new PointF[points.length];
        for (int i = 0; i < points.length; i++)
            copy[i] = points[i].Clone();
        return copy;
    }

    private static PointF[] convertToPointF(Point[] points)
    {
        PointF[] pf = new PointF[points.length];
        for (int i = 0; i < points.length; i++)
            pf[i] = Point.to_PointF(points[i]);
        return pf;
    }

    private static void validatePoints(PointF[] points)
    {
        if (points == null)
            throw new ArgumentNullException("points");
        if (points.length < 2)
            throw new ArgumentException("The points array should contain at least 2 points.");
    }

    private static void validatePoints(Point[] points)
    {
        if (points == null)
            throw new ArgumentNullException("points");
        if (points.length < 2)
            throw new ArgumentException("The points array should contain at least 2 points.");
    }

    /**
     * The arithmetic mean of the points, summed in double.
     */
    private static PointF computeCenter(PointF[] points)
    {
        double x = 0;
        double y = 0;
        // Validation guarantees at least 2 points, so the weight never divides by zero. For (0,0),
        // (4,0), (4,2) and (0,2) the weight is 0.25, giving x = 1 + 1 = 2 and y = 0.5 + 0.5 = 1,
        // so the center is (2, 1).
        double weight = 1 / (double) points.length;
        for (int i = 0; i < points.length; i++)
        {
            x += weight * points[i].getX();
            y += weight * points[i].getY();
        }
        // The double sums are narrowed to float only here, once.
        return new PointF((float) x, (float) y);
    }
}
