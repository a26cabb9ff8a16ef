/*
 * Builds the outline of a triangle inside a rectangle, plus the rectangle used for its text and
 * six points for its adjust handles. The apex offset comes from the first adjust value as a share
 * of the width and defaults to half the width. For the outline, the shape's direction chooses
 * whether the apex sits on the top or bottom edge and whether the offset is measured from the left
 * or the right.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shapes.drawing.core.AdjustValueConverter;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;

/**
 * Triangle whose apex position is taken from the first adjust value.
 */
class TriangleShape extends BaseShape {
    TriangleShape(final DrawingCanvas canvas, final float left, final float top, final ShapeStyle shape) throws Exception {
        super(canvas, left, top, shape);
    }

    @Override
    GeometryPath createGeometry(final RectF rectF) {
        final GeometryPath geometryPath = new GeometryPath();
        final PointF2[] points = new PointF2[3];
        // The adjust value is in 100000ths of the width: 25000 on a width-200 rectangle puts the
        // apex 50 from the edge, and a missing or empty list gives half the width.
        float apexOffset = 0.0f;
        if (this.shape.getAdjustValues() != null) {
            if (this.shape.getAdjustValues().values.size() > 0) {
                apexOffset = rectF.getWidth() * AdjustValueConverter.toFloat(this.shape.getAdjustValues().values.get(0)) / 100000.0f;
            }
            else {
                apexOffset = rectF.getWidth() / 2.0f;
            }
        }
        else {
            apexOffset = rectF.getWidth() / 2.0f;
        }
        // Directions 1 and 4 put the apex on the top edge with the base along the bottom, and 2
        // and 3 put it on the bottom edge with the base along the top; 3 and 4 measure the offset
        // from the right.
        switch (this.shape.direction) {
            case 4: {
                points[0] = new PointF2(rectF.getX() + rectF.getWidth() - apexOffset, rectF.getY());
                points[1] = new PointF2(rectF.getX() + rectF.getWidth(), rectF.getY() + rectF.getHeight());
                points[2] = new PointF2(rectF.getX(), rectF.getY() + rectF.getHeight());
                break;
            }
            case 3: {
                points[0] = new PointF2(rectF.getX() + rectF.getWidth() - apexOffset, rectF.getY() + rectF.getHeight());
                points[1] = new PointF2(rectF.getX() + rectF.getWidth(), rectF.getY());
                points[2] = new PointF2(rectF.getX(), rectF.getY());
                break;
            }
            case 2: {
                points[0] = new PointF2(rectF.getX(), rectF.getY());
                points[1] = new PointF2(rectF.getX() + rectF.getWidth(), rectF.getY());
                points[2] = new PointF2(rectF.getX() + apexOffset, rectF.getY() + rectF.getHeight());
                break;
            }
            case 1: {
                points[0] = new PointF2(rectF.getX() + apexOffset, rectF.getY());
                points[1] = new PointF2(rectF.getX() + rectF.getWidth(), rectF.getY() + rectF.getHeight());
                points[2] = new PointF2(rectF.getX(), rectF.getY() + rectF.getHeight());
                break;
            }
            default: {
                break;
            }
        }
        geometryPath.addLine(points[0], points[1]);
        geometryPath.addLine(points[1], points[2]);
        geometryPath.addLine(points[2], points[0]);
        geometryPath.closeFigure();
        return geometryPath;
    }

    @Override
    RectF resolveTextBounds(final RectF rectF) {
        return this.computeTextBounds(rectF);
    }

    /**
     * Directions 1 and 4 share one layout and 2 and 3 share another, each with the offset measured
     * from the left, so the text box is not mirrored for 3 and 4.
     */
    private RectF computeTextBounds(final RectF rectF) {
        final GeometryPath geometryPath = new GeometryPath();
        final PointF2[] points = new PointF2[3];
        float apexOffset = 0.0f;
        if (this.shape.getAdjustValues() != null) {
            if (this.shape.getAdjustValues().values.size() > 0) {
                apexOffset = rectF.getWidth() * AdjustValueConverter.toFloat(this.shape.getAdjustValues().values.get(0)) / 100000.0f;
            }
            else {
                apexOffset = rectF.getWidth() / 2.0f;
            }
        }
        else {
            apexOffset = rectF.getWidth() / 2.0f;
        }
        switch (this.shape.direction) {
            case 1:
            case 4: {
                points[0] = new PointF2(rectF.getX() + apexOffset, rectF.getY());
                points[1] = new PointF2(rectF.getX() + rectF.getWidth(), rectF.getY() + rectF.getHeight());
                points[2] = new PointF2(rectF.getX(), rectF.getY() + rectF.getHeight());
                break;
            }
            case 2:
            case 3: {
                points[0] = new PointF2(rectF.getX(), rectF.getY());
                points[1] = new PointF2(rectF.getX() + rectF.getWidth(), rectF.getY());
                points[2] = new PointF2(rectF.getX() + apexOffset, rectF.getY() + rectF.getHeight());
                break;
            }
        }
        // The box runs from the midpoint of side points[2]-points[0] to the midpoint of side
        // points[1]-points[0] and is half the rectangle tall. Example: (0, 0, 200, 100), direction
        // 1, offset 100 gives points (100,0), (200,100), (0,100) and box (50, 50, 100, 50).
        final float left = (points[2].getX() + points[0].getX()) / 2.0f;
        final float top = (points[2].getY() + points[0].getY()) / 2.0f;
        final float width = (points[1].getX() + points[0].getX()) / 2.0f - left;
        final float height = rectF.getHeight() / 2.0f;
        return new RectF(left, top, width, height);
    }

    /**
     * Handle points, in order: apex, midpoint of the left slanted side, bottom-left corner, the
     * bottom point under the apex, bottom-right corner, and midpoint of the right slanted side.
     */
    static PointF2[] computeAdjustPoints(final RectF rectF, final Geometry geometry) {
        final float left = rectF.getX();
        final float top = rectF.getY();
        final float right = rectF.getX() + rectF.getWidth();
        final float bottom = rectF.getY() + rectF.getHeight();
        final float centerX = left + rectF.getWidth() / 2.0f;
        final float centerY = top + rectF.getHeight() / 2.0f;
        final PointF2[] points = new PointF2[6];
        float apexOffset = rectF.getWidth() / 2.0f;
        // Here the adjust value is taken as a fraction of the width, with no division by 100000:
        // 0.25 on width 200 puts the apex at left + 50.
        if (geometry != null && geometry.getShapeAdjustValues().getCount() > 0) {
            apexOffset = (float)(rectF.getWidth() * geometry.getShapeAdjustValues().get(0).getValue());
        }
        points[0] = new PointF2(left + apexOffset, top);
        points[1] = new PointF2(left + apexOffset / 2.0f, centerY);
        points[2] = new PointF2(left, bottom);
        points[3] = new PointF2(points[0].getX(), points[2].getY());
        points[4] = new PointF2(right, points[2].getY());
        points[5] = new PointF2(left + (rectF.getWidth() + apexOffset) / 2.0f, points[1].getY());
        return points;
    }
}
