package com.belvovio.editor.internal.c.a.pd.internal.brushes2;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ColorGradient;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Attribute2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.brushes2.BrushFactory;

/**
 * Provides object for linear gradient brush that supports an arbitrary color blend
 * 
 * {@inheritDoc}
 * 
 */
@Attribute2
public final class LinearGradientWithBrush extends LinearGradientBase {
    private ColorGradient brush;

    /**
     * Initializes a new instance of the {@link LinearGradientWithBrush} class
     */
    public LinearGradientWithBrush() {
        // The implicit base constructor supplies the unit rectangle, a 45 degree angle and its
        // matrix.
        this.brush = BrushFactory.createDefaultGradient();
    }

    /**
     * Initializes a new instance of the {@link LinearGradientWithBrush} class
     *
     * @param point1 The Point2 structure that represents the beginning of the linear gradient
     * @param point2 The Point2 structure that represents the end of the linear gradient
     */
    public LinearGradientWithBrush(Point2 point1, Point2 point2) {
        // The base receives clones of the points, not the caller's objects.
        super(point1.Clone(), point2.Clone());
        this.brush = BrushFactory.createDefaultGradient();
    }

    /**
     * Initializes a new instance of the {@link LinearGradientWithBrush} class
     *
     * @param point1 The PointF2 structure that represents the beginning of the linear gradient
     * @param point2 The PointF2 structure that represents the end of the linear gradient
     */
    public LinearGradientWithBrush(PointF2 point1, PointF2 point2) {
        super(point1.Clone(), point2.Clone());
        this.brush = BrushFactory.createDefaultGradient();
    }

    /**
     * Initializes a new instance of the {@link LinearGradientWithBrush} class
     *
     * @param rectangle The Rectangle2 structure that specifies the bounds of the linear gradient
     * @param angle The angle of the gradient
     */
    public LinearGradientWithBrush(Rectangle2 rectangle, float angle) {
        // This goes through the base Rectangle2 overload, which converts the rectangle, with gamma
        // correction off.
        super(rectangle, angle, false);
        this.brush = BrushFactory.createDefaultGradient();
    }

    /**
     * Initializes a new instance of the {@link LinearGradientWithBrush} class
     *
     * @param rectangle The RectangleF2 structure that specifies the bounds of the linear gradient
     * @param angle The angle of the gradient
     */
    public LinearGradientWithBrush(RectangleF2 rectangle, float angle) {
        // The clone takes the in-place zero-size fix from the base, so the caller's rectangle
        // stays as given. The RectangleF2 overload with gammaCorrected passes the caller's object
        // directly.
        super(rectangle.Clone(), angle, false);
        this.brush = BrushFactory.createDefaultGradient();
    }

    /**
     * Initializes a new instance of the {@link LinearGradientWithBrush} class
     *
     * @param rectangle The Rectangle2 structure that specifies the bounds of the linear gradient
     * @param angle The angle of the gradient
     * @param gammaCorrected Set this to true to use gamma correction; otherwise, false
     */
    public LinearGradientWithBrush(Rectangle2 rectangle, float angle, boolean gammaCorrected) {
        // The converted RectangleF2 is the object the base normalizes.
        super(RectangleF2.to_RectangleF(rectangle), angle, gammaCorrected);
        this.brush = BrushFactory.createDefaultGradient();
    }

    /**
     * Initializes a new instance of the {@link LinearGradientWithBrush} class
     *
     * @param rectangle The RectangleF2 structure that specifies the bounds of the linear gradient
     * @param angle The angle of the gradient
     * @param gammaCorrected Set this to true to use gamma correction; otherwise, false
     */
    public LinearGradientWithBrush(RectangleF2 rectangle, float angle, boolean gammaCorrected) {
        super(rectangle, angle, gammaCorrected);
        this.brush = BrushFactory.createDefaultGradient();
    }

    /**
     * Gets the gradient brush object
     */
    public ColorGradient getBrush() {
        return this.brush;
    }

    public void setBrush(ColorGradient value) {
        // Validation runs before the assignment, so if it throws, the current gradient stays. The
        // gradient is stored by reference, not copied.
        BrushFactory.validateGradient(value, "value");
        this.brush = value;
    }
}
