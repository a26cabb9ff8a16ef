/*
 * Builds a cloud outline as a polygon whose vertices are fixed fractions of the shape bounds, so
 * the outline stretches with any width and height. renderShape draws the shape text into a smaller
 * rectangle in the middle of those bounds, first shrinking it for the border line and text outline
 * and then moving it by the text offset. quadPoints returns four of the same polygon vertices.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;

/**
 * Defines a cloud shape.
 */
class CloudShape3 extends BaseShape {
    CloudShape3(Canvas graphics, float x, float y, ShapeStyle style) throws Exception {
        super(graphics, x, y, style);
    }

    /**
     * Each vertex is left plus a fraction of width and top plus a fraction of height. For bounds
     * at (10, 20) sized 200 by 100, points[0] is (10 + 0.0557·200, 20 + 0.3832·100) = (21.14,
     * 58.32).
     */
    @Override
    GeometryPath createGeometry(RectF bounds) {
        float left = bounds.getX();
        float top = bounds.getY();
        float width = bounds.getWidth();
        float height = bounds.getHeight();

        // The 28 vertices are added in array order, in seven groups of four. Points 6, 10, 22 and
        // 26 use fractions of exactly 0 or 1, so the outline touches the top, right, bottom and
        // left edges of the bounds.
        PointF2[] points = new PointF2[28];

        points[0] = new PointF2(left + 0.0557f * width, top + 0.3832f * height);
        points[1] = new PointF2(left + 0.2516f * width, top + 0.3641f * height);
        points[2] = new PointF2(left + 0.2103f * width, top + 0.1712f * height);
        points[3] = new PointF2(left + 0.3979f * width, top + 0.2962f * height);

        points[4] = new PointF2(left + 0.4516f * width, top + 0.0898f * height);
        points[5] = new PointF2(left + 0.5320f * width, top + 0.2038f * height);
        points[6] = new PointF2(left + 0.6866f * width, top + 0.0000f * height);
        points[7] = new PointF2(left + 0.6742f * width, top + 0.2690f * height);

        points[8] = new PointF2(left + 0.8351f * width, top + 0.1495f * height);
        points[9] = new PointF2(left + 0.7588f * width, top + 0.3044f * height);
        points[10] = new PointF2(left + 1.0000f * width, top + 0.3098f * height);
        points[11] = new PointF2(left + 0.7876f * width, top + 0.4375f * height);

        points[12] = new PointF2(left + 0.8474f * width, top + 0.5245f * height);
        points[13] = new PointF2(left + 0.7588f * width, top + 0.5734f * height);
        points[14] = new PointF2(left + 0.8742f * width, top + 0.7228f * height);
        points[15] = new PointF2(left + 0.6784f * width, top + 0.6658f * height);

        points[16] = new PointF2(left + 0.6928f * width, top + 0.8043f * height);
        points[17] = new PointF2(left + 0.5649f * width, top + 0.7391f * height);
        points[18] = new PointF2(left + 0.5402f * width, top + 0.8750f * height);
        points[19] = new PointF2(left + 0.4598f * width, top + 0.8043f * height);

        points[20] = new PointF2(left + 0.4062f * width, top + 0.9130f * height);
        points[21] = new PointF2(left + 0.3505f * width, top + 0.8397f * height);
        points[22] = new PointF2(left + 0.2287f * width, top + 1.0000f * height);
        points[23] = new PointF2(left + 0.2247f * width, top + 0.8451f * height);

        points[24] = new PointF2(left + 0.0619f * width, top + 0.8261f * height);
        points[25] = new PointF2(left + 0.1567f * width, top + 0.7120f * height);
        points[26] = new PointF2(left + 0.0000f * width, top + 0.5978f * height);
        points[27] = new PointF2(left + 0.1835f * width, top + 0.5380f * height);

        GeometryPath path = new GeometryPath();
        path.addPolygon(points);

        return path;
    }

    /**
     * Draws the shape text inside the inner rectangle of the cloud.
     */
    @Override
    void renderShape() throws Exception {
        // The text rectangle starts 28% across and 36% down the bounds and is 37% of the width and
        // 40% of the height. For bounds (0, 0, 100, 50) this gives (28, 18, 37, 20).
        RectF rect = new RectF(shape.getBounds().getX() + shape.getBounds().getWidth() * 0.28f,
                shape.getBounds().getY() + shape.getBounds().getHeight() * 0.36f,
                shape.getBounds().getWidth() * 0.37f,
                shape.getBounds().getHeight() * 0.4f);

        // A non-empty border line shrinks the rectangle by half the line width on each side, so
        // text stays off the stroke.
        if (!shape.getLine().isEmpty()) {
            rect.inflate(-(shape.getLine().getWidth() / 2.0f), -(shape.getLine().getWidth() / 2.0f));
        }

        // Orientation codes 7 and 9 move the left edge right by the outline thickness. Codes 0 and
        // 8 narrow the width by it instead. Any other code leaves the rectangle as it is.
        float lineThickness = ImageFactory.getSize(shape.getTextOutline());
        if (shape.getTextOrientation() == 7 || shape.getTextOrientation() == 9) {
            rect.setX(rect.getX() + lineThickness);
        } else if (shape.getTextOrientation() == 0 || shape.getTextOrientation() == 8) {
            rect.setWidth(rect.getWidth() - lineThickness);
        }

        // The text offset is applied last, so it moves the already shrunk rectangle without
        // resizing it.
        rect.setX(rect.getX() + (float) shape.getTextOffset().getX());
        rect.setY(rect.getY() + (float) shape.getTextOffset().getY());

        String text = shape.getText();
        // Text made of a single line break draws nothing.
        if (text.equals("\n")) {
            return;
        }

        ImageFactory.drawText(graphics,
                shape,
                rect,
                text,
                shape.getFont(),
                shape.getTextOutline(),
                shape.getTextColor(),
                shape.getTextOrientation(),
                shape.getHorizontalAlignment(),
                shape.getVerticalAlignment());
    }

    /**
     * Calculates four points on the cloud outline.
     *
     * @param r Cloud rectangle
     * @return A set of points on the cloud outline
     */
    static PointF2[] quadPoints(RectF r) {
        float left = r.getX();
        float top = r.getY();
        float right = r.getX() + r.getWidth();
        float bottom = r.getY() + r.getHeight();

        float ax = left + r.getWidth() / 2.0f;
        float ay = top + r.getHeight() / 2.0f;

        float w = r.getWidth();
        float h = r.getHeight();

        // Each of the four points equals a vertex from createGeometry for the same rectangle: q[0]
        // is points[4], q[1] is points[26], q[2] is points[17] and q[3] is points[10].
        PointF2[] q = new PointF2[4];
        q[0] = new PointF2(left + 0.4516f * w, top + 0.0898f * h);
        q[1] = new PointF2(left, top + 0.5978f * h);
        q[2] = new PointF2(left + 0.5649f * w, top + 0.7391f * h);
        q[3] = new PointF2(right, top + 0.3098f * h);

        return q;
    }
}
