package com.belvovio.editor.internal.c.a.pd.internal.opentype;

/**
 * The point a relative move-to reached, after the pen matrix: the start of a new contour.
 */
class MoveSegment {
    private double x;
    private double y;

    public MoveSegment(double x, double y) {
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
