package com.belvovio.editor.internal.c.a.i.internal.drawing;

import com.belvovio.editor.internal.c.a.i.RasterImage;
import com.belvovio.editor.internal.c.a.i.Region;
import com.belvovio.editor.internal.c.a.i.extensions.RegionExtensions;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Bitmap2;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Region2;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Rasterizer;

/**
 * Fills the stored region with the brush that BrushEffect converts and passes in. The region is
 * held by reference, so later changes to it change this effect and its hash code.
 */
public class RegionFillEffect extends BrushEffect
{
    private Region region;

    /**
     * Gets the region.
     */
    public Region getRegion()
    {
        return this.region;
    }

    /**
     * Sets the region.
     */
    public void setRegion(Region value)
    {
        this.region = value;
    }

    /**
     *	Override this method to apply effect using the brush specified.
     *
     * @param rasterImage The image object to apply effect to.
     * @param bitmap The bitmap to render
     * @param context The context for rendering.
     * @param brush The brush to use on the bitmap.
     */
    @Override
    protected void drawWithBrush(RasterImage rasterImage, Bitmap2 bitmap, Rasterizer context, Brush2 brush)
    {
        // The converted region belongs to this call. It is released in finally even if the fill
        // throws. A null result is not disposed.
        Region2 gdiRegion = RegionExtensions.toGdiRegion(this.region);
        try
        {
            context.fillRegion(brush, gdiRegion);
        }
        finally
        {
            if (gdiRegion != null) gdiRegion.dispose();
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
        if (!(obj instanceof RegionFillEffect))
        {
            return false;
        }
        if (!super.equals(obj))
		{
			return false;
		}
        RegionFillEffect other = (RegionFillEffect)obj;
        // super.equals has already compared the brush and the ImageEffect fields, so only the
        // region is left.
        return ReferenceHelper.areEqual(this.region, other.region);
    }

    /**
     * Serves as a hash function for a particular type.
     * @return A hash code for the current <see cref="T:Java.lang.Object"/>.
     */
    @Override
    public int hashCode()
    {
        // Multiplication binds tighter than XOR, so this is (base * 397) ^ regionHash. A null
        // region contributes 0.
        return super.hashCode() * 397 ^ (this.region != null ? this.region.hashCode() : 0);
    }
}
