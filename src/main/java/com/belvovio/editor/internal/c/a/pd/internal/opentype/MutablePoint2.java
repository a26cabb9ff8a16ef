package com.belvovio.editor.internal.c.a.pd.internal.opentype;

/**
 * Represents a point in continuous space
 */
public class MutablePoint2 implements PathSegment {
    /** X coordinate of the point. */
    private double x;

    /** Y coordinate of the point. */
    private double y;

    /**
     * The transform list is not carried over by copy or clone.
     */
    private ElementList element;

    /**
     * Initializes a new instance of the MutablePoint2 class.
     *
     * @param x Initial position along X axis.
     * @param y Initial position along Y axis.
     */
    MutablePoint2(double x, double y) {
        this.x = x;
        this.y = y;
    }

    /**
     * Gets or sets the position along X axis.
     */
    public double getX() {
        return x;
    }

    void setX(double value) {
        x = value;
    }

    /**
     * Gets or sets the position along Y axis.
     */
    public double getY() {
        return y;
    }

    void setY(double value) {
        y = value;
    }

    ElementList getTransform() {
        return element;
    }

    void setTransform(ElementList value) {
        element = value;
    }

    /**
     * Creates a copy of this point.
     *
     * @return New point with the same coordinates.
     */

    @Override
    public PathSegment copy() {
        // Only the coordinates are copied. The copy has no transform list.
        return new MutablePoint2(x, y);
    }

    /**
     * Translates the point by the vector specified values.
     *
     * @param deltaX The position along the X axis to translate.
     * @param deltaY The position along the Y axis to translate.
     */
    @Override
    public void translate(double deltaX, double deltaY) {
        x += deltaX;
        y += deltaY;
    }


    /**
     * Transforms the point by the specified matrix.
     *
     * @param transformationMatrix Transformation matrix.
     */
    @Override
    public void transform(Matrix2 transformationMatrix) {
        // The one-element arrays receive the transformed coordinates. Both inputs are passed
        // before either field changes, so y is computed from the original x.
        double[] xValue = new double[] {
                x
        };
        double[] yValue = new double[] {
                y
        };

        transformationMatrix.transformPoint(x, y, xValue, yValue);
        x = xValue[0];
        y = yValue[0];
    }

    /**
     * Creates a shallow copy of the current instance.
     *
     * @return Clone of the point.
     */
    @Override
    public Object clone() {
        // Builds a new point instead of calling super.clone, so the transform list is dropped here
        // as well.
        return new MutablePoint2(x, y);
    }
}
