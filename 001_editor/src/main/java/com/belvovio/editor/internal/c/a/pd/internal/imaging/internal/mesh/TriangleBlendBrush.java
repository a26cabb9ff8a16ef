/*
 * Splits a triangle into a small triangle at start and the quadrilateral that remains. Two cut
 * points are interpolated on the sides leaving start, the small triangle is kept as an outline
 * path, and the rest is handed to a TriangleMesh. Containment accepts either piece, and border
 * testing always answers false.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.mesh;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.GraphicsPath2;

public class TriangleBlendBrush extends Segment
{
    public TriangleBlendBrush(PointF2 start, PointF2 popular_form, PointF2 end,
        Color2 startColor, Color2 endColor, PointF2 point)
    {
        // The x and y of point act as separate ratios; v2 lies on the side toward popular_form and
        // v1 on the side toward end.
        PointF2 v2 = blendPoint(start, popular_form, point);
        PointF2 v1 = blendPoint(start, end, point);

        this.outline = new GraphicsPath2();
        this.outline.addLine(start, v2);
        this.outline.addLine(v2, v1);
        this.outline.addLine(v1, start);

        // v2 and v1 become the mesh's first pair of corners, so its cut side is the small
        // triangle's side from v2 to v1.
        this.mesh = new TriangleMesh(v2, v1, popular_form, end, startColor, endColor);
    }

    @Override
    public boolean contains(double x, double y)
    {
        boolean result = this.outline
            .contains(x, y) || this.mesh
                .contains(x, y);
        return result;
    }

    @Override
    public boolean isBorder(double x, double y)
    {
        return false;
    }

    public boolean containsOutline(double x, double y)
    {
        return this.outline.contains(x, y);
    }

    private PointF2 blendPoint(PointF2 start, PointF2 end, PointF2 point)
    {
        PointF2 pointF2 = new PointF2();

        pointF2.setX(blendValue(start.getX(), end.getX(), point.getX()));
        pointF2.setY(blendValue(start.getY(), end.getY(), point.getY()));

        return pointF2;
    }

    // Clamps the ratio to [0, 1] and interpolates between start and end
    private float blendValue(float start, float end, float point)
    {
        // With start 10, end 20 and ratio 0.25 the result is 12.5; with start 20 and end 10 it is
        // 17.5, and a ratio of 3 is cut to 1, giving end.
        point = Math.max(0, Math.min(point, 1));
        if (start > end)
        {
            point = start - point * (start - end);
        }
        else
        {
            point = start + point * (end - start);
        }
        return point;
    }

    public TriangleMesh mesh;
    private GraphicsPath2 outline;
}
