/*
 * Builds jagged polygon outlines from fixed fractions of a rectangle's width and height.
 * createGeometry picks one of four eleven-point variants by starType, anchors it at the shape's
 * current position, and closes it into a GeometryPath. createArrowPoints returns a seven-point
 * outline anchored at the rectangle's own origin instead.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;

class StarShape2 extends BaseShape {
StarShape2(DrawingCanvas parent, float left, float top, ShapeStyle shape) throws Exception {
        super(parent, left, top, shape);
    }

    @Override GeometryPath createGeometry(RectF r) {
        GeometryPath path = new GeometryPath();

        // Only r's width and height are used; the origin comes from currentX/currentY, so r's own
        // position does not move the outline.
        float Left = this.currentX;
        float Top = this.currentY;
        float Width = r.getWidth();
        float Height = r.getHeight();
        PointF2[] pointsF = new PointF2[11];
        // the four cases are mirrored variants of the same outline
        switch (shape.starType) {
            case 1:
                // Each point is (Left + fx * Width, Top + fy * Height), e.g. a 100x50 shape at (0,
                // 0) puts pointsF[4] at (77, 28) and pointsF[6] at the far corner (100, 50).
                pointsF[0] = new PointF2(Left, Top + (0.18f * Height));
                pointsF[1] = new PointF2(Left + (0.4f * Width), Top);
                pointsF[2] = new PointF2(Left + (0.6f * Width), Top + (0.28f * Height));
                pointsF[3] = new PointF2(Left + (0.51f * Width), Top + (0.32f * Height));
                pointsF[4] = new PointF2(Left + (0.77f * Width), Top + (0.56f * Height));
                pointsF[5] = new PointF2(Left + (0.7f * Width), Top + (0.6f * Height));
                pointsF[6] = new PointF2(Left + Width, Top + Height);
                pointsF[7] = new PointF2(Left + (0.47f * Width), Top + (0.7f * Height));
                pointsF[8] = new PointF2(Left + (0.59f * Width), Top + (0.65f * Height));
                pointsF[9] = new PointF2(Left + (0.24f * Width), Top + (0.46f * Height));
                pointsF[10] = new PointF2(Left + (0.35f * Width), Top + (0.4f * Height));
                break;
            case 2:
                pointsF[0] = new PointF2(Left + Width, Top);
                pointsF[1] = new PointF2(Left + (0.7f * Width), Top + (0.4f * Height));
                pointsF[2] = new PointF2(Left + (0.77f * Width), Top + (0.44f * Height));
                pointsF[3] = new PointF2(Left + (0.51f * Width), Top + (0.68f * Height));
                pointsF[4] = new PointF2(Left + (0.6f * Width), Top + (0.72f * Height));
                pointsF[5] = new PointF2(Left + (0.4f * Width), Top + Height);
                pointsF[6] = new PointF2(Left, Top + (0.82f * Height));
                pointsF[7] = new PointF2(Left + (0.35f * Width), Top + (0.6f * Height));
                pointsF[8] = new PointF2(Left + (0.24f * Width), Top + (0.54f * Height));
                pointsF[9] = new PointF2(Left + (0.59f * Width), Top + (0.35f * Height));
                pointsF[10] = new PointF2(Left + (0.47f * Width), Top + (0.3f * Height));
                break;
            case 3:
                pointsF[0] = new PointF2(Left, Top);
                pointsF[1] = new PointF2(Left + (0.3f * Width), Top + (0.4f * Height));
                pointsF[2] = new PointF2(Left + (0.23f * Width), Top + (0.44f * Height));
                pointsF[3] = new PointF2(Left + (0.49f * Width), Top + (0.68f * Height));
                pointsF[4] = new PointF2(Left + (0.4f * Width), Top + (0.72f * Height));
                pointsF[5] = new PointF2(Left + (0.6f * Width), Top + Height);
                pointsF[6] = new PointF2(Left + Width, Top + (0.82f * Height));
                pointsF[7] = new PointF2(Left + (0.65f * Width), Top + (0.6f * Height));
                pointsF[8] = new PointF2(Left + (0.76f * Width), Top + (0.54f * Height));
                pointsF[9] = new PointF2(Left + (0.41f * Width), Top + (0.35f * Height));
                pointsF[10] = new PointF2(Left + (0.53f * Width), Top + (0.3f * Height));
                break;
            case 4:
                pointsF[0] = new PointF2(Left + Width, Top + (0.18f * Height));
                pointsF[1] = new PointF2(Left + (0.6f * Width), Top);
                pointsF[2] = new PointF2(Left + (0.4f * Width), Top + (0.28f * Height));
                pointsF[3] = new PointF2(Left + (0.49f * Width), Top + (0.32f * Height));
                pointsF[4] = new PointF2(Left + (0.23f * Width), Top + (0.56f * Height));
                pointsF[5] = new PointF2(Left + (0.3f * Width), Top + (0.6f * Height));
                pointsF[6] = new PointF2(Left, Top + Height);
                pointsF[7] = new PointF2(Left + (0.53f * Width), Top + (0.7f * Height));
                pointsF[8] = new PointF2(Left + (0.41f * Width), Top + (0.65f * Height));
                pointsF[9] = new PointF2(Left + (0.76f * Width), Top + (0.46f * Height));
                pointsF[10] = new PointF2(Left + (0.65f * Width), Top + (0.4f * Height));
                break;
        }

        path.addPolygon(pointsF);
        path.close();
        return path;
    }

    /**
     * Returns the seven outer corners of the case 1 outline without its four inner notch points,
     * in a different order: from the top tip through the left point and lower-left points to the
     * far corner, then back up the right side. Unlike createGeometry, it anchors at r's own X and
     * Y.
     */
    static PointF2[] createArrowPoints(RectF r) {
        float Left = r.getX();
        float Top = r.getY();
        float Right = r.getX() + r.getWidth();
        float Bottom = r.getY() + r.getHeight();
        float CenterX = r.getX() + (r.getWidth() / 2);
        float CenterY = r.getY() + (r.getHeight() / 2);

        PointF2[] result = new PointF2[7];
        result[0] = new PointF2(Left + (0.4f * r.getWidth()), Top);
        result[1] = new PointF2(Left, Top + (0.18f * r.getHeight()));
        result[2] = new PointF2(Left + (0.24f * r.getWidth()), Top + (0.46f * r.getHeight()));
        result[3] = new PointF2(Left + (0.47f * r.getWidth()), Top + (0.7f * r.getHeight()));
        // E.g. r at (10, 20) sized 100x50 puts this tip at (110, 70) and result[0] at (50, 20).
        result[4] = new PointF2(Right, Bottom);
        result[5] = new PointF2(Left + (0.77f * r.getWidth()), Top + (0.56f * r.getHeight()));
        result[6] = new PointF2(Left + (0.6f * r.getWidth()), Top + (0.28f * r.getHeight()));

        return result;
    }
}
