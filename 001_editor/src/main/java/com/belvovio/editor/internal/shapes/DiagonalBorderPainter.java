/*
 * Renders a shape as a rectangle with two crossing lines, then draws its content through the base
 * class. All of this happens inside a saved graphics state that is restored afterwards. Text is
 * drawn in bounds adjusted by DiagonalTextBounds.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shapes.common.drawing.Canvas;
import com.belvovio.editor.internal.shapes.platform.system.drawing.Brush;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;
import com.belvovio.editor.internal.shapes.platform.system.drawing.drawing2d.GraphicsState;

/**
 * Fills and outlines a rectangle and draws two crossing lines through its centre.
 */
class DiagonalBorderPainter extends ShapeTransformer
{
    DiagonalBorderPainter(DrawingCanvas graphics, float startX, float startY, ShapeOptions shape)
    {
        super(graphics, startX, startY, shape);
    }

    @Override
    void draw() throws Exception
    {
        // Saving first keeps the render option set below from affecting drawing after this shape.
        GraphicsState state = graphics.save();

        graphics.setRenderOption(4, true);

        float gx = this.startX;
        float gy = this.startY;
        float width = shape.getSize().getWidth();
        float height = shape.getSize().getHeight();

        RectF rect = new RectF(gx, gy, width, height);

        Canvas borderStyle = ShapeRenderer5.createPen(shape.getLineFormat());
        GeometryPath path = new GeometryPath();
        path.addRectangle(rect);
        Brush fill = ShapeRenderer5.getFillBrush(shape.getFillFormat(), path);

        if (!shape.getFillFormat().isNone())
        {
            graphics.fillRectangle(fill, rect);
        }

        if (!shape.getLineFormat().isNone())
        {
            // The line ends are points on the ellipse inscribed in the rectangle at 45, 225, 135
            // and 315 degrees, with y subtracted because it grows downward, so they stop short of
            // the corners. For example, a 100 by 100 shape at the origin gets a line from about
            // (85.4, 14.6) to (14.6, 85.4).
            graphics.drawRectangle(borderStyle, gx, gy, width, height);

            //line upper right -> lower left
            graphics.drawLine(borderStyle,
                    gx + (width / 2) + (float)((width / 2) * Math.cos(AngleUtil.toRadians(45.0))),
                    gy + (height / 2) - (float)((height / 2) * Math.sin(AngleUtil.toRadians(45.0))),
                    gx + (width / 2) + (float)((width / 2) * Math.cos(AngleUtil.toRadians(225.0))),
                    gy + (height / 2) - (float)((height / 2) * Math.sin(AngleUtil.toRadians(225.0))));

            //line upper left -> lower right
            graphics.drawLine(borderStyle,
                    gx + (width / 2) + (float)((width / 2) * Math.cos(AngleUtil.toRadians(135.0))),
                    gy + (height / 2) - (float)((height / 2) * Math.sin(AngleUtil.toRadians(135.0))),
                    gx + (width / 2) + (float)((width / 2) * Math.cos(AngleUtil.toRadians(315.0))),
                    gy + (height / 2) - (float)((height / 2) * Math.sin(AngleUtil.toRadians(315.0))));

        }

        // Content is drawn before the restore, so it uses the same render option.
        super.drawContent();

        graphics.restore(state);

    }

    @Override
    void drawText(RectF rect) throws Exception
    {
        super.drawText(DiagonalTextBounds.adjust(rect));
    }
}
