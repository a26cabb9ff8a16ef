/*
 * Describes a linear-gradient fill, tagged FillType.LINEAR_GRADIENT, built from a rectangle and
 * two colors, a rectangle with an angle and scale flag, or two end points and two colors. A
 * constructor leaves anything it does not set at its default: an empty rectangle or points, angle
 * 0, not scaled. The rectangle and points live in per-brush instances that setters fill through
 * copyTo, and getters return those same instances rather than copies.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layout24;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

public class GradientBrush extends ShapeBase2 {

    /**
     * Starts as a private deep clone of Rectangle2.Empty, so the shared constant is never the
     * copyTo target; setRectangle never reassigns this field.
     */
    private Rectangle2 rectangle = Rectangle2.Empty.deepClone();
    private Color2 startColor;
    private Color2 endColor;
    private boolean scaled;
    private double angle;
    private PointF2 startPoint = PointF2.Empty.deepClone();
    private PointF2 endPoint = PointF2.Empty.deepClone();

    public GradientBrush(Rectangle2 rectangle, Color2 startColor, Color2 endColor) {
        super(FillType.LINEAR_GRADIENT);

        setRectangle(rectangle.deepClone());
        setStartColor(startColor);
        setEndColor(endColor);
    }

    public GradientBrush(Rectangle2D.Float rectangle, Color2 startColor, Color2 endColor) {
        this(Rectangle2.fromRectangle2D(rectangle), startColor, endColor);
    }

    /**
     * Both colors become Color2.Empty (ARGB 0), which passes the null checks and reports isEmpty()
     * as true; angle and scaled are set only after the delegated constructor returns.
     */
    public GradientBrush(Rectangle2 rectangle, double angle, boolean scaled) {
        this(rectangle.deepClone(), Color2.Empty, Color2.Empty);

        this.angle = angle;
        this.scaled = scaled;
    }

    public GradientBrush(Rectangle2D.Float rectangle, double angle, boolean scaled) {
        this(Rectangle2.fromRectangle2D(rectangle), angle, scaled);
    }

    /**
     * Leaves the rectangle empty, angle 0 and scaled false; a null color throws
     * ArgumentNullException2 before either point is copied.
     */
    public GradientBrush(PointF2 startPoint, PointF2 endPoint, Color2 startColor, Color2 endColor) {
        super(FillType.LINEAR_GRADIENT);

        setStartColor(startColor);
        setEndColor(endColor);

        startPoint.copyTo(this.startPoint);
        endPoint.copyTo(this.endPoint);
    }

    public GradientBrush(Point2D.Float startPoint, Point2D.Float endPoint, Color2 startColor, Color2 endColor) {
        this(PointF2.fromPoint2D(startPoint), PointF2.fromPoint2D(endPoint), startColor, endColor);
    }

    public Rectangle2 getRectangle() {
        return rectangle;
    }

    public void setRectangle(Rectangle2 value) {
        value.copyTo(rectangle);
    }

    public Color2 getStartColor() {
        return startColor;
    }

    /**
     * Every constructor goes through this check, so getStartColor never returns null; pass
     * Color2.Empty for no color.
     */
    public void setStartColor(Color2 value) {
        if (value == null)
            throw new ArgumentNullException2("value");

        startColor = value;
    }

    public Color2 getEndColor() {
        return endColor;
    }

    public void setEndColor(Color2 value) {
        if (value == null)
            throw new ArgumentNullException2("value");

        endColor = value;
    }

    public boolean isScaled() {
        return scaled;
    }

    public void setScaled(boolean value) {
        scaled = value;
    }

    public double getAngle() {
        return angle;
    }

    public void setAngle(double value) {
        angle = value;
    }

    public PointF2 getStartPoint() {
        return startPoint;
    }

    public void setStartPoint(PointF2 value) {
        value.copyTo(startPoint);
    }

    public PointF2 getEndPoint() {
        return endPoint;
    }

    public void setEndPoint(PointF2 value) {
        value.copyTo(endPoint);
    }
}
