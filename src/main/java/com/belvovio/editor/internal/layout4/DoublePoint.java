/*
 * Mutable pair of public x and y doubles; the no-argument form leaves both at zero.
 */
package com.belvovio.editor.internal.layout4;

final class DoublePoint {
    public DoublePoint() {
    }

    public DoublePoint(double x, double y) {
        this.pointX = x;
        this.pointY = y;
    }

    public double pointX;
    public double pointY;
}
