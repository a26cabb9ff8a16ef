/*
 * Holds a mutable pair of double coordinates with plain getters and setters; the no-argument
 * constructor leaves both at zero.
 */
package com.belvovio.editor.internal.c.a.s.internal.imaging3;

public class PointD2 {
    public PointD2() {
    }

    public PointD2(double x, double y) {
        this.x = x;
        this.y = y;
    }

    private double x;

    public double getX() {
        return x;
    }

    public void setX(double value) {
        x = value;
    }

    private double y;

    public double getY() {
        return y;
    }

    public void setY(double value) {
        y = value;
    }
}
