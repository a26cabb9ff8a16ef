/*
 * Builds a triangle on a fixed 2 by 2 coordinate grid with no adjustments, and places a text
 * rectangle using the real shape size.
 */
package com.belvovio.editor.internal.c.a.s.internal.shapes;

public class SimpleTriangleShape extends ShapeGeometry {
    public SimpleTriangleShape(ShapeContext shapeContext) {
        super(shapeContext);
    }

    @Override
    protected void initDefaults(AdjustValueWriter adjustments) {
    }

    @Override
    public GeometryPath buildPath() {
        double gd1 = scale(getContext().getSize().getWidth(), 3.0, 4.0);

        GeometryPath path = new GeometryPath(getContext());
        path.beginPath(2.0, 2.0, 0, false, true);
        path.moveTo(0.0, 0.0);
        path.lineTo(2.0, 0.0);
        path.lineTo(1.0, 2.0);
        path.close();
        // For a 400 by 300 size the box starts at x 100.0 with a fourth argument of 150.0, and its
        // third argument comes from gd1.
        Rectangle2 rect = new Rectangle2(getContext().getSize().getWidth() / 4.0, 0.0, gd1, getContext().getSize().getHeight() / 2.0);
        path.setTextRect(rect);
        return path;
    }
}
