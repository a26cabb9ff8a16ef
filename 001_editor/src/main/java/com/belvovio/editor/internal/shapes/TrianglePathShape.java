/*
 * Draws a triangle shape whose apex position comes from the first adjustment value, and places its
 * text in a smaller box inside it. createRegion builds the closed outline from three vertices.
 * drawText recomputes the same vertices in boundsFor and passes the resulting rectangle to the
 * base drawing.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shapes.platform.common.AdjustValueConverter;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;

class TrianglePathShape extends ShapeTransformer {
    TrianglePathShape(Canvas canvas, float x, float y, ShapeOptions shapeOptions) {
        super(canvas, x, y, shapeOptions);
    }

    @Override
    GeometryPath createRegion(RectF rect) {
        GeometryPath obj = new GeometryPath();
        PointF2[] path = new PointF2[3];
        float res;
        if (shape.adjustments.items.size() > 0) {
            // The adjustment is a fraction of 21600 of the width: width 200 with value 5400 puts
            // the apex 50 in from the left. With no adjustment, the apex is centred.
            res = rect.getWidth() * AdjustValueConverter.toFloat(((ShapeAdjustment) shape.adjustments.items.get(0)).getValue()) / 21600f;
        } else {
            res = rect.getWidth() / 2;
        }
        float top = rect.getHeight();
        // Directions 1 and 4 put the apex on the top edge and the base along the bottom;
        // directions 2 and 3 put the base on top and the apex at the bottom.
        switch (shape.direction) {
            case 1:
            case 4:
                path[0] = new PointF2(res + startX, startY);
                path[1] = new PointF2(rect.getWidth() + startX, top + startY);
                path[2] = new PointF2(startX, top + startY);
                break;
            case 2:
            case 3:
                path[0] = new PointF2(startX, startY);
                path[1] = new PointF2(rect.getWidth() + startX, startY);
                path[2] = new PointF2(res + startX, top + startY);
                break;
            default:
                break;
        }

        obj.addLine(path[0], path[1]);
        obj.addLine(path[1], path[2]);
        obj.addLine(path[2], path[0]);

        obj.closeFigure();
        return obj;
    }

    @Override
    void drawText(RectF rect) throws Exception {
        // Text is laid out in the inner box instead of the full bounds.
        rect = boundsFor(rect);
        super.drawText(rect);
    }

    // Text area between the midpoints of the triangle's sides.
    private RectF boundsFor(RectF rect) {
        PointF2[] path = new PointF2[3];
        float res;
        if (shape.adjustments.items.size() > 0) {
            res = rect.getWidth() * AdjustValueConverter.toFloat(((ShapeAdjustment) shape.adjustments.items.get(0)).getValue()) / 21600f;
        } else {
            res = rect.getWidth() / 2;
        }
        float top = rect.getHeight();
        switch (shape.direction) {
            case 1:
            case 4:
                path[0] = new PointF2(res + startX, startY);
                path[1] = new PointF2(rect.getWidth() + startX, top + startY);
                path[2] = new PointF2(startX, top + startY);
                break;
            case 2:
            case 3:
                path[0] = new PointF2(startX, startY);
                path[1] = new PointF2(rect.getWidth() + startX, startY);
                path[2] = new PointF2(res + startX, top + startY);
                break;
            default:
                break;
        }

        // Example for direction 1 at origin (0,0), with width 200, height 100 and apex 100:
        // vertices (100,0), (200,100) and (0,100) give x = 50, y = 50, w = 150 - 50 = 100 and h =
        // 50.
        float x = (path[2].getX() + path[0].getX()) / 2;
        float y = (path[2].getY() + path[0].getY()) / 2;
        float w = (path[1].getX() + path[0].getX()) / 2 - x;
        float h = rect.getHeight() / 2;

        return new RectF(x, y, w, h);
    }
}
