package com.belvovio.editor.internal.c.a.i.internal.drawing;

import com.belvovio.editor.internal.c.a.i.Pen;
import com.belvovio.editor.internal.c.a.i.RasterImage;
import com.belvovio.editor.internal.c.a.i.extensions.PenExtensions;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Bitmap2;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Pen2;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Rasterizer;

/**
 * Base class for all effects based on a pen.
 */
public abstract class PenEffect extends ImageEffect
{
    /**
     * The pen is held by reference. Later changes to it change this effect and its hash code.
     */
    private Pen pen;

    /**
     * Gets the pen.
     */
    public Pen getPen()
    {
        return this.pen;
    }

    /**
     * Sets the pen.
     */
    public void setPen(Pen value)
    {
        this.pen = value;
    }

    /**
     * Override this method to apply effect using the pen specified.
     */
    protected abstract void drawWithPen(RasterImage rasterImage, Bitmap2 bitmap, Rasterizer context, Pen2 pen);

    /**
     * Applies the effect.
     */
    @Override
    protected void applyEffect(RasterImage rasterImage, Bitmap2 bitmap, Rasterizer context)
    {
        // The converted pen belongs to this call and is disposed in finally once drawWithPen
        // returns or throws, so subclasses should not keep it. This override is not final, unlike
        // the one in BrushEffect.
        Pen2 gdiPen = PenExtensions.toGdiPen(this.pen);
        try
        {
            drawWithPen(rasterImage, bitmap, context, gdiPen);
        }
        finally
        {
            gdiPen.dispose();
        }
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
        if (!(obj instanceof PenEffect))
        {
            return false;
        }
        if (!super.equals(obj))
		{
			return false;
		}
        PenEffect other = (PenEffect)obj;
        return ReferenceHelper.areEqual(this.pen, other.pen);
    }

    /**
     * Serves as a hash function for a particular type.
     * {@inheritDoc}
     */
    @Override
    public int hashCode()
    {
        // Computed as (base * 397) ^ penHash. A null pen contributes 0.
        return super.hashCode() * 397 ^ (this.pen != null ? this.pen.hashCode() : 0);
    }
}
