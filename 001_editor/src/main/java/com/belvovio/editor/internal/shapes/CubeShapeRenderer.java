/*
 * Draws a cube shape as a front face inset in the bounding box, surrounded by four bevel
 * quadrilaterals that join each outer corner to its matching inner corner. The inset depth is the
 * first geometry adjustment, or 0.125 when there is none, times the shorter side. The bevels are
 * filled with shaded brushes of the fill and the front face with a path brush; every face is then
 * outlined with the line pen. Text is laid out inside the front face, and the graphics state saved
 * at the start is restored at the end.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.vendor.office.shapes.pdf.content.Canvas;
import com.belvovio.editor.internal.vendor.office.shapes.system.core.NumberConverter;
import com.belvovio.editor.internal.graphics.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;
import com.belvovio.editor.internal.vendor.office.shapes.system.core.graphics.drawing2d.GraphicsState;
import java.util.ArrayList;

/**
 * Renderer for cube shape.
 */
class CubeShapeRenderer extends ShapeTransformer
{
    CubeShapeRenderer(DrawingCanvas canvas, float startX, float startY, ShapeOptions shapeOptions)
    {
        super(canvas, startX, startY, shapeOptions);
    }

    @Override
    void draw() throws Exception
    {
        GraphicsState s = graphics.save();
        graphics.setRenderingOption(4, true);

        float x = startX;
        float y = startY;
        float w = shape.getBounds().getWidth();
        float h = shape.getBounds().getHeight();

        float cxLeft = 0F;

        Canvas pen = ShapeRenderer5.createPen(shape.getLine());

        float k;

        ArrayList avList = shape.geometry.adjustments;
        if (avList.size() > 0)
        {
            ShapeAdjustment av = (ShapeAdjustment)avList.get(0);
            // Adjustment values are on a 21600-unit scale, so a value of 2700 gives k = 0.125, the
            // same as the default.
            k = NumberConverter.toSingle(av.getValue()) / 21600f;
        }
        else
            k = 0.125f;

        // Using the shorter side keeps the inset inside both dimensions; for example w=200, h=100
        // and k=0.125 give l=12.5.
        float size = w > h ? h : w;

        float l = k * size;   // squarish cube's thickness

        // f1 to f4 are the outer corners going clockwise from top-left, and b1 to b4 are the same
        // corners moved inward by l on both axes.
        PointF2 f1 = new PointF2(x, y);
        PointF2 f2 = new PointF2(x + w, y);
        PointF2 f3 = new PointF2(x + w, y + h);
        PointF2 f4 = new PointF2(x, y + h);

        PointF2 b1 = new PointF2(x + l, y + l);
        PointF2 b2 = new PointF2(x + w - l, y + l);
        PointF2 b3 = new PointF2(x + w - l, y + h - l);
        PointF2 b4 = new PointF2(x + l, y + h - l);

        // Each side face joins two adjacent outer corners to the matching inner corners.
        PointF2[] topPolygon = new PointF2[]{f1, f2, b2, b1};
        PointF2[] rightPolygon = new PointF2[]{f2, f3, b3, b2};
        PointF2[] bottomPolygon = new PointF2[]{f3, f4, b4, b3};
        PointF2[] leftPolygon = new PointF2[]{f4, f1, b1, b4};
        PointF2[] frontPolygon = new PointF2[]{b1, b2, b3, b4};

        GeometryPath frontPath = new GeometryPath();
        frontPath.addPolygon(frontPolygon);

        RectF bounds = new RectF(x, y, w, h);

        // Shading factors 0.6, 0.8 and 1.0 set the faces apart, and the top and left faces share
        // the same brush.
        Brush2 lighter1 = ShapeRenderer5.createShadedBrush(shape.getFill(), bounds, 0.6f, 0f);
        Brush2 lighter2 = ShapeRenderer5.createShadedBrush(shape.getFill(), bounds, 0.8f, 0f);
        Brush2 darker = ShapeRenderer5.createShadedBrush(shape.getFill(), bounds, 1.0f, 0f);
        Brush2 front = ShapeRenderer5.createPathBrush(shape.getFill(), frontPath);

        // Fills are painted before outlines so the outlines are not covered.
        if (!shape.getFill().isHidden())
        {
            graphics.fillPolygon(darker, topPolygon);
            graphics.fillPolygon(lighter1, rightPolygon);
            graphics.fillPolygon(lighter2, bottomPolygon);
            graphics.fillPolygon(darker, leftPolygon);
            graphics.fillPolygon(front, frontPolygon);
        }

        if (!shape.getLine().isHidden())
        {
            graphics.drawPolygon(pen, topPolygon);
            graphics.drawPolygon(pen, rightPolygon);
            graphics.drawPolygon(pen, bottomPolygon);
            graphics.drawPolygon(pen, leftPolygon);
            graphics.drawPolygon(pen, frontPolygon);
        }

        // The text rectangle is the front face, from b1 to b2 across and b1 to b4 down, which is w
        // - 2l by h - 2l.
        super.drawText(new RectF(b1.getX(), b1.getY(), b2.getX() - b1.getX(), b4.getY() - b1.getY()));
        // Restoring the saved state undoes the rendering option set at the start, so later drawing
        // is unaffected.
        graphics.restore(s);
    }
}
