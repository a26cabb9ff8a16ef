/*
 * Builds the polygon outline of an arrow-style callout: a rectangular body covering part of the
 * height, with a centred stem and a pointed head that reaches the opposite edge. createGeometry
 * turns up to four adjustment values into pixel sizes. Each value is given in hundred-thousandths.
 * shape.direction picks the edge the head points at. buildCalloutPoints is a static helper that
 * derives a four-point outline from a rectangle and optional geometry adjust values.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.common.AdjustValueConverter;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RectF;

class CalloutShapePath extends BaseShape {
    CalloutShapePath(Canvas canvas, float x, float y, ShapeStyle style) throws Exception {
        super(canvas, x, y, style);
    }

    @Override
    GeometryPath createGeometry(RectF rect) {
        // Position comes from the shape's current origin and size from its bounds; the rect
        // argument is not read here.
        float x = this.currentX;
        float y = this.currentY;
        float w = shape.getBounds().getWidth();
        float h = shape.getBounds().getHeight();

        float adj1 = 0, adj2 = 0, adj3 = 0, adj4 = 0,
                adj5 = 0, adj6 = 0, adj7 = 0, adj8 = 0;

        // The first three adjustments are scaled by the smaller side, so a 200 by 100 shape uses
        // 100 for them.
        float resultAdj = Math.min(w, h);

        // Adjustment values are fractions of 100000, so 50000 means half. A non-empty list must
        // hold at least four values, because indexes 0 to 3 are read without a check. The fourth
        // is scaled by the height rather than the smaller side.
        if (shape.getAdjustments() != null) {
            if (shape.getAdjustments().values.size() > 0) {
                adj1 = (resultAdj) * (AdjustValueConverter.toFloat(shape.getAdjustments().values.get(0)) / 100000f);
                adj2 = (resultAdj) * AdjustValueConverter.toFloat(shape.getAdjustments().values.get(1)) / 100000f;
                adj3 = (resultAdj) * AdjustValueConverter.toFloat(shape.getAdjustments().values.get(2)) / 100000f;
                adj4 = (h) * AdjustValueConverter.toFloat(shape.getAdjustments().values.get(3)) / 100000f;
            } else {
                // These defaults are used for an empty list, the same as the null-list branch
                // below. With a smaller side of 100 and a height of 100 they give 25, 25, 25 and
                // about 66.
                adj1 = .25f * resultAdj;
                adj2 = .25f * resultAdj;
                adj3 = .25f * resultAdj;
                adj4 = .66019f * h;
            }
        } else {
            adj1 = .25f * resultAdj;
            adj2 = .25f * resultAdj;
            adj3 = .25f * resultAdj;
            adj4 = .66019f * h;
        }


        // Worked example with w=200, h=100 and defaults: hc=100, y1=66.019, hR=75, dxc=75 and
        // dx1=87.5, so the stem spans 87.5 to 112.5 and the head base spans 75 to 125.
        float hc = w / 2f;
        float y1 = adj4;
        float hR = h - adj3;
        float dxc = hc - adj2;
        float dx1 = hc - adj1 / 2f;
        PointF2[] points = new PointF2[11];
        GeometryPath result = new GeometryPath();

        // Directions 1 and 4 place the body, y1 tall, along the bottom edge, with the tip of the
        // head at the top centre; directions 2 and 3 mirror this vertically. The points run as one
        // closed outline: body edge, stem, head, stem, body edge.
        switch (shape.direction) {
            case 1:
            case 4: {
                points[0] = new PointF2(x, y + h - y1);
                points[1] = new PointF2(x + dx1, y + h - y1);
                points[2] = new PointF2(x + dx1, y + adj3);
                points[3] = new PointF2(x + dxc, y + adj3);
                points[4] = new PointF2(x + hc, y);
                points[5] = new PointF2(x + w - dxc, y + adj3);
                points[6] = new PointF2(x + w - dx1, y + adj3);
                points[7] = new PointF2(x + w - dx1, y + h - y1);
                points[8] = new PointF2(x + w, y + h - y1);
                points[9] = new PointF2(x + w, y + h);
                points[10] = new PointF2(x, y + h);
                break;
            }
            case 2:
            case 3: {
                points[0] = new PointF2(x, y);
                points[1] = new PointF2(x, y + y1);
                points[2] = new PointF2(x + dx1, y + y1);
                points[3] = new PointF2(x + dx1, y + hR);
                points[4] = new PointF2(x + dxc, y + hR);
                points[5] = new PointF2(x + hc, y + h);
                points[6] = new PointF2(x + w - dxc, y + hR);
                points[7] = new PointF2(x + w - dx1, y + hR);
                points[8] = new PointF2(x + w - dx1, y + y1);
                points[9] = new PointF2(x + w, y + y1);
                points[10] = new PointF2(x + w, y);
                break;
            }
            default:
                break;
        }

        result.addPolygon(points);

        return result;
    }

    /**
     * Returns four points: top centre, left edge, bottom centre and right edge, with the left and
     * right points at one height, adj2 above the bottom. adj2 defaults to 0.64616 of the height.
     * If any adjust value is present, index 3 must exist and is used as a fraction of the height.
     * For a 100-high rect the default puts the side points 35.384 below the top.
     */
    static PointF2[] buildCalloutPoints(RectF rect, Geometry geometry) {
        float x1 = rect.getX();
        float y1 = rect.getY();
        float x2 = rect.getX() + rect.getWidth();
        float y2 = rect.getY() + rect.getHeight();
        float xc = x1 + rect.getWidth() / 2f;
        float yc = y1 + rect.getHeight() / 2f;
        rect.getWidth();
        float adj2 = rect.getHeight() * .64616f;

        if (geometry != null && geometry.getShapeAdjustValues().getCount() > 0) {
            adj2 = rect.getHeight() * (float) geometry.getShapeAdjustValues().get(3).getValue();
        }

        PointF2[] points = new PointF2[4];
        points[0] = new PointF2(xc, y1);
        points[1] = new PointF2(x1, y2 - adj2);
        points[2] = new PointF2(xc, y2);
        points[3] = new PointF2(x2, points[1].getY());

        return points;
    }
}
