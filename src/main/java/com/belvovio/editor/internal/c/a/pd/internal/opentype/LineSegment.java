package com.belvovio.editor.internal.c.a.pd.internal.opentype;

/**
 * The end point of a relative line-to, after the pen matrix.
 */
class LineSegment {
    private double x;
    private double y;

    public LineSegment(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }
}
