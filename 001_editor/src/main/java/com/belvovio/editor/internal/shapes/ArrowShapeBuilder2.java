/*
 * Builds a trapezoid outline inside a given rectangle and narrows the rectangle used for text to
 * its middle. createRegion picks the orientation from shape.type: types 1 and 4 have the wide edge
 * on top, and types 2 and 3 have the wide edge at the bottom. drawText hands the narrowed
 * rectangle to the inherited text drawing.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;

class ArrowShapeBuilder2 extends ShapeTransformer {
    ArrowShapeBuilder2(DrawingCanvas data, float left, float top, ShapeOptions params) {
        super(data, left, top, params);
    }

    @Override
    GeometryPath createRegion(RectF rect) {
        float left = rect.getX();
        float top = rect.getY();
        float width = rect.getWidth();
        float height = rect.getHeight();
        PointF2[] points = new PointF2[4];
        switch (shape.type) {
            case 1:
            case 4:
                points[0] = new PointF2(left, top);
                points[1] = new PointF2(left + width, top);
                // The bottom corners sit at 80% and 20% of the width. With x = 0 and width 100
                // they are at 80 and 20, giving a bottom edge 60 wide that is centred under the
                // full-width top.
                points[2] = new PointF2(left + 0.8F * width, top + height);
                points[3] = new PointF2(left + 0.2F * width, top + height);
                break;
            case 2:
            case 3:
                points[0] = new PointF2(left + rect.getWidth() * 0.2F, top);
                points[1] = new PointF2(left + width * 0.8F, top);
                points[2] = new PointF2(left + width, top + height);
                points[3] = new PointF2(left, top + height);
                break;
        }
        GeometryPath gp = new GeometryPath();
        gp.addPolygon(points);
        return gp;
    }

    @Override
    void drawText(RectF rect) throws Exception {
        super.drawText(shrinkBounds(rect));
    }

    private RectF shrinkBounds(RectF rect) {
        // The text box is inset by a fifth of the width and is 0.6 of the width wide. For x = 0
        // and width 100 it spans 20 to 80, the same span as the trapezoid's narrow edge.
        float left = rect.getX() + rect.getWidth() / 5;
        float top = rect.getY();
        return new RectF(left, top, 0.6F * rect.getWidth(), rect.getHeight());
    }
}
