package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers;

/**
 * Represents a pair of double values.
 */
public class DoublePoint extends TimedValue {
    protected double x;
    protected double y;

    /**
     * Leaves x, y and the inherited time at zero.
     */
    public DoublePoint() {
    }

    /**
     * Initializes a new instance of the {@link DoublePoint} class.
     *
     * @param x
     *            The x.
     * @param y
     *            The y.
     * @param time
     *            The time.
     */
    public DoublePoint(double x, double y, double time) {
        this.x = x;
        this.y = y;
        // time is inherited from TimedValue; this constructor sets all three values at once.
        this.time = time;
    }

    /**
     * The first value of pair.
     */
    public double getX() {
        return this.x;
    }

    public void setX(double value) {
        this.x = value;
    }

    /**
     * The second value of pair.
     */
    public double getY() {
        return this.y;
    }

    public void setY(double value) {
        this.y = value;
    }
}
