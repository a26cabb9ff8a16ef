/*
 * Builds an eight-pointed star inside the given bounds. Outer points lie every 45 degrees on the
 * ellipse that fills the bounds, and inner points lie halfway between them on a smaller ellipse.
 * The inner size comes from the shape's first adjust value or a default fraction. getPoints
 * returns only the eight outer points.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shapes.common.util.AdjustValueConverter;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;

class StarBurstShape extends BaseShape {
    StarBurstShape(DrawingCanvas drawingCanvas, float left, float top, ShapeStyle style) throws Exception {
        super(drawingCanvas, left, top, style);
    }

    @Override
    GeometryPath createGeometry(RectF bounds) {
        float left = bounds.getX();
        float top = bounds.getY();
        float width = bounds.getWidth();
        float height = bounds.getHeight();
        // Every branch ends up scaling the height, since the smaller side is the height when width
        // is greater and the larger side otherwise. The adjust value or 38542 is read as parts of
        // 100000, so height 100 gives a radius of 38.542.
        float radius;
        if (this.shape.ab() != null) {
            if (this.shape.ab().adjustValues.size() > 0) {
                if (width > height) {
                    radius = Math.min(width, height) * AdjustValueConverter.convert(this.shape.ab().adjustValues.get(0)) / 100000f;
                } else {
                    radius = Math.max(width, height) * AdjustValueConverter.convert(this.shape.ab().adjustValues.get(0)) / 100000f;
                }
            } else {
                if (width > height) {
                    radius = Math.min(width, height) * 38542 / 100000;
                } else {
                    radius = Math.max(width, height) * 38542 / 100000;
                }
            }
        } else {
            if (width > height) {
                radius = Math.min(width, height) * 38542 / 100000;
            } else {
                radius = Math.max(width, height) * 38542 / 100000;
            }
        }
        // innerRadiusHeight works out to twice the radius. With height 100 and radius 38.542,
        // radiusDelta is 11.458, inArc is 22.916 and innerRadiusHeight is 77.084; the inner width
        // keeps the bounds' aspect ratio at width * 0.77084.
        float radiusDelta = bounds.getHeight() / 2 - radius;
        float inArc = 2 * radiusDelta;
        float innerRadiusHeight = height - inArc;
        float innerRadiusWidth = width * innerRadiusHeight / height;
        GeometryPath path = new GeometryPath();
        PointF2[] points = new PointF2[3];
        int angle;
        for (int i = 0; i < 8; i++) {
            angle = i * 45;
            // Sine is subtracted because y grows downward, so angles run counterclockwise on
            // screen; coordinates are truncated to whole units.
            points[0] = new PointF2((int) (left + width / 2 + Math.cos(AngleMath.toRadians(angle)) * width / 2),
                    (int) (top + height / 2 - Math.sin(AngleMath.toRadians(angle)) * height / 2));
            angle = (i + 1) * 45;
            points[2] = new PointF2((int) (left + width / 2 + Math.cos(AngleMath.toRadians(angle)) * width / 2),
                    (int) (top + height / 2 - Math.sin(AngleMath.toRadians(angle)) * height / 2));
            angle = (i * 45);
            points[1] = new PointF2((int) (left + width / 2 + Math.cos(AngleMath.toRadians(22.5 + angle)) * innerRadiusWidth / 2),
                    (int) (top + height / 2 - Math.sin(AngleMath.toRadians(22.5 + angle)) * innerRadiusHeight / 2));
            // Each pass adds the edge from one outer point to the inner point and on to the next
            // outer point, returning to the 0-degree point after eight passes.
            path.lineTo(points[0], points[1]);
            path.lineTo(points[1], points[2]);
        }

        return path;
    }

    static PointF2[] getPoints(RectF bounds) {
        float width = bounds.getWidth();
        float height = bounds.getHeight();

        float left = bounds.getX();
        float top = bounds.getY();
        float right = bounds.getX() + width;
        float bottom = bounds.getY() + height;
        PointF2[] points = new PointF2[8];

        for (int i = 0; i < points.length; i++) {
            // Unlike createGeometry, the sine term is added here and fractions are kept, so the
            // points run clockwise on screen starting at the right edge.
            points[i] = new PointF2((float) (left + width / 2 + Math.cos(AngleMath.toRadians(i * 45)) * width / 2),
                    (float) (top + height / 2 + Math.sin(AngleMath.toRadians(i * 45)) * height / 2));
        }

        return points;
    }
}
