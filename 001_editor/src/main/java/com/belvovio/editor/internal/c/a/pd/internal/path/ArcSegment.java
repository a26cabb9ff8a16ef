/*
 * Adds an elliptical arc to the current figure, starting from the render context's current point.
 * It evaluates the center and angle expressions and skips drawing when either is below 1 in
 * absolute value. It then scales both into radii, places the ellipse so the start point lies on
 * it, and moves the current point to the arc's end.
 */
package com.belvovio.editor.internal.c.a.pd.internal.path;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.foundation.rendering.EllipticalArc;
import com.belvovio.editor.internal.foundation.rendering.PathFigure;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.c.a.s.internal.drawingutils.AngleConverter;

/**
 Represents an arc.
 */
public class ArcSegment implements PathSegment
{
    private ExpressionValue center;
    private NumericValue radiusX;
    private NumericValue radiusY;
    private ExpressionValue angle;

    @Override
    public void draw( RenderContext2 renderContext,  PathFigure path)
    {
        // A value such as 0.5 for either expression draws nothing and leaves the current point
        // where it was.
        if (MathUtil.abs(getCenter().evaluate(renderContext.getTransform())) < 1d)
            return;
        if (MathUtil.abs(getAngle().evaluate(renderContext.getTransform())) < 1d)
            return;

        // The begin and sweep values come from radiusX and radiusY through evaluateNormalized.
        double beginRad = getRadiusX().evaluateNormalized(renderContext.getTransform());
        double sweepRad = getRadiusY().evaluateNormalized(renderContext.getTransform());

        PointF start = renderContext.getCurrentPoint().copy();
        // The local radiusX is the center expression scaled on the Y axis, and the local radiusY
        // is the angle expression scaled on the X axis.
        double radiusX = renderContext.scaleLength(getCenter(), false);
        double radiusY = renderContext.scaleLength(getAngle(), true);

        // With beginRad 0 this gives atan2(1/radiusX, 0) = π/2. The lines below then set centerX =
        // start.x - radiusY and centerY = start.y, placing the center radiusY to the left of the
        // start.
        double angle = MathUtil.atan2((1 / (double) radiusX) * MathUtil.cos(beginRad), (1 / (double) radiusY) * MathUtil.sin(beginRad));
        double centerX = start.getX() - radiusY * MathUtil.sin(angle);
        double centerY = start.getY() - radiusX * MathUtil.cos(angle);

        // The bounding box is radiusY wide on each side of the center and radiusX tall on each
        // side, so its width is 2·radiusY and its height 2·radiusX.
        Rectangle ellipseRect = new Rectangle((float) (centerX - (double) radiusY), (float) (centerY - (double) radiusX),
                (float) ((double) radiusY * 2), (float) ((double) radiusX * 2));

        EllipticalArc arc = new EllipticalArc(
                ellipseRect.getBounds(),
                AngleConverter.toRadians(beginRad),
                AngleConverter.toRadians(sweepRad)
        );

        path.add(arc);

        // Moving the current point to the arc's end makes the next segment continue from there.
        renderContext.applyCurrentPoint(arc.getEndPoint().copy());
    }

    public ExpressionValue getCenter()
    {
        return this.center;
    }

    public void setCenter(ExpressionValue value)
    {
        this.center = value;
    }

    public void setRadiusX(NumericValue value)
    {
        this.radiusX = value;
    }

    public NumericValue getRadiusX()
    {
        return this.radiusX;
    }

    public void setRadiusY(NumericValue value)
    {
        this.radiusY = value;
    }

    public NumericValue getRadiusY()
    {
        return this.radiusY;
    }

    public ExpressionValue getAngle()
    {
        return this.angle;
    }

    public void setAngle(ExpressionValue value)
    {
        this.angle = value;
    }

}
