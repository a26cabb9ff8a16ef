/*
 * Draws the shape as an optional filled rectangle plus an outlined rectangle with two straight
 * lines, then the base content, all inside a saved graphics state. Fill and line are handled
 * independently, so either can be empty and skip its part.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.graphics.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;
import com.belvovio.editor.internal.shapes.port.system.drawing.drawing2d.GraphicsState;
import com.belvovio.editor.internal.shapes.render.graphics.Canvas;

/** 
 Represents a shape that draws its bounds with a cross through its center.

*/
class DiamondShape3 extends BaseGeometry
{

    DiamondShape3(DrawingCanvas graphics, float left, float top, ShapeOptions options)
    {
        super(graphics, left, top, options);
    }

    @Override
    void draw() throws Exception
    {
        GraphicsState gs = this.graphics.saveState();
        this.graphics.setSmoothingMode(4, true);
        Canvas pen = ShapeRenderer5.createPen(this.options.getLine());
        RectF rect = new RectF(this.left, this.top, this.options.getWidth(), this.options.getHeight());
        if (!this.options.getFill().isEmpty())
        {
            GeometryPath path = new GeometryPath();
            path.addRectangle(rect);
            Brush2 brush = ShapeRenderer5.createBrush(this.options.getFill(), path);
            this.graphics.fillRectangle(brush, rect);
        }
        if (!this.options.getLine().isEmpty())
        {
            // Each point takes half of getBottom() or getRight(), the far edges, as its middle
            // coordinate; points[0] joins points[2] and points[1] joins points[3]. Example: rect
            // (0,0,100,60) gives lines (0,30)-(100,30) and (50,0)-(50,60).
            PointF2[] points = new PointF2[4];
            points[0] = new PointF2(rect.getX(), rect.getBottom() / 2.0F);
            points[1] = new PointF2(rect.getRight() / 2.0F, rect.getY());
            points[2] = new PointF2(rect.getRight(), rect.getBottom() / 2.0F);
            points[3] = new PointF2(rect.getRight() / 2.0F, rect.getBottom());
            this.graphics.drawRectangle(pen, rect);
            this.graphics.drawLine(pen, points[0], points[2]);
            this.graphics.drawLine(pen, points[1], points[3]);
        }
        // Content is drawn before restoreState, so it keeps the smoothing setting applied above.
        super.drawContent();
        this.graphics.restoreState(gs);
    }

    @Override
    void drawText(RectF r) throws Exception
    {
        // Text goes into the area TextAreaHelper derives from the given rectangle rather than the
        // rectangle itself.
        super.drawText(TextAreaHelper.getTextArea(r));
    }
}
