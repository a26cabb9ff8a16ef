/*
 * Draws the shape as two thin vertical bars followed by a seven-point arrow polygon, all placed
 * inside the box at startX/startY with the shape's width and height. draw() first derives the head
 * position and shaft thickness from the adjustment values, or from default fractions when there
 * are none. It then fills all three pieces, strokes them, and finally calls drawContent.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shapes.rendering.graphics.Pen;
import com.belvovio.editor.internal.shapes.runtime.system.AdjustValueConverter;
import com.belvovio.editor.internal.graphics.Brush2;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;

/**
Renders a right arrow with two stripes at its tail.
*/
class CanShape extends BaseGeometry
{
    CanShape(DrawingCanvas graphics, float x, float y, ShapeOptions shape)
    {
        super(graphics, x, y, shape);
    }

    @Override
    void draw() throws Exception
    {
        float dx = startX;
        float dy = startY;
        float sx = shape.getWidth();
        float sy = shape.getHeight();
        float px = 0;
        float py = 0;
        RectF rect = new RectF(dx, dy, sx, sy);
        GeometryPath path = new GeometryPath();
        path.addRectangle(rect);
        // The brush is built from the bounding-rectangle path rather than the arrow outline, so
        // one brush serves all three filled pieces.
        Brush2 fillPen = ShapeRenderer5.getFillBrush(shape.getFill(), path);
        Pen borderPen = ShapeRenderer5.createStrokePen(shape.getLine());
        // Adjustment values are read on a 21600 scale: px becomes sx*(1 - v0/21600), so border =
        // sx*v0/21600; for example v0 = 16200 puts the head base at 0.75*sx.
        if (shape.adjustments.values.size() == 2)
        {
            px = sx - (sx * (AdjustValueConverter.toSingle((shape.adjustments.values.get(0).getValue())) / (21600f)));
            py = sy - (2 * (sy * AdjustValueConverter.toSingle((shape.adjustments.values.get(1).getValue())) / (21600f)));
        }
        else if (shape.adjustments.values.size() == 1)
        {
            // When the only value is 327, the shaft keeps its default thickness and the value
            // places the head; any other single value sets py instead, and the head falls back to
            // its default.
            if (this.shape.adjustments.values.get(0).getValue() == 327)
            {
                py = sy - (2 * (sy * 0.27027777f));

                px = sx - (sx * (AdjustValueConverter.toSingle((shape.adjustments.values.get(0).getValue())) / (21600f)));
            }
            else
            {
                py = sx - (sx * (AdjustValueConverter.toSingle((shape.adjustments.values.get(0).getValue())) / (21600f)));
                px = sx - (sx * 0.7558333f);
            }
        }
        else
        {
            // With the defaults and sx = sy = 100, border is about 75.58, gwsplit about 27.03 and
            // the shaft height hh about 45.94.
            px = sx - (sx * 0.7558333f);
            py = sy - (2 * (sy * 0.27027777f));
        }
        float border = sx - px;
        float gwsplit = (sy - py) / 2;
        float hxoffset = 0.03333f * sx;
        float hyoffset = gwsplit;
        float hw = 0.06065f * sx;
        float hh = sy - (2 * gwsplit);
        // For sx = 100, the first bar spans x 0–3.33, the second spans 6.44–12.51, and the arrow
        // shaft starts at 15.78. Both bars share the shaft's vertical band.
        RectF handle1Rect = new RectF(dx, dy + hyoffset, hxoffset, hh);
        RectF handle2Rect = new RectF(dx + (0.06444f * sx), dy + hyoffset, hw, hh);
        PointF[] capPath = new PointF[7];
        GeometryPath capGP = new GeometryPath();
        // The points run clockwise: shaft top-left, shaft top at the head base, upper head corner,
        // tip at mid-height, lower head corner, shaft bottom at the head base, and shaft
        // bottom-left.
        capPath[0] = new PointF(dx + (0.15777f * sx), dy + gwsplit);
        capPath[1] = new PointF(dx + border, dy + gwsplit);
        capPath[2] = new PointF(dx + border, dy);
        capPath[3] = new PointF(dx + sx, dy + (sy / 2));
        capPath[4] = new PointF(dx + border, dy + sy);
        capPath[5] = new PointF(dx + border, dy + sy - gwsplit);
        capPath[6] = new PointF(dx + (0.15777f * sx), dy + sy - gwsplit);
        capGP.addPolygon(capPath);
        //fill shape
        if (!shape.getFill().isNone())
        {
            graphics.fillRectangle(fillPen, handle1Rect);
            graphics.fillRectangle(fillPen, handle2Rect);
            graphics.fillPath(fillPen, capGP);
        }
        //draw border
        if (!shape.getLine().isNone())
        {
            graphics.drawRectangle(borderPen, dx, dy + gwsplit, hxoffset, hh);
            graphics.drawRectangle(borderPen, dx + (0.06444f * sx), dy + gwsplit, hw, hh);
            graphics.drawPath(borderPen, capGP);
        }
        // This call comes last, so anything it draws is painted over the shape.
        super.drawContent();
    }
}
