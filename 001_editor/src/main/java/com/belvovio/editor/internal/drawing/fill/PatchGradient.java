/*
 * Builds a gradient fill over triangle A, B, C split at a bias point. A corner triangle A, ab, ac
 * has ab and ac along A to B and A to C, and the remaining quad ab, ac, C, B goes to PatchBands
 * for banded coloring. containsPoint covers the union of both parts, while isOnEdge always reports
 * false.
 */
package com.belvovio.editor.internal.drawing.fill;

import com.belvovio.editor.internal.c.a.i.GraphicsPath;
import com.belvovio.editor.internal.core.drawing.imaging.internal.primitives.Color;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;

public class PatchGradient extends FillRegion
{
    public PatchGradient(PointF A, PointF B, PointF C, Color startColor, Color endColor, PointF bias)
    {
        // bias.x sets the x fraction and bias.y the y fraction independently, each clamped to
        // 0..1, so bias (0.5, 0.5) puts ab at the midpoint of A and B.
        PointF ab = this.blendPoints(A, B, bias);
        PointF ac = this.blendPoints(A, C, bias);
        this.region = new GraphicsPath();
        this.region.addLine(A, ab);
        this.region.addLine(ab, ac);
        this.region.addLine(ac, A);
        this.bands = new PatchBands(ab, ac, B, C, startColor, endColor);
    }

    @Override
    public boolean containsPoint(double x, double y)
    {
        return this.region.contains(x, y) || this.bands.containsPoint(x, y);
    }

    public boolean containsInRegion(double x, double y)
    {
        return this.region.contains(x, y);
    }

    @Override
    public boolean isOnEdge(double x, double y)
    {
        return false;
    }

    private PointF blendPoints(PointF p1, PointF p2, PointF r)
    {
        PointF result = new PointF();
        result.setX(lerp(p1.getX(), p2.getX(), r.getX()));
        result.setY(lerp(p1.getY(), p2.getY(), r.getY()));
        return result;
    }

    private float lerp(float a, float b, float t)
    {
        t = Math.max(0, Math.min(t, 1));
        if (a > b)
            return a - t * (a - b);
        else
            return a + t * (b - a);
    }

    public PatchBands bands;
    private GraphicsPath region;
}
