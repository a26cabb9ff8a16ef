/*
 * Immutable pair of double coordinates, set once by the constructor and read back through getX and
 * getY.
 */
package com.belvovio.editor.internal.opentype;

class Point2 implements FontTableMarker {
    private double x;
    private double y;

    public Point2(double X, double Y) {
        this.x = X;
        this.y = Y;
    }

    public final double getX() {
        return this.x;
    }

    public final double getY() {
        return this.y;
    }
}
