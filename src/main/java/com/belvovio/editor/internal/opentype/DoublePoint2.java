/*
 * Holds a start point and a last point, both set to the constructor's coordinates. Nothing here
 * changes them afterwards.
 */
package com.belvovio.editor.internal.opentype;

public class DoublePoint2 implements TableReader {
    private double lastX;
    private double lastY;
    private double startX;
    private double startY;

    public DoublePoint2(double x, double y) {
        this.startX = x;
        this.startY = y;
        this.lastX = x;
        this.lastY = y;
    }
}
