/*
 * Builds a hexagon in a fixed 10-by-10 coordinate space given to beginPath, with points at 0, 2, 8
 * and 10 across and 0, 5 and 10 down. The text rectangle is computed from the actual context size
 * and covers the middle three fifths of the width over the full height. The shape uses no
 * adjustments.
 */
package com.belvovio.editor.internal.c.a.s.internal.shapes;

public class HexagonShape extends ShapeGeometry {
    public HexagonShape(ShapeContext context) {
        super(context);
    }

    @Override
    public GeometryPath buildPath()
    {
        double textRight = scale(getContext().getSize().getWidth(), 4, 5);

		GeometryPath geometry = new GeometryPath(getContext());		
		geometry.beginPath(10,10,  0, false, true);
		geometry.moveTo(0,  5);
		geometry.lineTo(2, 0);
		geometry.lineTo(8, 0);
		geometry.lineTo(10,  5);
		geometry.lineTo(8, 10);
		geometry.lineTo(2, 10);
		geometry.close();
		geometry.setTextRect(new Rectangle2(getContext().getSize().getWidth() / (double)5, 0, textRight, getContext().getSize().getHeight()));
		return geometry;
    }

    @Override
    protected void initDefaults(AdjustValueWriter adjustValues)
    {
    }
}
