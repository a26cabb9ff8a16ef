/*
 * Builds the outline of a rectangle with rounded corners. A corner radius comes from the first
 * adjust value or a default, and the outline is traced as four straight edges joined by quarter
 * arcs, drawn through a square arc rectangle that is moved to each corner in turn. With a radius
 * of zero or less, the plain rectangle is returned instead.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.graphics.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;
import com.belvovio.editor.internal.shapes.compat.core.AdjustValueConverter;

class RoundedRectShape extends ShapeTransformer {
    RoundedRectShape(DrawingCanvas parent, float left, float top, ShapeOptions shape) {
        super(parent, left, top, shape);
    }

    @Override GeometryPath createRegion(RectF r) {
        GeometryPath region = new GeometryPath();

        PointF2[] points = new PointF2[8];
        float Height = 0.0f;
        // The radius is min(width, height) times the converted adjust value over 21600, e.g. a
        // 200x100 rectangle with a value of 2160 gives 100 * 2160 / 21600 = 10; the default path
        // gives 13 for a height of 100.
        if (shape.pathList.items.size() > 0) {
            Height = Math.min(r.getWidth(), r.getHeight()) * AdjustValueConverter.toFloat(Integer.valueOf(((ShapeAdjustment) shape.pathList.items.get(0)).getValue())) / 21600.0f;
        } else {
            // default corner size when no adjust value is set.
            Height = r.getHeight() * 0.13f;
        }

        // A zero or negative radius, whether from the adjust value or from a zero-height rectangle
        // on the default path, yields the unrounded rectangle.
        if (Height <= 0.0f) {
            region.addRect(r);
            region.close();
            return region;
        }

        float diameter = 2 * Height;
        SizeF2 size = new SizeF2(diameter, diameter);
        // r is changed in place, so the caller's rectangle is moved; its new corner, offset by the
        // radius from currentX/currentY, becomes arcRect's first position.
        r.setX(-Height + currentX);
        r.setY(-Height + currentY);

        RectF arcRect = new RectF(r.getLocation(), size);

        // The eight points are where each straight edge meets a corner arc, two per side, measured
        // from currentX/currentY rather than from r's origin.
        points[0] = new PointF2(Height + currentX, currentY);
        points[1] = new PointF2(r.getWidth() - Height + currentX, currentY);
        points[2] = new PointF2(r.getWidth() + currentX, Height + currentY);
        points[3] = new PointF2(r.getWidth() + currentX, r.getHeight() - Height + currentY);
        points[4] = new PointF2(r.getWidth() - Height + currentX, r.getHeight() + currentY);
        points[5] = new PointF2(Height + currentX, r.getHeight() + currentY);
        points[6] = new PointF2(currentX, r.getHeight() - Height + currentY);
        points[7] = new PointF2(currentX, Height + currentY);

        // Each arc sweeps -90 degrees; between arcs, arcRect is shifted to r's right, bottom and
        // left coordinates so that each arc uses the next corner.
        region.addLine(points[6], points[7]);
        region.addArc(arcRect, 90.0f, -90.0f);
        region.addLine(points[0], points[1]);
        arcRect.setX(r.getRightX());
        region.addArc(arcRect, 180.0f, -90.0f);
        region.addLine(points[2], points[3]);
        arcRect.setY(r.getBottomY());
        region.addArc(arcRect, 270.0f, -90.0f);
        region.addLine(points[4], points[5]);
        arcRect.setX(r.getLeftX());
        region.addArc(arcRect, 360.0f, -90.0f);
        region.addLine(points[6], points[7]);

        return region;
    }
}
