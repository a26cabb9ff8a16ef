/*
 * Draws a triangle with its base along the top edge of the shape bounds and its apex at the bottom
 * centre. Text is drawn into a narrowed box inside that triangle.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;

class TriangleShape2 extends ShapeContext2 {

    TriangleShape2(DrawingCanvas canvas, float x, float y, ShapeOptions options) {
        super(canvas, x, y, options);
    }

    /**
     * Returns geometry path
     */
    @Override
    GeometryPath createRegion(RectF rect) {
        float left = rect.getX();
        float top = rect.getY();
        float width = rect.getWidth();
        float height = rect.getHeight();
        PointF2[] points = new PointF2[3];
        points[0] = new PointF2(left, top);
        points[1] = new PointF2(left + width, top);
        // For the rect (0, 0, 100, 60) the points are (0, 0), (100, 0) and (50, 60).
        points[2] = new PointF2(left + width/2, top + height);

        GeometryPath path = new GeometryPath();
        path.addPolygon(points);
        return path;
    }

    @Override
    void drawText(RectF textBorder) throws Exception {
        super.drawText(indentBounds(textBorder));
    }

    // Upper half of the bounds, horizontally centred at half the width
    private RectF indentBounds(RectF textBounds) {
        // Bounds of (0, 0, 100, 60) become (25, 0, 50, 30), which lies where the downward triangle
        // is widest.
        float left = textBounds.getX() + textBounds.getWidth()/4;
        float top = textBounds.getY();
        float width = textBounds.getWidth()/2;
        float height = textBounds.getHeight()/2;
        return new RectF(left, top, width, height);
    }
}
