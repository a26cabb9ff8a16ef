/*
 * Passes the segments produced by SvgPathTransformer to a Path2D, forwarding the move, line, cubic
 * curve and close callbacks with their coordinates unchanged.
 */
package com.belvovio.editor.internal.html.dom.canvas;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.svgPathRenderer.SvgPathTransformer;

public class Path2DAdapter extends SvgPathTransformer
{
    /**
     * Receives every forwarded segment.
     */
    private Path2D path;

    public Path2DAdapter(Path2D path)
    {
        this.path = path;
    }

    @Override
    protected void moveTo(PointF2 point)
    {
        this.path.moveTo(point.getX(), point.getY());
    }

    @Override
    protected void lineTo(PointF2 point)
    {
        this.path.lineTo(point.getX(), point.getY());
    }

    @Override
    protected void bezierCurveTo(PointF2 p0, PointF2 p1, PointF2 point)
    {
        // Passes the two control points first and the end point last.
        this.path.bezierCurveTo(p0.getX(), p0.getY(), p1.getX(), p1.getY(), point.getX(), point.getY());
    }

    @Override
    protected void closePath()
    {
        this.path.closePath();
    }
}
