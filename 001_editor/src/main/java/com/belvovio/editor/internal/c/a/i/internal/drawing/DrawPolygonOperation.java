/*
 * Draws a polygon outline with the brush supplied by the base effect, forwarding the stored point
 * array and point count to the rasterizer after converting the points to the native point type.
 * Equality and hashing combine the base state with the count and the element-wise contents of the
 * array.
 */
package com.belvovio.editor.internal.c.a.i.internal.drawing;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.c.a.i.RasterImage;
import com.belvovio.editor.internal.c.a.i.internal.util.PointConverter;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Bitmap2;
import com.belvovio.editor.internal.shaded.graphics.imaging.internal.rendering.Brush2;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Rasterizer;

import java.util.Arrays;

public class DrawPolygonOperation extends BrushEffect
{
    private PointF[] points;
    private int count;

    public PointF[] getPoints()
    {
        return points;
    }

    /**
     * Keeps the caller's array itself rather than a copy, so later edits to its elements change
     * what is drawn and the hash code.
     */
    public void setPoints(PointF[] points)
    {
        this.points = points;
    }

    public int getCount()
    {
        return count;
    }

    public void setCount(int count)
    {
        this.count = count;
    }

    @Override
    protected void drawWithBrush(RasterImage image, Bitmap2 bmp, Rasterizer rc, Brush2 brush)
    {
        // count is passed as given and is not checked against points.length here.
        rc.drawPolygon(brush, PointConverter.toNativePoints(points), count);
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
            return true;
        if (!(obj instanceof DrawPolygonOperation))
            return false;
        if (!super.equals(obj))
            return false;

        DrawPolygonOperation that = (DrawPolygonOperation) obj;

        if (count != that.count)
            return false;
        return Arrays.equals(points, that.points);
    }

    @Override
    public int hashCode()
    {
        int result = super.hashCode();
        // Java applies * before ^, so each step multiplies the running hash by 397 and then XORs
        // in the next field; a null array contributes 0.
        result = 397 * result ^ (points != null ? Arrays.hashCode(points) : 0);
        result = 397 * result ^ count;
        return result;
    }
}
