package com.belvovio.editor.internal.render.margin;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry.Intersections;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;

/**
 * Holds an offset for each side.
 */
public class MarginBox
{
    public float left;
    public float top;
    public float right;
    public float bottom;

    /**
     * dest must be non-null, and all four of its fields are overwritten.
     */
    public void copyTo(MarginBox dest)
    {
        dest.left = this.left;
        dest.top = this.top;
        dest.right = this.right;
        dest.bottom = this.bottom;
    }

    public void reset()
    {
        this.bottom = this.left = this.right = this.top = 0f;
    }

    /**
     * Applying this twice restores the box.
     */
    public void swapAxes()
    {
        float left = this.left;
        this.left = this.right;
        this.right = left;

        float top = this.top;
        this.top = this.bottom;
        this.bottom = top;
    }

    /**
     * For example, x 0, y 0, width 10, height 20, left 1, top 2, right 3 and bottom 4 give
     * midpoints (2,3) and (12,23) and the third point (1,2).
     */
    public Intersections.PathRenderOptions toShape(float x, float y, float width, float height)
    {
        final float x0 = x + this.left;
        final float y0 = y + this.top;
        final float x1 = x + this.right;
        final float y1 = y + this.bottom;
        final float x2 = x + width + this.left;
        final float y2 = y + height + this.top;
        final float x3 = x + width + this.right;
        final float y3 = y + height + this.bottom;

        return Intersections.create(new PointF2((x0 + x1) / 2, (y0 + y1) / 2),
                new PointF2((x2 + x3) / 2, (y2 + y3) / 2),
                new PointF2(x0, y0));
    }
}
