package com.belvovio.editor.internal.c.a.i.internal.font;

/**
 * 2D point using doubles.
 */
public class DoublePoint implements Element2 {
    private double x;

    private double y;

    /**
     * Back reference to the owning AdjustmentList. copy and clone do not carry it over.
     */
    private AdjustmentList container;

    /**
     * Creates an instance of {@link DoublePoint} class.
     *
     * @param x
     * @param y
     */
    DoublePoint(double x, double y) {
        this.x = x;
        this.y = y;
    }

    /**
     * Gets x offset.
     *
     * @return the x offset
     */
    public double getX() {
        return this.x;
    }

    /**
     * Sets x offset.
     *
     * @param value
     */
    void setX(double value) {
        this.x = value;
    }

    /**
     * Gets y offset.
     *
     * @return the y offset
     */
    public double getY() {
        return this.y;
    }

    /**
     * Sets y offset.
     *
     * @param value
     */
    void setY(double value) {
        this.y = value;
    }

    AdjustmentList getContainer() {
        return this.container;
    }

    void setContainer(AdjustmentList value) {
        this.container = value;
    }

    /**
     * Creates a copy of this point.
     *
     * @return the copy
     */
    @Override
    public Element2 copy() {
        // The copy has a null container, so it is detached from any AdjustmentList.
        return new DoublePoint(this.x, this.y);
    }

    /**
     * Implements offsetting of the point.
     *
     * @param offsetX Offset along x axis to add to the current x.
     * @param offsetY Offset along y axis to add to the current y.
     */
    @Override
    public void translate(double offsetX, double offsetY) {
        // Changes the point in place; its container stays the same.
        this.x += offsetX;
        this.y += offsetY;
    }

    /**
     * Transforms current point by applying given transformation matrix.
     */
    @Override
    public void transform(Matrix2 matrix) {
        // One-element arrays serve as output parameters for transformPoint, and their contents
        // replace x and y after the call.
        double[] xArray = new double[1];
        double[] yArray = new double[1];
        xArray[0] = this.x;
        yArray[0] = this.y;
        matrix.transformPoint(this.x, this.y, xArray, yArray);
        this.x = xArray[0];
        this.y = yArray[0];
    }

    /**
     * Creates a clone of this instance.
     *
     * @return the clone
     */
    @Override
    public Object clone() {
        // Same as copy: it copies the coordinates only and leaves the container null.
        return new DoublePoint(this.x, this.y);
    }
}
