/*
 * A box held as four doubles, a minimum and a maximum on each axis. The no-argument form is all
 * zeros, and the setters are package-private, so only code in this package can change a box after
 * it is built.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

public class BoundingBox {
    private double xMin;
    private double yMin;
    private double xMax;
    private double yMax;

    BoundingBox() {
        this.xMin = 0.0;
        this.yMin = 0.0;
        this.xMax = 0.0;
        this.yMax = 0.0;
    }

    BoundingBox(double xMin, double yMin, double xMax, double yMax) {
        this.xMin = xMin;
        this.yMin = yMin;
        this.xMax = xMax;
        this.yMax = yMax;
    }

    public double getXMin() {
        return this.xMin;
    }

    void setXMin(double value) {
        this.xMin = value;
    }

    public double getYMin() {
        return this.yMin;
    }

    void setYMin(double value) {
        this.yMin = value;
    }

    public double getXMax() {
        return this.xMax;
    }

    void setXMax(double value) {
        this.xMax = value;
    }

    public double getYMax() {
        return this.yMax;
    }

    void setYMax(double value) {
        this.yMax = value;
    }

    /**
     * Not an equals override. It uses exact == on all four fields, so 0.0 and -0.0 compare equal,
     * NaN never matches, and a null argument throws NullPointerException.
     */
    boolean isEqualTo(BoundingBox value) {
        return this.xMin == value.xMin &&
                this.xMax == value.xMax &&
                this.yMin == value.yMin &&
                this.yMax == value.yMax;
    }
}
