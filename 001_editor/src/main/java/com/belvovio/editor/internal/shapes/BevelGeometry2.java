/*
 * Builds an arrow-like outline made of a triangular tip, a straight shaft, and a rounded bend into
 * a stem along the opposite edge, in one of four orientations chosen by shape.direction.
 * createGeometry derives four adjust lengths a1–a4 as fractions of the shorter side, taken from
 * preset values or defaults, and emits arcs and lines into a closed GeometryPath.
 * getConnectionPoints recomputes those lengths from a Geometry and returns four glue points.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shapes.dotnet.system.AdjustValueConverter;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;

class BevelGeometry2 extends BaseShape
{
    BevelGeometry2(Canvas canvas, float dpiX, float dpiY, ShapeStyle style)
        throws Exception
    {
        super(canvas, dpiX, dpiY, style);

    }

    @Override
    GeometryPath createGeometry(RectF bounds)
    {
        float l = bounds.left();
        float t = bounds.top();
        float width = bounds.width();
        float height = bounds.height();
        float a1 = 0, a2 = 0, a3 = 0, a4 = 0;
        // All lengths scale with the shorter side, so for a 100x200 box min is 100 and the
        // defaults give a1 23.83, a2 25, a3 25 and a4 43.75.
        float min = Math.min(width, height);

        // preset adjust values are scaled by 100000
        if (shape.getPresetValues() != null)
        {
            // A non-empty list is read at indices 0 to 3, so it must hold at least four values,
            // each divided by 100000; for example, 25000 on min 100 gives 25.
            if (shape.getPresetValues().values.size() > 0)
            {
                a1 = min * (AdjustValueConverter.toFloat(shape.getPresetValues().values.get(0)) / 100000f);
                a2 = min * AdjustValueConverter.toFloat(shape.getPresetValues().values.get(1)) / 100000f;
                a3 = min * AdjustValueConverter.toFloat(shape.getPresetValues().values.get(2)) / 100000f;
                a4 = min * AdjustValueConverter.toFloat(shape.getPresetValues().values.get(3)) / 100000f;
            }
            else
            {
                // An empty preset list falls back to the same defaults as a missing one.
                a1 = min * 0.2383f;
                a2 = min * 0.25f;
                a3 = min * 0.25f;
                a4 = min * 0.4375f;
            }
        }
        else
        {
            a1 = min * 0.2383f;
            a2 = min * 0.25f;
            a3 = min * 0.25f;
            a4 = min * 0.4375f;
        }
        // A zero length, whether from a zero adjust value or a zero-sized box, becomes 0.1, so the
        // arc sizes 2 * a4 and 2 * d below are never zero.
        if (a1 == 0)
        {
            a1 = 0.1f;
        }
        if (a2 == 0)
        {
            a2 = 0.1f;
        }
        if (a3 == 0)
        {
            a3 = 0.1f;
        }
        if (a4 == 0)
        {
            a4 = 0.1f;
        }
        // d is the radius of the inner bend, the gap between the outer radius a4 and the shaft
        // thickness a1; it is 19.92 with the defaults.
        float d = Math.abs(a4 - a1);
        if (d == 0)
        {
            d = 0.1f;
        }
        // h is the shaft's top edge, placed so the shaft of thickness a1 is centred on the tip
        // height a2: 25 - 11.915 = 13.085 in the example.
        float h = a2 - a1 / 2;
        GeometryPath path = new GeometryPath();

        // Direction 1 puts the tip on the right with the stem down the left edge. Direction 2
        // mirrors it vertically, 3 mirrors 2 horizontally, and 4 mirrors 1 horizontally. Any other
        // value adds no segments.
        switch (shape.direction)
        {
            case 1:
                path.addArc(l, t + h, 2 * a4, 2 * a4, 180, 90);
                path.addLine(l + a4, t + h, l + (width - a3), t + h);
                path.addLine(l + (width - a3), t + h, l + (width - a3), t);
                path.addLine(l + (width - a3), t, l + width, t + a2);
                path.addLine(l + width, t + a2, l + (width - a3), t + 2 * a2);
                path.addLine(l + (width - a3), t + a2 + a1 / 2, l + a4, t + 2 * a2 - h);
                // The inner bend, with radius d, turns the shaft's lower edge down into the stem's
                // inner side at l + a1, which then runs to the bottom edge.
                path.addArc(l + a1, t + a2 + a1 / 2, 2 * d, 2 * d, 270, -90);
                path.addLine(l + a1, t + height, l, t + height);
                break;
            case 2:
                path.addArc(l, t + height - h - 2 * a4, 2 * a4, 2 * a4, 180, -90);
                path.addLine(l + a4, t + height - h, l + (width - a3), t + height - h);
                path.addLine(l + (width - a3), t + height - h, l + (width - a3), t + height);
                path.addLine(l + (width - a3), t + height, l + width, t + height - a2);
                path.addLine(l + width, t + height - a2, l + (width - a3), t + height - 2 * a2);
                path.addLine(l + (width - a3), t + height - a1 - h, l + a4, t + height - a1 - h);
                path.addArc(l + a1, t + height - a1 - h - 2 * d, 2 * d, 2 * d, 90, 90);
                path.addLine(l + a1, t, l, t);
                break;
            case 3:
                path.addArc(l + width - 2 * a4, t + height - h - 2 * a4, 2 * a4, 2 * a4, 0, 90);
                path.addLine(l + width - a4, t + height - h, l + a3, t + height - h);
                path.addLine(l + a3, t + height - h, l + a3, t + height);
                path.addLine(l + a3, t + height, l, t + height - a2);
                path.addLine(l, t + height - a2, l + a3, t + height - 2 * a2);
                path.addLine(l + a3, t + height - a1 - h, l + width - a4, t + height - a1 - h);
                path.addArc(l + width - a1 - 2 * d, t + height - a1 - h - 2 * d, 2 * d, 2 * d, 90, -90);
                path.addLine(l + width - a1, t, l + width, t);
                break;
            case 4:
                path.addArc(l + width - 2 * a4, t + h, 2 * a4, 2 * a4, 0, -90);
                path.addLine(l + width - a4, t + h, l + a3, t + h);
                path.addLine(l + a3, t + h, l + a3, t);
                path.addLine(l + a3, t, l, t + a2);
                path.addLine(l, t + a2, l + a3, t + 2 * a2);
                path.addLine(l + a3, t + a1 + h, l + width - a4, t + a1 + h);
                path.addArc(l + width - a1 - 2 * d, t + a1 + h, 2 * d, 2 * d, 270, 90);
                path.addLine(l + width - a1, t + height, l + width, t + height);
                break;
        }

        path.closeFigure();

        return path;
    }

    /**
     * Defaults apply unless the geometry has adjust values, which multiply min directly, without
     * the 100000 scaling used in createGeometry.
     */
    static PointF2[] getConnectionPoints(RectF bounds, Geometry geometry)
    {
        float l = bounds.left();
        float t = bounds.top();
        float r = bounds.left() + bounds.width();
        float b = bounds.top() + bounds.height();
        float hc = (l + bounds.width() / 2);
        float vc = (t + bounds.height() / 2);

        float a1 = 0, a2 = 0, a3 = 0, a4 = 0;
        float min = Math.min(bounds.width(), bounds.height());

        a1 = min * 0.2383f;
        a2 = min * 0.25f;
        a3 = min * 0.25f;
        a4 = min * 0.4375f;

        if (geometry != null)
        {
            if (geometry.getShapeAdjustValues().getCount() > 0)
            {
                a1 = min * (float)geometry.getShapeAdjustValues().get(0).getValue();
                a2 = min * (float)geometry.getShapeAdjustValues().get(1).getValue();
                a3 = min * (float)geometry.getShapeAdjustValues().get(2).getValue();
                a4 = min * (float)geometry.getShapeAdjustValues().get(3).getValue();
            }
        }

        float h = a2 - a1 / 2;
        // The points follow the case-1 layout whatever the direction: head top corner, head bottom
        // corner, stem foot centre and tip.
        PointF2[] points = new PointF2[4];
        points[0] = new PointF2(r - a3, t);
        points[1] = new PointF2(points[0].x(), t + 2 * a2);
        points[2] = new PointF2(l + a1 / 2, b);
        points[3] = new PointF2(r, t + a2);

        return points;
    }
}
