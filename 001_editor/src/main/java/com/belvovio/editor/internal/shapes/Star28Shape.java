/*
 * Builds the outline of a 28-point star-like polygon from fixed fractions of the bounds, with no
 * adjust values. Each vertex is x + fx * width, y + fy * height, so the shape stretches with the
 * bounds and keeps its proportions only when the bounds are scaled evenly.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;

class Star28Shape extends BaseGeometry {
    Star28Shape(Canvas canvas, float x, float y, Shape2 shape2) {
        super(canvas, x, y, shape2);
    }

    @Override
    GeometryPath createRegion(RectF bounds) {

        float x = bounds.getX();
        float y = bounds.getY();
        float width = bounds.getWidth();
        float height = bounds.getHeight();
        // Points 6, 10, 22 and 26 use fractions of exactly 0 or 1 (top, right, bottom and left),
        // so the polygon touches all four sides of the bounds and no others reach them.
        PointF2[] points = new PointF2[28];

        // For 100x100 bounds at the origin, point 0 lies at (5.57, 38.32) and point 10 at (100,
        // 30.98).
        points[0] = new PointF2((x + 0.0557f * width), (y + 0.3832f * height));
        points[1] = new PointF2((x + 0.2516f * width), (y + 0.3641f * height));
        points[2] = new PointF2((x + 0.2103f * width), (y + 0.1712f * height));
        points[3] = new PointF2((x + 0.3979f * width), (y + 0.2962f * height));
        points[4] = new PointF2((x + 0.4516f * width), (y + 0.0898f * height));
        points[5] = new PointF2((x + 0.532f * width), (y + 0.2038f * height));
        points[6] = new PointF2((x + 0.6866f * width), (y + 0.0f * height));
        points[7] = new PointF2((x + 0.6742f * width), (y + 0.269f * height));
        points[8] = new PointF2((x + 0.8351f * width), (y + 0.1495f * height));
        points[9] = new PointF2((x + 0.7588f * width), (y + 0.3044f * height));
        points[10] = new PointF2((x + width), (y + 0.3098f * height));
        points[11] = new PointF2((x + 0.7876f * width), (y + 0.4375f * height));
        points[12] = new PointF2((x + 0.8474f * width), (y + 0.5245f * height));
        points[13] = new PointF2((x + 0.7588f * width), (y + 0.5734f * height));
        points[14] = new PointF2((x + 0.8742f * width), (y + 0.7228f * height));
        points[15] = new PointF2((x + 0.6784f * width), (y + 0.6658f * height));
        points[16] = new PointF2((x + 0.6928f * width), (y + 0.8043f * height));
        points[17] = new PointF2((x + 0.5649f * width), (y + 0.7391f * height));
        points[18] = new PointF2((x + 0.5402f * width), (y + 0.875f * height));
        points[19] = new PointF2((x + 0.4598f * width), (y + 0.8043f * height));
        points[20] = new PointF2((x + 0.4062f * width), (y + 0.913f * height));
        points[21] = new PointF2((x + 0.3505f * width), (y + 0.8397f * height));
        points[22] = new PointF2((x + 0.2287f * width), (y + height));
        points[23] = new PointF2((x + 0.2247f * width), (y + 0.8451f * height));
        points[24] = new PointF2((x + 0.0619f * width), (y + 0.8261f * height));
        points[25] = new PointF2((x + 0.1567f * width), (y + 0.712f * height));
        points[26] = new PointF2((x + 0.0f * width), (y + 0.5978f * height));
        points[27] = new PointF2((x + 0.1835f * width), (y + 0.538f * height));

        GeometryPath path = new GeometryPath();
        // The array order is the drawing order of the polygon, so the fractions must stay paired
        // with their indices.
        path.addPolygon(points);

        return path;
    }
}
