/*
 * Builds a flat-sided hexagon path for a shape and narrows the text area to match it. createRegion
 * stores the corner inset that drawText later uses, so the region must be built before the text is
 * drawn.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RectF;

 // HexagonShape Shape
class HexagonShapeDrawer extends BaseGeometry
{
    private float inset = 0.0f;
     // Initializes a new instance of the class
     // The drawing canvas.
    // The x.
    // The y.
    // The shape style.
    HexagonShapeDrawer(DrawingCanvas canvas, float x, float y, ShapeOptions shapeStyle) {
        super(canvas, x, y, shapeStyle);
    }

     // Creates the region to draw the shape
     // The containing rectangle
    // A GeometryPath to draw and fill.
    @Override
    GeometryPath createRegion(RectF r) {
        GeometryPath p = new GeometryPath();
        // The inset is 24% of the shorter side. A 100 by 50 rectangle gives 12, so the vertices
        // are (12,0), (88,0), (100,25), (88,50), (12,50) and (0,25), each offset by startX and
        // startY.
        inset = Math.min(r.getWidth(), r.getHeight());
        inset *= 0.24f;
        // A rectangle with no width or height gives no inset, so a plain rectangle is returned
        // instead.
        if (inset <= 0.0f) {
            p.addRectangle(r);
            p.closeFigure();
            return p;
        }
        PointF2[] hexagonPoints = new PointF2[]{new PointF2(inset + startX, startY), new PointF2(r.getWidth() - inset + startX, startY), new PointF2(r.getWidth() + startX, r.getHeight() / 2.0f + startY), new PointF2(r.getWidth() - inset + startX, r.getHeight() + startY), new PointF2(inset + startX, r.getHeight() + startY), new PointF2(startX, r.getHeight() / 2.0f + startY)};
        p.addLine(hexagonPoints[0], hexagonPoints[1]);
        p.addLine(hexagonPoints[1], hexagonPoints[2]);
        p.addLine(hexagonPoints[2], hexagonPoints[3]);
        p.addLine(hexagonPoints[3], hexagonPoints[4]);
        p.addLine(hexagonPoints[4], hexagonPoints[5]);
        p.addLine(hexagonPoints[5], hexagonPoints[0]);
        p.closeFigure();
        return p;
    }

    @Override
    void drawText(RectF originalRect) throws Exception {
        super.drawText(insetBounds(originalRect));
    }

    /**
     * Trims the inset from both the left and the right side. With an inset of 12, a rectangle 100
     * wide gives text bounds 76 wide that start 12 in, and the top and height stay the same.
     */
    private RectF insetBounds(RectF r) {
        float left = r.getX() + inset;
        float top = r.getY();
        float width = r.getWidth() - 2.0f * inset;
        float height = r.getHeight();
        return new RectF(left, top, width, height);
    }

}
