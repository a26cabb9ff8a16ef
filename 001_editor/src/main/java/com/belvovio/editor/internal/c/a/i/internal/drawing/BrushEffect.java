package com.belvovio.editor.internal.c.a.i.internal.drawing;

import com.belvovio.editor.internal.c.a.i.Brush;
import com.belvovio.editor.internal.c.a.i.RasterImage;
import com.belvovio.editor.internal.c.a.i.extensions.BrushExtensions;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Bitmap2;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Brush2;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Rasterizer;

/**
 * Base for effects that draw with a brush. It converts the brush, hands it to drawWithBrush and
 * releases it afterwards.
 */
public abstract class BrushEffect extends ImageEffect
{
    private Brush brush;

    /**
     * Gets the brush.
     */
    public Brush getBrush()
    {
        return  this.brush;
    }

    /**
     * Sets the brush.
     */
    public void setBrush(Brush value)
    {
        this.brush = value;
    }

    /**
     *	Override this method to apply effect using the brush specified.
     * @param rasterImage The image to apply the effect to.
     * @param bitmap The bitmap to render.
     * @param context The context for rendering.
     * @param brush The brush to use.
     */
    protected abstract void drawWithBrush(RasterImage rasterImage, Bitmap2 bitmap, Rasterizer context, Brush2 brush);

    /**
     * Applies the effect.
     * @param rasterImage The image to apply the effect to.
     * @param bitmap The bitmap to render.
     * @param context The context for rendering.
     */
    @Override
    protected final void applyEffect(RasterImage rasterImage, Bitmap2 bitmap, Rasterizer context)
    {
        // The converted brush belongs to this call and is disposed in finally once drawWithBrush
        // returns or throws, so subclasses should not keep it beyond the call. A null result is
        // passed on as is and is not disposed.
        Brush2 gdiBrush = BrushExtensions.toGdiBrush(this.brush);
        try
        {
            drawWithBrush(rasterImage, bitmap, context, gdiBrush);
        }
        finally
        {
            if(gdiBrush != null) gdiBrush.dispose();
        }
    }

    /**
     * Determines whether the specified <see cref="T:Java.lang.Object"/> is equal to the current <see cref="T:Java.lang.Object"/>.
     * @param obj The <see cref="T:Java.lang.Object"/> to compare with the current <see cref="T:Java.lang.Object"/>.
     * @return True if the specified <see cref="T:Java.lang.Object"/> is equal to the current <see cref="T:Java.lang.Object"/>; otherwise, false.
     */
    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        if (!(obj instanceof BrushEffect))
        {
            return false;
        }
        if (!super.equals(obj))
		{
			return false;
		}
        BrushEffect other = (BrushEffect)obj;
        // super.equals has already checked the ImageEffect fields, so only the brush remains.
        return ReferenceHelper.areEqual(this.brush, other.brush);
    }

    /**
     * Serves as a hash function for a particular type.
     * @return A hash code for the current <see cref="T:Java.lang.Object"/>.
     */
    @Override
    public int hashCode()
    {
        // Computed as (base * 397) ^ brushHash. A null brush contributes 0.
        return super.hashCode() * 397 ^ (this.brush != null ? this.brush.hashCode() : 0);
    }
}
