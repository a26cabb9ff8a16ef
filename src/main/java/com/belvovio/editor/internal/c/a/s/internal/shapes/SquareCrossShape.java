/*
 * Draws in a fixed 10 by 10 space a closed square, then a second sub-path of three open lines: a
 * vertical line through the middle and both diagonals from corner to corner; no text rectangle and
 * no adjustments.
 */
package com.belvovio.editor.internal.c.a.s.internal.shapes;

public class SquareCrossShape extends ShapeGeometry {
    public SquareCrossShape(ShapeContext context) {
        super(context);
    }

    @Override
    public GeometryPath buildPath() {
        GeometryPath path1 = new GeometryPath(this.getContext());
        path1.beginPath(10.0D, 10.0D, 0, false, false);
        path1.moveTo(0.0D, 0.0D);
        path1.lineTo(0.0D, 10.0D);
        path1.lineTo(10.0D, 10.0D);
        path1.lineTo(10.0D, 0.0D);
        path1.close();
        path1.beginPath(10.0D, 10.0D, 5, false, true);
        path1.moveTo(5.0D, 0.0D);
        path1.lineTo(5.0D, 10.0D);
        path1.moveTo(0.0D, 0.0D);
        path1.lineTo(10.0D, 10.0D);
        path1.moveTo(0.0D, 10.0D);
        path1.lineTo(10.0D, 0.0D);
        return path1;
    }

    @Override
    protected void initDefaults(AdjustValueWriter adjuster) {
    }
}
