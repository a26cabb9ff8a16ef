/*
 * Builds the outline of a can shape as a band across the middle of its rectangle and keeps that
 * band's rectangle as the area where the shape's text is drawn. createGeometry finds the band
 * height from the first adjustment value or a default fraction of the shorter side, then emits
 * either one line or a closed four-sided figure. It must run before drawPath, because drawPath
 * writes text into whatever rectangle createGeometry last stored. createAdjustPoints separately
 * returns four handle positions around the centre of a given rectangle.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.cells.core.shapes.platform.system.AdjustValueConverter;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;

class CanShape2 extends ShapeTextRenderer2
{
    /**
     * Rectangle passed to drawText; the constructor sets it from the offsets and the style size,
     * and createGeometry replaces it when it draws a band.
     */
    private RectF bounds = new RectF();

    CanShape2(DrawingCanvas g, float delta_X, float delta_Y, ShapeStyle2 style) throws Exception
    {
        super(g, delta_X, delta_Y, style);
        bounds = new RectF(delta_X, delta_Y, style.getBounds().getWidth(), style.getBounds().getHeight());
    }

    @Override
    GeometryPath createGeometry(RectF shapeRectangle)
    {
        GeometryPath result = new GeometryPath();

        PointF2[] adjustPoints = new PointF2[12];

        // Band height: the first adjustment value is scaled by the shorter side and divided by
        // 100000, otherwise it is 0.24153 of the shorter side, so a 200 by 100 rectangle with no
        // adjustments gives 24.153.
        float size = 0.0f;
        if (shape.getAdjustments() != null)
        {
            if (shape.getAdjustments().values.size() > 0)
            {
                size = (Math.min(shapeRectangle.getWidth(), shapeRectangle.getHeight()) * AdjustValueConverter
                    .getValue(shape.getAdjustments().values.get(0))) / 100000;
            }
            else
            {
                size = Math.min(shapeRectangle.getWidth(), shapeRectangle.getHeight()) * 0.24153f;
            }
        }
        else
        {
            size = Math.min(shapeRectangle.getWidth(), shapeRectangle.getHeight()) * 0.24153f;
        }

        // A zero or negative height draws one open line across the middle from 13.5% to 86.5% of
        // the width and leaves the text rectangle unchanged.
        if (size <= 0)
        {
            adjustPoints[0] = new PointF2(currentX + shapeRectangle.getWidth() * 0.135f,
                currentY + shapeRectangle.getHeight() / 2);
            adjustPoints[2] = new PointF2(currentX + shapeRectangle.getWidth() * 0.865f,
                currentY + shapeRectangle.getHeight() / 2);

            result.addLine(adjustPoints[0], adjustPoints[2]);
            result.endFigure();
        }
        else
        {
            // The band is centred vertically: for 200 by 100 with height 24.153, the top is (100 -
            // 24.153) / 2 = 37.92 and the sides sit at 27 and 173 from currentX.
            adjustPoints[0] = new PointF2(currentX + shapeRectangle.getWidth() * 0.135f,
                currentY + (shapeRectangle.getHeight() - size) / 2);
            adjustPoints[5] = new PointF2(currentX + shapeRectangle.getWidth() * 0.865f,
                currentY + (shapeRectangle.getHeight() - size) / 2);
            adjustPoints[6] = new PointF2(currentX + shapeRectangle.getWidth() * 0.865f,
                currentY + (shapeRectangle.getHeight() - size) / 2 + size);
            adjustPoints[11] = new PointF2(currentX + shapeRectangle.getWidth() * 0.135f,
                currentY + (shapeRectangle.getHeight() - size) / 2 + size);

            result.addLine(adjustPoints[0], adjustPoints[5]);
            result.addLine(adjustPoints[5], adjustPoints[6]);
            result.addLine(adjustPoints[6], adjustPoints[11]);
            result.addLine(adjustPoints[11], adjustPoints[0]);
            result.closeFigure();

            // The text rectangle becomes the band itself, taken from its top-left and bottom-right
            // corners.
            bounds = new RectF(adjustPoints[0].getX(), adjustPoints[0].getY(),
                adjustPoints[6].getX() - adjustPoints[0].getX(),
                adjustPoints[6].getY() - adjustPoints[0].getY());
        }

        return result;
    }

    /**
     * Returns, in this order, the handles on the right, bottom, left and top; for a 200 by 100 box
     * at the origin with no adjust values, these are (173, 50), (100, 62.08), (27, 50) and (100,
     * 37.92).
     */
    static PointF2[] createAdjustPoints(RectF bounds, Geometry ge)
    {
        float left = bounds.getX();
        float top = bounds.getY();
        float right = bounds.getX() + bounds.getWidth();
        float bottom = bounds.getY() + bounds.getHeight();
        float cx = left + bounds.getWidth() / 2;
        float cy = top + bounds.getHeight() / 2;

        float w = bounds.getWidth();
        float h = bounds.getHeight();

        float size = Math.min(w, h) * 0.24153f;

        if (ge != null && ge.getShapeAdjustValues().getCount() > 0)
        {

            // Here the adjust value multiplies the shorter side directly, without the 100000
            // divisor used in createGeometry.
            size = Math.min(w, h) * (float)ge.getShapeAdjustValues().get(0).getValue();
        }
        float horShift = w * 0.135f;

        PointF2[] adjustPoints = new PointF2[4];
        adjustPoints[0] = new PointF2(right - horShift, cy);
        adjustPoints[1] = new PointF2(cx, cy + size / 2);
        adjustPoints[2] = new PointF2(left + horShift, cy);
        adjustPoints[3] = new PointF2(cx, cy - size / 2);

        return adjustPoints;
    }

    @Override
    void drawPath() throws Exception
    {
        super.drawText(bounds);
    }
}
