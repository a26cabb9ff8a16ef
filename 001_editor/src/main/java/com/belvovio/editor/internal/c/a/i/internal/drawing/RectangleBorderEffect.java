package com.belvovio.editor.internal.c.a.i.internal.drawing;

import com.belvovio.editor.internal.c.a.i.RasterImage;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;
import com.belvovio.editor.internal.c.a.i.internal.util.RectangleConverter;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.i.internal.core.SingleHelper;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Bitmap2;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Pen2;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Rasterizer;

/// <summary>
/// Rectangle border effect class.
/// </summary>
public class RectangleBorderEffect extends PenEffect
{
    /**
     * The rectangle is a final instance that setRectangle copies into. A null argument throws, and
     * the caller's rectangle is never aliased. getRectangle returns the live instance.
     */
    private final RectangleF rectangle = new RectangleF();
    /**
     * Gets the rectangle.
     */
    public RectangleF getRectangle()
    {
        return this.rectangle;
    }
    /**
     * Sets the rectangle.
     */
    public void setRectangle(RectangleF value)
    {
		value.CloneTo(this.rectangle);
    }

    /**
     * Stroke width and height are stored separately and passed as given to drawRectangleBorder,
     * with no range check.
     */
    private float strokeWidth;
    /**
     * Gets the width of the stroke.
     */
    public float getStrokeWidth()
    {
        return this.strokeWidth;
    }

    /**
     * Sets the width of the stroke.
     */
    public void setStrokeWidth(float value)
    {
        this.strokeWidth = value;
    }

    private float strokeHeight;
    /**
     * Gets the height of the stroke.
     */
    public float getStrokeHeight()
    {
        return this.strokeHeight;
    }

    /**
     * Sets the height of the stroke.
     */
    public void setStrokeHeight(float value)
    {
        this.strokeHeight = value;
    }

    /**
     * Override this method to apply effect using the pen specified.
     */
    @Override
    protected void drawWithPen(RasterImage gdiGraph, Bitmap2 image, Rasterizer graphics, Pen2 pen)
    {
		// The parameter names differ from the base class: gdiGraph is the raster image, image the
		// bitmap and graphics the render context. The rectangle is converted on every draw.
		graphics.drawRectangleBorder(pen, RectangleConverter.toNativeRectF(this.rectangle), this.strokeWidth, this.strokeHeight);
    }

    /// <summary>
    /// Determines whether the specified <see cref="object"/> is equal to the current <see cref="object"/>.
    /// {@inheritDoc}
    /// </summary>
    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }

        if (!(obj instanceof RectangleBorderEffect))
        {
            return false;
        }

        if (!super.equals(obj))
		{
			return false;
		}

        RectangleBorderEffect other = (RectangleBorderEffect)obj;
        // Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f, which == does
        // not.
        return Float.compare(other.strokeWidth, this.strokeWidth) == 0
               && Float.compare(other.strokeHeight, this.strokeHeight) == 0
               && ReferenceHelper.areEqual(this.rectangle, other.rectangle);
    }

    /**
     * Serves as a hash function for a particular type.
     * {@inheritDoc}
     */
    @Override
    public int hashCode()
    {
        int hashCode = super.hashCode();
        hashCode = (hashCode * 397) ^ this.rectangle.hashCode();
        // Each step is hash * 397 XOR the next value. The floats are hashed through SingleHelper.
        hashCode = (hashCode * 397) ^ SingleHelper.hashCode(this.strokeWidth);
        hashCode = (hashCode * 397) ^ SingleHelper.hashCode(this.strokeHeight);
        return hashCode;
    }
    
}
