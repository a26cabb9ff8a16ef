package com.belvovio.editor.internal.c.a.pd.internal.opentype;

/**
 * The point a close-path returns to: the latest move-to point of the pen's path.
 */
class CloseSegment {
    private double x;
    private double y;

    public CloseSegment(double x, double y) {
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
