/*
 * Traces a ring-like zigzag of 24 wedges around the box's ellipse, each going from the outer
 * ellipse in to a smaller concentric ellipse and back out. The inner ellipse's height is twice the
 * adjust length, and its width keeps the box's aspect ratio.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shapes.dotnet.system.AdjustValueConverter;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;

class DonutGeometry extends BaseShape
{
    DonutGeometry(Canvas canvas, float dpiX, float dpiY, ShapeStyle style)
        throws Exception
    {
        super(canvas, dpiX, dpiY, style);

    }

    @Override
    GeometryPath createGeometry(RectF bounds)
    {
        float l = bounds.left();
        float t = bounds.top();
        float r = bounds.width();
        float width = r;
        float b = bounds.height();
        GeometryPath path = new GeometryPath();
        float defaultAdj = 0;
        float curDefaultAdj = 0;
        if (shape.getPresetValues() != null)
        {
            if (shape.getPresetValues().values.size() > 0)
            {
                // Both branches pick the height, min(r, b) when wider and max(r, b) otherwise, so
                // the adjust is always a fraction of the height, 38542/100000 by default.
                if (r > b)
                {
                    curDefaultAdj = Math.min(r, b);
                    defaultAdj = curDefaultAdj * AdjustValueConverter.toFloat(shape.getPresetValues().values.get(0)) / 100000f;
                }
                else
                {
                    curDefaultAdj = Math.max(r, b);
                    defaultAdj = curDefaultAdj * AdjustValueConverter.toFloat(shape.getPresetValues().values.get(0)) / 100000f;
                }
            }
            else
            {
                if (r > b)
                {
                    curDefaultAdj = Math.min(r, b);
                    defaultAdj = curDefaultAdj * 38542f / 100000f;
                }
                else
                {
                    curDefaultAdj = Math.max(r, b);
                    defaultAdj = curDefaultAdj * 38542f / 100000f;
                }
            }
        }
        else
        {
            if (r > b)
            {
                curDefaultAdj = Math.min(r, b);
                defaultAdj = curDefaultAdj * 38542f / 100000f;
            }
            else
            {
                curDefaultAdj = Math.max(r, b);
                defaultAdj = curDefaultAdj * 38542f / 100000f;
            }
        }

        // This reduces to 2 * defaultAdj; a 200x100 box gets adjust 38.542, inner height 77.084
        // and, below, inner width 154.168.
        r = bounds.height() - 2 * (bounds.height() / 2 - defaultAdj);

        float curWidth = r * width / b;
        PointF2[] points = new PointF2[3];

        // 24 steps of 15 degrees, each zigzagging from the outer ellipse to the inner one and back
        for (int i = 0; i < 24; i++)
        {
            // Angles are in degrees with y negated so they run counterclockwise on screen. Outer
            // points sit at i*15 and (i+1)*15, the inner point sits at the midpoint angle, and
            // coordinates are truncated to whole numbers.
            points[0] = new PointF2((int)(l + width / 2 + Math.cos(AngleMath.toRadians(i * 15)) * width / 2), (int)(t + b / 2 + -Math.sin(AngleMath.toRadians(i * 15)) * b / 2));
            points[2] = new PointF2((int)(l + width / 2 + Math.cos(AngleMath.toRadians((i + 1) * 15)) * width / 2), (int)(t + b / 2 + -Math.sin(AngleMath.toRadians((i + 1) * 15)) * b / 2));
            points[1] = new PointF2((int)(l + width / 2 + Math.cos(AngleMath.toRadians(7.5 + i * 15)) * curWidth / 2), (int)(t + b / 2 + -Math.sin(AngleMath.toRadians(7.5 + i * 15)) * r / 2));
            path.addLine(points[0], points[1]);
            path.addLine(points[1], points[2]);
        }

        // The segments are returned without closeFigure.
        return path;
    }
}
