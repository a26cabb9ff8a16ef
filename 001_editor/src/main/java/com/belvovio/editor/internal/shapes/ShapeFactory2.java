/*
 * A shape transformer that changes only its region, which is an empty geometry path bounded by the
 * given rectangle.
 */
package com.belvovio.editor.internal.shapes;

class ShapeFactory2 extends ShapeTransformer
{
    ShapeFactory2(DrawingCanvas parent, float xStart, float yStart, ShapeOptions properties)
    {
        super(parent, xStart, yStart, properties);
    }

    @Override
    com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath createRegion(com.belvovio.editor.internal.graphics.RectF boundary)
    {
        // No points are added, so the region is given only by the boundary rectangle.
        com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath area = new com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath();
        area.setBounds(boundary);
        return area;
    }
}
