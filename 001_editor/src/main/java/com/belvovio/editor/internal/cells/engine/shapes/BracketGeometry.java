/*
 * Builds the outline of a bracket-style shape and shrinks the text rectangle before the base class
 * draws the text. createRegion picks the outline from shape.type, and drawText sends every text
 * rectangle through adjustTextRect first.
 */
package com.belvovio.editor.internal.cells.engine.shapes;

import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;

class BracketGeometry extends BaseGeometry {
    BracketGeometry(com.belvovio.editor.internal.cells.engine.shapes.Canvas canvas, float dx, float dy, com.belvovio.editor.internal.shapes.ShapeOptions gdi) {
        super(canvas, dx, dy, gdi);
    }

    @Override
    GeometryPath createRegion(com.belvovio.editor.internal.graphics.RectF rect) {
        float left = rect.getLeft(), top = rect.getTop(), width = rect.getWidth(), height = rect.getHeight();
        com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath path = new GeometryPath();
        // Types 1 and 2 run from the top-left corner to the top midpoint, arc 180 degrees from
        // angle 270 to the bottom midpoint, then return along the bottom and left edges, so the
        // flat side is on the left; types 3 and 4 mirror this with the arc on the left and
        // straight edges on the right. Any other type closes an empty path.
        switch (shape.type) {
            case 1:
            case 2:
                path.addLine(left, top, left + 0.5f * width, top);
                path.addArc(left, top, width, height, 270f, 180f);
                path.addLine(left + width / 2, top + height, left, top + height);
                path.addLine(left, top + height, left, top);
                break;
            case 3:
            case 4:
                path.addArc(left, top, width, height, 90f, 180f);
                path.addLine(left + width / 2, top, left + width, top);
                path.addLine(left + width, top, left + width, top + height);
                path.addLine(left + width, top + height, left + width / 2, top + height);
                break;
            default:
                break;
        }
        path.close();
        return path;
    }

    @Override
    void drawText(com.belvovio.editor.internal.graphics.RectF textRect) throws Exception {
        super.drawText(adjustTextRect(textRect));
    }

    /**
     * Measures the text with TextMetrics and pulls the rectangle in by the measured offsets: top
     * moves down by the vertical offset and height loses it twice, width loses the horizontal
     * offset once, left stays. Example: rect (10, 20, 100, 50) measured at left 14, top 25 gives
     * (10, 25, 96, 40).
     */
    private com.belvovio.editor.internal.graphics.RectF adjustTextRect(com.belvovio.editor.internal.graphics.RectF textRect) {
        com.belvovio.editor.internal.graphics.RectF realTextRect = TextMetrics.measure(textRect);
        float xDiff = realTextRect.getLeft() - textRect.getLeft();
        float yDiff = realTextRect.getTop() - textRect.getTop();
        float left = textRect.getLeft();
        float top = textRect.getTop() + yDiff;
        float width = textRect.getWidth() - xDiff;
        float height = textRect.getHeight() - 2f * yDiff;
        return new com.belvovio.editor.internal.graphics.RectF(left, top, width, height);
    }
}
