/*
 * Fills a CanvasGradient with color stops taken from a shading brush. It also computes geometry
 * for placing a gradient, from a rectangle and an angle or from a path brush's bounds.
 * applyGradientBrush picks one stop source per brush and prefers an explicit stop array over the
 * brush type. The private helpers only call addStop on the gradient they are given, and no state
 * is kept between calls.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawingutil;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.Shape2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.TransformVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.canvas.CanvasGradient;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.GradientStop;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.LinearGradientBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.PathGradientBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.ShadingBase;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.lang.TypeUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.GeometryUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;

public final class GradientUtil
{
    /**
     * Returns half of the longer side of the path's bounds as computed by TransformVisitor; a 40
     * by 30 bounding box gives 20.
     */
    public static float getBrushHalfSize(PathGradientBrush2 brush)
    {
        if (brush == null)
        {
            throw new ArgumentNullException("brush");
        }
        TransformVisitor visitor = new TransformVisitor();
        RectangleF2 bounds = visitor.computePath((Shape2) brush.getPath()).getBounds();
        return ExtendedMath.max(bounds.getWidth(), bounds.getHeight()) / 2;
    }


    public static void applyGradientBrush(CanvasGradient gradient, ShadingBase brush)
    {
        if (gradient == null)
        {
            throw new ArgumentNullException("gradient");
        }
        if (brush == null)
        {
            throw new ArgumentNullException("brush");
        }
        // A non-null stop array wins even when it is empty; then nothing is added and the type
        // checks below are skipped. Brushes of any other type add no stops.
        if (brush.getFunctions() != null)
        {
            addColorStops(gradient, brush.getFunctions());
        }
        else if (TypeUtils.isInstance(brush, PathGradientBrush2.class))
        {
            addLinearStops(gradient, (PathGradientBrush2) brush);
        }
        else if (TypeUtils.isInstance(brush, LinearGradientBrush2.class))
        {
            addTwoColorStops(gradient, (LinearGradientBrush2) brush);
        }
    }


    /**
     * Picks a rectangle corner by the quarter the angle falls in, each upper bound inclusive: 90
     * gives left-top, 135 right-top, 270 right-bottom and 300 left-bottom. Negative angles go to
     * left-top, and anything past 270, including values over 360, goes to left-bottom. rect must
     * be non-null.
     */
    public static PointF2 getEdgePoint(double angle, RectangleF2 rect)
    {
        if (angle <= 90d)
        {
            return new PointF2(rect.getLeft(), rect.getTop());
        }
        else if (angle <= 180d)
        {
            return new PointF2(rect.getRight(), rect.getTop());
        }
        else if (angle <= 270d)
        {
            return new PointF2(rect.getRight(), rect.getBottom());
        }
        else
        {
            return new PointF2(rect.getLeft(), rect.getBottom());
        }
    }


    /**
     * Steps from the rectangle center along the angle by the longer side, so the point lands
     * outside the rectangle. For a 100 by 50 rectangle at the origin and angle 0, the center (50,
     * 25) moves to (150, 25).
     */
    public static PointF2 getPointOnAngle(double angle, RectangleF2 rect)
    {
        float radius = ExtendedMath.max(rect.getWidth(), rect.getHeight());
        double radians = GeometryUtils.toRadians(angle);
        float x = rect.getCenterX() + (float) ExtendedMath.cos(radians) * radius;
        float y = rect.getCenterY() + (float) ExtendedMath.sin(radians) * radius;
        return new PointF2(x, y);
    }


    private static void addColorStops(CanvasGradient gradient, GradientStop[] functions)
    {
        for (GradientStop stop : functions)
        {
            // Stops outside 0 to 1 inclusive are dropped rather than clamped; the remaining stops
            // keep their order.
            if (stop.getPosition() >= 0 && stop.getPosition() <= 1)
            {
                gradient.addStop(stop.getPosition(), stop.getColor());
            }
        }
    }


    private static void addLinearStops(CanvasGradient gradient, PathGradientBrush2 brush)
    {
        // Only the first surround color is used, at offset 0. It is skipped when the array is null
        // or empty, which leaves just the center color at offset 1.
        if (brush.getSurroundColors() != null && brush.getSurroundColors().length > 0)
        {
            gradient.addStop(0, brush.getSurroundColors()[0]);
        }
        gradient.addStop(1, brush.getCenterColor());
    }


    private static void addTwoColorStops(CanvasGradient gradient, LinearGradientBrush2 brush)
    {
        gradient.addStop(0, brush.getStartColor());
        gradient.addStop(1, brush.getEndColor());
    }


    private GradientUtil()
    {
    }
}
