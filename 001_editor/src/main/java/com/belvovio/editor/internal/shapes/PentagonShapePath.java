/*
 * Draws a five-sided outline as one polygon in the given rectangle, and narrows the text area to
 * the part of it that is not tapered. The point is at the bottom for directions 1 and 4 and at the
 * top for directions 2 and 3. createGeometry and insetBounds use the same 0.8 and 0.2 height
 * split, so the text rectangle and the outline stay aligned.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RectF;

class PentagonShapePath extends BaseShape {
    PentagonShapePath(Canvas canvas, float x, float y, ShapeStyle style) throws Exception {
        super(canvas, x, y, style);
    }

    @Override
    GeometryPath createGeometry(RectF rect) {
        float x = rect.getX();
        float y = rect.getY();
        float w = rect.getWidth();
        float h = rect.getHeight();

        PointF2[] points = new PointF2[5];

        // Directions 1 and 4 keep the top 80% straight-sided and taper to a point at the bottom
        // centre. Directions 2 and 3 put the point at the top centre and have straight sides from
        // 20% down. For h=50 the corners sit at 40 and 10 respectively.
        switch (shape.direction) {
            case 1:
            case 4: {
                points[0] = new PointF2(x + .0f, y + .0f);
                points[1] = new PointF2(x + w, y + .0f);
                points[2] = new PointF2(x + w, y + .8f * h);
                points[3] = new PointF2(x + .5f * w, y + h);
                points[4] = new PointF2(x + .0f, y + .8f * h);
                break;
            }
            case 2:
            case 3: {
                points[0] = new PointF2(x + .0f, y + rect.getHeight() * .2f);
                points[1] = new PointF2(x + .5f * w, y + .0f);
                points[2] = new PointF2(x + w, y + .2f * h);
                points[3] = new PointF2(x + w, y + h);
                points[4] = new PointF2(x + .0f, y + h);
                break;
            }
            default:
                break;
        }

        GeometryPath result = new GeometryPath();
        result.addPolygon(points);

        return result;
    }

    @Override
    void drawText(RectF rect) throws Exception {
        RectF insetRect = insetBounds(rect);
        super.drawText(insetRect);
    }

    private RectF insetBounds(RectF rect) {
        float x = rect.getX();
        float y = rect.getY();
        float w = rect.getWidth();
        float h = rect.getHeight();

        // Only directions 2 and 3 move the text down, by a fifth of the height, and every
        // direction gets 80% of the height. For a rect at y=0 with h=50, direction 2 gives y=10
        // and height 40, while direction 1 gives y=0 and height 40.
        switch (shape.direction) {
            case 2:
            case 3:
                // moving text rect to be inside pentagon
                y = rect.getY() + rect.getHeight() * .2f;
                break;
            default:
                break;
        }

        RectF insetRect = new RectF(x, y, w, h * .8f);

        return insetRect;
    }
}
