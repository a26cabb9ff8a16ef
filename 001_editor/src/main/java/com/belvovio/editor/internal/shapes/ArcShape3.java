/*
 * Paints a box at startX, startY sized from the shape, then outlines it with one vertical line a
 * width-eighth from the left and one horizontal line a height-eighth from the top. draw saves the
 * graphics state, paints, lets the base class draw the content, and then restores the state.
 * drawText narrows the text area to the part right of the vertical line.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.graphics.Brush2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;
import com.belvovio.editor.internal.shapes.common.util.drawing.drawing2d.GraphicsState;
import com.belvovio.editor.internal.shapes.system.drawing.Canvas;

class ArcShape3 extends ShapeTransformer {

    ArcShape3(DrawingCanvas drawingCanvas, float left, float top, ShapeOptions options) {
        super(drawingCanvas, left, top, options);
    }

    @Override
    void draw() throws Exception {
        float x = this.startX;
        float y = this.startY;
        float width = this.shape.l().getWidth();
        float height = this.shape.l().getHeight();

        RectF bounds = new RectF(x, y, width, height);
        GeometryPath fillPath = new GeometryPath();
        fillPath.addRect(bounds);

        Brush2 fillBrush = ShapeRenderer5.getFillBrush(this.shape.m(), fillPath);
        GraphicsState saved = graphics.save();
        graphics.setRenderingHint(4, true);
        Canvas pen = ShapeRenderer5.getConnectorBounds(this.shape.n());

        // The fill is skipped when shape.m().a() is true, and the outline when shape.n().a() is
        // true.
        if (!this.shape.m().a()) {
            graphics.fillRectangle(fillBrush, bounds);
        }

        if (!this.shape.n().a()) {
            graphics.drawRectangle(pen, x, y, width, height);
            // With width 80 and height 40, the lines sit at x + 10 and y + 5.
            graphics.drawLine(pen, x + width / 8.0F, y, x + width / 8.0F, y + height);
            graphics.drawLine(pen, x, y + height / 8.0F, x + width, y + height / 8.0F);
        }

        super.drawContent();
        // The restore comes after drawContent, so the content is drawn under the same hint and
        // state.
        graphics.restore(saved);
    }

    @Override
    void drawText(RectF bounds) throws Exception {
        super.drawText(this.insetBounds(bounds));
    }

    /**
     * Bounds with x 0 and width 80 become x 10 and width 70, so the right edge stays at 80 and the
     * first eighth is left clear.
     */
    private RectF insetBounds(RectF bounds) {
        float x = bounds.getX() + bounds.getWidth() / 8.0F;
        float y = bounds.getY();
        float width = bounds.getWidth() * 7.0F / 8.0F;
        float height = bounds.getHeight();
        return new RectF(x, y, width, height);
    }
}
