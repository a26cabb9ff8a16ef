package com.belvovio.editor.internal.opentype;

/**
 * A cubic curve segment of an outline: its two control points and its end point (the start is
 * the end of the previous segment).
 */
class BezierCurve implements FontTableMarker {
    private final double x0;
    private final double y0;
    private final double x1;
    private final double y1;
    private final double x2;
    private final double y2;

    public BezierCurve(double x0, double y0, double x1, double y1, double x2, double y2) {
        this.x0 = x0;
        this.y0 = y0;
        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;
    }

    public final double getX0() {
        return x0;
    }

    public final double getY0() {
        return y0;
    }

    public final double getX1() {
        return x1;
    }

    public final double getY1() {
        return y1;
    }

    public final double getX2() {
        return x2;
    }

    public final double getY2() {
        return y2;
    }
}
