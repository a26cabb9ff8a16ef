/*
 * Renders a shape as a filled, outlined rectangle crossed by a horizontal and a vertical line,
 * then draws its content through the base class inside a saved graphics state. Text is drawn in
 * bounds adjusted by DiamondTextBounds.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shapes.common.drawing.Canvas;
import com.belvovio.editor.internal.shapes.platform.system.drawing.Brush;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;
import com.belvovio.editor.internal.shapes.platform.system.drawing.drawing2d.GraphicsState;

class DiamondBorderPainter extends ShapeTextRenderer2
{
    DiamondBorderPainter(DrawingCanvas graphics, float startX, float startY, ShapeStyle shape) throws Exception
    {
        super(graphics, startX, startY, shape);
    }

    @Override
    void renderShape() throws Exception
    {
        GraphicsState state = graphics.save();
        graphics.setRenderOption(4, true);

        Canvas borderStyle = ImageFactory.createPen(shape.getLineFormat());

        RectF rect = new RectF(shapeX, shapeY, shape.getWidth(), shape.getHeight());

        // The fill path and brush are built only when the fill is not none.
        if (!shape.getFillFormat().isNone())
        {
            GeometryPath path = new GeometryPath();
            path.appendRectangle(rect);
            Brush fill = ImageFactory.createFill(shape.getFillFormat(), path);
            graphics.fillRectangle(fill, rect);
        }

        if (!shape.getLineFormat().isNone())
        {
            // The horizontal line runs across the full width at half of rect.getBottom(), and the
            // vertical line runs the full height at half of rect.getRight(). For example, a 40 by
            // 20 rectangle at (0, 0) gets lines at y 10 and x 20.
            PointF2[] points = new PointF2[4];

            points[0] = new PointF2(rect.getX(), rect.getBottom() / 2);
            points[1] = new PointF2(rect.getRight() / 2, rect.getY());
            points[2] = new PointF2(rect.getRight(), rect.getBottom() / 2);
            points[3] = new PointF2(rect.getRight() / 2, rect.getBottom());

            graphics.drawRectangle(borderStyle, rect);
            graphics.drawLine(borderStyle, points[0], points[2]);
            graphics.drawLine(borderStyle, points[1], points[3]);
        }

        super.drawContent();
        graphics.restore(state);

    }

    @Override
    void drawText(RectF rect) throws Exception
    {
        super.drawText(DiamondTextBounds.adjust(rect));
    }
}
