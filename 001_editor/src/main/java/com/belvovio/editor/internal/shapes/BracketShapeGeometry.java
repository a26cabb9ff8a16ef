/*
 * Builds an outline path of two elliptical end arcs joined by horizontal lines, and narrows the
 * text area to the middle two thirds. createRegion returns the path for the base geometry to use.
 * drawText hands the narrowed rectangle to the base text drawing.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;

class BracketShapeGeometry extends BaseGeometry {

    BracketShapeGeometry(DrawingCanvas graphics, float x, float y, ShapeOptions shape) {
        super(graphics, x, y, shape);
    }

    @Override
    GeometryPath createRegion(RectF bounds) {
        float x = bounds.getX();
        float y = bounds.getY();
        float width = bounds.getWidth();
        float height = bounds.getHeight();

        GeometryPath path = new GeometryPath();

        // Types 1 and 2 share one outline and types 3 and 4 another; any other type leaves the
        // path empty.
        switch (shape.type) {
            case 1:
            case 2:
                // Each arc's ellipse box is 0.3 of the width wide and the full height, so its
                // centre lies 0.15 width in from the box's left edge; with x 0 and width 100, the
                // lines join the arcs at 15 and 85.
                path.addArc(x, y, 0.3f * width, height, 90.0f, 180.0f);
                path.addLine(x + 0.15f * width, y, x + 0.85f * width, y);

                path.addArc(x + 0.85f * width, y, 0.3f * width, height, 270.0f, -180.0f);
                path.addLine(x + 0.85f * width, y + height, x + 0.15f * width, y + height);
                break;

            case 3:
            case 4:
                path.addLine(x, y, x + 0.15f * width, y);
                path.addArc(x + bounds.getWidth() * 0.7f, y, 0.3f * width, height, 270.0f, 180.0f);

                path.addLine(x + 0.85f * width, y + height, x, y + height);
                path.addArc(x - 0.15f * width, y, 0.3f * width, height, 90.0f, -180.0f);
                break;
        }
        return path;
    }

    @Override
    void drawText(RectF bounds) throws Exception {
        super.drawText(narrowBounds(bounds));
    }

    /**
     * Keeps the middle two thirds: width 90 at x 0 becomes x 15, width 60.
     */
    private RectF narrowBounds(RectF bounds) {
        float x = bounds.getX() + bounds.getWidth() / 6.0f;
        float y = bounds.getY();

        float width = bounds.getWidth() * 2.0f / 3.0f;
        float height = bounds.getHeight();

        return new RectF(x, y, width, height);
    }
}
