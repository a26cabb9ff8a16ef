/*
 * Builds a closed outline in which one side of the bounds is an arc and the other three are
 * straight edges, and draws text inside a rectangle shrunk by the text inset. The shape's
 * direction selects the arced side: 1 and 2 keep a straight left edge and arc on the right, while
 * 3 and 4 keep a straight right edge and arc on the left.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;

class BracePathBuilder extends BaseShape {
    BracePathBuilder(DrawingCanvas canvas, float x, float y, ShapeStyle2 style) throws Exception {
        super(canvas, x, y, style);
    }

    @Override
    GeometryPath createGeometry(RectF bounds) {
        float left = bounds.getX();
        float top = bounds.getY();
        float width = bounds.getWidth();
        float height = bounds.getHeight();
        GeometryPath path = new GeometryPath();
        switch(this.shape.direction) {
            case 1:
            case 2:
                path.addLine(left, top, left + 0.5F * width, top);
                path.addArc(left, top, width, height, 270.0F, 180.0F);
                path.addLine(left + width / 2.0F, top + height, left, top + height);
                path.addLine(left, top + height, left, top);
                break;
            case 3:
            case 4:
                path.addArc(left, top, width, height, 90.0F, 180.0F);
                path.addLine(left + width / 2.0F, top, left + width, top);
                path.addLine(left + width, top, left + width, top + height);
                path.addLine(left + width, top + height, left + width / 2.0F, top + height);
        }

        // Any other direction adds no segments, so the closed path is empty.
        path.closeFigure();
        return path;
    }

    @Override
    void drawText(RectF bounds) throws Exception {
        super.drawText(this.shrinkToStroke(bounds));
    }

    // Keeps the left edge, trims the right edge by the horizontal inset and both vertical edges by the vertical inset.
    private RectF shrinkToStroke(RectF bounds) {
        // For example, bounds (10, 20, 100, 50) with inner bounds at (14, 23) give insets of 4 and
        // 3 and a result of (10, 23, 96, 44).
        RectF inner = TextBoundsHelper.getBounds(bounds);
        float insetX = inner.getX() - bounds.getX();
        float insetY = inner.getY() - bounds.getY();
        float left = bounds.getX();
        float top = bounds.getY() + insetY;
        float width = bounds.getWidth() - insetX;
        float height = bounds.getHeight() - 2.0F * insetY;
        return new RectF(left, top, width, height);
    }
}
