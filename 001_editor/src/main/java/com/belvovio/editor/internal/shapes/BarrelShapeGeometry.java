/*
 * Draws a rectangular shape with two inner vertical lines at the current position, and keeps its
 * text between those lines. renderShape saves the graphics state, fills the bounding rectangle
 * when a fill is set and strokes the outline plus both inner lines when a line is set. It then
 * draws the base and restores the saved state. drawText narrows the text rectangle before passing
 * it to the base drawing.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.graphics.Brush2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;
import com.belvovio.editor.internal.graphics.drawing.GraphicsState;
import com.belvovio.editor.internal.pdf.content.Canvas;

class BarrelShapeGeometry extends BaseShape {

    BarrelShapeGeometry(DrawingCanvas graphics, float x, float y, ShapeStyle shape) throws Exception {
        super(graphics, x, y, shape);
    }

    @Override
    void renderShape() throws Exception {
        float x = currentX;
        float y = currentY;

        float width = shape.getBounds().getWidth();
        float height = shape.getBounds().getHeight();
        RectF rect = new RectF(x, y, width, height);

        // Every drawing step up to restore runs under this saved state, so the render mode set
        // next does not carry over to later shapes.
        GraphicsState savedState =  graphics.save();

        graphics.setRenderMode(4, true);

        GeometryPath path = new GeometryPath();
        path.addRectangle(rect);

        // The brush is built from the same rectangle path even when fill is off; it is used only
        // if the fill check below passes.
        Brush2 fill = ImageFactory.createFill(shape.getFill(), path);
        Canvas line = ImageFactory.createLine(shape.getLine());

        if (!shape.getFill().isNoFill()) {
            graphics.fillShape(fill, rect);
        }

        if (!shape.getLine().isNoFill()) {
            graphics.drawRectangle(line, x, y, width, height);
            // Inner lines sit one eighth in from each side: for x = 10 and width 80 they fall at x
            // = 20 and x = 80.
            graphics.drawLine(line, x + width / 8.0f, y, x + width / 8.0f, y + height);
            graphics.drawLine(line, x + 7 * width / 8.0f, y, x + 7 * width / 8.0f, y + height);
        }

        super.drawBase();
        graphics.restore(savedState);
    }

    @Override
    void drawText(RectF bounds) throws Exception {
        super.drawText(adjustTextRect(bounds));
    }

    /**
     * Keeps the middle three quarters between the inner lines, so width 80 at x 0 becomes x 10,
     * width 60. A rotated shape's box is turned about its centre, so 60 by 40 at (20, 10) becomes
     * 40 by 60 at (30, 0).
     */
    private RectF adjustTextRect(RectF rect) {
        float x = rect.getX() + rect.getWidth() / 8f;
        float y = rect.getY();

        float width = 3f * rect.getWidth() / 4;
        float height = rect.getHeight();

        RectF bounds = new RectF(x, y, width, height);
        if (shape.isRotated()) {
            float xCenter = bounds.getX() + bounds.getWidth() / 2;
            float yCenter = bounds.getY() + bounds.getHeight() / 2;

            bounds.setX(xCenter - bounds.getHeight() / 2);
            bounds.setY(yCenter - bounds.getWidth() / 2);

            // The new position is computed from the unswapped size, so the swap has to come after
            // it.
            float changeSize = bounds.getWidth();
            bounds.setWidth(bounds.getHeight());
            bounds.setHeight(changeSize);
        }

        return bounds;
    }
}
