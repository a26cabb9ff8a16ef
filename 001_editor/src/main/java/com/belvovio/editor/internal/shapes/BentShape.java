/*
 * Builds a notched arrow outline inside a rectangle. The arrow has a shaft centred vertically, a
 * triangular head at one end and a notched tail at the other. createGeometry takes the shaft
 * thickness dx from the first adjustment value and the head length bandValue from the second. With
 * no adjustment values it falls back to half-sizes. It then places eight points, mirrored left or
 * right by shape.direction, and adds them as one polygon to a new GeometryPath.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shapes.runtime.core.AdjustValueConverter;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;

class BentShape extends BaseShape
{
    BentShape(Canvas canvas, float x, float y, ShapeStyle style) throws Exception
    {
        super(canvas, x, y, style);
    }

    @Override
    GeometryPath createGeometry(RectF rect)
    {
        float left = rect.getX();
        float top = rect.getY();
        float width = rect.getWidth();
        float height = rect.getHeight();
        float bandSide = 0.0F;
        float bandOffset = 0.0F;
        float side = Math.min(width, height);
        float dx;
        float bandValue;
        if (shape.getAdjustments() != null)
        {
            if (shape.getAdjustments().values.size() > 0)
            {
                // Either branch makes dx equal height * adj / 100000, because dividing by width /
                // height cancels side = width. For example, width 100, height 200 and adj 25000
                // give 100 * (25000 / 50000) = 50, which is 200 * 0.25.
                if (height > width)
                {
                    dx = side * (AdjustValueConverter.toFloat(shape.getAdjustments().values.get(0)) / (100000.0F * width / height));
                }
                else
                {
                    dx = side * (AdjustValueConverter.toFloat(shape.getAdjustments().values.get(0)) / 100000F);
                }
                // The second adjustment sets the head length as a fraction of the shorter side, so
                // side 100 and 40000 give 40. Once the list holds any values, it must hold at
                // least two.
                bandValue = side * AdjustValueConverter.toFloat(shape.getAdjustments().values.get(1)) / 100000.0F;
            }
            else
            {
                // An empty list gives the defaults. The height > width branch simplifies to height
                // / 2, the same as the other branch, and bandValue is half the shorter side.
                if (height > width)
                {
                    dx = side * (50000F / (100000.0F * width / height));
                }
                else
                {
                    dx = side * 0.5f;
                }
                bandValue = side * 0.5f;
            }
        }
        else
        {
            // With no adjustments object at all, the same defaults apply as for an empty list.
            if (height > width)
            {
                dx = side * (50000F / (100000.0F * width / height));
            }
            else
            {
                dx = side * 0.5f;
            }
            bandValue = side * 0.5f;
        }

        GeometryPath path = new GeometryPath();

        // Inset of the shaft from the edges and depth of the notch at its tail
        float dy = (height - dx) / 2.0f;
        // dy + dx / 2 equals height / 2, so notch = bandValue * dx / height. For height 100, dx 50
        // and bandValue 50, this gives dy 25 and notch 25.
        float notch = dx / 2.0f / (dy + dx / 2.0f) * bandValue;
        PointF2[] pg = new PointF2[8];
        // Directions 1 and 2 put the head at the right edge and the notch on the left. Directions
        // 3 and 4 mirror the same points horizontally.
        switch (shape.direction)
        {
            case 1:
            case 2:
                // Points go from the shaft top to the head's top corner, then the tip at
                // mid-height, the head's bottom corner, back along the shaft bottom, and finally
                // the notch point midway up the tail.
                pg[0] = new PointF2(left, top + dy);
                pg[1] = new PointF2(left + width - bandValue, top + dy);
                pg[2] = new PointF2(left + width - bandValue, top);
                pg[3] = new PointF2(left + width, top + height / 2.0f);
                pg[4] = new PointF2(left + width - bandValue, top + height);
                pg[5] = new PointF2(left + width - bandValue, top + height - dy);
                pg[6] = new PointF2(left, top + height - dy);
                pg[7] = new PointF2(left + notch, top + dy + dx / 2.0f);
                break;

            case 3:
            case 4:
                pg[0] = new PointF2(left + width, top + dy);
                pg[1] = new PointF2(left + bandValue, top + dy);
                pg[2] = new PointF2(left + bandValue, top);
                pg[3] = new PointF2(left, top + height / 2.0f);
                pg[4] = new PointF2(left + bandValue, top + height);
                pg[5] = new PointF2(left + bandValue, top + height - dy);
                pg[6] = new PointF2(left + width, top + height - dy);
                pg[7] = new PointF2(left + width - notch, top + dy + dx / 2.0f);
                break;
        }
        path.addPolygon(pg);

        return path;
    }
}
