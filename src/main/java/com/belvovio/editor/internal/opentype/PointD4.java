/*
 * Immutable pair of x and y doubles, marked as a FontTableMarker and visible only within this
 * package.
 */
package com.belvovio.editor.internal.opentype;

class PointD4 implements FontTableMarker {

    private double x;

    private double y;

    public PointD4(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public final double getX() {
        return this.x;
    }

    public final double getY() {
        return this.y;
    }
}
