package com.belvovio.editor.internal.c.a.pd.internal.brushes2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Attribute2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.BezierPatch;

/**
 * Base implementation of linear gradient brush objects
 * 
 * {@inheritDoc}
 * 
 * @see Brush2
 * @see LinearGradientWithBrush
 * @see TwoColorLinearGradientBrush
 */
@Attribute2
public abstract class LinearGradientBase extends TransformableBrushBase {
    /**
     * After any constructor or setRectangle, width and height are never exactly 0, because
     * normalizeRectangle replaces 0 with 1.
     */
    private RectangleF2 rectangle = new RectangleF2();
    private float angle;
    private boolean gammaCorrected;
    private boolean antiAliased;

    /**
     * Initializes a new instance of the {@link LinearGradientBase} class
     */
    protected LinearGradientBase() {
        this.angle = 45.0f;
        this.rectangle = new RectangleF2(0.0f, 0.0f, 1.0f, 1.0f);
        // The matrix is computed once here. setRectangle and setAngle do not recompute it later.
        this.setMatrix(this.computeTransform(this.rectangle));
    }

    /**
     * Initializes a new instance of the {@link LinearGradientBase} class
     *
     * @param point1 The Point2 structure that represents the beginning of the linear gradient
     * @param point2 The Point2 structure that represents the end of the linear gradient
     */
    protected LinearGradientBase(Point2 point1, Point2 point2) {
        // The coordinates are compared exactly. Points that differ on only one axis are accepted,
        // and the flat side of the resulting rectangle is raised to 1. For example, (0,5) and
        // (10,5) give height 1.
        if (point1.getX() == point2.getX() && point1.getY() == point2.getY()) {
            throw new ArgumentException("point1 and point2 should be different.");
        }

        this.normalizeRectangle(RectangleF2.to_RectangleF(Rectangle2.fromPoints(point1, point2)));
        // This must run after normalizeRectangle, because it reads the stored rectangle to decide
        // which corner point1 sits on.
        this.angle = calculateAngle(this.rectangle, Point2.to_PointF(point1));
        // setMatrix sets matrixModified, so isMatrixModified is already true right after any
        // constructor of this class.
        this.setMatrix(this.computeTransform(this.rectangle));
    }

    /**
     * Initializes a new instance of the {@link LinearGradientBase} class
     *
     * @param point1 The PointF2 structure that represents the beginning of the linear gradient
     * @param point2 The PointF2 structure that represents the end of the linear gradient
     */
    protected LinearGradientBase(PointF2 point1, PointF2 point2) {
        if (point1.getX() == point2.getX() && point1.getY() == point2.getY()) {
            throw new ArgumentException("point1 and point2 should be different.");
        }

        this.normalizeRectangle(RectangleF2.fromPoints(point1, point2));
        this.angle = calculateAngle(this.rectangle, point1);
        this.setMatrix(this.computeTransform(this.rectangle));
    }

    /**
     * Initializes a new instance of the {@link LinearGradientBase} class
     *
     * @param rectangle The Rectangle2 structure that specifies the bounds of the linear gradient
     * @param angle The angle of the gradient
     * @param gammaCorrected Set this to true to use gamma correction; otherwise, false
     */
    protected LinearGradientBase(Rectangle2 rectangle, float angle, boolean gammaCorrected) {
        this(RectangleF2.to_RectangleF(rectangle), angle, gammaCorrected);
    }

    /**
     * Initializes a new instance of the {@link LinearGradientBase} class
     *
     * @param rectangle The RectangleF2 structure that specifies the bounds of the linear gradient
     * @param angle The angle of the gradient
     * @param gammaCorrected Set this to true to use gamma correction; otherwise, false
     */
    protected LinearGradientBase(RectangleF2 rectangle, float angle, boolean gammaCorrected) {
        // The rectangle passed in is normalized in place, so a caller's zero width comes back as
        // 1.
        this.normalizeRectangle(rectangle);
        this.angle = angle;
        this.gammaCorrected = gammaCorrected;
        this.setMatrix(this.computeTransform(this.rectangle));
    }

    /**
     * Gets the rectangle that defines the gradient coloring effect
     */
    public RectangleF2 getRectangle() {
        return this.rectangle;
    }

    /**
     * Sets the rectangle that defines the gradient coloring effect
     */
    public void setRectangle(RectangleF2 value) {
        // Only the rectangle changes. The angle and the transform matrix keep their old values.
        this.normalizeRectangle(value);
    }

    /**
     * Gets the angle of the linear gradient in degrees
     */
    public float getAngle() {
        return this.angle;
    }

    /**
     * Sets the angle of the linear gradient in degrees
     */
    public void setAngle(float value) {
        this.angle = value;
    }

    /**
     * Gets a value indicating whether given gradient brush uses gamma correction
     */
    public boolean isGammaCorrected() {
        return this.gammaCorrected;
    }

    /**
     * Sets a value indicating whether given gradient brush uses gamma correction
     */
    public void setGammaCorrected(boolean value) {
        this.gammaCorrected = value;
    }

    /**
     * Gets a value indicating whether given gradient brush is anti-aliased
     */
    public boolean isAntiAliased() {
        return this.antiAliased;
    }

    /**
     * Sets a value indicating whether give gradient brush is anti-aliased
     */
    public void setAntiAliased(boolean value) {
        this.antiAliased = value;
    }

    private static Matrix2 computeTransform(RectangleF2 rectangle) {
        // A zero width or height falls back to a default Matrix2, without building a patch.
        if (rectangle.getWidth() != 0.0f && rectangle.getHeight() != 0.0f) {
            float left = rectangle.getLeft();
            float right = rectangle.getLeft() + rectangle.getWidth();
            float top = rectangle.getTop();
            float bottom = rectangle.getTop() + rectangle.getHeight();
            // The patch runs from the bottom-left corner to the top-right corner. For (0,0,1,1)
            // that is (0,1) to (1,0).
            PointF2 point1 = new PointF2(left, bottom);
            PointF2 point2 = new PointF2(right, top);
            BezierPatch patch = new BezierPatch(point1, point2, Color2.getEmpty(), Color2.getEmpty());
            // The first six array entries map in order onto the Matrix2 constructor arguments.
            float[] matrix = patch.getTransform().getElements();
            return new Matrix2(matrix[0], matrix[1], matrix[2], matrix[3], matrix[4], matrix[5]);
        }

        return new Matrix2();
    }

    private static float calculateAngle(RectangleF2 rectangle, PointF2 point) {
        float angle;
        // The comparisons are exact float comparisons. Any x other than left counts as the right
        // side, and any y other than top counts as the bottom. The result is left-top 45,
        // left-bottom 315, right-top 135 and right-bottom 225.
        if (point.getX() == rectangle.getLeft()) {
            if (point.getY() == rectangle.getTop()) {
                angle = 45.0f;
            } else {
                angle = 315.0f;
            }
        } else {
            if (point.getY() == rectangle.getTop()) {
                angle = 135.0f;
            } else {
                angle = 225.0f;
            }
        }

        return angle;
    }

    private void normalizeRectangle(RectangleF2 value) {
        if (value.getWidth() == 0.0f) {
            value.setWidth(1.0f);
        }

        if (value.getHeight() == 0.0f) {
            value.setHeight(1.0f);
        }

        // The argument is copied into the held rectangle only after its width and height have been
        // fixed.
        value.CloneTo(this.rectangle);
    }
}
