/*
 * Rectangle node stored as two corner points, (x1, y1) and (x2, y2), which may be given in either
 * order. The corner setters store raw values, and the min and extent getters normalise them, so
 * callers get the same box whichever corner was set first.
 */
package com.belvovio.editor.internal.c.a.pd.internal.document4;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;

public class BoundingBox extends Container2 {
    private double x1;
    private double y1;
    private double x2;
    private double y2;

    public final double getX1() {
        return x1;
    }

    public final void setX1(double value) {
        x1 = value;
    }

    public final double getY1() {
        return y1;
    }

    public final void setY1(double value) {
        y1 = value;
    }

    public final double getX2() {
        return x2;
    }

    public final void setX2(double value) {
        x2 = value;
    }

    public final double getY2() {
        return y2;
    }

    public final void setY2(double value) {
        y2 = value;
    }

    /**
     * Takes the smaller coordinate, because the corners may be stored swapped; with x1 = 10 and x2
     * = 4 this returns 4, and getMinY works the same way on y.
     */
    public final double getMinX() {
        return Math.min(getX1(), getX2());
    }

    public final double getMinY() {
        return Math.min(getY1(), getY2());
    }

    /**
     * Takes ExtendedMath.abs of x2 minus x1, so with x1 = 10 and x2 = 4 the width is abs(-6);
     * getHeight applies the same rule to y.
     */
    public final double getWidth() {
        return ExtendedMath.abs(getX2() - getX1());
    }

    public final double getHeight() {
        return ExtendedMath.abs(getY2() - getY1());
    }
}
