/*
 * Builds a rectangular GeometryPath from the bounds and draws the shape's text in a box inset by a
 * quarter of the width and a quarter of the height on each side. It also offers a helper that
 * gives three points down the vertical centre line.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;

/**
 * Rectangular shape whose text is drawn inside the central half of its bounds
 */
class TextBoxGeometry extends BaseShape {
    TextBoxGeometry(final DrawingCanvas canvas, final float ptWidth, final float ptHeight, final ShapeStyle style) throws Exception {
        super(canvas, ptWidth, ptHeight, style);
    }

    @Override
    GeometryPath createGeometry(final RectF bounds) {
        final float left = bounds.getX();
        final float top = bounds.getY();
        final float width = bounds.getWidth();
        final float height = bounds.getHeight();
        // The corners are handed to addPoints in the order top-left, top-right, bottom-left,
        // bottom-right.
        final PointF2[] points = new PointF2[4];
        points[0] = new PointF2(left, top);
        points[1] = new PointF2(left + width, top);
        points[2] = new PointF2(left, top + height);
        points[3] = new PointF2(left + width, top + height);
        final GeometryPath path = new GeometryPath();
        path.addPoints(points);
        return path;
    }

    @Override
    void drawText(final RectF bounds) throws Exception {
        // Only the text box is narrowed. The geometry still uses the full bounds.
        super.drawText(this.insetBounds(bounds));
    }

    private RectF insetBounds(final RectF bounds) {
        // Example: bounds (0, 0, 200, 100) give a text box at (50, 25) sized 100 by 50.
        final float left = bounds.getX() + bounds.getWidth() / 4.0f;
        final float top = bounds.getY() + bounds.getHeight() / 4.0f;
        return new RectF(left, top, bounds.getWidth() / 2.0f, bounds.getHeight() / 2.0f);
    }

    /**
     * Returns the top-centre, centre and bottom-centre points of bounds, in that order.
     */
    static PointF2[] trianglePoints(final RectF bounds) {
        final float left = bounds.getX();
        final float top = bounds.getY();
        final float right = bounds.getX() + bounds.getWidth();
        final float bottom = bounds.getY() + bounds.getHeight();
        final float centerX = left + bounds.getWidth() / 2.0f;
        final float centerY = top + bounds.getHeight() / 2.0f;
        final float width = bounds.getWidth();
        final float height = bounds.getHeight();
        final PointF2[] points = new PointF2[3];
        points[0] = new PointF2(centerX, top);
        points[1] = new PointF2(centerX, centerY);
        points[2] = new PointF2(centerX, bottom);
        return points;
    }
}
