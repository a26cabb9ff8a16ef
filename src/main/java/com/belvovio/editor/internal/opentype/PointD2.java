package com.belvovio.editor.internal.opentype;

//*2D point with double precision
class PointD2 implements FontTableMarker {
    private double x;

    /**
     * X coordinate of an object of Point type
     */
    public final double getX() {
        return x;
    }

    private double y;

    /**
     * Y coordinate of an object of Point type
     */
    public final double getY() {
        return y;
    }


    /**
     * The coordinates are set only here; the class has no setters.
     */
    public PointD2(double x, double y) {
        this.x = x;
        this.y = y;
    }
}
