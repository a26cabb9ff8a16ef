/*
 * Builds the outline, text area and reference points of a four-sided shape whose slant is set by
 * one inset, taken as a fraction of the shorter side and defaulting to 0.23958 of it.
 * createGeometry draws either a rectangle, when the inset is not positive, or four joined lines
 * whose slant direction comes from the element's orientation. resolveTextBounds derives the same
 * inset from the element's own size and shrinks the given rectangle by it plus an 8% margin.
 * presetPoints returns six points along the edges, computed from its arguments alone.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.render.drawing.shapes.graphics.core.AdjustValueConverter;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;

class TrapezoidShape extends BaseShape {
    TrapezoidShape(Canvas canvas, float x, float y, ShapeStyle shape) throws Exception {
        super(canvas, x, y, shape);
    }

    @Override
    GeometryPath createGeometry(RectF bounds) {
        GeometryPath path = new GeometryPath();
        float adj = 0;

        if (element.getAdjustValues() != null) {
            // The first stored value is scaled by min(width, height) / 100000. For a 200x100 box
            // the default inset is 100 * 0.23958 = 23.958.
            if (element.getAdjustValues().items.size() > 0)
                adj = Math.min(bounds.getWidth(), bounds.getHeight()) * AdjustValueConverter.convert(element.getAdjustValues().items.get(0)) / (100000.0f);
            else
                adj = Math.min(bounds.getWidth(), bounds.getHeight()) * 0.23958f;
        } else {
            adj = Math.min(bounds.getWidth(), bounds.getHeight()) * 0.23958f;
        }
        // Without an inset the trapezoid degenerates to a rectangle
        if (adj <= 0) {
            path.addRectangle(bounds);
            path.closeFigure();
            return path;
        }

        PointF2[] points = new PointF2[4];
        switch (element.orientation) {
            case 1:
            case 3:
                // Both horizontal edges have length width - adj and are shifted adj apart.
                // Orientations 1 and 3 start the top edge at adj, while 2 and 4 start the bottom
                // edge there. Positions are offset by currentX and currentY, not by the x and y of
                // bounds.
                points[0] = new PointF2((adj + currentX), currentY);
                points[1] = new PointF2((bounds.getWidth() + currentX), currentY);
                points[2] = new PointF2((bounds.getWidth() - adj + currentX), (bounds.getHeight() + currentY));
                points[3] = new PointF2(currentX, (bounds.getHeight() + currentY));
                break;
            case 2:
            case 4:
                points[0] = new PointF2(currentX, currentY);
                points[1] = new PointF2((bounds.getWidth() - adj + currentX), currentY);
                points[2] = new PointF2((bounds.getWidth() + currentX), (bounds.getHeight() + currentY));
                points[3] = new PointF2((adj + currentX), (bounds.getHeight() + currentY));
                break;
        }

        // The four edges are added in order around the outline before closing the figure.
        path.addLine(points[0], points[1]);
        path.addLine(points[1], points[2]);
        path.addLine(points[2], points[3]);
        path.addLine(points[3], points[0]);

        path.closeFigure();

        return path;
    }

    @Override
    RectF resolveTextBounds(RectF bounds) {
        float adj = 0;

        // The inset is measured on a rectangle built from shapeX, shapeY and the element's stored
        // size, not from the incoming bounds.
        RectF shapeBounds = new RectF(shapeX, shapeY, element.getBounds().getWidth(), element.getBounds().getHeight());
        if (element.getAdjustValues() != null) {
            if (element.getAdjustValues().items.size() > 0)
                adj = Math.min(shapeBounds.getWidth(), shapeBounds.getHeight()) * AdjustValueConverter.convert(element.getAdjustValues().items.get(0)) / (100000.0f);
            else
                adj = Math.min(shapeBounds.getWidth(), shapeBounds.getHeight()) * 0.23958f;
        } else {
            adj = Math.min(shapeBounds.getWidth(), shapeBounds.getHeight()) * 0.23958f;
        }
        float xFactor = 0.08f;
        float yFactor = 0.08f;

        float h = bounds.getWidth() * xFactor;
        float v = bounds.getHeight() * yFactor;
        // With no inset, a new rectangle inset 8% of the width and height on each side is
        // returned, and the argument is left unchanged.
        if (adj <= 0) {
            float top = bounds.getY() + v;
            return new RectF(bounds.getX() + h, top, (bounds.getWidth() - 2 * h), (bounds.getHeight() - 2 * v));
        }

        // Each side moves in by h + adj / 2 * 0.84. For 200x100 bounds, an element of the same
        // size at the origin and the default inset, this gives x = 26.06, width = 147.88, y =
        // 18.06 and height = 63.88. These values are written into the argument itself, so the
        // caller's RectF is changed.
        bounds.setX(shapeBounds.getX() + h + adj / (float) (2) * (1 - xFactor * (float) (2)));
        bounds.setY(shapeBounds.getY() + v + adj / (float) (2) * (1 - yFactor * (float) (2)));
        bounds.setWidth(shapeBounds.getWidth() - (float) (2) * (h + adj / (float) (2) * (1 - xFactor * (float) (2))));
        bounds.setHeight(shapeBounds.getHeight() - (float) (2) * (v + adj / (float) (2) * (1 - yFactor * (float) (2))));
        return bounds;
    }

    static PointF2[] presetPoints(RectF bounds, Geometry shape) {
        float x = bounds.getX();
        float y = bounds.getY();
        float right = bounds.getX() + bounds.getWidth();
        float bottom = bounds.getY() + bounds.getHeight();
        float xc = bounds.getX() + bounds.getWidth() / (float) (2);
        float yc = bounds.getY() + bounds.getHeight() / (float) (2);
        float width = bounds.getWidth();
        float height = bounds.getHeight();
        float adj = 0;
        adj = Math.min(width, height) * 0.23958f;

        if (shape != null && shape.getShapeAdjustValues().getCount() > 0) {
            // Here the adjust value is used as a plain fraction of the shorter side, without the
            // 1/100000 scaling used by the instance methods.
            adj = (float) (Math.min(width, height) * shape.getShapeAdjustValues().get(0).getValue());
        }

        // For 200x100 bounds at the origin with adj = 23.958, the points are (100,0), (111.98,0),
        // (188.02,50), (88.02,100), (100,100) and (11.98,50).
        PointF2[] points = new PointF2[6];
        points[0] = new PointF2(xc, y);
        points[1] = new PointF2((x + (width + adj) / (float) (2)), y);
        points[2] = new PointF2((x + width - adj / (float) (2)), yc);
        points[3] = new PointF2((x + (width - adj) / (float) (2)), bottom);
        points[4] = new PointF2(xc, bottom);
        points[5] = new PointF2((x + adj / (float) (2)), points[2].getY());

        // When the inset exceeds half the width, pull the top and bottom points inward
        if (adj > width / (float) (2)) {
            // For example, width 40, height 100 and a value of 0.8 give adj = 32 > 20, so diff =
            // 100 * (1 - 40 / 64) = 37.5. The top point drops to y + 37.5 and the bottom point
            // rises by 37.5.
            float diff = height * (1 - width / adj / (float) (2));
            points[0].setY(points[0].getY() + diff);
            points[4].setY(points[4].getY() - diff);
        }
        return points;
    }
}
