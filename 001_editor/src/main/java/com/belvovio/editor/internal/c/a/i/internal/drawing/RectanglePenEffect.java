package com.belvovio.editor.internal.c.a.i.internal.drawing;

import com.belvovio.editor.internal.c.a.i.RasterImage;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;
import com.belvovio.editor.internal.c.a.i.internal.util.RectangleConverter;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Bitmap2;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Pen2;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Rasterizer;

/**
 * Rectangle pen effect class.
 */
public class RectanglePenEffect extends PenEffect
{
    /**
     * The rectangle is a final instance that setRectangle copies into. A null argument throws, and
     * the caller's rectangle is never aliased. getRectangle returns the live instance.
     */
    private final RectangleF rectangle = new RectangleF();
    /**
     * Gets the rectangle F.
     */
    public RectangleF getRectangle()
    {
        return this.rectangle;
    }

    /**
     * Sets the rectangle F.
     */
    public void setRectangle(RectangleF value)
    {
        value.CloneTo(this.rectangle);
    }

    /**
     * Override this method to apply effect using the pen specified.
     */
    @Override
    protected void  drawWithPen(RasterImage gdiGraph, Bitmap2 image, Rasterizer graphics, Pen2 pen)
    {
		// gdiGraph is the raster image, image the bitmap and graphics the render context. The
		// rectangle is converted to a native float rectangle on every draw.
		graphics.drawRectangle(pen, RectangleConverter.toNativeRectF(this.rectangle));
    }

    /**
     * Determines whether the specified <see cref="object"/> is equal to the current <see cref="object"/>.
     * {@inheritDoc}
     */
    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        if (!(obj instanceof RectanglePenEffect))
        {
            return false;
        }
        if (!super.equals(obj))
		{
			return false;
		}
        
        RectanglePenEffect other = (RectanglePenEffect)obj;
        return ReferenceHelper.areEqual(this.rectangle, other.rectangle);
    }

    /**
     * Serves as a hash function for a particular type.
     * {@inheritDoc}
     */
    @Override
    public int hashCode()
    {
        int hashCode = super.hashCode();
        // Computed as (base * 397) ^ rectangleHash. The rectangle is never null.
        hashCode = (hashCode * 397) ^ this.rectangle.hashCode();
        return hashCode;
    }
}
