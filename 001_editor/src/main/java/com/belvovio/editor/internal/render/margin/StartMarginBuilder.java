/*
 * Finds the direction in which a path's first drawing segment leaves its start point and turns it
 * into margin data for the alignment. buildMargin resets the current and result state, then feeds
 * path items to this sink's callbacks. moveTo only moves the pen, and the first line, quad or
 * cubic computes the tangent and stops the walk. Null is returned when no drawing segment exists.
 */
package com.belvovio.editor.internal.render.margin;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.align.Alignment;
import com.belvovio.editor.internal.geometry.path2.Path2;
import com.belvovio.editor.internal.geometry.path2.PathItem;
import com.belvovio.editor.internal.geometry3.PathSink;

import java.util.Iterator;

public class StartMarginBuilder implements PathSink
{
    private Alignment alignment;
    private DirectionCalculator geometry;

    private PointF2 current;
    private PointF2 result;

    public StartMarginBuilder(Alignment alignment)
    {
        this.alignment = alignment;
        this.geometry = new DirectionCalculator();
    }

    public MarginData buildMargin(Path2 path)
    {
        this.current = new PointF2(0, 0);
        this.result = null;

        // Items are read as stored, without the toAbsolute conversion the end builder applies.
        Iterator iterator = path.items();
        while (iterator.hasNext())
        {
            ((PathItem) iterator.next()).accept(this);
            if (this.result != null)
            {
                break;
            }
        }

        // The pen position becomes the start and the tangent the end; for example, moveTo(10,20)
        // then lineTo(13,24) gives start (10,20) and end (3,4).
        return this.result == null ? null : MarginData.create(this.alignment, this.current, this.result);
    }

    @Override
    public void moveTo(float x0, float y0)
    {
        // simple move
        this.current.setX(x0);
        this.current.setY(y0);
    }

    @Override
    public void lineTo(float x1, float y1)
    {
        float[] dir = this.geometry.computeDirection(this.current.getX(), this.current.getY(), x1, y1);
        // Only the first pair, the tangent at the segment start, is kept; a zero-length line
        // yields the fallback direction (1,0).
        this.result = new PointF2(dir[0], dir[1]);
    }

    @Override
    public void quadTo(float x1, float y1, float x2, float y2)
    {
        float[] dir = this.geometry.computeDirection(this.current.getX(),
                this.current.getY(), x1, y1, x2, y2);
        this.result = new PointF2(dir[0], dir[1]);
    }

    @Override
    public void curveTo(float x1, float y1, float x2, float y2, float x3, float y3)
    {
        float[] dir = this.geometry.computeDirection(this.current.getX(),
                this.current.getY(), x1, y1, x2, y2, x3, y3);
        this.result = new PointF2(dir[0], dir[1]);
    }

    @Override
    public void closePath()
    {
    }

    @Override
    public void end()
    {
    }
}
