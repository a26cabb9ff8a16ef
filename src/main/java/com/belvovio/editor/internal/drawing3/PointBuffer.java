package com.belvovio.editor.internal.drawing3;

/**
 * Represents a set of points.
 */
public final class PointBuffer {
    private float[] xValues;
    private float[] yValues;
    /**
     * When set, the public setters silently ignore new arrays. The package-level unchecked setters
     * still replace them.
     */
    boolean IsReadOnly = false;

    /**
     * Initializes a new instance of the {@link PointBuffer} class.
     */
    public PointBuffer() {
        // By default the buffer holds a single point at (0,0).
        xValues = new float[1];
        yValues = new float[1];
    }

    /**
     * Initializes a new instance of the {@link PointBuffer} class with the specified size.
     *
     * @param pointsCount Number of points.
     */
    public PointBuffer(int pointsCount) {
        // A negative count throws NegativeArraySizeException.
        xValues = new float[pointsCount];
        yValues = new float[pointsCount];
    }

    void makeReadOnly() {
        IsReadOnly = true;
    }

    /**
     * Gets array of points Y-coordinates.
     */
    public float[] getYValues() {
        return yValues;
    }

    /**
     * Gets array of points X-coordinates.
     */
    public float[] getXValues() {
        // The stored array itself is returned, so writes to its elements are not blocked by the
        // read-only flag.
        return xValues;
    }

    public void setYValues(float[] value) {
        if (IsReadOnly) {
            return;
        }
        yValues = value;
    }

    public void setXValues(float[] value) {
        if (IsReadOnly) {
            return;
        }
        xValues = value;
    }

    void setYValuesUnchecked(float[] value) {
        yValues = value;
    }

    void setXValuesUnchecked(float[] value) {
        xValues = value;
    }
}
