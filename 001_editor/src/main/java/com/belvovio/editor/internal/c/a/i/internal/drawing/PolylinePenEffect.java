package com.belvovio.editor.internal.c.a.i.internal.drawing;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.c.a.i.RasterImage;
import com.belvovio.editor.internal.c.a.i.internal.util.PointConverter;
import com.belvovio.editor.internal.c.a.i.internal.core.SingleHelper;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Bitmap2;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Pen2;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Rasterizer;

import java.util.Arrays;

/// <summary>
/// Poly line pen effect class.
/// </summary>
public class PolylinePenEffect extends PenEffect
{
    /**
     * The array is stored and returned by reference, so changing its elements changes this effect
     * and its hash. A null array is passed to toNativePoints as is.
     */
    private PointF[] points;
    /// <summary>
    /// Gets the points.
    /// </summary>
    /// <value>
    /// The points.
    /// </value>
    public PointF[] getPoints()
    {
        return this.points;
    }

    /// <summary>
    /// Sets the points.
    /// </summary>
    /// <value>
    /// The points.
    /// </value>
    public void setPoints(PointF[] value)
    {
        this.points = value;
    }

    /**
     * width2 is the line width handed to drawPolyline. It is separate from the inherited width,
     * which sizes the render context.
     */
    private float width2;
    /// <summary>
    /// Gets the width.
    /// </summary>
    /// <value>
    /// The width.
    /// </value>
    public float getLineWidth()
    {
        return this.width2;
    }

    /// <summary>
    /// Sets the width.
    /// </summary>
    /// <value>
    /// The width.
    /// </value>
    public void setLineWidth(float value)
    {
        this.width2 = value;
    }

    /// <summary>
    /// Override this method to apply effect using the pen specified.
    /// </summary>
    /// <param name="gdiGraph">The rasterized image.</param>
    /// <param name="graphics">The graphics to apply the pen.</param>
    /// <param name="pen">The pen to use.</param>
    @Override
    protected void  drawWithPen(RasterImage gdiGraph, Bitmap2 bitmap, Rasterizer graphics, Pen2 pen)
    {
        graphics.drawPolyline(pen, PointConverter.toNativePoints(this.points), this.width2);
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        if (!(obj instanceof PolylinePenEffect))
        {
            return false;
        }
        if (!super.equals(obj))
		{
			return false;
		}
        
        PolylinePenEffect other = (PolylinePenEffect)obj;
        // Arrays.equals compares element by element. Two null arrays are equal, but a null array
        // and an empty one are not.
        return Float.compare(other.width2, this.width2) == 0 && Arrays.equals(this.points, other.points);
    }

    @Override
    public int hashCode()
    {
        int hashCode = super.hashCode();
        // A null array contributes 0, which is also what Arrays.hashCode returns for null.
        hashCode = (hashCode * 397) ^ (this.points != null ? Arrays.hashCode(this.points) : 0);
        hashCode = (hashCode * 397) ^ SingleHelper.hashCode(this.width2);
        return hashCode;
    }
}
